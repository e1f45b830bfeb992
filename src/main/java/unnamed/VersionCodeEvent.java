/*
 * Immutable carrier of the version string, kept exactly as received.
 */
package unnamed;

/**
 * Version reported by the head unit (NaviMessages item 6).
 */
public class VersionCodeEvent {
    public final String version;

    public VersionCodeEvent(String version) {
        this.version = version;
    }
}
