/*
 * Edits a post's text. It reads the title, video path, address and coordinates that createIntent
 * put in the intent and fills the text input with the title. Clicks on the title, the preview
 * button, the video preview and save all go through EditPostClickListener, told apart by kinds 0
 * to 3. The preview button appears only when a video path came in. The injected VideoPlayer is
 * paused whenever the preview is hidden or the screen pauses.
 */
package sg.galreno.klive.screen.postscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.player.VideoPlayer
import app.post.EditPostClickListener
import app.post.PostViewModel
import app.ui.binding.LiveControlsBinding
import com.knockknock.live.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity

/**
 * Edits a post's text (and keeps its place); a video attachment can be previewed. Saving sends the
 * text with the stored address and coordinates and closes with RESULT_OK.
 */
class EditPostActivity : BaseDrMaviActivity() {
    /**
     * Stays null until onCreate builds it from the root, title, preview and input views.
     */
    @JvmField var binding: LiveControlsBinding? = null
    @JvmField var videoPath: String? = null
    /**
     * After onCreate this is never null, because a missing title becomes the empty string.
     */
    @JvmField var originalText: String? = null
    /**
     * Together with latitude and longitude, this stays empty or 0.0 when the intent lacks the
     * extra.
     */
    @JvmField var address: String = ""
    @JvmField var latitude: Double = 0.0
    @JvmField var longitude: Double = 0.0

    val viewModel: PostViewModel by viewModel()
    /**
     * Read from the intent the first time it is used, and 0 when the extra is missing.
     */
    val postId: Int by lazy { intent.getIntExtra(ARG_POST_ID, 0) }
    val videoPlayer: VideoPlayer by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_post)
        val root = findViewById<View>(R.id.editPostRoot)
        binding = LiveControlsBinding(root, findViewById(R.id.titleText), findViewById(R.id.videoPreview), findViewById(R.id.inputField))
        videoPath = intent.getStringExtra(ARG_VIDEO)
        originalText = intent.getStringExtra(ARG_TITLE).orEmpty()
        address = intent.getStringExtra(ARG_ADDRESS).orEmpty()
        latitude = intent.getDoubleExtra(ARG_LATITUDE, 0.0)
        longitude = intent.getDoubleExtra(ARG_LONGITUDE, 0.0)
        findViewById<EditText>(R.id.inputField).setText(originalText)
        // Kind 0 is the title, 1 the preview button, 2 the preview view and 3 save; the listener
        // acts on these numbers.
        findViewById<View>(R.id.titleText).setOnClickListener(EditPostClickListener(this, 0))
        findViewById<View>(R.id.btnShowPreview).apply {
            // The preview button is shown only when an ARG_VIDEO path was passed in.
            visibility = if (videoPath != null) View.VISIBLE else View.GONE
            setOnClickListener(EditPostClickListener(this@EditPostActivity, 1))
        }
        findViewById<View>(R.id.videoPreview).setOnClickListener(EditPostClickListener(this, 2))
        findViewById<View>(R.id.btnSave).setOnClickListener(EditPostClickListener(this, 3))
    }

    /** Stops the attachment's preview and hides it. */
    fun hidePreview() {
        videoPlayer.pause()
        findViewById<View>(R.id.videoPreview).visibility = View.GONE
    }

    override fun onPause() {
        // Playback stops before super.onPause runs.
        videoPlayer.pause()
        super.onPause()
    }

    companion object {
        const val ARG_POST_ID = "ARG_POST_ID"
        const val ARG_MEDIA_TYPE = "ARG_MEDIA_TYPE"
        const val ARG_IMAGE = "ARG_IMAGE"
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_VIDEO = "ARG_VIDEO"
        const val ARG_ADDRESS = "ARG_ADDRESS"
        const val ARG_LATITUDE = "ARG_LATITUDE"
        const val ARG_LONGITUDE = "ARG_LONGITUDE"

        /** The navigator's openEditPost hands on the post's fields in this order (see DrabeZoViewModel.openPostEditor). */
        fun createIntent(context: Context, postId: Int, mediaType: Int, image: String?, title: String?,
                         video: String?, address: String?, latitude: Double, longitude: Double): Intent =
            Intent(context, EditPostActivity::class.java)
                .putExtra(ARG_POST_ID, postId)
                .putExtra(ARG_MEDIA_TYPE, mediaType)
                .putExtra(ARG_IMAGE, image)
                .putExtra(ARG_TITLE, title)
                .putExtra(ARG_VIDEO, video)
                .putExtra(ARG_ADDRESS, address)
                .putExtra(ARG_LATITUDE, latitude)
                .putExtra(ARG_LONGITUDE, longitude)
    }
}
