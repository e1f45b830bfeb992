/*
 * Immutable notice that a package is ready. getCode and getType return the same field, so either
 * name reads the package type. The version travels alongside the path without any check.
 */
package unnamed;

/**
 * A package is ready: type 0 is the app package (AboutActivity), 1 the OTA package and 2 the
 * system package (UpgradeActivity). The message is the saved package path.
 */
public class UpgradeEvent {
    private final int type;
    private final String message;
    private final String version;

    public UpgradeEvent(int type, String message, String version) {
        this.type = type;
        this.message = message;
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getVersion() {
        return version;
    }
}
