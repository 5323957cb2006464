/*
 * Koin definition constructing a new ShareToFeedViewModel backed by the PostRepository the
 * container resolves.
 */
package app.di

import app.sharepost.ShareToFeedViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.PostRepository

val ShareToFeedViewModelDef: Scope.(org.koin.core.parameter.ParametersHolder) -> ShareToFeedViewModel = {
    ShareToFeedViewModel(this.get<PostRepository>())
}
