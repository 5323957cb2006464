/*
 * Creates view models through a Koin scope and injects the SavedStateHandle as their first
 * parameter. The base factory supplies the handle for each key. create() rebuilds the definition's
 * parameters with the handle in front, then resolves the definition's class and qualifier with
 * them.
 */
package app.viewmodel2

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.util3.ArrayHolder
import org.koin.core.scope.Scope
import org.koin.core.error.DefinitionParameterException

class SavedStateViewModelFactory(
    val scope: Scope,
    val definition: ViewModelDefinition<*>,
    registryOwner: SavedStateRegistryOwner,
    savedStateOwner: SavedStateRegistryOwner,
    defaultArgs : Bundle?
) : AbstractSavedStateViewModelFactory(savedStateOwner, defaultArgs){

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {

        return scope.get(definition.clazz, definition.qualifier) {

            // Missing parameters count as an empty holder. With at most four given, adding the
            // handle keeps the list within five; for example, (a, b) becomes (handle, a, b).
            val newParams: MutableList<Any?> = (definition.parameters?.invoke()
                ?: ArrayHolder()).values
                .toMutableList()
            if (newParams.size > 4) throw DefinitionParameterException("Can't add SavedStateHandle to your definition function parameters," +
                    " as you already have ${newParams.size} elements: $newParams")
            newParams.add(0, handle)
            val value = newParams.toTypedArray().copyOf()

            // Check that value does not have more parameters than 5
            if (value.size > 5) {
                throw DefinitionParameterException("Can't build ParametersHolder for more than 5 arguments")
            }

            ArrayHolder(*value)

        } as T
    }

}
