/*
 * Receives progress callbacks from an unzip task: the start is logged, and the end runs the
 * optional onComplete callback whether the result is true or false, then logs that result. Any
 * message shows a generic error toast posted on the main dispatcher, without using the message
 * text, and getContext hands the task the application context.
 */
package app.beauty

import android.content.Context
import app.datasource.ToastHelper
import app.logging3.Logger2
import com.knockknock.live.R
import com.tiktok.core.util.UnzipTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TiktokInitCallback(
    private val appContext: Context,
    private val onComplete: (() -> Unit)?
) : UnzipTask.IUnzipViewCallback {

    override fun getContext(): Context = appContext.applicationContext

    override fun onEndTask(result: Boolean) {
        onComplete?.invoke()
        Logger2.log("Tiktok data initialize completed: $result")
    }

    override fun onMessage(msg: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            ToastHelper.showToast(appContext, appContext.getString(R.string.some_error_happen_please_try))
        }

    }

    override fun onStartTask() {
        Logger2.log("Tiktok data initializing")
    }
}
