/*
 * onError receives an Exception, so a failure arrives as an object rather than a code.
 */
package unnamed;

/**
 * Completion callback: onDone on success, onError with the exception otherwise.
 */
public interface ImageLoadCallback {
    void onDone();
    void onError(Exception e);
}
