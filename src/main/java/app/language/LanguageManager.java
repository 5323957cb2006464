/*
 * Chooses a language provider once, at construction, by whether a PREFS_OS_LANGUAGE value is
 * stored in OneSignalPrefs, then forwards getLanguage calls to it.
 */
package app.language;

import app.auth.task.TaskStorage;

import com.onesignal.OneSignalPrefs;

import defaults.FallbackProvider;

import prefs.PreferenceSource;

public class LanguageManager {
    public RechargeFragment provider;

    public static LanguageManager instance;

    public LanguageManager(PreferenceSource app) {
        // Each new manager overwrites the shared static instance, so the last one built wins.
        instance = this;
        if (OneSignalPrefs.getString(OneSignalPrefs.a, "PREFS_OS_LANGUAGE", null) != null) {
            provider = new TaskStorage(app);
        } else {
            provider = new FallbackProvider(12);
        }
    }

    public String getLanguage() {
        return provider.getLanguage();
    }
}
