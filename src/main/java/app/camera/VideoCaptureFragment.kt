/*
 * Video-and-photo screen on CameraFragment. A tap takes a still unless the VIDEO_ONLY argument is
 * set. onRecordingChanged(false) with no result on screen starts the encoder through
 * canSwitchCamera, shows the chronometer and mark, and launches a coroutine adding one progress
 * step per 40 ms; resetRecordingUi stops that job and the encoder when the bar fills, on a reset,
 * or on onRecordingChanged(true) while active. captureMode is 2 once recording is set, else 1, and
 * the review button reads use_video or use_photo to match.
 */
package app.camera

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.knockknock.live.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import toast.ToastUtils

class VideoCaptureFragment: CameraFragment() {

    /**
     * Set true by onRecordingChanged and false by a photo tap; picks captureMode and the review
     * button's text.
     */
    private var recording: Boolean = false
    private var timerJob: Job? = null
    private var videoOnly: Boolean = false

    override fun onTap() {
        if (videoOnly) {
            ToastUtils.showToast(this, getString(R.string.capture_in_video_mode))
        } else {
            recording = false
            if (!cameraController.isRecording()) {
                ToastUtils.showToast(this, getString(R.string.some_error_happen_please_try))
            } else {
                setKeepScreenOn(true)
                cameraController.takePicture()
            }
        }
    }

    override fun onRecordingChanged(started: Boolean) {
        recording = true
        if (started) {
            val cc = cameraController
            // isFlashOn mirrors the controller's active flag, so only a running encoder is stopped
            // here.
            if (cc.isFlashOn) {
                resetRecordingUi()
            }
        } else {
            if (!isAfterResultVisible) {
                val cc = cameraController
                // Starts the encoder. The UI switches to recording only if this succeeds.
                if (!cc.canSwitchCamera()) {
                    ToastUtils.showToast(this, getString(R.string.some_error_happen_please_try))
                    return
                }
                    binding!!.timeView.visibility = View.VISIBLE
                    binding!!.viewMark.visibility = View.VISIBLE
                    binding!!.timeView.base = SystemClock.elapsedRealtime()
                    binding!!.timeView.start()
                    binding!!.btnAction.setImageLevel(2)
                    // Advances the progress bar every 40 ms until it is full, then stops recording.
                    timerJob = lifecycleScope.launch {
                        // 7500 steps at 40 ms or more each last at least 300 s; cancelling
                        // timerJob in resetRecordingUi ends the loop sooner.
                        while (binding!!.recordProgressView.progress < binding!!.recordProgressView.max) {
                            binding!!.recordProgressView.progress = binding!!.recordProgressView.progress + 1
                            delay(40)
                        }
                        resetRecordingUi()
                    }
                }
        }
    }

    override val captureMode: Int
        get() = if (recording) 2 else 1

    override fun onPhotoReady(bitmap: Bitmap?) {
        binding!!.btnTake.setText(if (recording) R.string.use_video else R.string.use_photo)
        updateLastFrame(true, bitmap)
        setKeepScreenOn(false)
        setAfterResultMode(false)
    }

    override fun onCameraReset() {
        resetRecordingUi()
    }

    override fun onPreviewStarted() {
        val uri = cameraController.outputFile?.let { Uri.fromFile(it) } ?: return
        finishWithResult(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to false when the fragment has no arguments.
        videoOnly = arguments?.getBoolean("VIDEO_ONLY") ?: false
    }

    override fun onPause() {
        cameraController.startRecording()
        // When not finishing, a running recording is stopped first; stopRecording sets capturing
        // in the controller, and pause() then skips its teardown.
        if (activity?.isFinishing == false) {
            val cc = cameraController
            if (cc.isFlashOn) {
                binding!!.timeView.stop()
                timerJob?.cancel()
                binding!!.btnAction.setImageLevel(1)
                SystemClock.elapsedRealtime()
                cc.stopRecording()
            }
        }
        cameraController.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (!isAfterResultVisible) {
            cameraController.release()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.btnTake.setText(R.string.use_video)
        binding!!.recordProgressView.max = 7500
    }

    override fun onPreviewStopped() {
        updateLastFrame(false, null)
        setAfterResultMode(true)
        // Resets the bar and chronometer base for the next take; setFlash then rebuilds the view
        // or reopens the camera.
        binding!!.recordProgressView.progress = 0
        binding!!.timeView.base = SystemClock.elapsedRealtime()
        cameraController.setFlash(true)
    }

    /**
     * Hides the timer and mark, cancels the progress job and stops the controller's encoder, which
     * does nothing unless one is active. Runs when the bar fills, on onCameraReset and when
     * onRecordingChanged gets true while active.
     */
    fun resetRecordingUi() {
        binding!!.timeView.visibility = View.GONE
        binding!!.viewMark.visibility = View.GONE
        setKeepScreenOn(true)
        timerJob?.cancel()
        binding!!.timeView.stop()
        binding!!.btnAction.setImageLevel(1)
        SystemClock.elapsedRealtime()
        cameraController.stopRecording()
    }
}
