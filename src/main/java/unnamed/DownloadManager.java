/*
 * A lazily created singleton owns one worker thread, so queued tasks download strictly in order.
 * pending counts queued plus running tasks, and current points at the latest started task for
 * progress.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the package downloads one after another on a background thread. A task counts as pending
 * until it ends, and it ends before its listener is told, so a listener already sees the state
 * without it.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AtomicInteger pending = new AtomicInteger();
    private volatile DownloadTask current;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void addTask(final DownloadTask task) {
        // Counted before queueing, so isUpgrading is already true when addTask returns.
        pending.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // current is never cleared, so after the last download getProgress keeps that
                // task's final value, which is 100 on success.
                current = task;
                String path = null;
                try {
                    path = task.download();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                pending.decrementAndGet();
                if (path != null) {
                    task.finish(path);
                }
            }
        });
    }

    public boolean isUpgrading() {
        return pending.get() > 0;
    }

    /**
     * Progress of the latest download, 0 to 100.
     */
    public int getProgress() {
        DownloadTask task = current;
        return task != null ? task.getProgress() : 0;
    }
}
