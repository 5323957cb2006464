/*
 * Gives every activity shared dialog helpers, a snackbar style, a fixed font scale and two
 * lifecycle-bound observers set up in onCreate. A connection observer calls onSessionRefresh when
 * the connection comes back. A Koin-injected SessionError stream runs onOptionalHook and then
 * routes each error to a dialog or an abstract hook. Dialog confirmations call back into the
 * subclass through onLoginRequested and onBanConfirmed. The companion supplies Java-callable
 * default-argument forms that fill omitted or null labels from string resources.
 */
package sg.galreno.lib.core.activity

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

import com.google.android.material.snackbar.Snackbar
import com.knockknock.live.R

import app.callbacks.CallbackAction
import app.callbacks.OptionalCallbackAction
import app.callbacks.OptionalCallbackListener
import app.dialog.ConfirmationDialog
import app.dialog.LoadingDialogManager
import app.dialog.ReportDialog
import app.dialog.SingleActionDialog
import logging.log
import app.result.SessionError
import connection.ConnectionState

import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

import sg.galreno.lib.core.connection.ConnectionLiveData

/**
 * BaseActivity that encapsulates common functionality including session management,
 * dialogs, snackbars and network handling.
 */
abstract class BaseActivity(contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId) {

    /**
     * Created on first use and shared by showDialog and dismissDialog, so a dismiss reaches the
     * same manager that showed the loading dialog.
     */
    val dialogHelper by lazy {
        LoadingDialogManager()
    }
    /**
     * Resolved from Koin under the "singleGlobalEventConsumer" qualifier on first access, which
     * happens in onCreate, and without lazy synchronisation.
     */
    private val globalEventConsumer: LiveData<SessionError> by inject(
        named("singleGlobalEventConsumer"),
        LazyThreadSafetyMode.NONE
    )
    /**
     * Starts as not connected, so the first connected emission counts as a reconnection:
     * wasDisconnected is true, the new state is connected, and onSessionRefresh runs once at
     * startup.
     */
    protected var networkState: ConnectionState = ConnectionState(-99, false)

    protected var dialog: SingleActionDialog? = null

    /**
     * Returns null if the activity is already destroyed or if building or showing throws, and
     * otherwise returns the shown dialog; a null action becomes a no-op callback.
     */
    open fun showPopup1Option(
        title: String= this.getString(R.string.app_name),
        message: String,
        okLabel: String = this.getString(R.string.bls_btn_label_ok),
        showClose:Boolean=true,
        @ColorInt tintColor: Int = Color.TRANSPARENT,
        action: (() -> Unit)? = null,
    )= if(this.isDestroyed) null else try {
        (SingleActionDialog.Builder().apply {
            this.title=title
            this.tintColor=tintColor
            this.message = message
            this.showClose=showClose
            this.okLabel = okLabel
            this.action = OptionalCallbackAction{action?.invoke()}
        }.build())
        .also{it.show(this)}
    } catch (e:Exception){
        e.log()
        null
    }

    /**
     * The dialog cannot be cancelled and always shows the cancel button. Only show is inside the
     * try, so an exception thrown while building reaches the caller, while a failed show is logged
     * and returns null.
     */
    open fun showPopup2Options3(
        title: String= this.getString(R.string.app_name),
        message: String?,
        confirmLabel: String = this.getString(R.string.bls_btn_label_ok),
        cancelLabel: String = this.getString(R.string.bls_btn_label_cancel),
        confirmCallback: () -> Unit,
        cancelCallback: (() -> Unit)? = null,
        @ColorInt textColor: Int = Color.TRANSPARENT) =
        (ConfirmationDialog.Builder().apply {
            this.title=title
            this.cancelable = false
            this.message = message
            this.textColor = textColor
            this.okLabel = confirmLabel
            this.cancelLabel = cancelLabel
            this.hideCancel = false
            this.confirmListener = CallbackAction(confirmCallback)
            this.cancelListener = OptionalCallbackListener(cancelCallback)
        }).build().run {
            try {
                show(this@BaseActivity)
                this
            } catch (e:Exception){
                e.log()
                null
            }
        }

    /**
     * The reason chosen in the dialog is passed straight to callback; the fragment is added under
     * the tag "Report".
     */
    fun showReportDialog(callback: (String)->Unit){
        ReportDialog().apply {
            listener = object : ReportDialog.ReportListener {
                override fun onReportSelected(reason: String) {
                    callback(reason)
                }
            }
        }.show(supportFragmentManager, "Report")
    }

    /**
     * Copies the incoming configuration with fontScale forced to 1, so the system font-size
     * setting does not scale this activity's text. The override is applied before the base context
     * is attached, so resources are built from it.
     */
    override fun attachBaseContext(newBase: Context?) {
        val newConfig = Configuration(newBase?.resources?.configuration)
        newConfig.fontScale = 1f //or whatever scale you want as default
        applyOverrideConfiguration(newConfig)
        super.attachBaseContext(newBase)
    }

    /**
     * The display name is formatted into the confirmation text; no cancel callback is passed, so
     * cancelling only closes the dialog.
     */
    fun showUnfollowConfirmation(
        displayName: String,
        onConfirm: () -> Unit
    ) {
        val title = getString(R.string.app_name)
        val msg = getString(R.string.bls_message_unfollow_confirmation, displayName)
        val positiveLabel = getString(R.string.bls_btn_label_ok)
        val negativeLabel = getString(R.string.bls_btn_label_cancel)
        showPopup2Options3(
            title,
            msg,
            positiveLabel,
            negativeLabel,
            confirmCallback = { onConfirm() })

    }

    /**
     * Whether the last known network state is disconnected.
     */
    val isDisconnected: Boolean
        get() = !networkState.isConnected

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this activity's lifecycle. The previous state is read before networkState is
        // replaced, because the reconnect check compares old against new.
        ConnectionLiveData(this).observe(this) {
            val wasDisconnected = this.isDisconnected
            networkState = it
            if (wasDisconnected && !this.isDisconnected) {
                onSessionRefresh()
            }
        }

        // onOptionalHook runs for every event before dispatch, including events that match no
        // branch below. Errors other than the three listed are ignored.
        globalEventConsumer.observe(this) {
            onOptionalHook()
            when(it) {
                SessionError.MULTIPLE_LOGIN->onAccessDenied()
                SessionError.BANNED-> showBannedDialog()
                SessionError.REFRESH_ACCESS_TOKEN_FAILED->{
                    showLoginContinuePrompt()
                    return@observe
                }
                else-> {

                }
            }
        }
    }

    /**
     * Shows a snackbar message at the bottom of the activity.
     * @param message The message to display in the snackbar
     * @param length The duration of the snackbar (Snackbar.LENGTH_SHORT or Snackbar.LENGTH_LONG)
     */
    fun showSnackbar(message: String, length: Int) {
        // Anchored to the activity's root content view, so it needs the content view to exist.
        val snackbar = Snackbar.make(
            findViewById(android.R.id.content),
            message,
            length
        )
        
        // Set background and elevation
        snackbar.view.setBackgroundResource(R.drawable.bls_bg_snackbard)
        // Zero elevation lets the custom background drawable appear without a shadow.
        snackbar.view.setElevation(0f)
        
        // Get the main content TextView and center it
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.gravity = android.view.Gravity.CENTER
        
        // Making the text view fill the snackbar with centre gravity centres the message both
        // horizontally and vertically.
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = android.view.Gravity.CENTER
        }
        
        // Set minimum height
        textView.minimumHeight = textView.resources.getDimensionPixelSize(R.dimen.bls_min_height_toast)
        // The snackbar view and its text view get the same minimum height from one dimension
        // resource, so they stay matched.
        snackbar.view.minimumHeight =
            this.resources.getDimensionPixelSize(R.dimen.bls_min_height_toast)
        
        snackbar.show()
    }

    /**
     * Passes the request to the shared LoadingDialogManager together with this activity's fragment
     * manager.
     */
    @MainThread
    open fun showDialog(show: Boolean = false, message: String? = null, cb: (()-> Unit)? = null) {
        dialogHelper.showLoading(this.supportFragmentManager, show, message, cb)
    }


    /**
     * Calls the overridable showDialog, so a subclass override also applies when this form is
     * used.
     */
    fun showDialogWithDefaults(show: Boolean = false, message: String? = null, cb: (() -> Unit)? = null) = showDialog(show, message, cb)

    /**
     * Confirming calls the subclass's onLoginRequested; no cancel callback is passed.
     */
    fun showLoginContinuePrompt(){
        showPopup2Options3(
            title = this.getString(R.string.login_continue_title),
            message = this.getString(R.string.login_continue_content),
            confirmLabel = this.getString(R.string.bls_btn_label_login),
            cancelLabel = this.getString(R.string.bls_btn_label_back),
            confirmCallback = {
                onLoginRequested()
            }
        )
    }

    open fun dismissDialog() {
        dialogHelper.dismissLoading()
    }

    /**
     * Confirming the ban message calls the subclass's onBanConfirmed.
     */
    open fun showBannedDialog() {
        showPopup1Option(message = getString(R.string.bls_user_has_been_banned),
            okLabel = getString(R.string.bls_btn_label_ok),action = { onBanConfirmed()})
    }

    /**
     * Called for every session event before that event is routed.
     */
    open fun onOptionalHook() {
        // Default implementation - can be overridden by subclasses
    }


    /**
     * Called when the connection state moves from disconnected to connected, including the first
     * connected state after creation.
     */
    abstract fun onSessionRefresh()
    /**
     * Called when the user confirms the login-continue prompt shown after
     * REFRESH_ACCESS_TOKEN_FAILED.
     */
    abstract fun onLoginRequested()
    /**
     * Called for SessionError.MULTIPLE_LOGIN.
     */
    abstract fun onAccessDenied()
    /**
     * Called after the user acknowledges the banned dialog.
     */
    abstract fun onBanConfirmed()
    companion object {
        const val DEFAULT_STATE = 0

        // The forms Java callers use: each set bit of mask takes that parameter's default. The receiver is typed Any
        // so that these differ from Kotlin's own (synthetic, so not callable from Java) default-argument methods.
        @JvmStatic @JvmName("showDialogWithDefaults\$default")
        fun showDialogWithDefaults(target: Any, show: Boolean, message: String?, cb: (() -> Unit)?, mask: Int, marker: Any?) =
            (target as BaseActivity).showDialog(mask and 1 == 0 && show, if (mask and 2 != 0) null else message, if (mask and 4 != 0) null else cb)

        // Bit 2 is not checked because message has no default. A null title or okLabel also falls
        // back to its resource: with mask 0 and a null title, the app name is used. With bit 8
        // set, showClose becomes true, which matches the Kotlin default.
        @JvmStatic @JvmName("showPopup1Option2\$default")
        fun showPopup1Option(activity: BaseActivity, title: String?, message: String, okLabel: String?, showClose: Boolean, tintColor: Int, action: (() -> Unit)?, mask: Int, marker: Any?) =
            activity.showPopup1Option(if (mask and 1 != 0 || title == null) activity.getString(R.string.app_name) else title, message,
                if (mask and 4 != 0 || okLabel == null) activity.getString(R.string.bls_btn_label_ok) else okLabel,
                mask and 8 != 0 || showClose, if (mask and 16 != 0) Color.TRANSPARENT else tintColor, if (mask and 32 != 0) null else action)

        // Bits 2 and 16 are not checked because message and confirmCallback have no defaults. For
        // example, mask 40 (8 + 32) fills cancelLabel with the cancel resource and drops
        // cancelCallback, while every other argument is passed through.
        @JvmStatic @JvmName("showPopup2Options3\$default")
        fun showPopup2Options3(target: Any, title: String?, message: String?, confirmLabel: String?, cancelLabel: String?, confirmCallback: () -> Unit, cancelCallback: (() -> Unit)?, textColor: Int, mask: Int, marker: Any?) =
            (target as BaseActivity).let { activity -> activity.showPopup2Options3(if (mask and 1 != 0 || title == null) activity.getString(R.string.app_name) else title, message,
                if (mask and 4 != 0 || confirmLabel == null) activity.getString(R.string.bls_btn_label_ok) else confirmLabel,
                if (mask and 8 != 0 || cancelLabel == null) activity.getString(R.string.bls_btn_label_cancel) else cancelLabel,
                confirmCallback, if (mask and 32 != 0) null else cancelCallback, if (mask and 64 != 0) Color.TRANSPARENT else textColor) }
    }
}
