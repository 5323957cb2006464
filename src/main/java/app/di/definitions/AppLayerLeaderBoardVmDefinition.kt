package app.di.definitions

import app.leaderboard3.LeaderBoardViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Definition for Leaderboard view model.
 */
val App_Layer_LeaderBoardVmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    LeaderBoardViewModel(
        it.get(AppLayerRepository::class, null, null))
}
