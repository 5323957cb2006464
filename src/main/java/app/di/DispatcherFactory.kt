package app.di

import app.runner.CoroutineDispatchers
import app.runner.Dispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Registered as a single, so every Dispatcher request shares CoroutineDispatchers.default.
 */
object DispatcherFactory : Function2<Scope, ParametersHolder, Dispatcher> {
    override fun invoke(scope: Scope, def: ParametersHolder): Dispatcher =
        CoroutineDispatchers.default
}
