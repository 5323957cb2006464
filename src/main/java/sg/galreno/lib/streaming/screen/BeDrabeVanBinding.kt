package sg.galreno.lib.streaming.screen

import android.opengl.GLSurfaceView
import android.view.LayoutInflater
import android.view.View
import android.widget.ViewSwitcher
import androidx.viewbinding.ViewBinding
import com.knockknock.live.R
import sg.galreno.lib.streaming.customview.BlsSettingsPanel
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers
import sg.galreno.lib.streaming.customview.prelive.BlsHostPreLiveScreen
import sg.galreno.lib.streaming.modules.stream.agora.ui.BlsCounterView
import sg.galreno.lib.streaming.modules.stream.agora.ui.WelleTro

/** The views of the host's live screen (bls_activity_host) that its screen and observers use. */
class BeDrabeVanBinding(private val rootView: View) : ViewBinding {
    /** The camera preview the host's streamer draws on. */
    val cameraView: GLSurfaceView = rootView.findViewById(R.id.blsHostCameraView)
    val hostControllers: BlsDrabeVanScreenControllers = rootView.findViewById(R.id.blsHostControllers)
    val welleTro: WelleTro = rootView.findViewById(R.id.blsHostWelleTro)
    val pkTimer: BlsCounterView = rootView.findViewById(R.id.blsHostPkTimer)
    /** Switches between the settings panel (first) and the pre-live screen (second). */
    val viewSwitcher: ViewSwitcher = rootView.findViewById(R.id.blsHostViewSwitcher)
    val settingsPanel: BlsSettingsPanel = rootView.findViewById(R.id.blsHostSettingsPanel)
    val preLiveScreen: BlsHostPreLiveScreen = rootView.findViewById(R.id.blsHostPreLiveScreen)
    val beautyPanel: BlsBeautyAdjustmentPanel = rootView.findViewById(R.id.blsHostBeautyPanel)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): BeDrabeVanBinding =
            BeDrabeVanBinding(inflater.inflate(R.layout.bls_activity_host, null, false))
    }
}
