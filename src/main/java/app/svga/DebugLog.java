package app.svga;

import android.util.Log;

import cg.j_2;

public final class DebugLog {

    // Null-checks the two value/name pairs, then writes the info log.
    public static void logDebug(String filterTag, String instanceField, String message, String trimmedField, String logTag, String message2) {
        j_2.f(filterTag, instanceField);
        j_2.f(message, trimmedField);
        // This line logs whether or not LogConfig.enabled is set, so gating is up to the caller.
        Log.i(logTag, message2);
    }
}
