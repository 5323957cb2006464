/*
 * Builds a TelvoTraShopViewModel from one Koin lookup typed by its constructor. Parameters passed
 * at request time are ignored.
 */
package app.di

import app.telvotra.dialog.TelvoTraShopViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TelvoTraShopViewModelFactory : Function2<Scope, ParametersHolder, TelvoTraShopViewModel> {
    override fun invoke(scope: Scope, def: ParametersHolder): TelvoTraShopViewModel {
        return TelvoTraShopViewModel(scope.get())
    }
}
