/*
 * Builds the binding by hand from the activity_view_image views and loads the image link into the
 * image view. When no link was passed, it loads the default avatar instead. When a transition name
 * is given, the enter transition is postponed, and both the load listener and the transition
 * listener receive this activity.
 */
package sg.galreno.klive.screen.profilescreen

import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.profile.ImageTransitionListener
import app.profile.ViewImageTransitionListener
import app.ui.binding.MixedLayoutBinding2
import app.util.media.ImageLoader
import com.knockknock.live.R
import sg.galreno.klive.screen.BaseDrMaviActivity

/**
 * Shows one image (extra Image_Link) full screen. With a shared-element transition name (extra
 * ARG_PARAMS_COVER_IMAGE_TRANSITION_NAME) the image grows out of the tapped view once it has loaded.
 */
class ViewImageActivity : BaseDrMaviActivity() {

    lateinit var binding: MixedLayoutBinding2
    var imageLink: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_image)
        val root = findViewById<MotionLayout>(R.id.viewImageRoot)
        val image = findViewById<ImageFilterView>(R.id.viewImageContent)
        val close = findViewById<ImageView>(R.id.viewImageClose)
        binding = MixedLayoutBinding2(root, close, image, root)
        imageLink = intent.getStringExtra("Image_Link")

        val transitionName = intent.getStringExtra("ARG_PARAMS_COVER_IMAGE_TRANSITION_NAME")
        if (transitionName != null) {
            image.transitionName = transitionName
            // The transition waits, so the image does not grow from the tapped view before its
            // picture is there.
            supportPostponeEnterTransition()
            window.sharedElementEnterTransition?.addListener(ImageTransitionListener(this))
        }
        // A null link falls back to the default avatar drawable, so the loader always has
        // something to show.
        ImageLoader.loadInto(image, imageLink ?: R.drawable.bls_img_avatar_default, listener = ViewImageTransitionListener(this))
        // Plays the shared-element transition in reverse when there was one; otherwise it simply
        // finishes.
        close.setOnClickListener { supportFinishAfterTransition() }
    }
}
