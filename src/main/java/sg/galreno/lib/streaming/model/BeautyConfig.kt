/*
 * Holds one set of face-beautification settings as mutable doubles, plus makeup, filter and
 * sticker name strings. getValueByName and setValueByName map one shared set of string keys to the
 * numeric fields. Keys outside that set go to the companion DEFAULT_VALUE map, which every
 * instance shares. clone, equal and resetBeautify work on the fields directly, while toString
 * walks DEFAULT_VALUE's keys back through getValueByName. Since DEFAULT_VALUE lives in the
 * companion, Java serialization of an instance carries the fields but not that map.
 */
package sg.galreno.lib.streaming.model

import java.io.Serializable

class BeautyConfig : Serializable {
    var smooth: Double
    var whiten: Double
    var sharpen: Double
    var faceOverall: Double
    var faceCut: Double
    var faceSmall: Double
    var cheek: Double
    var jaw: Double
    /**
     * Read and written under "Internal_Deform_Nose", while nose2 uses "Internal_Deform_MovNose";
     * mouth1 and mouth2 pair the same way with "Internal_Deform_ZoomMouth" and
     * "Internal_Deform_MovMouth".
     */
    var nose1: Double
    var chin: Double
    var forehead: Double
    var mouth1: Double
    var smile: Double
    var eyeSize: Double
    var eyeAngle: Double
    var eyeSpace: Double
    var eyeShine: Double
    var darkCircle: Double
    var laughLine: Double
    var teeth: Double

    /**
     * Keyed as "Internal_Deform_Eye_Move" in getValueByName and setValueByName.
     */
    var eyeArea: Double

    var nose2: Double
    var mouth2: Double
    var lipMakeup: Double
    var eyeShadowMakeup: Double

    /**
     * The name strings have no key in getValueByName or setValueByName and are not printed by
     * toString; clone and equal include them.
     */
    var lipMakeupName: String
    var eyeShadowMakeupName: String

    /**
     * Keyed as "filter"; resetBeautify leaves filter, filterName and stickerName unchanged, so a
     * reset keeps the current filter and sticker.
     */
    var filter: Double
    var filterName: String

    var stickerName: String

    /**
     * Each numeric default equals the DEFAULT_VALUE entry for that field's key, e.g. nose1 = 0.4
     * matches "Internal_Deform_Nose" to 0.4; keep the two in step when changing either.
     */
    init {
        smooth = 0.5
        whiten = 0.5
        sharpen = 0.5
        faceOverall = 0.5
        faceCut = 0.5
        faceSmall = 0.5
        cheek = 0.5
        jaw = 0.5
        nose1 = 0.4
        chin = 0.5
        forehead = 0.5
        mouth1 = 0.5
        smile = 0.0
        eyeSize = 0.5
        eyeAngle = 0.3
        eyeSpace = 0.3
        eyeShine = 0.0
        darkCircle = 0.0
        laughLine = 0.0
        teeth = 0.0
        eyeArea = 0.0

        nose2 = 0.0
        mouth2 = 0.0
        lipMakeup = 0.0
        eyeShadowMakeup = 0.0

        lipMakeupName=""
        eyeShadowMakeupName=""

        filter = 0.3
        filterName = ""
        stickerName = ""

    }

    /**
     * Builds a fresh instance, whose init runs first, then overwrites all thirty fields, so edits
     * to the copy leave this one unchanged; the String fields refer to the same immutable values.
     */
    fun clone(): BeautyConfig{
        val newConfig = BeautyConfig()
        newConfig.run {
            smooth = this@BeautyConfig.smooth
            whiten = this@BeautyConfig.whiten
            sharpen = this@BeautyConfig.sharpen

            faceOverall = this@BeautyConfig.faceOverall
            faceCut = this@BeautyConfig.faceCut
            faceSmall = this@BeautyConfig.faceSmall
            eyeSize = this@BeautyConfig.eyeSize
            eyeAngle = this@BeautyConfig.eyeAngle
            cheek = this@BeautyConfig.cheek
            jaw = this@BeautyConfig.jaw
            nose1 = this@BeautyConfig.nose1
            nose2 = this@BeautyConfig.nose2
            chin = this@BeautyConfig.chin
            forehead = this@BeautyConfig.forehead
            mouth1 = this@BeautyConfig.mouth1
            mouth2 = this@BeautyConfig.mouth2
            smile = this@BeautyConfig.smile
            eyeSpace = this@BeautyConfig.eyeSpace
            eyeArea = this@BeautyConfig.eyeArea
            eyeShine = this@BeautyConfig.eyeShine
            darkCircle = this@BeautyConfig.darkCircle
            laughLine = this@BeautyConfig.laughLine
            teeth = this@BeautyConfig.teeth

            lipMakeupName=this@BeautyConfig.lipMakeupName
            lipMakeup = this@BeautyConfig.lipMakeup
            eyeShadowMakeupName=this@BeautyConfig.eyeShadowMakeupName
            eyeShadowMakeup = this@BeautyConfig.eyeShadowMakeup

            filter = this@BeautyConfig.filter
            filterName= this@BeautyConfig.filterName
            stickerName= this@BeautyConfig.stickerName
        }
        return newConfig
    }

    //匹配美颜效果是不是相同
    fun equal(other: BeautyConfig): Boolean {
        // Compares every field with ==, which for Double is exact: 0.1 + 0.2 against 0.3 gives
        // false. This is a plain method, not an equals override, so hashCode, sets and map keys
        // still go by identity.
        return smooth == other.smooth && whiten == other.whiten && sharpen == other.sharpen &&
                faceOverall == other.faceOverall && faceCut == other.faceCut && faceSmall == other.faceSmall &&
                eyeSize == other.eyeSize && eyeAngle == other.eyeAngle && cheek == other.cheek &&
                jaw == other.jaw && nose1 == other.nose1 && nose2 == other.nose2 && chin == other.chin && forehead == other.forehead &&
                mouth1 == other.mouth1 && mouth2 == other.mouth2
                && smile == other.smile && eyeSpace == other.eyeSpace && eyeArea == other.eyeArea
                && eyeShine ==other.eyeShine && darkCircle == other.darkCircle && laughLine == other.laughLine
                && teeth == other.teeth && lipMakeupName == other.lipMakeupName && lipMakeup == other.lipMakeup
                && eyeShadowMakeupName == other.eyeShadowMakeupName && eyeShadowMakeup == other.eyeShadowMakeup
                && filter == other.filter && filterName == other.filterName && stickerName == other.stickerName
    }

    /**
     * For every key in DEFAULT_VALUE a branch returns the instance's own field, so the map's
     * number is never read for those keys. Any other name falls to the shared map, giving a value
     * that setValueByName stored earlier, or 0.0 if none; e.g. getValueByName("x") on a new
     * instance returns 0.0.
     */
    fun getValueByName(name: String):Double{
        return when(name){
            "filter" -> filter
            "smooth" -> smooth
            "whiten" -> whiten
            "sharp" -> sharpen

            "Internal_Deform_CutFace" -> faceCut
            "Internal_Deform_Overall" -> faceOverall
            "Internal_Deform_Face" -> faceSmall

            "Internal_Deform_Eye" -> eyeSize

            "Internal_Deform_RotateEye" -> eyeAngle

            "Internal_Deform_Zoom_Cheekbone" -> cheek
            "Internal_Deform_Zoom_Jawbone" -> jaw
            "Internal_Deform_Nose" -> nose1
            "Internal_Deform_MovNose" -> nose2
            "Internal_Deform_Chin" -> chin
            "Internal_Deform_Forehead" -> forehead

            "Internal_Deform_ZoomMouth" -> mouth1
            "Internal_Deform_MovMouth" -> mouth2
            "Internal_Deform_MouthCorner" -> smile

            "Internal_Eye_Spacing" -> eyeSpace
            "Internal_Deform_Eye_Move" -> eyeArea
            "BEF_BEAUTY_BRIGHTEN_EYE" -> eyeShine
            "BEF_BEAUTY_REMOVE_POUCH" -> darkCircle
            "BEF_BEAUTY_SMILES_FOLDS" -> laughLine
            "BEF_BEAUTY_WHITEN_TEETH" -> teeth


            "Internal_Makeup_Lips" -> lipMakeup
            "Internal_Makeup_Eye" -> eyeShadowMakeup

            else -> DEFAULT_VALUE[name] ?: 0.0
        }
    }

    /**
     * Sets every face, skin and makeup strength to 0.0 and clears both makeup names, switching
     * those effects off rather than restoring the init defaults.
     */
    fun resetBeautify(){
        smooth = 0.0
        whiten = 0.0
        sharpen = 0.0
        faceOverall = 0.0
        faceCut = 0.0
        faceSmall = 0.0
        cheek = 0.0
        jaw = 0.0
        nose1 = 0.0
        nose2 = 0.0
        chin = 0.0
        forehead = 0.0
        mouth1 = 0.0
        mouth2 = 0.0
        smile = 0.0
        eyeSize = 0.0
        eyeAngle = 0.0
        eyeSpace = 0.0
        eyeArea = 0.0
        eyeShine = 0.0
        darkCircle = 0.0
        laughLine = 0.0
        teeth = 0.0

        lipMakeupName = ""
        lipMakeup = 0.0
        eyeShadowMakeupName = ""
        eyeShadowMakeup = 0.0
    }

    /**
     * Mirrors getValueByName key for key, so a value set here reads back under the same key,
     * stored as given with no range check. A name with no branch is written into the companion's
     * DEFAULT_VALUE: after setValueByName("x", 0.7) on one config, getValueByName("x") on any
     * config returns 0.7 and toString lists it.
     */
    fun setValueByName(name: String, value:Double){
        when(name){
            "filter" -> filter = value
            "smooth"-> smooth = value
            "whiten"-> whiten = value
            "sharp"-> sharpen = value

            "Internal_Deform_CutFace" -> faceCut = value
            "Internal_Deform_Overall" -> faceOverall = value
            "Internal_Deform_Face"-> faceSmall = value

            "Internal_Deform_Eye" -> eyeSize = value

            "Internal_Deform_RotateEye" -> eyeAngle = value

            "Internal_Deform_Zoom_Cheekbone" -> cheek = value
            "Internal_Deform_Zoom_Jawbone" -> jaw = value
            "Internal_Deform_Nose" -> nose1 = value
            "Internal_Deform_MovNose" -> nose2 = value
            "Internal_Deform_Chin" -> chin = value
            "Internal_Deform_Forehead" -> forehead = value

            "Internal_Deform_ZoomMouth" -> mouth1 = value
            "Internal_Deform_MovMouth" -> mouth2 = value
            "Internal_Deform_MouthCorner" -> smile = value

            "Internal_Eye_Spacing" -> eyeSpace=value
            "Internal_Deform_Eye_Move" -> eyeArea = value
            "BEF_BEAUTY_BRIGHTEN_EYE" -> eyeShine = value
            "BEF_BEAUTY_REMOVE_POUCH" -> darkCircle = value
            "BEF_BEAUTY_SMILES_FOLDS" -> laughLine = value
            "BEF_BEAUTY_WHITEN_TEETH" -> teeth = value


            "Internal_Makeup_Lips" -> lipMakeup = value
            "Internal_Makeup_Eye" -> eyeShadowMakeup = value


            else -> DEFAULT_VALUE[name] = value

        }
    }

    override fun toString(): String {
        // Lists each DEFAULT_VALUE key with this instance's value, as " filter = 0.3, smooth =
        // 0.5" and so on; order follows HashMap iteration, not declaration.
        val rst= DEFAULT_VALUE.entries.joinToString ( ","){ " ${it.key} = ${getValueByName(it.key)}"}
        return rst
    }

    companion object{
        /**
         * Starting value per key, matching the init defaults; it supplies toString's key list and
         * getValueByName's fallback, and setValueByName adds or replaces entries under unlisted
         * names.
         */
        private val DEFAULT_VALUE= hashMapOf<String, Double>(
            "filter" to 0.3,

            "smooth" to 0.5,
            "whiten" to 0.5,
            "sharp" to 0.5,

            "Internal_Deform_Overall" to 0.5,
            "Internal_Deform_CutFace" to 0.5,
            "Internal_Deform_Face" to 0.5,

            "Internal_Deform_Eye" to 0.5,

            "Internal_Deform_RotateEye" to 0.3,

            "Internal_Deform_Zoom_Cheekbone" to 0.5,
            "Internal_Deform_Zoom_Jawbone" to 0.5,
            "Internal_Deform_Nose" to 0.4,
            "Internal_Deform_MovNose" to 0.0,
            "Internal_Deform_Chin" to 0.5,
            "Internal_Deform_Forehead" to 0.5,
            "Internal_Deform_ZoomMouth" to 0.5,
            "Internal_Deform_MovMouth" to 0.0,
            "Internal_Deform_MouthCorner" to 0.0,

            "Internal_Eye_Spacing" to 0.3,
            "Internal_Deform_Eye_Move" to 0.0,
            "BEF_BEAUTY_BRIGHTEN_EYE" to 0.0,
            "BEF_BEAUTY_REMOVE_POUCH" to 0.0,
            "BEF_BEAUTY_SMILES_FOLDS" to 0.0,
            "BEF_BEAUTY_WHITEN_TEETH" to 0.0,

            "Internal_Makeup_Lips" to 0.0,
            "Internal_Makeup_Eye" to 0.0,
        )
    }
}
