/*
 * Mutable holder for a single public boolean flag.
 */
package unnamed;

public class EnabledHolder {
    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean enabled;
}
