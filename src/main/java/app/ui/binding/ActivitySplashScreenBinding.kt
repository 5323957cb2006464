/*
 * Inflates activity_splash_screen and wraps its FrameLayout root with the logo and poster images,
 * each found by id once, right after inflation.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.knockknock.live.R

/**
 * The views of activity_splash_screen.
 */
class ActivitySplashScreenBinding(
    @JvmField val root: FrameLayout,
    @JvmField val imgLogo: ImageView,
    @JvmField val imgPoster: ImageView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivitySplashScreenBinding {
            // Inflated without a parent, so the caller must attach root; the cast fails if the
            // layout root is not a FrameLayout.
            val root = inflater.inflate(R.layout.activity_splash_screen, null, false) as FrameLayout
            return ActivitySplashScreenBinding(
                root,
                root.findViewById(R.id.imgLogo),
                root.findViewById(R.id.imgPoster)
            )
        }
    }
}
