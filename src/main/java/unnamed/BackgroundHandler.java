package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BackgroundHandler extends Handler {
    public static BackgroundHandler instance;

    public BackgroundHandler(Looper looper) {
        // A null looper falls back to the looper of the calling thread.
        super(looper != null ? looper : Looper.myLooper());
    }

    public static BackgroundHandler getInstance() {
        // Lazily starts one shared HandlerThread. The class lock ensures concurrent first calls
        // create only one.
        synchronized (BackgroundHandler.class) {
            if (instance == null) {
                HandlerThread handlerThread = new HandlerThread("handler thread");
                handlerThread.start();
                instance = new BackgroundHandler(handlerThread.getLooper());
            }
            return instance;
        }
    }
}
