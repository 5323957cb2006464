/*
 * Lets the user pick a photo or video from the device's MediaStore, showing the results in a
 * three-column grid with a preview of the chosen item above it. Once the view is laid out, it
 * either shows the remembered selectedItem again or asks for storage permission and then runs
 * loadAllMedia, which queries MediaStore, fills the adapter and picks the first item.
 * onMediaPicked pauses the player and stores the item. If the viewMark area was collapsed, it
 * first animates that area back to markHeight, then showMedia sends videos to the injected
 * VideoPlayer and images through Glide into imgPreview. A bottom-sheet bucket picker reloads the
 * grid from fixed filters or album names. A bitmap arriving through onBitmapReady is handed to the
 * host PostCreationActivity's filter step. binding is non-null only between onCreateView and
 * onDestroyView, and every binding!! call depends on that.
 */
package app.post.selection

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.loader.content.CursorLoader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat4.UiTaskRunnable
import app.login2.ItemDecorations
import app.login2.gone
import app.login2.visible
import app.navigation.Navigator
import app.navigation2.AppNavigator
import app.util.ContextUtils
import app.util.dp
import app.player.PlaybackError
import app.player.PlayerListener
import app.player.VideoPlayer
import app.post.PostViewModel
import app.ui.binding.MediaPickerBinding
import bottomsheet.BottomSheetSpinner
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.knockknock.live.R
import crop.CropCallback
import zoom.ZoomLevel
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import sg.galreno.klive.screen.postscreen.PostCreationActivity

class MediaPickerFragment : Fragment(), MediaSelectionCallback, PlayerListener, CropCallback {
    private val vm by sharedViewModel<PostViewModel>()
    @get:JvmName("adapterValue") private val adapter by lazy { MediaSelectionAdapter(this) }
    @get:JvmName("playerValue") private val player: VideoPlayer by inject()
    /**
     * Kept on the fragment instance rather than the view, so after the view is recreated
     * onViewCreated shows this item again instead of reloading the whole list.
     */
    @JvmField var selectedItem: Media? = null

    /**
     * Read by showMedia and playVideo: when true, images are zoomed to ZoomLevel.Defaults.scale
     * and the video preview gets the other resize mode.
     */
    @JvmField var fullScale = false
    /**
     * Set by animateMarkHeight whenever its target height is 1 or less; onMediaPicked checks it to
     * expand the mark area before showing the new item.
     */
    private var collapsed = false
    /**
     * Laid-out height of viewMark, captured in onViewCreated and used as the target when
     * re-expanding; it stays 0 until that first layout.
     */
    var markHeight = 0
    /**
     * Within this class it is only cleared, in animateMarkHeight's end callback.
     */
    var animating = false
    @JvmField var binding: MediaPickerBinding? = null
    var mediaLoaded = false

    override fun onMediaPicked(media: Media) {
        pausePlayer()
        this.selectedItem = media

        if (collapsed) {
            animateMarkHeight(binding!!.viewMark, markHeight) {
                showMedia(media)
            }
        } else {
            showMedia(media)
        }
    }

    /**
     * Inflated with no parent and not attached; the fragment framework attaches the returned root,
     * and the binding is kept for use until onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return MediaPickerBinding.inflate(
            layoutInflater,
            null,
            false
        ).also {
            binding = it
        }.root
    }

    /**
     * The callback is removed and the player released before binding is nulled; after that, any
     * binding!! access in this class throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.run {
            imgPreview.listeners.remove(this@MediaPickerFragment)
        }
        // The player is initialised in onViewCreated and released here, so each view lifecycle
        // gets one init and one release.
        getPlayer().release()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            btnFolder.text = getString(R.string.post_bucket_gallery)
            // All preview controls share PreviewClickListener, told apart by the integer passed
            // with the fragment.
            btnFolder.setOnClickListener(PreviewClickListener(this@MediaPickerFragment, 0))

            val layoutManager = GridLayoutManager(requireContext(), 3)
            rcvMedia.layoutManager = layoutManager
            rcvMedia.adapter = getAdapter()

            val spacing = 6.dp
            // Three columns to match the GridLayoutManager span, with 6dp gaps between cells and
            // none at the outer edges.
            rcvMedia.addItemDecoration(ItemDecorations.GridSpacingItemDecoration(3, spacing, includeEdge = false))

            btnCamera.setOnClickListener(PreviewClickListener(this@MediaPickerFragment, 4))

            btnPlay.setOnClickListener(PreviewClickListener(this@MediaPickerFragment, 2))

            videoPreview.setOnClickListener(PreviewClickListener(this@MediaPickerFragment, 3))

            btnScaleChange.setOnClickListener(PreviewClickListener(this@MediaPickerFragment, 1))

            // Registers this fragment as the CropCallback so a finished crop reaches
            // onBitmapReady.
            imgPreview.addCallback(this@MediaPickerFragment)
            viewMark.doOnLayout {
                markHeight = it.height
            }
            // Grid scrolling is handed to MediaScrollListener, which receives this fragment.
            rcvMedia.addOnScrollListener(MediaScrollListener(this@MediaPickerFragment))

            getPlayer().init()
            getPlayer().setLooping(true)
            getPlayer().setBlsListener(this@MediaPickerFragment)
            // Waits for layout so that the viewMark height capture registered above has already
            // stored markHeight before onMediaPicked may animate towards it.
            view.doOnLayout {
                selectedItem?.let {
                    onMediaPicked(it)
                } ?: requestStoragePermission()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    /**
     * Only ENDED is handled, by pausing and showing the play button again; every other state is
     * ignored.
     */
    override fun onStateChanged(state: VideoPlayer.PlayerState?) {
        when(state) {
            VideoPlayer.PlayerState.ENDED -> {
                pausePlayer()
            }
            else -> {}
        }
    }

    /**
     * Touches binding, so it is valid only while the view exists; onPause calls it before
     * onDestroyView clears binding.
     */
    fun pausePlayer() {
        getPlayer().pause()
        binding!!.run {
            btnPlay.visible()
        }
    }

    private fun getPlayer(): VideoPlayer {
        return player
    }

    /**
     * Clears the ConstraintLayout dimension ratio as the animation starts, so the explicit height
     * set on each frame is what sizes the view instead of the ratio.
     */
    private class ResetRatioAnimatorListener(private val view: View): Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = ""
            }
        }
        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationEnd(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
    }
    /**
     * Animates view's height from its current value to toHeight over 300 ms. At the end it
     * restores the 3:4 ratio and runs end. For example, going from 800 to 1 marks the area
     * collapsed, and going back to markHeight clears that flag.
     */
    fun animateMarkHeight(view: View, toHeight: Int, end: (() -> Unit)? = null) {
        // Heights of 0 or 1 both count as collapsed.
        collapsed = toHeight <= 1
        val anim = ValueAnimator.ofInt(view.height, toHeight)
        anim.duration = 300L
        anim.addListener(ResetRatioAnimatorListener(view))
        anim.doOnEnd {
            animating = false
            view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = "3:4"
            }
            end?.invoke()
        }
        anim.addUpdateListener {
            // A view with no layout params skips the frame rather than failing.
            val params = view.layoutParams ?: return@addUpdateListener
            params.height = it.animatedValue as Int
            view.layoutParams = params
        }
        anim.start()
    }

    fun getAdapter(): MediaSelectionAdapter {
        return adapter
    }

    /**
     * Maps a bottom-sheet position onto the folders list built by showBucketPicker. Positions 0 to
     * 2 are the fixed gallery, photo and video filters. The last position opens the external video
     * picker, and anything in between is an album name.
     */
    private class BucketSelectListener(
        private val folders: List<String>,
        private val fragment: MediaPickerFragment
    ): BottomSheetSpinner.OnItemSelectedListener {
        override fun onItemSelected(position: Int) {
            // The last entry leaves the folder label unchanged, since it navigates away instead of
            // filtering.
            if (position != folders.size - 1) {
                fragment.binding!!.btnFolder.text = folders[position]
            }

            // Branches are tested in order, so the fixed constants match first. folders always
            // holds at least four entries, so the last index is 3 or more and never collides with
            // them. For example, with no albums, folders is gallery, photo, video, others, and
            // position 3 opens the picker.
            when (position) {
                BUCKET_GALLERY -> {
                    val items = fragment.queryMedia(BUCKET_GALLERY)
                    fragment.getAdapter().submitMedia(items)
                    items.firstOrNull()?.let {
                        fragment.onMediaPicked(it)
                    }
                }
                BUCKET_IMAGE -> {
                    val items = fragment.queryMedia(BUCKET_IMAGE)
                    fragment.getAdapter().submitMedia(items)
                    items.firstOrNull()?.let {
                        fragment.onMediaPicked(it)
                    }
                }
                BUCKET_VIDEO -> {
                    val items = fragment.queryMedia(BUCKET_VIDEO)
                    fragment.getAdapter().submitMedia(items)
                    items.firstOrNull()?.let {
                        fragment.onMediaPicked(it)
                    }
                }
                folders.size - 1 -> {
                    KoinJavaComponent.get<AppNavigator>(AppNavigator::class.java).openVideoPicker(fragment.requireActivity())
                }
                else -> {
                    // Queries the Files table by bucket display name with no media-type filter,
                    // newest first. Albums that share a display name are merged into one result.
                    val bucket = folders[position]

                    val result = arrayListOf<Media>()

                    val uri = MediaStore.Files.getContentUri("external")

                    val projection = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Images.ImageColumns.DURATION)
                    val selection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " =?"
                    // loadInBackground runs synchronously here, on whatever thread called
                    // onItemSelected.
                    val current = CursorLoader(fragment.requireContext(), uri, projection, selection, arrayOf(bucket), "${MediaStore.Files.FileColumns.DATE_ADDED} DESC").loadInBackground()
                    current?.let { cursor ->
                        try {
                            val idColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)

                            //Duration is null with image
                            val durationColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)

                            while (cursor.moveToNext()) {
                                try {
                                    val id = cursor.getLong(idColumn)
                                    val contentUri = Uri.withAppendedPath(uri, id.toString() + "")
                                    val duration = ContextUtils.roundUpToSecond(cursor.getLong(durationColumn))
                                    result.add(
                                        Media(
                                            uri = contentUri,
                                            duration = duration
                                        )
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Closed in finally, so a failure in getColumnIndexOrThrow still
                            // releases the cursor.
                            cursor.close()
                        }
                    }
                    fragment.getAdapter().submitMedia(result)
                    result.firstOrNull()?.let {
                        fragment.onMediaPicked(it)
                    }
                }
            }

        }
    }

    /**
     * Builds the picker list from three fixed labels, then the album names found in both the image
     * and video tables, then a final "others" entry. Names are deduplicated with contains, so each
     * album appears once even when it holds both kinds of media.
     */
    fun showBucketPicker() {
        val folders = mutableListOf<String>()
        folders.add(getString(R.string.post_bucket_gallery))
        folders.add(getString(R.string.post_bucket_photo))
        folders.add(getString(R.string.post_bucket_video))

        val context = requireContext()
        val bucketNames = arrayListOf<String>()
        val bucketProjection = arrayOf(
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns._ID
        )
        context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketProjection, null, null, null)?.let {
            while (it.moveToNext()) {
                try {
                    // Column 0 is BUCKET_DISPLAY_NAME. A null name fails the non-null String
                    // assignment, and the catch skips that row.
                    val name: String = it.getString(0)
                    if (!bucketNames.contains(name)) {
                        bucketNames.add(name)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            it.close()
        }
        context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucketProjection, null, null, null)?.let {
            while (it.moveToNext()) {
                try {
                    val name: String = it.getString(0)
                    if (!bucketNames.contains(name)) {
                        bucketNames.add(name)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            it.close()
        }

        // Natural String order is case-sensitive, so "Zeta" sorts before "alpha".
        val list = bucketNames.sortedBy { it }
        list.let { folders.addAll(it) }
        folders.add(getString(R.string.bls_sns_others))

        // TITLE, POSITION and ITEMS are the argument keys defined in the companion object; the
        // listener keeps the same folders list, so positions line up with the labels shown.
        val dialog = BottomSheetSpinner().apply {
            arguments = bundleOf(
                TITLE to getString(R.string.post_bucket_select_title),
                POSITION to -1,
                ITEMS to folders.toList()
            )
            listener = BucketSelectListener(folders, this@MediaPickerFragment)
        }
        dialog.show(childFragmentManager)
    }

    companion object {
        /**
         * BUCKET_ALL and BUCKET_GALLERY share the value 0, so loadAllMedia and the gallery entry
         * run the same images-or-videos query.
         */
        const val BUCKET_ALL = 0
        const val BUCKET_GALLERY = 0
        const val BUCKET_IMAGE = 1
        const val BUCKET_VIDEO = 2

        const val TITLE = "TITLE"
        const val POSITION = "POSITION"
        const val ITEMS = "ITEMS"

        /**
         * When storage permission is already granted, it loads the media at once. Otherwise the
         * request goes through the activity with code 1375, so the answer is delivered to the
         * activity, not to this fragment's onRequestPermissionsResult, which only acts on 1369.
         */
        private fun MediaPickerFragment.requestStoragePermission() {
            val activity = requireActivity()
            val callbackIfGranted = {
                loadAllMedia()
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1375)
            } else {
                callbackIfGranted()
            }
        }

        /**
         * Returns RecyclerView.NO_POSITION when the grid has no layout manager or it is not a
         * GridLayoutManager.
         */
        fun findLastVisibleItem(fragment: MediaPickerFragment): Int {
            val candidate = fragment.binding!!.rcvMedia.layoutManager
            val layoutManager = when (candidate) {
                is GridLayoutManager -> candidate
                else -> null
            }
            return layoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
        }
    }

    fun loadAllMedia() {
        val items = queryMedia(BUCKET_ALL)
        getAdapter().submitMedia(items)
        items.firstOrNull()?.let {
            onMediaPicked(it)
        }
    }

    /**
     * Needs both CAMERA and RECORD_AUDIO. The fragment's own requestPermissions is used, so the
     * answer comes back to onRequestPermissionsResult below, which calls showCamera again once
     * both are granted.
     */
    fun showCamera() {
        val activity = requireActivity()
        val callbackIfGranted = {
            // The camera screen (RecordActivityV21) for a photo or a clip, not only a clip; its result (1373) reaches PostCreationActivity.
            vm.navigator.openVideoRecorder(requireActivity(), false)
        }
        val cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
        val audioPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
        if (cameraPermission == PackageManager.PERMISSION_GRANTED && audioPermission == PackageManager.PERMISSION_GRANTED) {
            callbackIfGranted()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), 1369)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // camera and microphone granted: open the camera
        if (requestCode == 1369 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            showCamera()
        }
    }

    private fun queryMedia(filter: Int): List<Media> {
        val files = arrayListOf<Media>()

        val uri = MediaStore.Files.getContentUri("external")

        val projection = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Images.ImageColumns.DURATION)

        var selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " +
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO

        when (filter) {
            BUCKET_IMAGE -> {
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE // Need to select only images.
            }
            BUCKET_VIDEO -> {
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO // Need to select only videos.
            }
        }
        // Runs synchronously; every caller in this class is on the thread that delivered its UI
        // callback.
        val current =
            CursorLoader(requireContext(), uri, projection, selection, null, "${MediaStore.Files.FileColumns.DATE_ADDED} DESC").loadInBackground()
        current?.let { cursor ->
            try {
                val idColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)

                //Duration is null with image
                val durationColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)

                while (cursor.moveToNext()) {
                    try {
                        val id = cursor.getLong(idColumn)
                        val contentUri = Uri.withAppendedPath(uri, id.toString() + "")
                        val duration = ContextUtils.roundUpToSecond(cursor.getLong(durationColumn))
                        files.add(
                            Media(
                                uri = contentUri,
                                duration = duration
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The cursor is closed even when the column lookup throws, and a list built up to
                // that point is still returned.
                cursor.close()
            }
        }
        return files
    }

    /**
     * Switches which preview is visible before loading. Videos go to the shared player, and images
     * are decoded by Glide at up to 1080 by 1920.
     */
    private fun showMedia(media: Media) {
        if (media.isVideo) {
            binding!!.viewVideo.visible()
            binding!!.imgPreview.gone()
            playVideo(media.uri)
        } else {
            binding!!.viewVideo.gone()
            binding!!.imgPreview.visible()
            Glide.with(requireContext())
                .asBitmap()
                .load(media.uri)
                .signature(ObjectKey(System.currentTimeMillis()))
                .into(object : SimpleTarget<Bitmap>(1080, 1920) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // If the view was destroyed before decoding finished, binding is null and
                        // the bitmap is dropped.
                        val layout = binding?.imgPreview ?: return
                        // fullScale is copied when the bitmap arrives, and the layout callback
                        // below uses that copy.
                        val fullScale = fullScale
                        layout.imageView.setImageBitmap(resource)
                        layout.imageView.requestLayout()
                        // Resetting and scaling wait for the next layout, so the zoom controller
                        // works with the new bitmap's size.
                        layout.imageView.doOnLayout {
                            layout.controller?.transformation?.reset()
                            if (fullScale) {
                                layout.controller?.transformation?.scaleTo(
                                    ZoomLevel.Defaults.scale
                                )
                            }
                            layout.controller?.update()
                        }
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }
    }

    /**
     * Shows the video surface, hides the play button, attaches the player to videoPreview and
     * gives it the uri as a string; the resize mode follows fullScale.
     */
    fun playVideo(uri: Uri) {
        binding!!.videoPreview.visible()
        binding!!.btnPlay.gone()
        getPlayer().run {
            attachView(binding!!.videoPreview, attachForeground = false, playWhenReady = false)
            setDataSource(uri.toString())
        }
        binding!!.videoPreview.setResizeMode(if (!fullScale) 4 else 0)
    }

    /**
     * Acts only when hosted by PostCreationActivity. It gives the cropped bitmap to the filter
     * fragment with no mediaInfo, and replaces viewFragment with slide animations. The transaction
     * goes on the back stack so Back returns here, then the activity moves to its edit step.
     */
    override fun onBitmapReady(result: Bitmap) {
        val activity = requireActivity() as? PostCreationActivity ?: return
        with(activity) {
            resetState()
            postFilterFragment.bitmap = result
            postFilterFragment.mediaInfo = null

            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left,  R.anim.slide_out_right
                )
                .replace(R.id.viewFragment, postFilterFragment)
                .addToBackStack("fragmentFilter")
                .commit()

            currentStep = editStep
            onStepChanged()
        }
    }

    /**
     * runOnUiThread runs the task at once if already on the UI thread, and posts it otherwise.
     */
    override fun onError2(e: Exception) {
        requireActivity().runOnUiThread(UiTaskRunnable(this, e))
    }

    /**
     * The remaining player callbacks are accepted and ignored.
     */
    override fun onBufferProgress(bufferedPosition: Long, bufferedPercentage: Int, duration: Long) {}

    override fun onError(e: PlaybackError?) {}

    override fun onPositionDiscontinuity() {}

    override fun onProgress(position: Long, percent: Int, duration: Long, bufferedPercentage: Int) {}

    override fun onRenderedFirstFrame() {}

}
