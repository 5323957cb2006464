package sg.galreno.klive.screen.postscreen

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import app.dialog4.PostProgressDialog
import app.observers.ResultObserver
import app.post.PostCreationClickListener
import app.post.PostViewModel
import app.post.selection.Media
import app.post.selection.MediaPickerFragment
import app.post2.PostPreviewFragment
import app.postscreen.listeners.CreatorOption
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import post.quote.PostQuoteFragment
import postfilter.PostFilterFragment
import sg.galreno.klive.screen.BaseDrMaviActivity
import java.io.File

/**
 * Makes a post in steps: a text post (step 0), or a photo or video picked (mediaStep), filtered
 * (editStep) and previewed with its caption and price (previewStep) before it is uploaded. Each
 * step after the picker sits on the back stack, so Back walks the steps backwards.
 */
class PostCreationActivity : BaseDrMaviActivity() {

    @JvmField val mediaStep = 1
    @JvmField val editStep = 2
    @JvmField val previewStep = 3
    /** The text post comes first; its media button leads on to the picker. */
    @JvmField var currentStep = 0

    /** Set once the post went to the server; the activity then closes with RESULT_OK. */
    var postSubmitted = false
        set(value) {
            field = value
            if (value) onPostCreated(false)
        }

    val viewModel: PostViewModel by viewModel()
    val quoteFragment by lazy { PostQuoteFragment() }
    val mediaPickerFragment by lazy { MediaPickerFragment() }
    val postFilterFragment by lazy { PostFilterFragment() }
    val postPreviewFragment by lazy { PostPreviewFragment() }

    /** The page of the media flow on screen: 0 picker, 1 filter, 2 preview. */
    val currentPage: Int
        get() = supportFragmentManager.backStackEntryCount

    private lateinit var titleView: TextView
    private lateinit var nextButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_creation)
        titleView = findViewById(R.id.txtPostTitle)
        nextButton = findViewById(R.id.btnPostNext)
        findViewById<TextView>(R.id.btnPostBack).setOnClickListener(PostCreationClickListener(this, 0))
        nextButton.setOnClickListener(PostCreationClickListener(this, 1))
        if (savedInstanceState == null) {
            val first = if (currentStep == 0) quoteFragment else mediaPickerFragment
            supportFragmentManager.beginTransaction().replace(R.id.viewFragment, first).commit()
        }
        viewModel.messageLiveData.observe(this, ResultObserver(this))
        onStepChanged()
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
            currentStep = mediaStep + supportFragmentManager.backStackEntryCount
            onStepChanged()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // The creator options the preview's price opened (PostClickListener kind 1).
            1000 -> (data.getSerializableExtra("CREATOR_OPTION") as? CreatorOption)?.let { postPreviewFragment.showOptions(it) }
            1372 -> onClipTrimmed(data)
            // A photo or a clip from the picker's camera button, picked as one from the gallery is.
            1373 -> data.data?.let { mediaPickerFragment.onMediaPicked(Media(it, durationOf(it))) }
        }
    }

    /** The length of a clip in milliseconds; 0 for a photo. */
    private fun durationOf(uri: Uri): Long = try {
        MediaMetadataRetriever().run {
            try {
                setDataSource(this@PostCreationActivity, uri)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            } finally {
                release()
            }
        } ?: 0L
    } catch (e: RuntimeException) {
        0L
    }

    /** The picked clip, trimmed (EditVideoActivity in preview mode), goes on to the filter as a cropped photo does. */
    private fun onClipTrimmed(data: Intent) {
        val picked = mediaPickerFragment.selectedItem ?: return
        resetState()
        postFilterFragment.bitmap = null
        postFilterFragment.mediaInfo = picked.copy(uri = Uri.fromFile(File(data.getStringExtra("VIDEO_PATH").orEmpty())),
            isMuted = data.getBooleanExtra("ENABLE_AUDIO", false), trimStartPosition = data.getIntExtra("TRIM_START_POSITION", 0),
            trimEndPosition = data.getIntExtra("TRIM_END_POSITION", 0))
        supportFragmentManager.beginTransaction().replace(R.id.viewFragment, postFilterFragment).addToBackStack("fragmentFilter").commit()
        currentStep = editStep
        onStepChanged()
    }

    /** Shows the current step's title and what its Next button does. */
    fun onStepChanged() {
        titleView.setText(
            when (currentStep) {
                0 -> R.string.posts_title_quote
                mediaStep -> R.string.posts_title_media
                editStep -> R.string.posts_title_edit
                else -> R.string.posts_title_preview
            }
        )
        nextButton.setText(if (currentStep == previewStep || currentStep == 0) R.string.posts_share else R.string.posts_next)
    }

    /** Called after every Next click: the title and button follow the step. */
    fun refreshState() {
        onStepChanged()
    }

    /** A new pick replaces the last one: earlier filter and preview results are dropped. */
    fun resetState() {
        postFilterFragment.filterRenderer?.release()
        postFilterFragment.filterRenderer = null
        postPreviewFragment.originalBitmap = null
        postPreviewFragment.previewBitmap = null
    }

    /** The text of a text post: it can be shared only when it has some. */
    fun updatePostText(text: String?) {
        if (currentStep == 0) nextButton.isEnabled = !text.isNullOrBlank()
    }

    fun showLoading(show: Boolean = true) {
        if (show) showDialog() else dismissDialog()
    }

    fun hideLoading() {
        dismissDialog()
    }

    /** The picked video goes to the trimmer; the picker's loading dialog is closed first. */
    fun prepareForUpload() {
        dismissDialog()
    }

    fun showError(e: Exception) {
        dismissDialog()
        showPopup1Option(message = e.message ?: getString(R.string.please_try_again_now))
    }

    fun onMediaError(e: Exception) {
        showError(e)
    }

    fun showProcessingDialog(message: String, cancelLabel: String) {
        dismissProcessingDialog()
        val dialog = PostProgressDialog()
        dialog.arguments = bundleOf("title" to message, "cancel" to cancelLabel)
        dialog.listener = object : PostProgressDialog.CancelListener {
            override fun onCancel() {
                postFilterFragment.filterRenderer?.recording?.stop()
                dismissProcessingDialog()
            }
        }
        PostProgressDialog.instance = dialog
        dialog.show(supportFragmentManager, "PostProgressDialog")
    }

    fun dismissProcessingDialog() {
        PostProgressDialog.instance?.dismissAllowingStateLoss()
    }

    /** The post is up: the feed that opened this screen hears RESULT_OK. */
    fun postStory() {
        postSubmitted = true
    }

    /** Closes the screen once a post is created, unless the caller keeps it open. */
    fun onPostCreated(keepOpen: Boolean) {
        dismissProcessingDialog()
        dismissDialog()
        // A text post sends the caller back to the wall feed (HomeActivity reads the flag).
        setResult(Activity.RESULT_OK, Intent().putExtra("IS_QUOTE_POST_RESULT", currentStep == 0))
        if (!keepOpen) finish()
    }
}
