package sg.galreno.klive.screen

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.club.launch.BaseDrMaviViewModel
import app.dialog4.PostProgressDialog
import com.knockknock.live.R
import sg.galreno.lib.core.activity.BaseActivity

/**
 * Base of the app's own screens: gives them the shared view model (navigation, session, current
 * user), the guest checks that guard actions needing an account, and the app's dialogs.
 */
abstract class BaseDrMaviActivity(contentLayoutId: Int = 0) : BaseActivity(contentLayoutId) {

    val baseViewModel: BaseDrMaviViewModel by lazy {
        ViewModelProvider(this)[BaseDrMaviViewModel::class.java]
    }

    /** The session holder: answers whether someone is logged in. */
    fun userManager(): BaseDrMaviViewModel = baseViewModel

    /** Asks a guest to log in; a confirmation opens the login screen. */
    fun requestLogin() {
        showLoginContinuePrompt()
    }

    /** True for a guest, who is asked to log in first; the caller then drops the action. */
    fun isLoginRequired(): Boolean {
        if (baseViewModel.isGuestUser()) {
            requestLogin()
            return true
        }
        return false
    }

    /** Actions on others' content (likes, follows) are blocked for guests. */
    fun isActionBlocked(): Boolean = isLoginRequired()

    /** True while a post is uploading (its progress dialog is up). */
    fun isPostInProgress(): Boolean = PostProgressDialog.instance != null

    fun initGradientBackground(view: View) {
        view.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ContextCompat.getColor(this, R.color.posts_gradient_top),
                ContextCompat.getColor(this, R.color.posts_gradient_bottom)
            )
        )
    }

    open fun showProgressDialog(show: Boolean, message: String?, callback: () -> Unit) {
        showDialog(show, message, callback)
    }

    open fun hideProgressDialog() {
        dismissDialog()
    }

    fun showConfirmDialog(onConfirm: () -> Unit) {
        showPopup2Options(message = getString(R.string.posts_confirm_action), confirmCallback = onConfirm)
    }

    fun showPopup2Options3(
        messageTitle: String,
        messageContent: String,
        positiveButtonContent: String,
        negativeButtonContent: String,
        positiveAction: () -> Unit
    ) {
        showPopup2Options(messageTitle, messageContent, positiveButtonContent, negativeButtonContent, positiveAction)
    }

    override fun onSessionRefresh() {
    }

    override fun onLoginRequested() {
        baseViewModel.openSession(this, clearAll = false, clearTop = true)
    }

    /** Logged in elsewhere: back to the login screen with the task cleared. */
    override fun onAccessDenied() {
        baseViewModel.openSession(this, clearAll = true, clearTop = false)
    }

    override fun onBanConfirmed() {
        baseViewModel.openSession(this, clearAll = true, clearTop = false)
    }
}
