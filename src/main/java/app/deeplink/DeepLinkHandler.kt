/*
 * Routes deep-link key/value data to a screen: it acts at once when the user is logged in and the
 * home activity is in front, and otherwise holds the data until the home activity next resumes. An
 * activity lifecycle callback registered at construction tracks the most recently resumed activity
 * and drives the deferred path. Both paths end in redirectDeepLinkScreen, which acts only on the
 * map's first key, followed by notifyDeepLinkHandled, which clears the pending state.
 */
package app.deeplink

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.data.SwitchRunnable
import app.logging3.Logger2
import app.navigation.NavigatorImpl
import app.navigation2.AppNavigator2
import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.klive.screen.profilescreen.ProfileActivity

class DeepLinkHandler(
    private val application: KLiveApplication
) : LifecycleOwner {

    /**
     * Set on every resume and cleared only when that same activity is destroyed, so after a pause
     * it can still point at an activity that is no longer in front.
     */
    private var currentActivity: Activity? = null

    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    // Why the deep link data is still waiting to be handled (one of the KIND_* values)
    private var pendingReason = KIND_NONE
    /**
     * Successive deferred calls merge into this map through putAll. Because mutableMapOf keeps
     * insertion order, the earliest key still present is the one acted on later.
     */
    private val pendingParams = mutableMapOf<String, String>()

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction needs a thread that has one.
     */
    private val mainHandler = Handler()

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity == currentActivity) {
                    currentActivity = null
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            // A resumed HomeActivity replays any pending data. The reason label only changes what
            // is logged.
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                if (activity is HomeActivity) {
                    if (pendingParams.isNotEmpty()) {
                        val reason = when (pendingReason) {
                            KIND_DATA_READY_WHEN_HOME_ALIVE -> "HOME_BECOME_FOREGROUND"
                            KIND_DATA_READY_WITHOUT_LOGIN -> "HOME_BECOME_FOREGROUND_AFTER_LOGIN"
                            else -> "Ukn"
                        }
                        if (pendingReason != KIND_NONE) {
                            redirectDeepLinkScreen(pendingParams, reason)
                            notifyDeepLinkHandled()
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns true when the data is consumed (empty input or an immediate redirect) and false when
     * it is stored for the next HomeActivity resume. For example, when logged in with another
     * activity in front, {post_id=7} is stored under KIND_DATA_READY_WHEN_HOME_ALIVE and the call
     * returns false.
     */
    fun handleDeepLinkData(data: Map<String, String>): Boolean {
        Logger2.log("handleDeepLinkData called")
        // Empty data also wipes any earlier pending data.
        if (data.isEmpty()) {
            Logger2.log("handleDeepLinkData called. ignored. Deep link data is empty!")
            notifyDeepLinkHandled()
            return true
        }
        if (application.isUserLoggedIn()) {
            val activity = currentActivity
            return if (activity is HomeActivity) {
                redirectDeepLinkScreen(data, "IMMEDIATELY")
                notifyDeepLinkHandled()
                true
            } else {
                Logger2.log("handleDeepLinkData deferred. Waiting for home screen to become foreground")
                pendingParams.putAll(data)
                pendingReason = KIND_DATA_READY_WHEN_HOME_ALIVE
                false
            }
        } else {
            // The referral code is stored right away, and the same data is still kept for a
            // redirect once the home activity resumes.
            saveReferralId(data)
            Logger2.log("handleDeepLinkData deferred. Waiting for logging in")
            pendingReason = KIND_DATA_READY_WITHOUT_LOGIN
            pendingParams.putAll(data)
            return false
        }
    }

    /**
     * Looks only at the first key. {referral=ABC} stores ABC, but {stream_slug=x, referral=y}
     * stores nothing. The write is skipped when preferenceStorage is null.
     */
    private fun saveReferralId(data: Map<String, String>) {

        Logger2.log("saveReferralId called.")

        if (data.isNotEmpty()) {

            val key = data.keys.first()

            val value = data[key]

            Logger2.log("saveReferralId $key => $value")

            if (value.isNullOrEmpty()) {

                Logger2.log("saveReferralId ignored. invalid value")

                return
            }

            if (key == KEY_REFERRAL_ID) {

                application.preferenceStorage?.referralCode = value

            }

        }

    }

    fun notifyDeepLinkHandled() {
        Logger2.log("notifyDeepLinkHandled called")
        pendingReason = KIND_NONE
        pendingParams.clear()
    }

    /**
     * With no current activity the data is dropped, yet both callers still clear the pending state
     * afterwards. Keys other than the three KEY_* routes, including referral, open nothing.
     */
    private fun redirectDeepLinkScreen(params: Map<String, String>, reason: String) {
        Logger2.log("redirectDeepLinkScreen called. reason: $reason. foreground activity $currentActivity")
        val foreground = currentActivity ?: return
        if (params.isEmpty()) {
            return
        }
        val key = params.keys.first()
        val value = params[key]
        Logger2.log("redirectDeepLinkScreen $key => $value")
        if (value.isNullOrEmpty()) {
            Logger2.log("redirectDeepLinkScreen ignored. invalid value")
            return
        }
        when (key) {
            KEY_STREAM_SLUG -> {
                NavigatorImpl().openViewer(foreground, value, null, null)
            }
            KEY_POST_ID -> {
                // A null result from toIntOrNull drops the link.
                val postId = value.toIntOrNull()
                if (postId == null) {
                    Logger2.log("redirectDeepLinkScreen to Post detail ignored. invalid post id")
                    return
                }
                AppNavigator2().openMedia(foreground, postId, null, null, null)
            }
            KEY_USER_ID -> {
                val userId = value.toIntOrNull()
                if (userId == null) {
                    Logger2.log("redirectDeepLinkScreen to User detail ignored. invalid user id")
                    return
                }
                // Falls back to -1 when there is no cached user info. If the cached id is 42,
                // user_id=42 switches tabs on home, while any other id opens the profile screen.
                val myUserId = application.preferenceStorage?.cachedUserInfo?.userId ?: -1
                if (myUserId == userId) {
                    val home = currentActivity
                    if (home is HomeActivity) {
                        mainHandler.postDelayed(SwitchRunnable(home), 250)
                    } else {
                        Logger2.log("redirectDeepLinkScreen to my detail ignored. not home screen")
                    }
                } else {
                    // Other users open ProfileActivity with only the numeric id; the username and
                    // transition-name extras are put as explicit nulls.
                    val intent = Intent(foreground, ProfileActivity::class.java)
                    intent.putExtra("ARG_PARAMS_USER_ID", userId)
                    intent.putExtra("ARG_PARAMS_USERNAME", null as String?)
                    intent.putExtra("BUNDLE_ARG_AVATAR_TRANSITION_NAME", null as String?)
                    intent.putExtra("BUNDLE_ARG_DISPLAY_NAME_TRANSITION_NAME", null as String?)
                    foreground.startActivity(intent, null)
                }
            }
        }
    }

    /**
     * KIND_* values tag why data is pending, and KEY_* values are matched against the first map
     * key.
     */
    companion object {

        const val KIND_DATA_READY_WHEN_HOME_ALIVE = 1
        const val KIND_DATA_READY_WITHOUT_LOGIN = 2
        const val KIND_NONE = 0

        const val KEY_STREAM_SLUG = "stream_slug"
        const val KEY_POST_ID = "post_id"
        const val KEY_USER_ID = "user_id"
        const val KEY_REFERRAL_ID = "referral"
    }
}
