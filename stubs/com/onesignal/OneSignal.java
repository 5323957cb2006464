// Stand-in for the OneSignal push SDK (push service; not served by a registry, not rebuilt).
// It keeps what the app hands it (app id, opened-notification handler, tags) and delivers no push;
// a notification opened on the device reaches the handler through notificationOpened.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public final class OneSignal {
    private static Context appContext;
    private static String appId;
    private static OSNotificationOpenedHandler openedHandler;
    private static JSONObject tags = new JSONObject();
    // Three boolean settings the app sets at start-up; its calls name them X, T and h.
    private static final boolean[] flags = new boolean[3];

    private OneSignal() {}

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface ChangeTagsUpdateHandler {
        void onSuccess(JSONObject tags);
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /** Hands an opened notification to the app's handler, as a tap on the device does. */
    public static void notificationOpened(OSNotificationOpenedResult result) {
        if (openedHandler != null) openedHandler.notificationOpened(result);
    }

    public static void X(boolean value) { flags[0] = value; }

    public static void T(boolean value) { flags[1] = value; }

    public static void h(boolean value) { flags[2] = value; }

    public static void sendTags(JSONObject newTags, ChangeTagsUpdateHandler handler) {
        tags = newTags;
        if (handler != null) handler.onSuccess(newTags);
    }
}
