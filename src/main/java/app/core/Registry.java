package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor the requests run on and the handler that brings their answers to the main thread.
 */
public class Registry {
    public static ExecutorService executor;
    public static Handler mainHandler;

    public static void init() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
