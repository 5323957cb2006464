package app.di.definitions

import leaderboard.LeaderboardViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Definition for Leaderboard view model.
 */
val Leaderboard_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    LeaderboardViewModel(
        it.get(AppLayerRepository::class, null, null))
}
