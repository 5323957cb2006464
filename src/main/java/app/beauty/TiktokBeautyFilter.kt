/*
 * Wraps a third-party effect engine as a beauty filter for a GL streaming pipeline. Each frame's
 * texture is flipped and rotated, run through the effect manager with a rotation taken from the
 * orientation option, then transformed back. User changes arrive through applyParam, which maps a
 * name and type onto filter, sticker, composer-node or makeup calls and mirrors each choice into
 * the shared BeautyConfig. The mutable composeNodes set records which composer nodes are active,
 * and after each change updateComposeNodes pushes the whole set to the engine. initFilter must run
 * first because effectManager is lateinit; once the engine reports it is initialized,
 * onEffectInitialized restores the base nodes and replays the stored config.
 */
package app.beauty

import android.content.Context
import com.bytedance.labcv.effectsdk.BytedEffectConstants.Rotation
import com.bytedance.labcv.effectsdk.BytedEffectConstants.TextureFormat
import com.knockknock.live.R
import com.ksyun.media.streamer.framework.ImgTexFrame
import com.ksyun.media.streamer.util.gles.GLRender
import com.tiktok.core.effect.EffectResourceHelper
import com.tiktok.core.effect.TiktokEffectManager
import com.tiktok.core.util.ImageUtil
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.BeautyConfig
import util.hasValue

/**
 * Beauty filter backed by TiktokEffectManager; it also listens for that manager's callbacks, so it
 * receives onEffectInitialized and onFormatUpdated.
 */
class TiktokBeautyFilter(
    context: Context,
    render: GLRender,
    private val orientation: FilterOption,
    var beautyConfig: BeautyConfig?
) : BeautyFilterBase(context, render), TiktokEffectManager.OnEffectListener {

    /**
     * Assigned only in initFilter; every other method that touches it throws
     * UninitializedPropertyAccessException if called before initFilter.
     */
    private lateinit var effectManager: TiktokEffectManager
    /**
     * Creates the intermediate textures used in processFrame and frees them in releaseFilter.
     */
    private val imageUtil = ImageUtil()
    /**
     * Composer node identifiers currently pushed to the engine: the base category nodes plus at
     * most one lip and one eye makeup resource path. Because it is a set, adding a node that is
     * already present keeps a single entry.
     */
    private var composeNodes = mutableSetOf<String>()

    private fun getString(resId: Int) = appContext.getString(resId)

    /**
     * Falls back to a fresh BeautyConfig when none is set, so menu building and config replay
     * always get a value for every name.
     */
    private fun getConfigValue(name: String) = (beautyConfig ?: BeautyConfig()).getValueByName(name)

    /**
     * Applies one user change to the engine and records it in beautyConfig. If beautyConfig is
     * null, the engine still changes but nothing is recorded.
     */
    override fun applyParam(name: String, value: Double, type: Int?) {
        // Clamps the value to the engine's 0..1 range, so 1.4 becomes 1.0 and -0.2 becomes 0.0.
        val intensity = value.toFloat().coerceIn(0f, 1f)
        var nameRef = name
        // Type 0 means name is a filter, type 3 means a sticker, and any other type, including
        // null, is resolved through the BeautyEffect lookup.
        when (type) {
            0 -> {
                // The "FILTER_NONE" sentinel becomes an empty name. The empty name is both what
                // the engine receives and what the config stores.
                if (nameRef == "FILTER_NONE") {
                    nameRef = ""
                }
                effectManager.setFilter(nameRef)
                effectManager.updateFilterIntensity(intensity)
                beautyConfig?.filterName = nameRef
                // The intensity is stored under the fixed "filter" name, not under the filter's
                // own name, so only one filter intensity is ever kept.
                beautyConfig?.setValueByName("filter", intensity.toDouble())
            }
            3 -> {
                if (nameRef == "STICKER_NONE") {
                    nameRef = ""
                }
                // Stickers take no intensity; only the name is forwarded and stored.
                effectManager.setSticker(nameRef)
                beautyConfig?.stickerName = nameRef
            }
            else -> {
                // Tries the name as a key first, then as a resource path, so makeup menu keys such
                // as lip paths resolve too. A name that matches neither changes nothing, neither
                // in the engine nor in the config.
                val effect = BeautyEffect.LOOKUP.findByKey(nameRef)
                    ?: BeautyEffect.LOOKUP.findByPath(nameRef)
                if (effect != null) {
                    when (effect.category) {
                        BeautyEffect.CATEGORY_RESHAPE_FACE,
                        BeautyEffect.CATEGORY_BEAUTIFY,
                        BeautyEffect.CATEGORY_MISC -> {
                            // The disable entry removes only the nodes accepted by
                            // ComposeNodeFilter and leaves "beauty_Android_live" and any makeup
                            // paths active.
                            if (effect == BeautyEffect.RESHAPE_FACE_DISABLE) {
                                composeNodes.removeAll(ComposeNodeFilter)
                                updateComposeNodes()
                            } else {
                                // The category node is added and pushed before its intensity is
                                // set, so the engine already has the node when the intensity
                                // update arrives.
                                composeNodes.add(effect.category.toComposeNode())
                                updateComposeNodes()
                                effectManager.updateComposerNodeIntensity(
                                    effect.category.toComposeNode(),
                                    effect.key,
                                    intensity
                                )
                            }
                            // Recorded under the name exactly as it was passed, key or path, which
                            // is also the name getConfigValue later reads.
                            beautyConfig?.setValueByName(nameRef, intensity.toDouble())
                        }
                        // The effect's key replaces the incoming name, so a lookup that succeeded
                        // by path still sets the filter by key.
                        BeautyEffect.CATEGORY_FILTER -> {
                            if (effect != BeautyEffect.FILTER_DISABLE) {
                                nameRef = effect.key
                            } else {
                                nameRef = ""
                            }
                            effectManager.setFilter(nameRef)
                            // As in the type 0 branch, the clamped intensity goes to the engine
                            // and to the "filter" entry.
                            effectManager.updateFilterIntensity(intensity)
                            beautyConfig?.filterName = nameRef
                            beautyConfig?.setValueByName("filter", intensity.toDouble())
                        }
                        BeautyEffect.CATEGORY_STICKER -> {
                            // The STICKER_DISABLE entry becomes the empty name; any other sticker
                            // effect is set by its key.
                            if (effect != BeautyEffect.STICKER_DISABLE) {
                                nameRef = effect.key
                            } else {
                                nameRef = ""
                            }
                            effectManager.setSticker(nameRef)
                            beautyConfig?.stickerName = nameRef
                        }
                        // Makeup nodes are the effect's resource path itself, not a shared
                        // category node, so each lip or eye choice adds its own entry to
                        // composeNodes.
                        BeautyEffect.CATEGORY_MAKEUP_LIP, BeautyEffect.CATEGORY_MAKEUP_EYE -> {
                            val resource = effect.resourcePath
                            // Only one makeup of each category is active at a time
                            composeNodes.removeAll { it.contains(effect.category.toComposeNode()) }
                            // An empty resourcePath marks the off entry for that makeup category.
                            if (resource.isNotEmpty()) {
                                composeNodes.add(resource)
                                updateComposeNodes()
                                effectManager.updateComposerNodeIntensity(
                                    resource,
                                    effect.key,
                                    intensity
                                )
                                // Only lip and eye categories reach this branch, so exactly one of
                                // these two blocks applies.
                                if (effect.category == BeautyEffect.CATEGORY_MAKEUP_LIP) {
                                    beautyConfig?.apply {
                                        // The resource path is stored, not the key, because
                                        // applyBeautyConfig restores makeup with findByPath.
                                        lipMakeupName = effect.resourcePath
                                        lipMakeup = intensity.toDouble()
                                    }
                                }
                                if (effect.category == BeautyEffect.CATEGORY_MAKEUP_EYE) {
                                    beautyConfig?.apply {
                                        eyeShadowMakeupName = effect.resourcePath
                                        eyeShadowMakeup = intensity.toDouble()
                                    }
                                }
                            } else {
                                // Pushes the set with this category's makeup already removed. The
                                // config name is cleared below, but the stored intensity is left
                                // as it was.
                                updateComposeNodes()
                                if (effect.category == BeautyEffect.CATEGORY_MAKEUP_LIP) {
                                    beautyConfig?.lipMakeupName = ""
                                }
                                if (effect.category == BeautyEffect.CATEGORY_MAKEUP_EYE) {
                                    beautyConfig?.eyeShadowMakeupName = ""
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the id of the texture to pass downstream: the processed result, or the untouched
     * input when the engine fails.
     */
    override fun processFrame(frame: ImgTexFrame): Int {
        val (width, height) = frame.format.let { Pair(it.width, it.height) }
        val effectInput = frame.textureId
        // Rotates the input 180 degrees and flips it horizontally before processing; the reverse
        // transition at the end undoes the same steps.
        val flipFrame = ImageUtil.Transition().rotate(180F).flip(true, false)
        val preprocessInput = imageUtil.transferTextureToTexture(
            effectInput,
            TextureFormat.Texure2D,
            TextureFormat.Texure2D,
            width,
            height,
            flipFrame
        )
        // Output texture sized like the frame, which the engine renders into.
        val effectOutput = imageUtil.prepareTexture(width, height)
        // Maps the orientation level in degrees to the engine's rotation enum; any value other
        // than 90, 180 or 270, including 0, maps to no rotation.
        val rotation = when (orientation.getLevel()) {
            90 -> Rotation.CLOCKWISE_ROTATE_90
            180 -> Rotation.CLOCKWISE_ROTATE_180
            270 -> Rotation.CLOCKWISE_ROTATE_270
            else -> Rotation.CLOCKWISE_ROTATE_0
        }
        // The timestamp passed to the engine is wall-clock milliseconds taken at call time, not
        // the frame's own timestamp.
        val effectOk = effectManager.process(
            preprocessInput, effectOutput, width, height, rotation, System.currentTimeMillis()
        )
        // On failure the original input texture id is returned, so the stream continues
        // unprocessed instead of breaking.
        if (!effectOk) {
            Logger2.e("Tiktok filter applied false")
            return effectInput
        }
        // reverse() inverts the preprocessing transition, so the output leaves in the input's
        // original orientation.
        val postprocessFrame = ImageUtil.Transition().rotate(180F).flip(true, false).reverse()
        return imageUtil.transferTextureToTexture(
            effectOutput,
            TextureFormat.Texure2D,
            TextureFormat.Texure2D,
            width,
            height,
            postprocessFrame
        )
    }

    /**
     * Always a single root item. Since beautyNodes is lazy, every call returns the same root
     * instance built on the first call.
     */
    override fun getItems(): MutableList<FilterItem> {
        return mutableListOf(beautyNodes.value)
    }

    /**
     * Built once, on first access; slider values are read from beautyConfig at that moment, so
     * later config changes do not update items that already exist.
     */
    private val beautyNodes = lazy<FilterItem> {
        // Reshape sliders. Each key is the name later sent to applyParam and also the name whose
        // current value is read from the config.
        val reshapeList = arrayOf(
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_disable,
                getString(R.string.bls_beauty_turn_off),
                "FACE_NONE",
                0.0,
                percent = 0.0,
                defaultValue = 0.0
            ),
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_cheek_reshape,
                getString(R.string.bls_beauty_face_1),
                "Internal_Deform_Overall",
                getConfigValue("Internal_Deform_Overall"),
                percent = 0.0,
                defaultValue = 1.0
            ),
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_reshape_face_cut,
                getString(R.string.bls_beauty_face_2),
                "Internal_Deform_CutFace",
                getConfigValue("Internal_Deform_CutFace"),
                percent = 0.0,
                defaultValue = 1.0
            ),
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_reshape_face_small,
                getString(R.string.bls_beauty_face_3),
                "Internal_Deform_Face",
                getConfigValue("Internal_Deform_Face"),
                percent = 0.0,
                defaultValue = 1.0
            ),
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_eye_reshape,
                getString(R.string.bls_beauty_eye_size),
                "Internal_Deform_Eye",
                getConfigValue("Internal_Deform_Eye"),
                percent = 0.0,
                defaultValue = 1.0
            ),
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_reshape_cheek,
                getString(R.string.bls_beauty_cheek),
                "Internal_Deform_Zoom_Cheekbone",
                getConfigValue("Internal_Deform_Zoom_Cheekbone"),
                percent = 0.0,
                defaultValue = 1.0
            ),
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_reshape_jaw,
                getString(R.string.bls_beauty_jaw),
                "Internal_Deform_Zoom_Jawbone",
                getConfigValue("Internal_Deform_Zoom_Jawbone"),
                percent = 0.0,
                defaultValue = 1.0
            ),
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_reshape_nose_lean,
                getString(R.string.bls_beauty_nose_1),
                "Internal_Deform_Nose",
                getConfigValue("Internal_Deform_Nose"),
                percent = 0.0,
                defaultValue = 1.0
            ),
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_reshape_chin,
                getString(R.string.bls_beauty_chin),
                "Internal_Deform_Chin",
                getConfigValue("Internal_Deform_Chin"),
                percent = 0.0,
                defaultValue = 1.0
            ),
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_reshape_forehead,
                getString(R.string.bls_beauty_forehead),
                "Internal_Deform_Forehead",
                getConfigValue("Internal_Deform_Forehead"),
                percent = 0.0,
                defaultValue = 1.0
            ),
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_reshape_mouth_zoom,
                getString(R.string.bls_beauty_mouth_1),
                "Internal_Deform_ZoomMouth",
                getConfigValue("Internal_Deform_ZoomMouth"),
                percent = 0.0,
                defaultValue = 1.0
            ),
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_smooth,
                getString(R.string.bls_beauty_laugh_line),
                "BEF_BEAUTY_SMILES_FOLDS",
                getConfigValue("BEF_BEAUTY_SMILES_FOLDS"),
                percent = 0.0,
                defaultValue = 1.0
            ),
            FilterItem.FACTORY.createPercent(
                R.drawable.ic_beauty_smooth,
                getString(R.string.bls_beauty_teeth),
                "BEF_BEAUTY_WHITEN_TEETH",
                getConfigValue("BEF_BEAUTY_WHITEN_TEETH"),
                percent = 0.0,
                defaultValue = 1.0
            )
        ).toList()

        // Eye shadow entries use resource paths as keys, which applyParam resolves through
        // findByPath; their starting values are fixed at 0.0 rather than read from the config.
        val eyeShadowMakeupList = arrayOf(
            FilterItem.FACTORY.createMakeup(
                R.drawable.ic_beauty_disable,
                getString(R.string.bls_beauty_turn_off),
                "EYE_SHADOW_NONE",
                0.0, percent = 0.0, defaultValue = 0.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                getString(R.string.bls_beauty_eye_shadow_1),
                "eyeshadow/wanxiahong",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                getString(R.string.bls_beauty_eye_shadow_2),
                "eyeshadow/shaonvfen",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                getString(R.string.bls_beauty_eye_shadow_3),
                "eyeshadow/qizhifen",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                getString(R.string.bls_beauty_eye_shadow_4),
                "eyeshadow/meizihong",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                getString(R.string.bls_beauty_eye_shadow_5),
                "eyeshadow/jiaotangzong",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                getString(R.string.bls_beauty_eye_shadow_6),
                "eyeshadow/yuanqiju",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                getString(R.string.bls_beauty_eye_shadow_7),
                "eyeshadow/naichase",
                0.0, percent = 0.0, defaultValue = 1.0
            )
        ).toList()

        // Lip entries follow the same path-as-key pattern as the eye shadow list, also starting at
        // 0.0.
        val lipstickMakeupList = arrayOf(
            FilterItem.FACTORY.createMakeup(
                R.drawable.ic_beauty_disable,
                getString(R.string.bls_beauty_turn_off),
                "LIP_NONE",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                getString(R.string.bls_beauty_lip_1),
                "lip/fuguhong",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                getString(R.string.bls_beauty_lip_2),
                "lip/shaonvfen",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                getString(R.string.bls_beauty_lip_3),
                "lip/yuanqiju",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                getString(R.string.bls_beauty_lip_4),
                "lip/xiyouse",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                getString(R.string.bls_beauty_lip_5),
                "lip/xiguahong",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                getString(R.string.bls_beauty_lip_6),
                "lip/sironghong",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                getString(R.string.bls_beauty_lip_7),
                "lip/zangjuse",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                getString(R.string.bls_beauty_lip_8),
                "lip/meizise",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                getString(R.string.bls_beauty_lip_9),
                "lip/shanhuse",
                0.0, percent = 0.0, defaultValue = 1.0
            ),
            FilterItem.FACTORY.createMakeup(
                com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                getString(R.string.bls_beauty_lip_10),
                "lip/doushafen",
                0.0, percent = 0.0, defaultValue = 1.0
            )
        ).toList()

        // Root group: a turn-off entry with an empty key, three beautify sliders, and the reshape,
        // lip and eye shadow groups built above.
        FilterItem(
            -1,
            0,
            getString(R.string.bls_beauty_beautify),
            "",
            0.0,
            0.0,
            0.0,
            items = arrayOf(
                FilterItem(
                    -1,
                    R.drawable.ic_beauty_disable,
                    getString(R.string.bls_beauty_turn_off),
                    "",
                    0.0,
                    0.0,
                    0.0
                ),
                FilterItem.FACTORY.createPercent(
                    R.drawable.ic_beauty_smooth,
                    getString(R.string.bls_beauty_buffing),
                    "smooth",
                    getConfigValue("smooth"),
                    percent = 0.0,
                    defaultValue = 1.0
                ),
                FilterItem.FACTORY.createPercent(
                    R.drawable.ic_beauty_whiten,
                    getString(R.string.bls_beauty_toning),
                    "whiten",
                    getConfigValue("whiten"),
                    percent = 0.0,
                    defaultValue = 1.0
                ),
                FilterItem.FACTORY.createPercent(
                    R.drawable.ic_beauty_sharpen,
                    getString(R.string.bls_beauty_sharpen),
                    "sharp",
                    getConfigValue("sharp"),
                    percent = 0.0,
                    defaultValue = 1.0
                ),
                FilterItem.FACTORY.createGroup(
                    R.drawable.ic_beauty_reshape_chin,
                    getString(R.string.bls_beauty_face_shaping),
                    "",
                    0.0,
                    percent = 0.0,
                    defaultValue = 1.0,
                    children = reshapeList
                ),
                FilterItem.FACTORY.createGroup(
                    com.tiktok.core.R.drawable.ic_filter_makeup_lip,
                    getString(R.string.bls_beauty_lip),
                    "",
                    0.0,
                    percent = 0.0,
                    defaultValue = 1.0,
                    children = lipstickMakeupList
                ),
                FilterItem.FACTORY.createGroup(
                    com.tiktok.core.R.drawable.ic_filter_makeup_eye_shadow,
                    getString(R.string.bls_beauty_eye_shadow),
                    "",
                    0.0,
                    percent = 0.0,
                    defaultValue = 1.0,
                    children = eyeShadowMakeupList
                )
            ).toList()
        )
    }

    /**
     * Replaces composeNodes with the three base nodes, which drops any makeup, then sets every
     * reshape, beautify and misc intensity to zero. beautyConfig itself is not changed.
     */
    override fun reset() {
        composeNodes = arrayOf(
            "reshape_live",
            "beauty_Android_live",
            "beauty_4Items"
        ).toMutableSet()
        // The set is pushed before the intensities are zeroed, so those nodes exist in the engine
        // when the updates arrive.
        updateComposeNodes()
        BeautyEffect.values().forEach {
            if (it.category == BeautyEffect.CATEGORY_RESHAPE_FACE
                || it.category == BeautyEffect.CATEGORY_BEAUTIFY
                || it.category == BeautyEffect.CATEGORY_MISC
            ) {
                // return@forEach skips only this entry, acting as a continue; the disable entry is
                // not a real intensity to set.
                if (it == BeautyEffect.RESHAPE_FACE_DISABLE) return@forEach
                effectManager.updateComposerNodeIntensity(
                    it.category.toComposeNode(),
                    it.key,
                    0f
                )
            }
        }
    }

    /**
     * Swaps in the new config (null allowed) and replays it onto the engine; recoverStatus is
     * called only after the replay.
     */
    override fun applyConfig(config: BeautyConfig?) {
        beautyConfig = config
        applyBeautyConfig()
        effectManager.recoverStatus()
    }

    override fun initFilter() {
        // The manager is built from appContext together with an EffectResourceHelper that is given
        // a license bundle name.
        effectManager = TiktokEffectManager(
            appContext, EffectResourceHelper(
                appContext,
                if ("pro" == "pro") "knockknock_20211122_20231214_com.knockknock.live_4.1.0.3.licbag"
                else "knockknock_20211122_20231214_sg.galreno.klive.stg_4.1.0.3.licbag",
            )
        )
        // The listener is registered before init, so the onEffectInitialized callback can reach
        // this object.
        effectManager.setOnEffectListener(this)

        val initResult = effectManager.init()
        // Any non-zero init result is treated as failure: it is logged and reset is called, which
        // pushes the base nodes and zeroed intensities.
        if (initResult != 0) {
            Logger2.w("Failed: $initResult")
            reset()
        }
        // The camera position is taken from orientation.isSelected() once, at initialization.
        effectManager.setCameraPosition(orientation.isSelected())
    }

    /**
     * Destroys the engine first, then the helper's textures; both are needed before this object is
     * discarded.
     */
    override fun releaseFilter() {
        effectManager.destroy()
        imageUtil.release()
    }

    /**
     * Sends the engine a snapshot array of the current set; later changes to the set need another
     * call.
     */
    private fun updateComposeNodes() {
        effectManager.setComposeNodes(composeNodes.toTypedArray())
    }

    /**
     * Replays beautyConfig onto the engine in three steps: filter and sticker, the category node
     * intensities, and the makeup nodes.
     */
    private fun applyBeautyConfig() {
        beautyConfig?.let {
            effectManager.setFilter(it.filterName)
            effectManager.setSticker(it.stickerName)
            effectManager.updateFilterIntensity(it.filter.toFloat())
        }
        // Runs even when beautyConfig is null; getConfigValue then falls back to a default config,
        // so every reshape, beautify and misc intensity is still set.
        BeautyEffect.values().forEach {
            if (it.category == BeautyEffect.CATEGORY_RESHAPE_FACE
                || it.category == BeautyEffect.CATEGORY_BEAUTIFY
                || it.category == BeautyEffect.CATEGORY_MISC
            ) {
                if (it == BeautyEffect.RESHAPE_FACE_DISABLE) return@forEach
                val node = it.category.toComposeNode()
                val main = it.key
                // Read by the effect's key, which matches the name applyParam stores when it is
                // called with a key.
                val default = getConfigValue(it.key)
                effectManager.updateComposerNodeIntensity(node, main, default.toFloat())
            }
        }
        beautyConfig?.let {
            // Old makeup nodes are removed before the saved ones are added, so a replay never
            // leaves two lip or two eye paths active.
            composeNodes.removeAll { node ->
                node.contains(BeautyEffect.CATEGORY_MAKEUP_LIP.toComposeNode())
                        || node.contains(BeautyEffect.CATEGORY_MAKEUP_EYE.toComposeNode())
            }
            // A makeup is restored only when its saved name hasValue; an unmatched path is skipped
            // without error.
            if (it.lipMakeupName.hasValue()) {
                val effect = BeautyEffect.LOOKUP.findByPath(it.lipMakeupName)
                effect?.let { makeup ->
                    composeNodes.add(makeup.resourcePath)
                    effectManager.updateComposerNodeIntensity(
                        makeup.resourcePath,
                        makeup.key,
                        it.lipMakeup.toFloat()
                    )
                }
            }
            if (it.eyeShadowMakeupName.hasValue()) {
                val effect = BeautyEffect.LOOKUP.findByPath(it.eyeShadowMakeupName)
                effect?.let { makeup ->
                    composeNodes.add(makeup.resourcePath)
                    effectManager.updateComposerNodeIntensity(
                        makeup.resourcePath,
                        makeup.key,
                        it.eyeShadowMakeup.toFloat()
                    )
                }
            }
            // A single push covers both makeup changes. Here the intensities were set before the
            // new set is pushed, unlike in applyParam.
            updateComposeNodes()
        }
    }

    /**
     * Called by the engine once initialization completes. It installs the same base nodes as
     * reset, but replays the saved config instead of zeroing intensities.
     */
    override fun onEffectInitialized() {
        composeNodes = arrayOf(
            "reshape_live",
            "beauty_Android_live",
            "beauty_4Items"
        ).toMutableSet()
        updateComposeNodes()
        applyBeautyConfig()
    }

    /**
     * Format changes need no handling here.
     */
    override fun onFormatUpdated() {}

    companion object {
        /**
         * Predicate used by applyParam's disable branch. It accepts only "beauty_4Items" and
         * "reshape_live", so "beauty_Android_live" stays in the set.
         */
        object ComposeNodeFilter : (String) -> Boolean {
            override fun invoke(item: String):
                    Boolean = item == "beauty_4Items" || item == "reshape_live"
        }
    }
}
