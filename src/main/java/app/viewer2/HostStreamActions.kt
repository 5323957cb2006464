package app.viewer2

import androidx.lifecycle.Observer
import app.chat2.ObsInfoDialog
import app.login2.visible
import app.result.Result
import app.util.ContextUtils
import app.logging3.Logger2
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

/*
 * The host screen's small callbacks: retries, the periodic ping, the OBS key copy and the cancel of a
 * stream that is being created. Each acts on the one activity passed in.
 */

/** The OBS dialog's copy button: the stream key (or slug) goes to the clipboard. */
class ObsInfoCopyListener(private val activity: BeDrabeVanActivity) : ObsInfoDialog.OnActionListener {
    override fun onAction() {
        val stream = activity.streamViewModel.currentStream ?: return
        val key = stream.rtmpUrl?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: stream.slug.orEmpty()
        ContextUtils.copyToClipboard(activity, key)
    }
}

/** Closing the loader while the stream is created: back to the pre-live screen, ready to go live again. */
class CreateStreamCancelListener(private val activity: BeDrabeVanActivity) : () -> Unit {
    override fun invoke() {
        activity.hostMode = 1
        activity.isStarting = false
        activity.goLiveButton?.secondView?.visible()
    }
}

class PopularityRetryAction(private val activity: BeDrabeVanActivity) : () -> Unit {
    override fun invoke() = activity.fetchPopularity()
}

class BeginStreamRetryAction(private val activity: BeDrabeVanActivity) : () -> Unit {
    override fun invoke() = activity.beginStream()
}

/** Each ping while live asks for the stream's statistics, so the counts stay current and a dropped stream is seen. */
class SocketPingAction(private val activity: BeDrabeVanActivity) : () -> Unit {
    override fun invoke() = activity.fetchStreamStats()
}

/** The cover upload's result is only logged; the stream goes on without it. */
object CoverUploadObserver : Observer<Result<*>> {
    override fun onChanged(value: Result<*>) {
        if (value !is Result.Loading) Logger2.d("uploadStreamCover $value")
    }
}

/** Runs one of the host screen's UI actions on the main thread; kind 2 redraws the screen for its state. */
class HostRunnable(private val activity: BeDrabeVanActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) BeDrabeVanActivity.refreshHostScreen(activity)
    }
}
