/*
 * Coroutine exception handler for beauty resource downloads: prints the failure's stack trace and
 * shows the panel's download-error toast.
 */
package sg.galreno.lib.streaming.customview.beautyPanel

import com.knockknock.live.R

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import toast.ToastUtils

internal class BeautyDownloadErrorHandler(
    private val panel: BlsBeautyAdjustmentPanel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        ToastUtils.showToast(panel, panel.context.getString(R.string.bls_beauty_download_error))
    }
}
