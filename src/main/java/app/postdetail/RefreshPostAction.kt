package app.postdetail

import sg.galreno.klive.screen.postDetail.PostDetailActivity

class RefreshPostAction(private val activity: PostDetailActivity) : () -> Unit {
    override fun invoke() {
        // Delegates to the view model's openWallet with this activity.
        activity.viewModel.openWallet(activity)
    }
}
