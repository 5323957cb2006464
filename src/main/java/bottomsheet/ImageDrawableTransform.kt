/*
 * Runs the standard image-change transition only when the end view is an ImageView that has a
 * drawable; otherwise it returns no animator and the change happens without animation.
 */
package bottomsheet

import android.animation.Animator
import android.transition.TransitionValues
import android.view.ViewGroup
import android.widget.ImageView

class ImageDrawableTransform: android.transition.ChangeImageTransform() {
    override fun createAnimator(
        sceneRoot: ViewGroup?,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        val image = endValues?.view as? ImageView

        // This covers a null endValues, an end view that is not an ImageView, and an ImageView
        // with no drawable.
        if (image?.drawable == null) {
            return null
        }

        return super.createAnimator(sceneRoot, startValues, endValues)
    }
}
