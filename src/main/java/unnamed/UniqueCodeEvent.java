/*
 * Immutable carrier of the code string, kept exactly as received.
 */
package unnamed;

/**
 * Unique code reported by the head unit (NaviMessages item 5).
 */
public class UniqueCodeEvent {
    public final String code;

    public UniqueCodeEvent(String code) {
        this.code = code;
    }
}
