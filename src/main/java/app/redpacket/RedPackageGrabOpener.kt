package app.redpacket

import androidx.core.os.bundleOf
import androidx.lifecycle.liveData
import app.result.Result
import app.viewer2.ViewerFragment
import ou.RedPackageLeaderBoardDialog
import sg.galreno.lib.streaming.model.RedPackageCurrentLite
import sg.galreno.lib.streaming.screen.redPackage.countdown.RedPackageCounterView
import viewmodel.RedPackageLeaderBoardTask

/**
 * The red packets of the stream on the viewer's page: one that has counted down opens its grab
 * dialog; the grab's outcome shows in the success or failed dialog, then the packet's leader board.
 */
class RedPackageGrabOpener(private val fragment: ViewerFragment) : RedPackageCounterView.CountdownListener,
    RedPackageGrabDialog.GrabDialogListener {
    private var packet: RedPackageCurrentLite? = null

    override fun onCountdownFinished(red: RedPackageCurrentLite?) {
        val stream = fragment.viewModel.currentStream ?: return
        if (red == null || !fragment.isAdded) return
        packet = red
        RedPackageGrabDialog().apply {
            arguments = bundleOf("ARG_PARAMS_NAME" to red.displayName, "ARG_PARAMS_MESSAGE" to red.message,
                "ARG_PARAMS_ID" to red.id, "ARG_PARAMS_VALUE" to red.amountBean, "ARG_PARAMS_STREAM_ID" to stream.streamId)
            listener = this@RedPackageGrabOpener
        }.showSafely(fragment.childFragmentManager, "RedPackageGrabDialog")
    }

    override fun onGrabSuccess(beanId: String, value: Int) {
        RedPackageGrabSuccessDialog().apply {
            arguments = bundleOf(RedPackageGrabSuccessDialog.ARG_PARAMS_BEAN to value, RedPackageGrabSuccessDialog.ARG_PARAMS_VALUE to (packet?.amountBean ?: 0))
        }.showSafely(fragment.childFragmentManager, "RedPackageGrabSuccessDialog")
        showLeaderBoard()
    }

    override fun onGrabFailed(message: String?, value: Int) {
        RedPackageGrabFailedDialog().apply {
            arguments = bundleOf(RedPackageGrabFailedDialog.ARG_PARAMS_MESSAGE to message, RedPackageGrabFailedDialog.ARG_PARAMS_VALUE to value)
        }.showSafely(fragment.childFragmentManager, "RedPackageGrabFailedDialog")
        showLeaderBoard()
    }

    /** The leader board shows once the packet is fully grabbed (the task waits and asks again meanwhile). */
    private fun showLeaderBoard() {
        if (!fragment.isAdded) return
        liveData<Result<*>> { RedPackageLeaderBoardTask(fragment.viewModel, 1, 10).invoke(this) }.observe(fragment.viewLifecycleOwner) {
            if (it is Result.Success<*> && fragment.isAdded) {
                RedPackageLeaderBoardDialog().apply { arguments = bundleOf("ARG_PARAMS" to it.data) }
                    .showSafely(fragment.childFragmentManager, "RedPackageLeaderBoardDialog")
            }
        }
    }
}
