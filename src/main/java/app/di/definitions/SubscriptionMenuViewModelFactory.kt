/*
 * Koin factory body that builds a new SubscriptionMenuViewModel on each call, handing it the
 * IAPRepository resolved from the given scope.
 */
package app.di.definitions

import androidx.lifecycle.ViewModel
import app.subscription.SubscriptionMenuViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.IAPRepository

object SubscriptionMenuViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return SubscriptionMenuViewModel(
            p1.get<IAPRepository>(),
        )
    }

}
