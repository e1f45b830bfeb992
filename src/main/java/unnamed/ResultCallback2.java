package unnamed;

/**
 * Completion callback: onDone on success, onError with the exception otherwise.
 */
public interface ResultCallback2 {
    void onDone();
    void onError(Exception e);
}
