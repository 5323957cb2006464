package telvotra

import app.login2.UrlLinkMovementMethod
import sg.galreno.klive.screen.kdealscreen.TelvoTraDetailActivity

class TelvoTraDetailMessageHandler(private val activity: TelvoTraDetailActivity) : UrlLinkMovementMethod() {

    /**
     * Opens the clicked link in the in-app web page.
     */
    override fun onUrlClicked(url: String) {
        activity.viewModel.openWebPage(activity, url)
    }

}
