/*
 * Finishes preview setup for Camera2Controller once a capture session is configured: stores the
 * session on the owner, sets auto control mode on the owner's shared request builder, and starts
 * it as the repeating request on the owner's handler.
 */
package app.camera

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.HandlerThread
import app.logging3.Logger2

class CaptureSessionCallback(
    val owner: Camera2Controller
): CameraCaptureSession.StateCallback() {

    override fun onConfigured(session: CameraCaptureSession) {
        owner.captureSession = session
        // If the device was closed before configuration finished, the session is still stored but
        // no request is started.
        if (owner.cameraDevice != null) {
            try {
                owner.requestBuilder?.run {
                    set(
                        CaptureRequest.CONTROL_MODE,
                        CameraMetadata.CONTROL_MODE_AUTO
                    )

                    owner.captureSession?.setRepeatingRequest(
                        build(),
                        null,
                        owner.handler
                    )
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        // A failed configuration is only logged, so no preview starts.
        Logger2.error("onConfigureFailed: Failed ")

    }
}
