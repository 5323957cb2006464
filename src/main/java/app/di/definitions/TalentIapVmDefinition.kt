package app.di.definitions

import app.chat3.ChatController
import app.tip.TipViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.IAPRepository
import sg.galreno.lib.streaming.data.TalentRepository

/**
 * Definition for Tip view model.
 */
val Talent_Iap_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    TipViewModel(
        it.get(IAPRepository::class, null, null),
        it.get(TalentRepository::class, null, null),
        it.get(ChatController::class, null, null))
}
