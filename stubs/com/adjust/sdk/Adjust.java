// Stand-in for the Adjust SDK (attribution service; not served by a registry, not rebuilt).
// It keeps the configuration and the resumed state and sends nothing.
package com.adjust.sdk;

public final class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;

    private Adjust() {}

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    /** Sends nothing: attribution is not rebuilt here. */
    public static void trackEvent(AdjustEvent event) {
    }

    public static boolean isEnabled() {
        return config != null;
    }
}
