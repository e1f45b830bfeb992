/*
 * Wraps a bound bike's BindInfo for one list row and adds a selection flag that starts false.
 */
package unnamed;

/**
 * A row of the bike chooser in Settings: the bound bike and whether it is the chosen one.
 */
public class BikeItem {

    private final BindInfo bindInfo;
    private boolean selected;

    /**
     * The BindInfo reference is stored, so every getter reads straight from it.
     */
    public BikeItem(BindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }

    public String getMac() {
        return bindInfo.getMac();
    }

    public String getBrand() {
        // The brand comes from BindInfo.getName, which holds the brand_code field of the server
        // data.
        return bindInfo.getName();
    }

    public String getModel() {
        return bindInfo.getModel();
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the flag outright, unlike select, which flips it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Flips the selection: the chooser calls it on the row that loses it and on the row that gets
     * it.
     */
    public void select() {
        selected = !selected;
    }
}
