/*
 * A static logging layer over android.util.Log that prefixes tags, splits long messages and
 * filters by level. Each public method picks a level and a tag, then passes through logChunked.
 * logChunked checks shouldLog and writes the text in 1000-character pieces. WARN and ERROR always
 * pass. Lower levels need debugEnabled, a false flag argument, and a level at or above logLevel,
 * which setDebugEnabled switches between DEBUG and ERROR.
 */
package ir.tapsell.sdk;

import android.util.Log;

public abstract class SdkLogger {

    /**
     * Length of the "TAP_SDK_" prefix that buildTag adds.
     */
    private static final int maxTagLength = 8;
    private static int logLevel = Log.DEBUG;
    public static boolean debugEnabled = false;

    private static String buildClassTag(Class forClass) {
        return buildTag(forClass.getSimpleName());
    }

    private static void printToLogcat(int level, String tag, String text, Throwable tr) {
        // Levels other than these five print nothing.
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, text, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, text, tr);
                break;
            case Log.INFO:
                Log.i(tag, text, tr);
                break;
            case Log.WARN:
                Log.w(tag, text, tr);
                break;
            case Log.ERROR:
                Log.e(tag, text, tr);
                break;
        }
    }

    /**
     * A null message is dropped. Example: 2500 characters prints [0,1000), [1000,2000) and
     * [2000,2500) as three entries with the same tag.
     */
    private static void logChunked(boolean endLineForDebug, int level, String tag, String text, Throwable tr) {
        if (!shouldLog(endLineForDebug, level) || text == null) {
            return;
        }
        final int chunkSize = 1000;
        int startIndex;
        int endIndex;
        for (int i = 0; i <= text.length() / chunkSize; i++) {
            startIndex = i * chunkSize;
            endIndex = Math.min((i + 1) * chunkSize, text.length());
            String chunk = text.substring(startIndex, endIndex);
            printToLogcat(level, tag, chunk, tr);
        }
    }

    private static void logWithLevel(boolean endLineForDebug, int level, String tag, String text) {
        logChunked(endLineForDebug, level, tag, text, null);
    }

    public static void debug(boolean endLineCharForDebug, String message) {
        logWithLevel(endLineCharForDebug, Log.DEBUG, defaultTag(), message);
    }

    public static void debugWithTag(boolean endLineCharForDebug, String classTag, String message) {
        logWithLevel(endLineCharForDebug, Log.DEBUG, buildTag(classTag), message);
    }

    public static void warn(String message) {
        logWithLevel(false, Log.WARN, defaultTag(), message);
    }

    public static void warnWithTag(String classTag, String message) {
        logWithLevel(false, Log.WARN, buildTag(classTag), message);
    }

    public static void warnWithThrowable(String classTag, String message, Throwable tr) {
        logChunked(false, Log.WARN, buildTag(classTag), message, tr);
    }

    public static void error(String message) {
        logWithLevel(false, Log.ERROR, defaultTag(), message);
    }

    public static void errorForClass(Class classContext, String message, Throwable tr) {
        logChunked(false, Log.ERROR, buildClassTag(classContext), message, tr);
    }

    public static void errorWithTag(String tag, String message) {
        logWithLevel(false, Log.ERROR, buildTag(tag), message);
    }

    public static void errorWithTagAndThrowable(String tag, String message, Throwable tr) {
        logChunked(false, Log.ERROR, buildTag(tag), message, tr);
    }

    public static void errorWithThrowable(String message, Throwable tr) {
        logChunked(false, Log.ERROR, defaultTag(), message, tr);
    }

    public static void info(boolean endLineCharForDebug, String message) {
        logWithLevel(endLineCharForDebug, Log.INFO, defaultTag(), message);
    }

    public static void infoWithTag(boolean endLineCharForDebug, String classTag, String message) {
        logWithLevel(endLineCharForDebug, Log.INFO, buildTag(classTag), message);
    }

    public static void verbose(boolean endLineCharForDebug, String classTag, String message) {
        logWithLevel(endLineCharForDebug, Log.VERBOSE, buildTag(classTag), message);
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        if (debugEnabled) {
            SdkLogger.debugEnabled = true;
            SdkLogger.logLevel = Log.DEBUG;
        } else {
            SdkLogger.debugEnabled = false;
            // Only reachable with debugEnabled false, where shouldLog already drops every level
            // below WARN.
            SdkLogger.logLevel = Log.ERROR;
        }
    }

    private static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Example with debug on: verbose(false, …) has level VERBOSE (2) and logLevel is DEBUG (3).
     * Since 3<=2 is false, the message is dropped, so verbose output never appears under either
     * setting.
     */
    private static boolean shouldLog(boolean endLineCharForDebug, int logLevel) {
        if (logLevel >= Log.WARN) {
            return true;
        }
        if (!isDebugEnabled()) {
            return false;
        }
        if (endLineCharForDebug) { // the flag suppresses messages below warning level
            return false;
        }
        return SdkLogger.logLevel <= logLevel;
    }

    private static String defaultTag() {
        // With an empty tag the result is just "TAP_SDK_".
        return buildTag("");
    }

    /**
     * Keeps tags within 23 characters. A tag longer than 15 is cut to 14 characters. Example:
     * "TapsellExoPlayer" (16) becomes "TAP_SDK_TapsellExoPlay". A tag of exactly 15 is kept whole,
     * giving 23.
     */
    private static String buildTag(String tag) {
        if (tag.length() > (23 - maxTagLength)) {
            return "TAP_SDK_" + tag.substring(0, 22 - maxTagLength);
        }
        return "TAP_SDK_" + tag;
    }
}
