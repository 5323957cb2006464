package sg.galreno.lib.streaming.screen

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.knockknock.live.R
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers

/** The views of the host's live screen (bls_activity_host) that its screen and observers use. */
class BeDrabeVanBinding(private val rootView: View) : ViewBinding {
    val hostControllers: BlsDrabeVanScreenControllers = rootView.findViewById(R.id.blsHostControllers)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): BeDrabeVanBinding =
            BeDrabeVanBinding(inflater.inflate(R.layout.bls_activity_host, null, false))
    }
}
