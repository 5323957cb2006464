/*
 * Builds a DialogSendGiftViewModel from two unqualified Koin lookups, each typed by its
 * constructor parameter. Any parameters passed at request time are ignored.
 */
package app.di

import app.gift2.DialogSendGiftViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GiftViewModelFactory : Function2<Scope, ParametersHolder, DialogSendGiftViewModel> {
    override fun invoke(scope: Scope, def: ParametersHolder): DialogSendGiftViewModel {
        return DialogSendGiftViewModel(
            scope.get(),
            scope.get()
        )
    }
}
