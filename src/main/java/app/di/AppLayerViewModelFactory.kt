package app.di

import app.telvotra.dialog.TelvoTraShopViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppLayerViewModelFactory : Function2<Scope, DefinitionParameters, TelvoTraShopViewModel> {
    override fun invoke(scope: Scope, def: DefinitionParameters): TelvoTraShopViewModel {
        // The single dependency is resolved by type from the calling scope.
        return TelvoTraShopViewModel(scope.get())
    }
}
