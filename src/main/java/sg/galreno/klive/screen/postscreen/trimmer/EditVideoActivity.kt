/*
 * Copies a picked video from a content URI into a cache temp file, previews it through
 * VideoController for range selection, and exports the chosen range with VideoExportTask. The copy
 * runs on the IO dispatcher inside lifecycleScope; only after it finishes are tempFile and the
 * controller's path set and loading started on IO. VideoExportTask reads tempFile and the
 * controller's range, trims into the output file, then posts to the activity's handler to hide the
 * dialog, set the result and finish. Both back paths delete the temp file first.
 */
package sg.galreno.klive.screen.postscreen.trimmer

import android.net.Uri
import android.content.Intent
import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import databinding.ActivityEditVideoBinding
import app.dialog4.PostLoadingDialog
import app.chat4.UiTaskRunnable
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.trimmer.TrimClickListener
import logging.Logger
import app.video.player2.VideoController
import sg.galreno.klive.screen.BaseDrMaviActivity
import trimming.VideoSource
import trimming.VideoTrimmer

class EditVideoActivity : BaseDrMaviActivity() {
    lateinit var binding: ActivityEditVideoBinding
    lateinit var videoController: VideoController

    /**
     * Stays null until the copy finishes; while null, VideoExportTask does nothing and
     * deleteTempFile skips deletion, leaving any partial copy in cacheDir.
     */
    @JvmField var tempFile: File? = null
    @JvmField var outputFile: File? = null

    private val handler = Handler()

    /**
     * Read once from the intent on first access; defaults to true when the extra is absent.
     */
    private val isFitMode: Boolean by lazy {
        intent.getBooleanExtra("IS_FIT_MODE", true)
    }

    val isPreviewMode: Boolean by lazy {
        intent.getBooleanExtra("IS_PREVIEW_MODE", false)
    }

    fun onBackButtonClick(view: View) {
        deleteTempFile()
        super.onBackPressed()
    }

    override fun onBackPressed() {
        deleteTempFile()
        super.onBackPressed()
    }

    /**
     * Failures are only logged, never thrown, so leaving the screen cannot fail on cleanup.
     */
    private fun deleteTempFile() {
        tempFile?.let {
            try {
                val deleted = it.delete()
                if (!deleted) {
                    Logger.log("can delete file at %s", it.path)
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ActivityEditVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnNext.setOnClickListener(TrimClickListener(this, 0))
        videoController = VideoController(
            lifecycleScope,
            binding.previewContainer,
            binding.previewView,
            binding.txtEndTime,
            binding.txtDuration,
            binding.txtCurrentTime,
            binding.rcvFrames,
            binding.viewVideoProgress,
            binding.viewCropStart,
            binding.viewCropEnd,
            binding.viewCropSelection,
            isFitMode
        )
        // The picked video is copied to a temp file, which the trim reads and back deletes.
        val copy = File(cacheDir, "KLIV_TMP_${System.currentTimeMillis()}.mp4")
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // When the resolver returns null, the block is skipped and no bytes are written,
                // though the steps below still run.
                contentResolver.openInputStream(Uri.parse(intent.getStringExtra("VIDEO_PATH")))?.use { input ->
                    copy.outputStream().use { input.copyTo(it) }
                }
            }
            tempFile = copy
            videoController.path = copy.path
            // Child coroutine on IO so loading does not block the main thread; it is cancelled
            // with lifecycleScope.
            launch(context = Dispatchers.IO) {
                videoController.onLoadingStarted()
            }
        }

        binding.btnVolumeToggle.setOnClickListener(TrimClickListener(this, 1))
        binding.btnBack.setOnClickListener(TrimClickListener(this, 2))
    }

    override fun onDestroy() {
        videoController.mediaPlayer = null
        videoController.videoView.stopPlayback()
        super.onDestroy()
    }

    override fun onPause() {
        // The controller is itself the Runnable posted to its handler, so removing it stops its
        // pending updates while paused.
        videoController.handler.removeCallbacks(videoController)
        videoController.videoView.pause()
        super.onPause()
    }

    /**
     * Trims the selected temporary video into the output file and posts the result back to the activity.
     */
    class VideoExportTask(
        editVideoActivity: EditVideoActivity,
        file: File
    ) : Runnable {
        /**
         * A weak reference keeps a long trim from holding a finished activity; if it has been
         * collected, run does nothing and no result is delivered.
         */
        private val activityRef = WeakReference(editVideoActivity)
        private val outputFile: File = file

        override fun run() {
            activityRef.get()?.let { editActivity ->
                editActivity.tempFile?.let { source ->
                    val trimmer = VideoTrimmer(editActivity.applicationContext)
                    trimmer.source = VideoSource(source.absolutePath)
                    trimmer.output = outputFile.absolutePath
                    // The range is read from the controller at run time, so it reflects the
                    // selection when the task starts, not when it was built.
                    trimmer.startTime = editActivity.videoController.seekTarget
                    trimmer.endTime = editActivity.videoController.getClampedEnd()
                    try {
                        trimmer.execute()
                        // Completed successfully. Notify the activity on its handler.
                        val activity = activityRef.get()
                        if (activity != null) {
                            activity.handler.post {
                                activity.hideProgressDialog()
                                // The output path goes back under the same VIDEO_PATH key used for
                                // the input, with the controller's ready flag as ENABLE_AUDIO.
                                activity.setResult(RESULT_OK, Intent().putExtra("VIDEO_PATH", outputFile.absolutePath)
                                    .putExtra("ENABLE_AUDIO", activity.videoController.ready))
                                activity.finish()
                            }
                        }
                    } catch (e: Exception) {
                        // Something went wrong.
                        e.printStackTrace()
                        val activity = activityRef.get()
                        if (activity != null) {
                            // Failure is reported through UiTaskRunnable on the UI handler; the
                            // temp and output files are left as they are.
                            activity.handler.post(UiTaskRunnable(activity, e))
                        }
                    }
                }
            }
        }
    }

    /**
     * The show flag and callback are ignored; a null message is shown as an empty string.
     */
    override fun showProgressDialog(show: Boolean, message: String?, callback: () -> Unit) {
        PostLoadingDialog.Launcher.show(message.orEmpty(), supportFragmentManager)
    }

    /**
     * Does nothing when no dialog instance exists; state-loss dismissal lets it run after the
     * state is saved.
     */
    override fun hideProgressDialog() {
        PostLoadingDialog.instance?.apply {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Accepted video MIME types, available without an instance.
         */
        val supportedMimeTypes = arrayOf(
            "video/mp4",
            "video/ext-mp4",
            "video/3gpp",
            "video/mov"
        )
    }
}
