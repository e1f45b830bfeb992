package unnamed;

/**
 * Base for handlers that react to an integer code for one DownloadTask.
 */
public abstract class CodeHandler {
    public DownloadTask session;

    public CodeHandler(DownloadTask session) {
        this.session = session;
    }

    public abstract void onEvent(int code);
}
