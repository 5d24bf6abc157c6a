/*
 * Logging methods that record nothing: every body is empty or forwards to an empty one.
 */
package com.albetro.tv.appa;

/**
 * Simple abstraction for logging.
 */

public class FileLog {
        public FileLog(){
            init();
        }
    public void init(){};
    public static void cleanupLogs() {};
    public static void e(String message) {};

    public static void e(Throwable e) {
        // Forwards with uploadReport set to true.
        e(e, true);
    }

    public static void e(Throwable e, boolean uploadReport) {};

    public static void d(String message) {};


}
