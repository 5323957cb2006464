package app.di.definitions

import app.bralatra.JoinBralaTraViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.TalentRepository

/**
 * Definition for Join Talent Agency view model.
 */
val Join_Talent_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    JoinBralaTraViewModel(
        it.get(TalentRepository::class, null, null))
}
