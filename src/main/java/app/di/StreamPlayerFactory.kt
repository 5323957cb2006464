/*
 * Builds a new StreamPlayer, imported as BelivePlayer, from the Context Koin holds. The module
 * registers it as a factory.
 */
package app.di

import android.content.Context
import playback.StreamPlayer as BelivePlayer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StreamPlayerFactory : Function2<Scope, ParametersHolder, BelivePlayer> {
    override fun invoke(scope: Scope, def: ParametersHolder): BelivePlayer = BelivePlayer(scope.get(Context::class, null, null))
}
