/*
 * Resolves view models from a Koin scope by the definition's class, qualifier and parameter
 * supplier, ignoring modelClass and casting the result unchecked.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.scope.Scope

class ViewModelFactory(
    val scope: Scope,
    val definition: ViewModelDefinition<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return scope.get(
            definition.clazz,
            definition.qualifier,
            definition.parameters
        ) as T
    }
}
