/*
 * Runnable that, for type 0, moves a viewer fragment into connection state 4. It hides the cover
 * and progress, shows club and gold data, and starts the red packet and floating text jobs. For
 * live streams it also joins the chat server. It then starts the timer and sends a tracking event.
 * If the state is already 4 or more, it only calls the dismiss callback. Any other type presses
 * back on the hosting activity.
 */
package app.viewer2

import app.login2.CoroutineLauncher
import app.login2.gone
import app.result.Result
import sg.galreno.lib.streaming.model.chat.FloatingTextModel
import viewmodel.floatingTextStickerJob
import viewmodel.RedPackagesJob
import kotlinx.coroutines.Dispatchers
import sg.galreno.lib.streaming.StreamingApplication
import sg.galreno.lib.streaming.model.LogTrackingIvsStream

class DelayedHostRunnable(
    private val type: Int,
    private val fragment: ViewerFragment
) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Because connectionState is set to 4 just below, a repeat run with no change
                // elsewhere takes the else branch and dismisses.
                if (fragment.connectionState < 4) {
                    fragment.binding.ivStreamCover.gone()
                    fragment.hideProgress2()
                    fragment.connectionState = 4
                    fragment.club?.run {
                        fragment.showClubEvent(this)
                    }
                    fragment.viewModel.currentStream?.publisher?.run {
                        fragment.setGoldCount2(totalGoldFans)
                    }
                    fragment.viewModel.currentStream?.run {
                        // The red packet job result goes to ViewerEventObserver with code 13,
                        // observed against the fragment's view lifecycle owner.
                        CoroutineLauncher.launch<Result<*>>(
                            block = { RedPackagesJob(fragment.viewModel, streamId).execute(this) }
                        ).observe(
                            fragment.viewLifecycleOwner,
                            ViewerEventObserver(fragment, 13)
                        )
                    }
                    if (fragment.isLive) {
                        // The chat connection uses the current stream's slug and publisher user
                        // name, with empty strings in place of nulls.
                        val slug = fragment.viewModel.currentStream!!.slug.orEmpty()
                        fragment.viewModel.connectChatServer(
                            fragment.requireContext(),
                            fragment.viewModel.currentStream!!.publisher.userName.orEmpty(), slug,
                            fragment.onClose, fragment.onDismiss
                        )
                        fragment.chatFragment?.showSlug(slug)
                    }
                    // This is true unless the PK info reports isBeautyFilter as false. A null chat
                    // fragment, null info or null flag all still launch the sticker job on the IO
                    // dispatcher.
                    if (fragment.chatFragment?.getPkInfo()?.isBeautyFilter != false) {
                        CoroutineLauncher.launch<FloatingTextModel?>(
                            Dispatchers.IO,
                            block = {
                                floatingTextStickerJob(
                                    fragment.viewModel.currentStream?.slug.orEmpty(),
                                    fragment.viewModel
                                )
                            }
                        ).observe(fragment, ViewerEventObserver(fragment, 14))
                    }
                    fragment.screenControllers?.timerView?.start()
                    val context = fragment.requireContext()
                    val duration = LogTrackingIvsStream.toSendTrackingIvsStreamDuration(fragment.playerStartTime)
                    (context.applicationContext as StreamingApplication).sendTracking(
                        fragment.viewModel.chatManager.getUserId().toString(),
                        "RTM CONNECT IVS",
                        "READY",
                        "",
                        fragment.viewModel.chatManager.getChannelId().toString(),
                        "VIEWER",
                        "",
                        duration
                    )
                } else {
                    fragment.onDismiss?.invoke()
                }
            }

            else -> {
                // The safe call means nothing happens when the fragment has no activity.
                fragment.activity?.onBackPressed()
            }
        }
    }
}
