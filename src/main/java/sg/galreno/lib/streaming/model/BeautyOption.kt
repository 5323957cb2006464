/*
 * Holds a beauty engine type and its configuration, and guarantees callers a config that is never
 * null.
 */
package sg.galreno.lib.streaming.model

class BeautyOption(val type: Int, private var beautyConfig: BeautyConfig? = null) {
    companion object {
        const val TYPE_FU = 0
        const val TYPE_MEISHE = 1
        const val TYPE_TIKTOK = 2
        /**
         * TYPE_DEF has the same value, 2, as TYPE_TIKTOK, so a default option's type equals
         * TYPE_TIKTOK.
         */
        const val TYPE_DEF = 2
        @JvmStatic
        val default : BeautyOption = BeautyOption()
    }

    /**
     * The no-argument form uses TYPE_DEF with a fresh BeautyConfig.
     */
    constructor() : this(TYPE_DEF, BeautyConfig())

    /**
     * Creates the config lazily, so the non-null assertion below cannot fail.
     */
    val config: BeautyConfig get() {
        if (beautyConfig == null) {
            beautyConfig = BeautyConfig()
        }
        return beautyConfig!!
    }

    /**
     * Passing null replaces the current config with a new default one rather than keeping the old
     * one.
     */
    fun syncBeautyConfig(beautyConfig: BeautyConfig?) {
        if (beautyConfig == null) {
            this.beautyConfig = BeautyConfig()
            return
        }
        this.beautyConfig = beautyConfig
    }

    override fun toString(): String {
        return "BeautyOption(type=$type, beautyConfig=$beautyConfig)"
    }


}
