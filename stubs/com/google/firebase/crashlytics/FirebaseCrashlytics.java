// Stand-in for Firebase Crashlytics (crash reporting service; no registry serves firebase here,
// not rebuilt). It keeps the user id and reports nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private String userId = "";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void recordException(Throwable throwable) {
        android.util.Log.w("FirebaseCrashlytics", "user " + userId, throwable);
    }
}
