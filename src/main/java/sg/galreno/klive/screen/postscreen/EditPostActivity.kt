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
    @JvmField var binding: LiveControlsBinding? = null
    @JvmField var videoPath: String? = null
    @JvmField var originalText: String? = null
    @JvmField var address: String = ""
    @JvmField var latitude: Double = 0.0
    @JvmField var longitude: Double = 0.0

    val viewModel: PostViewModel by viewModel()
    val postId: Int by lazy { intent.getIntExtra(ARG_POST_ID, 0) }
    val videoPlayer: VideoPlayer by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_post)
        val root = findViewById<View>(R.id.editPostRoot)
        binding = LiveControlsBinding(root, findViewById(R.id.titleText), findViewById(R.id.videoPreview), findViewById(R.id.inputField))
        videoPath = intent.getStringExtra(ARG_ATTACHMENT_PATH)
        originalText = intent.getStringExtra(ARG_TEXT).orEmpty()
        findViewById<EditText>(R.id.inputField).setText(originalText)
        findViewById<View>(R.id.titleText).setOnClickListener(EditPostClickListener(this, 0))
        findViewById<View>(R.id.btnShowPreview).apply {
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
        videoPlayer.pause()
        super.onPause()
    }

    companion object {
        const val ARG_POST_ID = "ARG_POST_ID"
        const val ARG_ATTACHMENT_ID = "ARG_ATTACHMENT_ID"
        const val ARG_VIDEO_KEY = "ARG_VIDEO_KEY"
        const val ARG_ATTACHMENT_PATH = "ARG_ATTACHMENT_PATH"
        const val ARG_FILE_NAME = "ARG_FILE_NAME"
        const val ARG_FILE_TYPE = "ARG_FILE_TYPE"
        const val ARG_WIDTH = "ARG_WIDTH"
        const val ARG_HEIGHT = "ARG_HEIGHT"
        const val ARG_TEXT = "ARG_TEXT"

        fun createIntent(context: Context, postId: Int, attachmentId: Int, videoKey: String?, attachmentPath: String?,
                         fileName: String?, fileType: String?, width: Double, height: Double): Intent =
            Intent(context, EditPostActivity::class.java)
                .putExtra(ARG_POST_ID, postId)
                .putExtra(ARG_ATTACHMENT_ID, attachmentId)
                .putExtra(ARG_VIDEO_KEY, videoKey)
                .putExtra(ARG_ATTACHMENT_PATH, attachmentPath)
                .putExtra(ARG_FILE_NAME, fileName)
                .putExtra(ARG_FILE_TYPE, fileType)
                .putExtra(ARG_WIDTH, width)
                .putExtra(ARG_HEIGHT, height)
    }
}
