package bottompanel

import android.view.View
import app.ui.binding.StreamControlsBinding
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers

/**
 * The host panel's "more" button: shows or hides the panel's secondary buttons (share and switch
 * camera) together.
 */
class BottomButtonClickListener(
    private val binding: StreamControlsBinding,
    private val controllers: BlsDrabeVanScreenControllers,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val show = binding.ibShareStream.visibility != View.VISIBLE
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.ibShareStream.visibility = visibility
        binding.iconSwitchCamera.visibility = visibility
        view.isSelected = show
    }
}
