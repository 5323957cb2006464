/*
 * Settings-panel listener that stores the new config on the host, shows the deal product's second
 * view if it is bound, and advances the view switcher with a right-to-left slide.
 */
package app.viewer2

import app.login2.visible
import com.knockknock.live.R
import sg.galreno.lib.streaming.customview.BlsSettingsPanel
import sg.galreno.lib.streaming.model.SettingConfig
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class SettingsChangeListener(private val host: BeDrabeVanActivity) : BlsSettingsPanel.OnBlsSettingListener {

    override fun onSettingChanged(config: SettingConfig) = host.run {
        settingConfig = config
        dealProductBinding?.secondView?.visible()
        binding.viewSwitcher.run {
            // Both animations are set before showNext so that this switch uses them.
            setInAnimation(this@SettingsChangeListener.host, R.anim.slide_in_right)
            setOutAnimation(this@SettingsChangeListener.host, R.anim.slide_out_left)
            showNext()
        }
    }
}
