// Stand-in for the Xiaomi install-referrer library's listener interface (no registry serves it). AppsFlyer's
// SDK implements it in a class it loads at start; with no referrer client present, AppsFlyer never calls it.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
