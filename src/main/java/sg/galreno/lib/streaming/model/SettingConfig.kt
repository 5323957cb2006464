/*
 * Keeps two boolean settings, both false until set, behind private fields reached only through
 * explicit getters and setters.
 */
package sg.galreno.lib.streaming.model

class SettingConfig {
    fun getUseExternalCam(): Boolean {
        return useExternalCam
    }

    fun setUseExternalCam(useExternalCam: Boolean) {
        this.useExternalCam = useExternalCam
    }

    fun getShowStreamInClub(): Boolean {
        return showStreamInClub
    }

    fun setShowStreamInClub(showStreamInClub: Boolean) {
        this.showStreamInClub = showStreamInClub
    }

    private var useExternalCam = false
    private var showStreamInClub = false

    /**
     * With external cam on, this gives SettingConfig(useExternalCam=true, showStreamInClub=false).
     */
    override fun toString(): String {
        return "SettingConfig(useExternalCam=" + useExternalCam + ", showStreamInClub=" +showStreamInClub +")"
    }
}
