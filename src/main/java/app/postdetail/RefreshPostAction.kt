package app.postdetail

import sg.galreno.klive.screen.postDetail.PostDetailActivity

class RefreshPostAction(private val activity: PostDetailActivity) : () -> Unit {
    override fun invoke() {
        // Delegates to the view model's openSupport with this activity.
        activity.viewModel.openSupport(activity)
    }
}
