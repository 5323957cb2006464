/*
 * A scope definition that builds nothing: invoke ignores both arguments and returns Unit.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmptyScopeDefinition : Function2<Scope, ParametersHolder, Unit> {
    override fun invoke(scope: Scope, def: ParametersHolder) = Unit
}
