package app.viewer2

import androidx.lifecycle.Observer
import app.result.Result
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.RedPackageCurrent
import sg.galreno.lib.streaming.model.RedPackageCurrentLite
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.FloatingTextModel
import toast.ToastUtils

/**
 * Results of the viewer page's jobs, by kind: 7 the chat connection (connected, once the page's
 * stream has loaded, marks the page connected), 12 the stream report, 13 the current red packets,
 * 14 the stream's floating text, 17 the MVP list. Other kinds change nothing.
 */
class ViewerEventObserver(private val fragment: ViewerFragment, private val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            7 -> if (value == true && fragment.viewModel.isCurrentStream(fragment.slug.orEmpty())) fragment.view?.post(DelayedHostRunnable(0, fragment))
            12 -> when (value) {
                is Result.Success<*> -> ToastUtils.showToast(fragment.context, fragment.getString(R.string.viewer_report_sent))
                is Result.GenericError -> ToastUtils.showToast(fragment.context, value.message, isError = true)
                else -> {}
            }
            // Each current red packet is reduced to the fields the counter list shows.
            13 -> if (value is Result.Success<*>) {
                fragment.screenControllers?.setRedPackageItems((value.data as Iterable<RedPackageCurrent>).map {
                    RedPackageCurrentLite(
                        it.sender.userName.orEmpty(),
                        it.sender.displayName.orEmpty(),
                        it.redPacketSend.datetimeActiveTimestamp,
                        it.redPacketSend.message,
                        it.redPacketSend.id,
                        it.redPacketSend.amountBean
                    )
                })
            }
            14 -> if (value is FloatingTextModel) fragment.screenControllers?.showFloatingText(value)
            17 -> if (value is Result.Success<*>) {
                val page = value.data as BaseDataPagingResponseModel<UserModel>
                fragment.screenControllers?.updateMvpList(page.result.orEmpty(), page.updated)
            }
        }
    }
}
