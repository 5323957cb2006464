package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import viewmodel.ProductViewModel

/**
 * Yields ProductViewModel, with its one dependency resolved by type.
 */
object StreamViewModelFactory : Function2<Scope, DefinitionParameters, ProductViewModel> {
    override fun invoke(scope: Scope, def: DefinitionParameters): ProductViewModel {
        return ProductViewModel(scope.get())
    }
}
