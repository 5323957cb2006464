/*
 * When a notification is opened, it is logged and its payload is parsed with a Koin-supplied Gson.
 * On success, HomeActivity starts with the parsed model as an extra. A parse failure only logs the
 * error.
 */
package app.push

import org.koin.core.qualifier.StringQualifier
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import app.logging3.Logger2
import sg.galreno.klive.model.NotificationPushModel
import sg.galreno.klive.screen.homescreen.HomeActivity
import org.koin.core.component.KoinComponent
import java.lang.ref.WeakReference

/**
 * Handles taps on push notifications.
 * Parses the payload from the "info" field of the additional data and opens HomeActivity with it.
 */
internal class PushClickHandler(context: Context) :
    OneSignal.OSNotificationOpenedHandler, KoinComponent {
    /**
     * The application context is held weakly, and if it has been collected, the tap opens nothing.
     */
    private val contextRef = WeakReference(context.applicationContext)
    private val qualifier = StringQualifier("gson")
    /**
     * The parser is looked up in Koin under the "gson" qualifier on first use, not when the
     * handler is built.
     */
    private val gson: Gson by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(Gson::class, qualifier, null)
    }

    override fun notificationOpened(result: OSNotificationOpenedResult?) {
        Logger2.shared.log(
            "clicked notification.\ntitle= %s,\nbody= %s,\nadditionalData= %s",
            result?.notification?.title,
            result?.notification?.body,
            result?.notification?.additionalData
        )
        contextRef.get()?.let {
            val notificationJsonObj: NotificationPushModel
            try {
                // A missing "info" key makes JSONObject.getString throw, and the catch below turns
                // that into a logged no-op.
                val json = result?.notification?.additionalData?.getString("info") ?: ""
                notificationJsonObj = gson.fromJson(json, NotificationPushModel::class.java)
            } catch (exception: Exception) {
                Logger2.logError(exception)
                // The return leaves notificationOpened, so a bad payload starts no activity.
                return
            }
            // Open HomeActivity in a new task with the parsed payload
            val intent = Intent(it, HomeActivity::class.java)
            intent.putExtra("ARG_PARAMS_PUSH_NOTIFICATION_DATA", notificationJsonObj)
            // This flag is required because startActivity is called on an application context, not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }
}
