package app.di.definitions

import app.bralatra2.BralaTraViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.TalentRepository

/**
 * Definition for Talent Agency view model.
 */
val Talent_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    BralaTraViewModel(
        it.get(TalentRepository::class, null, null))
}
