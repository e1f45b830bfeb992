/*
 * Immutable: the code is set in the constructor and only read afterwards.
 */
package unnamed;

/**
 * Account state changed: 0 after a login, 1 after a logout.
 */
public class HttpEvent {
    private final int code;

    public HttpEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
