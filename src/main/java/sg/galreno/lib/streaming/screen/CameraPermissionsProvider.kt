/*
 * Supplies the runtime permissions needed before streaming, camera and audio recording, as a new
 * array on each call.
 */
package sg.galreno.lib.streaming.screen

import android.Manifest

object CameraPermissionsProvider : () -> Array<String> {
    override fun invoke(): Array<String> {
        return arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO );
    }
}
