/*
 * Carries an action code over the event bus, plus an optional mobile number. The code is fixed at
 * construction; mobile stays null unless setMobile is called.
 */
package unnamed;

/**
 * Posted by the login fragments to LoginActivity (codes 0, 1, 2, 3, 5), by MineFragment for the
 * avatar choice (9 camera, 10 album) and by the upgrade ActionFragment to UpgradeActivity (6, 7, 8).
 * Code 3 carries the mobile number to verify.
 */
public class ActionEvent {
    private final int type;
    private String mobile;

    public ActionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
