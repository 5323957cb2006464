/*
 * Stores a view's height in the fragment's markHeight on the first layout change. It then
 * unregisters itself, so later layouts leave the value alone.
 */
package app.post.selection

import android.view.View

class HeightCaptureListener(private val fragment: MediaPickerFragment) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        fragment.markHeight = v.height
    }
}
