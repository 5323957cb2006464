/*
 * Returns a fresh RedPacketDialogViewModel each time Koin invokes it, and never reads the scope or
 * the parameters.
 */
package app.di

import redpacket.RedPacketDialogViewModel

object RedPacketDialogViewModelFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> RedPacketDialogViewModel {
    override fun invoke(scope: org.koin.core.scope.Scope, args: org.koin.core.parameter.ParametersHolder): RedPacketDialogViewModel {
        return RedPacketDialogViewModel()
    }
}
