package app.vip.callbacks

import android.view.View
import sg.galreno.klive.screen.vipScreen.VipActivity

class VipRoadMapClickHandler(
    val activity: VipActivity
) : Function1<View, Unit> {

    /**
     * The tapped view is unused, so every caller opens the same fixed page.
     */
    override fun invoke(v: View) {
        activity.viewModel.openWebPage(activity, "https://app.example/vip-road-map", true)
    }
}
