/*
 * Every ApiClient shares one static thread pool. Each execute call hands its callable to that
 * pool, then posts the outcome through a Handler on the main looper, so callbacks may touch views.
 */
package com.quasarix.otoreport.library;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs a task off the main thread and hands its result to a callback on the main thread.
public class ApiClient {

    /**
     * A cached pool reuses idle threads and creates new ones when all are busy, with no upper
     * limit. Daemon threads do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "api-client");
        thread.setDaemon(true);
        return thread;
    });

    public interface Callback {
        void onComplete(Object result);
    }

    public void execute(Callable callable, Callback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Object result;
            try {
                result = callable.call();
            } catch (Exception ex) {
                ex.printStackTrace();
                result = null;
            }
            final Object outcome = result;
            // outcome is final so the lambda can capture it; the callback always runs on the main
            // thread, never on the pool thread.
            mainHandler.post(() -> callback.onComplete(outcome));
        });
    }
}
