package app.di.definitions

import app.achievement.AchievementBoardViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Definition for Achievement Board view model.
 */
val Achievement_Board_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    AchievementBoardViewModel(
        it.get(AppLayerRepository::class, null, null))
}
