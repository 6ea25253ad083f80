/*
 * Logs a throwable's full stack trace as one SdkLogger warning.
 */
package ir.tapsell.sdk;

import android.util.Log;

public abstract class ExceptionLogHelper {

    public static void logStackTrace(Throwable th) {
        SdkLogger.warn(Log.getStackTraceString(th));
    }
}
