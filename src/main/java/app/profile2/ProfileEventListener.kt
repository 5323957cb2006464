/*
 * Animation callback that stops the fragment's profile animation when playback ends; frame and
 * repeat events are ignored.
 */
package app.profile2

import app.svga.SvgaCallback

internal class ProfileEventListener(private val fragment: ProfileFragment) : SvgaCallback {
    override fun onAnimFrame(frame: Int, percentage: Double) {}
    override fun onAnimEnd(key: String?) {
        fragment.stopProfileAnimation()
    }

    override fun onAnimRepeat() {}
}
