/*
 * download streams the HTTP body into a .part file next to the target while updating a percentage
 * other threads can read, then moves the file into place. finish hands key, path and version to
 * the listener. download throws on any HTTP status other than 200 or on an I/O error, and the
 * constructor fails early on an unparsable URL.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one package (app, OTA or system, named by its key) into the app's cache, under the
 * file name the URL ends with. DownloadManager runs it; the listener gets the saved path.
 */
public class DownloadTask {

    public interface TaskListener {
        void onTaskFinished(String key, String path, String version);
    }

    private final String key;
    private final String version;
    private final URL url;
    private final File target;
    private TaskListener listener;
    /**
     * Written by the download thread and read by getProgress callers on other threads, which is
     * why it is volatile.
     */
    private volatile int progress;

    public DownloadTask(Context context, String key, String version, String url) throws DownloadException {
        this.key = key;
        this.version = version;
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new DownloadException("bad download url: " + url, e);
        }
        String path = this.url.getPath();
        // The file name is the last segment of the URL path, so path /files/app.apk saves to
        // cache/download/app.apk; a query string is not part of it.
        this.target = new File(new File(context.getCacheDir(), "download"), path.substring(path.lastIndexOf('/') + 1));
    }

    public void setOnTaskFinishedListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * Percent of the package received so far, 0 to 100.
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Fetches the package into a temporary file and renames it when it is complete.
     */
    public String download() throws IOException {
        progress = 0;
        target.getParentFile().mkdirs();
        // Data goes to the target name plus .part first, so a partly received download never sits
        // under the final name.
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download of " + url + " failed: HTTP " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length; progress then stays 0
            // until the final 100.
            long total = connection.getContentLength();
            long received = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    received += n;
                    if (total > 0) {
                        // Whole percent, rounded down: 8192 of 81920 bytes gives 10.
                        progress = (int) (received * 100 / total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        // Any older file of that name is removed first, because renameTo may fail when the target
        // already exists.
        target.delete();
        if (!part.renameTo(target)) {
            throw new IOException("cannot save " + target);
        }
        progress = 100;
        return target.getPath();
    }

    public void finish(String path) {
        if (listener != null) {
            listener.onTaskFinished(key, path, version);
        }
    }
}
