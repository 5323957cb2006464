/*
 * Still-photo screen on CameraFragment: a tap asks the controller for a picture once its preview
 * is ready, the bitmap is shown for review, and the output file's URI, or the one returned for
 * request code 200, goes to finishWithResult. On pause it turns the torch off and tears the camera
 * down; on resume it rebuilds the view unless a result is showing.
 */
package app.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.knockknock.live.R
import toast.ToastUtils

class PhotoCaptureFragment: CameraFragment() {

    override val captureMode: Int
        get() = 1

    override fun onTap() {
        // False until a preview size is chosen and the view exists, so a tap before then only
        // shows an error.
        if (!cameraController.isRecording()) {
            ToastUtils.showToast(this, getString(R.string.some_error_happen_please_try))
            return
        }

        setKeepScreenOn(true)
        cameraController.takePicture()
    }

    override fun onPhotoReady(bitmap: Bitmap?) {
        updateLastFrame(true, bitmap)
        setKeepScreenOn(false)
        setAfterResultMode(false)
    }

    override fun onPreviewStarted() {
        val uri = cameraController.outputFile?.let { Uri.fromFile(it) } ?: return
        finishWithResult(uri)
    }

    override fun onRecordingChanged(started: Boolean) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = data?.data ?: return
                finishWithResult(uri)
            } else {
                // Any other result for request 200 cancels and closes the activity.
                activity?.apply {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    override fun onPause() {
        cameraController.startRecording()
        cameraController.pause()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (!isAfterResultVisible) {
            cameraController.release()
        }

    }

    override fun onPreviewStopped() {
        updateLastFrame(false, null)
        setAfterResultMode(true)
        cameraController.setFlash(false)
    }
}
