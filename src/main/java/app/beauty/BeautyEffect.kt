package app.beauty

/**
 * key names the effect, and category groups entries. Several entries share one key, for example
 * every lip entry uses Internal_Makeup_Lips, and these are told apart only by resourcePath.
 */
enum class BeautyEffect(
    val key: String,
    val category: Int,
    val resourcePath: String = ""
) {
    FILTER_DISABLE(
        key = "FILTER_NONE",
        category = 4
    ),

    FACE_SMOOTH(
        key = "smooth",
        category = 2
    ),

    FACE_WHITEN(
        key = "whiten",
        category = 2
    ),

    FACE_SHARPEN(
        key = "sharp",
        category = 2
    ),

    RESHAPE_FACE_DISABLE(
        key = "FACE_NONE",
        category = 1
    ),

    RESHAPE_FACE_OVERALL(
        key = "Internal_Deform_Overall",
        category = 1
    ),

    RESHAPE_FACE_CUT(
        key = "Internal_Deform_CutFace",
        category = 1
    ),

    RESHAPE_FACE_SMALL(
        key = "Internal_Deform_Face",
        category = 1
    ),

    RESHAPE_EYE_SIZE(
        key = "Internal_Deform_Eye",
        category = 1
    ),

    RESHAPE_EYE_ANGLE(
        key = "Internal_Deform_RotateEye",
        category = 1
    ),

    RESHAPE_CHEEK(
        key = "Internal_Deform_Zoom_Cheekbone",
        category = 1
    ),

    RESHAPE_JAW(
        key = "Internal_Deform_Zoom_Jawbone",
        category = 1
    ),

    RESHAPE_NOSE_1(
        key = "Internal_Deform_Nose",
        category = 1
    ),

    RESHAPE_NOSE_2(
        key = "Internal_Deform_MovNose",
        category = 1
    ),

    RESHAPE_CHIN(
        key = "Internal_Deform_Chin",
        category = 1
    ),

    RESHAPE_FOREHEAD(
        key = "Internal_Deform_Forehead",
        category = 1
    ),

    RESHAPE_MOUTH_1(
        key = "Internal_Deform_ZoomMouth",
        category = 1
    ),

    RESHAPE_MOUTH_2(
        key = "Internal_Deform_MovMouth",
        category = 1
    ),

    RESHAPE_SMILE(
        key = "Internal_Deform_MouthCorner",
        category = 1
    ),

    RESHAPE_EYE_SPACE(
        key = "Internal_Eye_Spacing",
        category = 1
    ),

    RESHAPE_EYE_AREA(
        key = "Internal_Deform_Eye_Move",
        category = 1
    ),

    RESHAPE_EYE_SHINE(
        key = "BEF_BEAUTY_BRIGHTEN_EYE",
        category = 3
    ),

    RESHAPE_DARK_CIRCLE(
        key = "BEF_BEAUTY_REMOVE_POUCH",
        category = 3
    ),

    RESHAPE_LAUGH_LINE(
        key = "BEF_BEAUTY_SMILES_FOLDS",
        category = 3,
    ),

    RESHAPE_TEETH(
        key = "BEF_BEAUTY_WHITEN_TEETH",
        category = 3,
    ),

    /*
     * Make-up
     */
    MAKEUP_LIP_DISABLE(
        key = "Internal_Makeup_Lips",
        category = 6,
        resourcePath = "LIP_NONE"
    ),

    /**
     * Lip and eye-shadow entries with the same key differ only in resourcePath. The *_DISABLE
     * entry uses a marker path instead of a resource folder.
     */
    MAKEUP_LIP_1(
        key = "Internal_Makeup_Lips",
        category = 6,
        resourcePath = "lip/fuguhong"
    ),

    MAKEUP_LIP_2(
        key = "Internal_Makeup_Lips",
        category = 6,
        resourcePath = "lip/shaonvfen"
    ),

    MAKEUP_LIP_3(
        key = "Internal_Makeup_Lips",
        category = 6,
        resourcePath = "lip/yuanqiju"
    ),

    MAKEUP_LIP_4(
        key = "Internal_Makeup_Lips",
        category = 6,
        resourcePath = "lip/xiyouse"
    ),

    MAKEUP_LIP_5(
        key = "Internal_Makeup_Lips",
        category = 6,
        resourcePath = "lip/xiguahong"
    ),

    MAKEUP_LIP_6(
        key = "Internal_Makeup_Lips",
        category = 6,
        resourcePath = "lip/sironghong"
    ),

    MAKEUP_LIP_7(
        key = "Internal_Makeup_Lips",
        category = 6,
        resourcePath = "lip/zangjuse"
    ),

    MAKEUP_LIP_8(
        key = "Internal_Makeup_Lips",
        category = 6,
        resourcePath = "lip/meizise"
    ),

    MAKEUP_LIP_9(
        key = "Internal_Makeup_Lips",
        category = 6,
        resourcePath = "lip/shanhuse"
    ),

    MAKEUP_LIP_10(
        key = "Internal_Makeup_Lips",
        category = 6,
        resourcePath = "lip/doushafen"
    ),

    /**
     * This entry is declared before the other eye-shadow entries, so
     * findByKey("Internal_Makeup_Eye") returns it rather than a real shadow.
     */
    MAKEUP_EYE_SHADOW_DISABLE(
        key = "Internal_Makeup_Eye",
        category = 7,
        resourcePath = "EYE_SHADOW_NONE"
    ),

    MAKEUP_EYE_SHADOW_1(
        key = "Internal_Makeup_Eye",
        category = 7,
        resourcePath = "eyeshadow/wanxiahong"
    ),

    MAKEUP_EYE_SHADOW_2(
        key = "Internal_Makeup_Eye",
        category = 7,
        resourcePath = "eyeshadow/shaonvfen"
    ),

    MAKEUP_EYE_SHADOW_3(
        key = "Internal_Makeup_Eye",
        category = 7,
        resourcePath = "eyeshadow/qizhifen"
    ),

    MAKEUP_EYE_SHADOW_4(
        key = "Internal_Makeup_Eye",
        category = 7,
        resourcePath = "eyeshadow/meizihong"
    ),

    MAKEUP_EYE_SHADOW_5(
        key = "Internal_Makeup_Eye",
        category = 7,
        resourcePath = "eyeshadow/jiaotangzong"
    ),

    MAKEUP_EYE_SHADOW_6(
        key = "Internal_Makeup_Eye",
        category = 7,
        resourcePath = "eyeshadow/yuanqiju"
    ),

    MAKEUP_EYE_SHADOW_7(
        key = "Internal_Makeup_Eye",
        category = 7,
        resourcePath = "eyeshadow/naichase"
    ),



    /*
     * Sticker
     */
    STICKER_DISABLE(
        key = "STICKER_NONE",
        category = 5
    );

    companion object LOOKUP {
        const val CATEGORY_RESHAPE_FACE = 1
        const val CATEGORY_BEAUTIFY = 2
        const val CATEGORY_MISC = 3
        const val CATEGORY_FILTER = 4
        const val CATEGORY_STICKER = 5
        const val CATEGORY_MAKEUP_LIP = 6
        const val CATEGORY_MAKEUP_EYE = 7

        /**
         * Linear scan in declaration order where the first match wins. Shared keys resolve to the
         * earliest entry, so reordering entries changes results. A null key matches nothing and
         * returns null.
         */
        fun findByKey(key: String?): BeautyEffect? {
            // values() creates a new array on every call.
            for (effect in values()) {
                if (effect.key == key) {
                    return effect
                }
            }
            return null
        }

        /**
         * Lip and eye-shadow paths are all distinct, so each maps back to exactly one entry.
         */
        fun findByPath(value: String): BeautyEffect? {
            for (effect in values()) {
                if (effect.resourcePath == value) {
                    return effect
                }
            }
            return null
        }
    }
}

/**
 * The effects SDK's composer node of a category: reshape, beautify and misc ("4Items") each have a
 * base node; makeup nodes are resource folders under "lip" or "eyeshadow".
 */
fun Int.toComposeNode(): String = when (this) {
    BeautyEffect.CATEGORY_RESHAPE_FACE -> "reshape_live"
    BeautyEffect.CATEGORY_BEAUTIFY -> "beauty_Android_live"
    BeautyEffect.CATEGORY_MISC -> "beauty_4Items"
    BeautyEffect.CATEGORY_MAKEUP_LIP -> "lip"
    BeautyEffect.CATEGORY_MAKEUP_EYE -> "eyeshadow"
    else -> ""
}
