package app.di

import app.gift2.DialogSendGiftViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GiftViewModelFactory : Function2<Scope, DefinitionParameters, DialogSendGiftViewModel> {
    override fun invoke(scope: Scope, def: DefinitionParameters): DialogSendGiftViewModel {
        // Both arguments are resolved by type, and each needs a matching definition.
        return DialogSendGiftViewModel(
            scope.get(),
            scope.get()
        )
    }
}
