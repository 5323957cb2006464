package sg.galreno.klive.screen

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.club.launch.BaseDrMaviViewModel
import app.dialog4.PostProgressDialog
import app.observers.ResultObserver
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.KLiveApplication
import sg.galreno.lib.core.activity.BaseActivity

/**
 * Base of the app's screens: the shared view model, maintenance handling and the session prompts.
 */
abstract class BaseDrMaviActivity : BaseActivity() {

    val baseViewModel: BaseDrMaviViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Maintenance mode 2 opens the maintenance screen, mode 0 closes it (ResultObserver kind 3).
        (application as KLiveApplication).maintenanceEvents.observe(this, ResultObserver(this))
    }

    fun initGradientBackground(view: View) {
        view.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ContextCompat.getColor(this, R.color.start_gradient_top),
                ContextCompat.getColor(this, R.color.start_gradient_bottom)
            )
        )
    }

    /**
     * True for a guest or when nobody is logged in; the log-in prompt is shown instead.
     */
    fun isLoginRequired(): Boolean {
        if (baseViewModel.isGuestUser()) {
            showLoginContinuePrompt()
            return true
        }
        return false
    }

    /**
     * Actions that need an account (follow, like) are blocked for guests, who get the log-in prompt.
     */
    fun isActionBlocked(): Boolean = isLoginRequired()

    /** The session holder: answers whether someone is logged in. */
    fun userManager(): BaseDrMaviViewModel = baseViewModel

    /** Asks a guest to log in; a confirmation opens the login screen. */
    fun requestLogin() {
        showLoginContinuePrompt()
    }

    /** True while a post is uploading (its progress dialog is up). */
    fun isPostInProgress(): Boolean = PostProgressDialog.instance != null

    val isDestroyedOrFinishing: Boolean
        get() = isDestroyed || isFinishing

    fun showConfirmDialog(onConfirm: () -> Unit) {
        showPopup2Options3(message = getString(R.string.bls_message_confirm), confirmCallback = onConfirm)
    }

    fun showPopup2Options3(messageTitle: String, messageContent: String, positiveButtonContent: String, negativeButtonContent: String, positiveCallback: () -> Unit) =
        showPopup2Options3(messageTitle, messageContent, positiveButtonContent, negativeButtonContent, positiveCallback, null)

    open fun showProgressDialog(show: Boolean, message: String?, callback: () -> Unit) {
        showDialog(show, message, callback)
    }

    open fun hideProgressDialog() {
        dismissDialog()
    }

    override fun onSessionRefresh() {}

    override fun onLoginRequested() {
        baseViewModel.openSession(this, false, true)
    }

    override fun onAccessDenied() {
        lifecycleScope.launch {
            baseViewModel.logout(this@BaseDrMaviActivity)
            baseViewModel.openSession(this@BaseDrMaviActivity, true)
        }
    }

    override fun onBanConfirmed() {
        finishAffinity()
    }
}
