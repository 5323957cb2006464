package app.svga;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class DebugLog {

    // Null-checks the two value/name pairs, then writes the info log.
    public static void logDebug(String filterTag, String instanceField, String message, String trimmedField, String logTag, String message2) {
        Intrinsics.checkNotNullParameter(filterTag, instanceField);
        Intrinsics.checkNotNullParameter(message, trimmedField);
        // This line logs whether or not LogConfig.enabled is set, so gating is up to the caller.
        Log.i(logTag, message2);
    }
}
