/*
 * Builds a ProductViewModel whose one dependency Koin resolves from the constructor's parameter
 * type.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.ProductViewModel

object ProductViewModelFactory : Function2<Scope, ParametersHolder, ProductViewModel> {
    override fun invoke(scope: Scope, def: ParametersHolder): ProductViewModel {
        return ProductViewModel(scope.get())
    }
}
