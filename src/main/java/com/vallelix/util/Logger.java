package com.vallelix.util;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * The app's log. The static methods log under the caller's tag; an instance logs under the tag set
 * with {@link #setTag(String)}. Breadcrumbs trace what led up to a reported error, and reports and
 * warnings mark errors that should not happen.
 */
public class Logger {

    /**
     * Used until setTag is called.
     */
    private String tag = Logger.class.getSimpleName();

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void reportWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void reportWarning(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public void setTag(@NonNull String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    /**
     * Breadcrumbs go to the debug log.
     */
    public void logBreadcrumbs(String message) {
        Log.d(tag, message);
    }

    /**
     * Reports are logged as errors.
     */
    public void report(String message) {
        Log.e(tag, message);
    }

    public void report(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
