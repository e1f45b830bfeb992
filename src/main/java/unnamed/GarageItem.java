/*
 * Wraps a BindInfo for display; only the check mark can change, and it starts unchecked.
 */
package unnamed;

/**
 * A row of the garage list: the bound bike and its check mark in manage mode.
 */
public class GarageItem {

    private final BindInfo bindInfo;
    private boolean checked;

    public GarageItem(BindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }

    public BindInfo getBindInfo() {
        return bindInfo;
    }

    public String getBrand() {
        return bindInfo.getName();
    }

    public String getModel() {
        return bindInfo.getModel();
    }

    public String getMac() {
        return bindInfo.getMac();
    }

    /**
     * The current bike is the one whose MAC the session has selected.
     */
    public boolean isCurrent() {
        // A null MAC never counts as current. The selected MAC is read on each call, so the answer
        // follows the session.
        return getMac() != null && getMac().equals(AppSession.SELF.getSelectedMac());
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggleChecked() {
        checked = !checked;
    }

    /**
     * Unlike toggleChecked, this always leaves the row unchecked.
     */
    public void resetChecked() {
        checked = false;
    }
}
