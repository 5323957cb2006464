package app.dispatch

import android.app.Activity
import android.view.View
import app.chat2.ChatInputPopup
import app.chat2.ComposeTextDialog
import app.lottie.LottieTask
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.setOrResetPassword.SetOrResetPasswordActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.smsVerification.SmsOtpVerificationActivity

/**
 * A step that a screen or task posts to run later on the main thread; what it does depends on
 * whom it was made for.
 */
class ActivityActionRunnable private constructor(private val action: () -> Unit) : Runnable {

    /** Shows the keyboard-height watcher once the dialog's window can host it. */
    constructor(dialog: ComposeTextDialog) : this({ dialog.keyboardHeightProvider.show() })

    /** Shows the keyboard-height watcher once the popup's window can host it. */
    constructor(popup: ChatInputPopup) : this({ popup.keyboardPopup?.show() })

    /** Shows a broadcast chat's latest message once its refilled list is laid out. */
    constructor(activity: sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity) : this({
        val count = activity.messageAdapter?.itemCount ?: 0
        if (count > 0) (activity.binding.textCount as androidx.recyclerview.widget.RecyclerView).scrollToPosition(count - 1)
    })

    /** Hides the system bars again, as the screen does when it gains focus. */
    /** Shows the dots of the first gift page once the pages are laid out. */
    constructor(dialog: app.gift2.GiftDialog) : this({
        val pages = dialog.binding.recyclerView.adapter as? app.gift2.GiftPagerAdapter
        val dots = dialog.binding.indicator.adapter as? app.gift2.DotIndicatorAdapter
        if (pages != null && dots != null) dots.updateList(pages.getDotIndicatorList(0))
    })

    constructor(activity: SetOrResetPasswordActivity) : this({ hideSystemBars(activity) })

    constructor(activity: SmsOtpVerificationActivity) : this({ hideSystemBars(activity) })

    /** Hands the task's result to its success listeners, or its failure to the failure listeners. */
    constructor(task: LottieTask<*>) : this({ deliver(task) })

    /** Posted by the PK split view once both PK views are added: lays it out again with them. */
    constructor(view: sg.galreno.lib.streaming.modules.stream.agora.ui.WelleTro) : this({ view.requestLayout() })

    /** Half a second after a press on the sheet's pager, swiping is allowed again. */
    constructor(listener: bottomsheet.ViewPagerTouchListener) : this({ listener.viewPager?.isUserInputEnabled = true })

    /** Posted on the preview once a new resolution is applied: the camera preview starts at that size. */
    internal constructor(controller: streaming.controller.HybridStreamController) : this({ controller.startCameraPreview() })

    override fun run() = action()

    private companion object {
        fun hideSystemBars(activity: Activity) {
            @Suppress("DEPRECATION")
            activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }

        fun <T> deliver(task: LottieTask<T>) {
            val result = task.result ?: return
            val value = result.value
            if (value != null) {
                task.successListeners.toList().forEach { it.onResult(value) }
            } else {
                task.failureListeners.toList().forEach { it.onResult(result.exception) }
            }
        }
    }
}
