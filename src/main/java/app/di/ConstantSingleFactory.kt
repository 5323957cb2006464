package app.di

import app.runner.CoroutineDispatchers
import app.runner.Dispatcher
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Registered as a single, so every Dispatcher request shares CoroutineDispatchers.default.
 */
object ConstantSingleFactory : Function2<Scope, DefinitionParameters, Dispatcher> {
    override fun invoke(scope: Scope, def: DefinitionParameters): Dispatcher =
        CoroutineDispatchers.default
}
