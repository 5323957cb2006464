package telvotra

import app.login2.UrlLinkMovementMethod
import sg.galreno.klive.screen.kdealscreen.TelvoTraDetailActivity

class TelvoTraDetailMessageHandler(private val activity: TelvoTraDetailActivity) : UrlLinkMovementMethod() {

    /**
     * url may be null; it is handed to openLink unchecked.
     */
    override fun onUrlClicked(url: String?) {
        activity.viewModel.openLink(activity, url)
    }

}
