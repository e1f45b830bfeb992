/*
 * A checked exception, so a caller building a DownloadTask must handle it; cause keeps the
 * original exception.
 */
package unnamed;

/**
 * A download that cannot be set up, such as one whose address is not a URL.
 */
public class DownloadException extends Exception {

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
