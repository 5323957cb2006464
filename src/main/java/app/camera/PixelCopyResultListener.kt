package app.camera

import android.graphics.Bitmap
import android.os.Message
import android.view.PixelCopy

/**
 * Hands a copied preview frame to the controller's handler, which saves it to the output file and
 * reports it. A failed copy, or a controller without a handler or output file, drops the frame.
 */
class PixelCopyResultListener(
    private val controller: Camera2Controller,
    private val bitmap: Bitmap
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult != PixelCopy.SUCCESS) return
        val handler = controller.handler ?: return
        val path = controller.outputFile?.absolutePath ?: return
        handler.sendMessage(Message.obtain(handler, handler.msgSaveCaptureData, CaptureData(bitmap, path)))
    }
}
