package postlist

import kotlin.jvm.internal.Lambda
import sg.galreno.klive.screen.postlist.PostListActivity

/**
 * Zero-argument callback that opens the wallet to recharge (the navigator's openWalletScreen leads there).
 */
class OpenPostsAction(val activity: PostListActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit = activity.viewModel.navigator.openWalletScreen(activity)
}
