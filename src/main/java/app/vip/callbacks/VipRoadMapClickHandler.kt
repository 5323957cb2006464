package app.vip.callbacks

import android.view.View
import app.config3.BeliveConfig
import sg.galreno.klive.screen.vipScreen.VipActivity

class VipRoadMapClickHandler(
    val activity: VipActivity
) : Function1<View, Unit> {

    /**
     * The tapped view is unused, so every caller opens the same page: the road map the backend
     * serves beside its API.
     */
    override fun invoke(v: View) {
        activity.viewModel.openWebPage(activity, BeliveConfig.getInstance().beliveSdkApiDomain + "vip/road-map", true)
    }
}
