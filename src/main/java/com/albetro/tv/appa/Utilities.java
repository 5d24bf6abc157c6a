package com.albetro.tv.appa;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utilities {
    public static final Queue globalQueue = new Queue();

    /**
     * One background thread that runs posted work in the order it was posted.
     */
    public static class Queue {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "globalQueue");
            thread.setDaemon(true);
            return thread;
        });

        public void postRunnable(Runnable runnable) {
            executor.execute(runnable);
        }
    }
}
