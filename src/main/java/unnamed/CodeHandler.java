package unnamed;

/**
 * Base for handlers that react to an integer code for one DownloadTask.
 */
public abstract class CodeHandler {
    public DownloadTask task;

    public CodeHandler(DownloadTask task) {
        this.task = task;
    }

    public abstract void onEvent(int code);
}
