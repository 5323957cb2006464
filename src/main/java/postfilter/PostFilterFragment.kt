/*
 * Shows a still image or a video through a GL surface with beauty and makeup effects, and lets the
 * user tune them from an adjustment panel. onCreateView inflates the layout and binds nine child
 * views, failing with the resource name of the first one it cannot find. onViewCreated then builds
 * a fresh, reset BeautyConfig, fills the panel with a nested item tree, sizes one view after
 * layout, and creates a BeautyEffectRenderer from the bitmap and mediaInfo fields, so those must
 * be set before the view is created. The renderer is stopped in onPause, resumed in onResume only
 * on page 1, and released in onDestroyView. Panel events go to BeautyPanelListener and renderer
 * events go to PreviewCallbacks, and both are given this fragment.
 */
package postfilter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment

import app.animation.TouchDispatcher
import app.beauty.FilterItem
import app.ui.binding.LiveStreamBinding
import app.login2.gone
import extensions.toFilePath
import app.post.selection.Media
import app.observers.ResultObserver
import viewmodel.BeautyListJob
import viewmodel.StreamViewModel

import com.knockknock.live.R

import di.ViewModelLookup

import kotlin.math.min

import bounds.CollectionIndexes

import sg.galreno.klive.screen.postscreen.PostCreationActivity
import sg.galreno.lib.core.view.CompoundDrawableTextView
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel
import sg.galreno.lib.streaming.model.BeautyConfig

import androidx.lifecycle.lifecycleScope
import util.LiveDataFactory
import views.ViewFinder as ViewLookup

/**
 * Fields are public and mutable, so the host and the helper objects built with this fragment
 * (TouchDispatcher, BeautyPanelListener, PreviewCallbacks, ResultObserver) can reach them.
 */
class PostFilterFragment : Fragment() {

    /**
     * Non-null only from the end of onCreateView until onDestroyView; every binding!! in
     * onViewCreated and in the doOnLayout block relies on that window.
     */
    var binding: LiveStreamBinding? = null
    /**
     * Resolved on first access, with LazyThreadSafetyMode.NONE giving no locking, so the first
     * access must come from a single thread; here that is the BeautyListJob construction in
     * onViewCreated on the main thread.
     */
    val viewModel: StreamViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelLookup.getViewModel(this, StreamViewModel::class, null, null)
    }
    /**
     * Read once in onViewCreated when the renderer is built; assigning it later does not reach the
     * existing renderer.
     */
    @JvmField var bitmap: Bitmap? = null
    /**
     * Also read only in onViewCreated: its uri becomes the renderer's video path, and several of
     * its fields are passed to the renderer and to isLandscape; when it is null the renderer gets
     * no video and falls back to false and 0 defaults.
     */
    @JvmField var mediaInfo: Media? = null
    /**
     * Replaced in onViewCreated by a newly reset config, and that same instance is handed to both
     * the panel and the renderer.
     */
    var beautyConfig: BeautyConfig = BeautyConfig()
    @JvmField var defaultBeautyConfig: BeautyConfig? = null
    /**
     * Null until onViewCreated runs; the lifecycle callbacks use safe calls, so they do nothing
     * before then.
     */
    @JvmField var filterRenderer: BeautyEffectRenderer? = null

    /**
     * The listener is attached to hintText in onViewCreated.
     */
    @SuppressLint("ClickableViewAccessibility")
    val touchListener: View.OnTouchListener = TouchDispatcher(this)

    /**
     * The inflater and container parameters are ignored: the fragment's own layoutInflater
     * inflates with a null parent, so the root's layout_ attributes are not resolved against a
     * container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the views by hand and reports the first one that is missing.
        val view = layoutInflater.inflate(R.layout.fragment_post_filter, null, false)
        // missingId always holds the id currently being looked up. Each success moves it to the
        // next id, so the final throw names the exact view that was null. For example, if imgDebug
        // and imgPreview are found but sbVideo is not, the message names R.id.sbVideo.
        var missingId = R.id.imgDebug
        // The safe cast form still throws ClassCastException if a view exists but has a different
        // type, so a wrong type surfaces as that error rather than the missing-view message.
        val imgDebug = ViewLookup.findChildViewById(view, missingId) as ImageView?
        if (imgDebug != null) {
            missingId = R.id.imgPreview
            val imgPreview = ViewLookup.findChildViewById(view, missingId) as GLSurfaceView?
            if (imgPreview != null) {
                missingId = R.id.sbVideo
                val sbVideo = ViewLookup.findChildViewById(view, missingId) as SeekBar?
                if (sbVideo != null) {
                    missingId = R.id.tvDurationEnd
                    val tvDurationEnd = ViewLookup.findChildViewById(view, missingId) as TextView?
                    if (tvDurationEnd != null) {
                        missingId = R.id.tvDurationStart
                        val tvDurationStart = ViewLookup.findChildViewById(view, missingId) as TextView?
                        if (tvDurationStart != null) {
                            missingId = R.id.viewFilter
                            val viewFilter = ViewLookup.findChildViewById(view, missingId) as BlsBeautyAdjustmentPanel?
                            if (viewFilter != null) {
                                missingId = R.id.viewMark
                                // Not cast, so any View type is accepted for this slot.
                                val viewMark = ViewLookup.findChildViewById(view, missingId)
                                if (viewMark != null) {
                                    missingId = R.id.viewMedia
                                    val viewMedia = ViewLookup.findChildViewById(view, missingId) as ConstraintLayout?
                                    if (viewMedia != null) {
                                        missingId = R.id.viewVideoController
                                        val viewVideoController =
                                            ViewLookup.findChildViewById(view, missingId) as ConstraintLayout?
                                        if (viewVideoController != null) {
                                            // The root view itself is cast to ConstraintLayout, so
                                            // the layout's root must be one.
                                            binding = LiveStreamBinding(
                                                view as ConstraintLayout, imgDebug, imgPreview, sbVideo,
                                                tvDurationEnd, tvDurationStart, viewFilter, viewMark, viewMedia,
                                                viewVideoController
                                            )
                                            return binding!!.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName renders the id in
        // package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released before binding is cleared, while the GLSurfaceView it was built on is still
        // referenced.
        filterRenderer?.release()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Stops media on every pause, but onResume restarts it only under one condition, so after
        // a pause the media can stay stopped.
        filterRenderer?.stopMediaSource()
    }

    override fun onResume() {
        super.onResume()
        (activity as? PostCreationActivity)?.let { postActivity ->
            if (postActivity.currentPage == 1) {
                filterRenderer?.resumeMedia()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new config is reset and assigned on every view creation, so settings from an earlier
        // view instance are not carried over.
        val config = BeautyConfig()
        config.resetBeautify()
        beautyConfig = config

        // This binding property must hold a BlsBeautyAdjustmentPanel, or the cast throws.
        val beautyPanel: BlsBeautyAdjustmentPanel = binding!!.coverImage as BlsBeautyAdjustmentPanel

        val backButton: CompoundDrawableTextView = beautyPanel.binding.blsIbBeautyBack
        backButton.gone()
        // Config and listener are set on the panel before setBeautyItems is called further down.
        beautyPanel.beautyConfig = beautyConfig
        beautyPanel.onBlsBeautyAdjustmentListeners = BeautyPanelListener(this)

        val context = requireContext()

        // Thirteen face-shaping entries. The first is a turn-off entry with value "FACE_NONE" and
        // min and max both 0.0, so its range is empty. Each other entry passes an effect key
        // followed by 0.0, 0.0, 1.0.
        val faceShapingItems = CollectionIndexes.listOfItems(
            FilterItem.createPercent(
                imageResId = R.drawable.ic_beauty_disable,
                name = context.getString(R.string.bls_beauty_turn_off),
                value = "FACE_NONE",
                defValue = 0.0,
                minValue = 0.0,
                maxValue = 0.0,
            ),
            FilterItem.createPercent(R.drawable.ic_beauty_cheek_reshape,
                context.getString(R.string.bls_beauty_face_1),
                "Internal_Deform_Overall", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_reshape_face_cut,
                context.getString(R.string.bls_beauty_face_2),
                "Internal_Deform_CutFace", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_reshape_face_small,
                context.getString(R.string.bls_beauty_face_3),
                "Internal_Deform_Face", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_eye_reshape,
                context.getString(R.string.bls_beauty_eye_size),
                "Internal_Deform_Eye", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_reshape_cheek,
                context.getString(R.string.bls_beauty_cheek),
                "Internal_Deform_Zoom_Cheekbone", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_reshape_jaw,
                context.getString(R.string.bls_beauty_jaw),
                "Internal_Deform_Zoom_Jawbone", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_reshape_nose_lean,
                context.getString(R.string.bls_beauty_nose_1),
                "Internal_Deform_Nose", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_reshape_chin,
                context.getString(R.string.bls_beauty_chin),
                "Internal_Deform_Chin", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_reshape_forehead,
                context.getString(R.string.bls_beauty_forehead),
                "Internal_Deform_Forehead", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_reshape_mouth_zoom,
                context.getString(R.string.bls_beauty_mouth_1),
                "Internal_Deform_ZoomMouth", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_smooth,
                context.getString(R.string.bls_beauty_laugh_line),
                "BEF_BEAUTY_SMILES_FOLDS", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_smooth,
                context.getString(R.string.bls_beauty_teeth),
                "BEF_BEAUTY_WHITEN_TEETH", 0.0, 0.0, 1.0),
        )

        // Eight eye-shadow entries built with createMakeup. The turn-off entry has a 0.0 to 0.0
        // range, and the rest use slash-separated keys with an "eyeshadow/" prefix and 0.0, 0.0,
        // 1.0.
        val eyeShadowItems = CollectionIndexes.listOfItems(
            FilterItem.createMakeup(
                imageResId = R.drawable.ic_beauty_disable,
                name = context.getString(R.string.bls_beauty_turn_off),
                value = "EYE_SHADOW_NONE",
                defValue = 0.0,
                minValue = 0.0,
                maxValue = 0.0,
            ),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                context.getString(R.string.bls_beauty_eye_shadow_1),
                "eyeshadow/wanxiahong", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                context.getString(R.string.bls_beauty_eye_shadow_2),
                "eyeshadow/shaonvfen", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                context.getString(R.string.bls_beauty_eye_shadow_3),
                "eyeshadow/qizhifen", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                context.getString(R.string.bls_beauty_eye_shadow_4),
                "eyeshadow/meizihong", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                context.getString(R.string.bls_beauty_eye_shadow_5),
                "eyeshadow/jiaotangzong", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                context.getString(R.string.bls_beauty_eye_shadow_6),
                "eyeshadow/yuanqiju", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                context.getString(R.string.bls_beauty_eye_shadow_7),
                "eyeshadow/naichase", 0.0, 0.0, 1.0),
        )

        // Eleven lip entries built with createMakeup. Unlike the other two turn-off entries, this
        // one has maxValue 1.0. The rest use "lip/" keys with 0.0, 0.0, 1.0.
        val lipItems = CollectionIndexes.listOfItems(
            FilterItem.createMakeup(
                imageResId = R.drawable.ic_beauty_disable,
                name = context.getString(R.string.bls_beauty_turn_off),
                value = "LIP_NONE",
                defValue = 0.0,
                minValue = 0.0,
                maxValue = 1.0,
            ),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                context.getString(R.string.bls_beauty_lip_1),
                "lip/fuguhong", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                context.getString(R.string.bls_beauty_lip_2),
                "lip/shaonvfen", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                context.getString(R.string.bls_beauty_lip_3),
                "lip/yuanqiju", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                context.getString(R.string.bls_beauty_lip_4),
                "lip/xiyouse", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                context.getString(R.string.bls_beauty_lip_5),
                "lip/xiguahong", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                context.getString(R.string.bls_beauty_lip_6),
                "lip/sironghong", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                context.getString(R.string.bls_beauty_lip_7),
                "lip/zangjuse", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                context.getString(R.string.bls_beauty_lip_8),
                "lip/meizise", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                context.getString(R.string.bls_beauty_lip_9),
                "lip/shanhuse", 0.0, 0.0, 1.0),
            FilterItem.createMakeup(com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                context.getString(R.string.bls_beauty_lip_10),
                "lip/doushafen", 0.0, 0.0, 1.0),
        )

        // Seven top-level entries: a turn-off built with the raw constructor (first argument -1,
        // empty value, all zeros), three percent sliders keyed "smooth", "whiten" and "sharp", and
        // three groups with empty values that nest the face-shaping, lip and eye-shadow lists.
        val beautifyItems = CollectionIndexes.listOfItems(
            FilterItem(-1, R.drawable.ic_beauty_disable, context.getString(R.string.bls_beauty_turn_off),
                "", 0.0, 0.0, 0.0),
            FilterItem.createPercent(R.drawable.ic_beauty_smooth,
                context.getString(R.string.bls_beauty_buffing),
                "smooth", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_whiten,
                context.getString(R.string.bls_beauty_toning),
                "whiten", 0.0, 0.0, 1.0),
            FilterItem.createPercent(R.drawable.ic_beauty_sharpen,
                context.getString(R.string.bls_beauty_sharpen),
                "sharp", 0.0, 0.0, 1.0),
            FilterItem.createGroup(
                R.drawable.ic_beauty_reshape_chin,
                context.getString(R.string.bls_beauty_face_shaping),
                "",
                0.0,
                0.0,
                1.0,
                faceShapingItems
            ),
            FilterItem.createGroup(
                com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                context.getString(R.string.bls_beauty_lip),
                "",
                0.0,
                0.0,
                1.0,
                lipItems
            ),
            FilterItem.createGroup(
                com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                context.getString(R.string.bls_beauty_eye_shadow),
                "",
                0.0,
                0.0,
                1.0,
                eyeShadowItems
            ),
        )

        // The panel receives a single root item whose items are beautifyItems, giving a tree of
        // root, then seven entries, then the three nested group lists.
        beautyPanel.setBeautyItems(CollectionIndexes.singletonListOf(
            FilterItem(
                -1, 0, context.getString(R.string.bls_beauty_beautify), "", 0.0, 0.0, 0.0,
                items = beautifyItems
            )
        ))
        (binding!!.hintText as View).setOnTouchListener(touchListener)
        (binding!!.statusText as View).gone()

        (binding!!.coverImage as View).requestLayout()
        (binding!!.coverImage as View).doOnLayout {
            (binding!!.hintText as View).updateLayoutParams {
                // The height is the smaller of the panel's previewHeight and a 3:4 width-to-height
                // box. For example, width 900 gives 900 * 4 / 3 = 1200, so a previewHeight of 1000
                // wins; integer division truncates, so width 100 gives 133.
                height = min((binding!!.coverImage as BlsBeautyAdjustmentPanel).previewHeight, (binding!!.hintText as View).width * 4 / 3)
            }
        }

        // Observed with viewLifecycleOwner, so the observation ends at onDestroyView; results go
        // to a ResultObserver built with this fragment.
        LiveDataFactory.build(block = BeautyListJob(viewModel))
            .observe(viewLifecycleOwner, ResultObserver(this))
        // Renderer inputs: video is the file path from mediaInfo's uri, or null without media.
        // isFrontCamera comes from isMuted, cameraFacing from trimStartPosition and cameraCount
        // from trimEndPosition, defaulting to false, 0 and 0 when mediaInfo is null.
        val renderer = BeautyEffectRenderer(context = requireContext(), lifecycleScope = lifecycleScope,
            glSurfaceView = binding!!.countText as GLSurfaceView, bitmap = bitmap,
            video = mediaInfo?.let { media -> media.uri.toFilePath(this.context) },
            beautyConfig = beautyConfig,
            isFrontCamera = mediaInfo?.isMuted ?: false,
            cameraFacing = mediaInfo?.trimStartPosition ?: 0,
            cameraCount = mediaInfo?.trimEndPosition ?: 0,
            callback = PreviewCallbacks(this)
        )
        filterRenderer = renderer
        // Set after construction, so the constructor itself sees the default isLandscape value; it
        // is changed only when mediaInfo is non-null.
        mediaInfo?.let { renderer.isLandscape = it.inCropMode }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
