package telvotra

import app.login2.UrlLinkMovementMethod
import sg.galreno.klive.screen.kdealscreen.TelvoTraDetailActivity

class TelvoTraDetailMessageHandler(private val activity: TelvoTraDetailActivity) : UrlLinkMovementMethod() {

    /**
     * Opens the clicked link in the in-app web page; a null url opens nothing.
     */
    override fun onUrlClicked(url: String?) {
        url?.let { activity.viewModel.openWebPage(activity, it) }
    }

}
