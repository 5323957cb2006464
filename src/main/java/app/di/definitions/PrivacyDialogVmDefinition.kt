package app.di.definitions

import app.telvotra.dialog.PrivacyDialogViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Definition for Privacy Dialog view model.
 */
val Privacy_Dialog_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    PrivacyDialogViewModel(
        it.get(AppLayerRepository::class, null, null))
}
