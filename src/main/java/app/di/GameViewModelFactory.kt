/*
 * Builds a new GameViewModel on every call and ignores both the Koin scope and the parameters it
 * is given.
 */
package app.di

import poke.GameViewModel

object GameViewModelFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> GameViewModel {
    override fun invoke(scope: org.koin.core.scope.Scope, args: org.koin.core.parameter.ParametersHolder): GameViewModel {
        return GameViewModel()
    }
}
