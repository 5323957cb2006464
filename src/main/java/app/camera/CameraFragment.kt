/*
 * Hosts the camera capture screen. It inflates the layout, builds a CameraBinding from the
 * required child views, wires the button and gesture handlers, and creates a Camera2Controller in
 * onActivityCreated, registering itself as that controller's CaptureListener. Frames come back
 * through onImageCaptured or onImageRecorded, and captureMode decides which of the two is
 * forwarded to the subclass's onPhotoReady. binding is set in onCreateView and cleared in
 * onDestroyView, so every helper that dereferences binding!! must run between those two calls.
 */
package app.camera

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.animation.TouchDispatcher
import app.talent.ClickDispatcher
import app.ui.binding.CameraBinding
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings

/**
 * Chịu trách nhiệm hiển thị UI quay phim.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
abstract class CameraFragment : Fragment(), CaptureListener {

    /**
     * Assigned in onActivityCreated; a click handler that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraController: CameraController

    /**
     * Non-null only while the fragment has a view.
     */
    var binding: CameraBinding? = null

    var timestamp: Long = 0
    /**
     * Holds the most recent gesture seen by gestureDetector, either "onDown" or "onLongPress"; a
     * confirmed single tap leaves it unchanged.
     */
    @JvmField var lastGesture: String = ""

    /**
     * Called from gestureDetector when a single tap is confirmed.
     */
    abstract fun onTap()

    /**
     * Called by gestureDetector with false on a long press.
     */
    abstract fun onRecordingChanged(isRecording: Boolean)

    /**
     * @return 1 to use frames from [onImageCaptured], 2 to use frames from [onImageRecorded]
     */
    abstract val captureMode: Int

    /**
     * Every lookup must succeed; the first missing view makes run exit early, and the method
     * throws instead of returning a view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_camera, container, false)
        // Tracks the ID currently being looked up, so the error below can name the view that was
        // missing.
        var id = R.id.afterResultGroup
        run {
            val afterResultGroup = ViewBindings.findChildViewById(view, id) as Group? ?: return@run
            id = R.id.btnAction
            val btnAction = ViewBindings.findChildViewById(view, id) as ImageButton? ?: return@run
            id = R.id.btnFlash
            val btnFlash = ViewBindings.findChildViewById(view, id) as ImageButton? ?: return@run
            id = R.id.btnSwitchCamera
            val btnSwitchCamera = ViewBindings.findChildViewById(view, id) as ImageButton? ?: return@run
            id = R.id.btnTake
            val btnTake = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.btnTryAnother
            val btnTryAnother = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.buttonClose
            val buttonClose = ViewBindings.findChildViewById(view, id) as ImageButton? ?: return@run
            id = R.id.cameraModeGroup
            val cameraModeGroup = ViewBindings.findChildViewById(view, id) as Group? ?: return@run
            id = R.id.cropView
            // cropView and viewMark are not cast, so any View type is accepted for them.
            val cropView: View = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.lastFrameImage
            val lastFrameImage = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.previewContainer
            val previewContainer = ViewBindings.findChildViewById(view, id) as FrameLayout? ?: return@run
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById(view, id) as FrameLayout? ?: return@run
            id = R.id.progressView
            val progressView = ViewBindings.findChildViewById(view, id) as FrameLayout? ?: return@run
            id = R.id.recordProgressView
            val recordProgressView = ViewBindings.findChildViewById(view, id) as ProgressBar? ?: return@run
            id = R.id.timeView
            val timeView = ViewBindings.findChildViewById(view, id) as Chronometer? ?: return@run
            id = R.id.topBar
            val topBar = ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = R.id.viewBottom
            val viewBottom = ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = R.id.viewMark
            val viewMark: View = ViewBindings.findChildViewById(view, id) ?: return@run
            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            val cameraBinding = CameraBinding(
                view as ConstraintLayout,
                afterResultGroup, btnAction, btnFlash, btnSwitchCamera, btnTake,
                btnTryAnother, buttonClose, cameraModeGroup, cropView, lastFrameImage,
                previewContainer, progressBar, progressView, recordProgressView,
                timeView, topBar, viewBottom, viewMark
            )
            binding = cameraBinding
            return cameraBinding.root
        }
        // Reached only after a failed lookup. For example, if btnFlash is absent, id still equals
        // R.id.btnFlash and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps destroyed views from being held past the view's
        // lifetime.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe to dereference here, because onCreateView either assigned binding or threw.
        binding!!.run {
            btnAction.setOnTouchListener(touchListener)
            // A null outputFile gives a null Uri, so the result Intent then carries no data.
            btnTake.setOnClickListener { finishWithResult(cameraController.outputFile?.let { Uri.fromFile(it) }) }
            btnTryAnother.setOnClickListener {
                // Passing true shows btnAction and cameraModeGroup and hides the after-result
                // group; updateLastFrame(false, null) hides the last frame and recycles its
                // bitmap.
                setAfterResultMode(true)
                updateLastFrame(false, null)
            }
            btnSwitchCamera.setOnClickListener(ClickDispatcher(this@CameraFragment, this))
            btnFlash.setOnClickListener {
                // The new state is the inverse of the controller's current flash state, not of any
                // state stored in the fragment.
                val nextFlashOn = !cameraController.isFlashOn
                cameraController.setFlash(nextFlashOn)
            }
            buttonClose.setOnClickListener { activity?.finish() }
            // Starts with the after-result controls hidden until setAfterResultMode(false) reveals
            // them.
            afterResultGroup.visibility = View.INVISIBLE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity: FragmentActivity? = getActivity()
        val previewContainer = binding!!.previewContainer
        // Built here because the controller needs previewContainer, which exists only after
        // onCreateView.
        cameraController = Camera2Controller(requireActivity(), previewContainer)
        // one hour in milliseconds
        cameraController.setMaxDuration(3600000)
        // After this call, frames reach onImageCaptured and onImageRecorded.
        cameraController.setListener(this)
    }

    /**
     * Attached to btnAction in onViewCreated.
     */
    @SuppressLint("ClickableViewAccessibility")
    val touchListener: View.OnTouchListener = TouchDispatcher(this)

    /**
     * Built when the fragment is constructed, so it exists before any view is attached.
     */
    @JvmField val gestureDetector = GestureDetector(object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onTap()
            return super.onSingleTapConfirmed(e)
        }

        // Returning true keeps the detector receiving the rest of the gesture, which it needs to
        // report single taps and long presses.
        override fun onDown(e: MotionEvent): Boolean {
            lastGesture = "onDown"
            return true
        }

        // A long press reports recording as stopped and does not call onTap.
        override fun onLongPress(e: MotionEvent) {
            lastGesture = "onLongPress"
            onRecordingChanged(false)
        }
    })

    /**
     * Forwarded only when captureMode is 1; with any value other than 1 or 2, neither callback
     * reaches onPhotoReady.
     */
    override fun onImageCaptured(bitmap: Bitmap?) {
        if (1 == captureMode) onPhotoReady(bitmap)
    }

    /**
     * Forwarded only when captureMode is 2.
     */
    override fun onImageRecorded(bitmap: Bitmap?) {
        if (2 == captureMode) onPhotoReady(bitmap)
    }

    /**
     * Should be override in subclass.
     */
    open fun onPreviewStarted() { /*no-opt*/
    }

    /**
     * Should be override in subclass.
     */
    open fun onPreviewStopped() { /*no-opt*/
    }

    /**
     * May receive null, because both capture callbacks pass their bitmap through unchanged.
     */
    abstract fun onPhotoReady(bitmap: Bitmap?)

    override fun onCameraReset() {
    }

    /**
     * The image is visible only when isReset is true and bitmap is non-null. For example, (true,
     * bmp) shows bmp without recycling the old image, while (false, null) hides the view and
     * recycles the bitmap it currently shows.
     */
    fun updateLastFrame(isReset: Boolean, bitmap: Bitmap?) {
        binding!!.run {
            lastFrameImage.visibility = if (isReset && bitmap != null) View.VISIBLE else View.GONE
            if (!isReset) {
                (lastFrameImage.drawable as BitmapDrawable?)?.bitmap?.recycle()
            }
            // A null bitmap leaves the current drawable in place.
            bitmap?.also {
                lastFrameImage.setImageBitmap(it)
            }
        }
    }

    /**
     * Reflects the state that setAfterResultMode sets and that onViewCreated initialises to
     * INVISIBLE.
     */
    val isAfterResultVisible: Boolean
        get() = binding!!.afterResultGroup.visibility == View.VISIBLE

    /**
     * true restores the capture controls, and false swaps them for the after-result controls.
     */
    fun setAfterResultMode(isAfterRecording: Boolean) {
        binding!!.run {
            if (isAfterRecording) {
                btnAction.visibility = View.VISIBLE
                cameraModeGroup.visibility = View.VISIBLE
                afterResultGroup.visibility = View.INVISIBLE
            } else {
                btnAction.visibility = View.INVISIBLE
                cameraModeGroup.visibility = View.INVISIBLE
                afterResultGroup.visibility = View.VISIBLE
            }
            // Group visibility only reaches the group's member views through updatePreLayout,
            // which needs each group's parent ConstraintLayout: the fragment root for
            // afterResultGroup and topBar for cameraModeGroup.
            afterResultGroup.updatePreLayout(this@CameraFragment.view as ConstraintLayout)
            cameraModeGroup.updatePreLayout(topBar)
        }
    }

    /**
     * Blocks touches on the window while the progress view is shown.
     */
    fun setKeepScreenOn(keepScreenOn: Boolean) {
        // With no activity attached, the window flags are left alone, but progressView is still
        // updated below.
        activity?.run {
            if (keepScreenOn) {
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
        binding!!.run {
            progressView.visibility = if (keepScreenOn) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reports RESULT_OK even when uri is null, then closes the host activity; nothing happens if
     * the fragment is detached.
     */
    fun finishWithResult(uri: Uri?) {
        activity?.run {
            val i = Intent().apply {
                data = uri
            }
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
