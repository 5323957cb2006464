package app.di

import app.runner.CoroutineDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Registered as a single, so every CoroutineDispatcher request shares CoroutineDispatchers.default.
 */
object DispatcherFactory : Function2<Scope, ParametersHolder, CoroutineDispatcher> {
    override fun invoke(scope: Scope, def: ParametersHolder): CoroutineDispatcher =
        CoroutineDispatchers.default
}
