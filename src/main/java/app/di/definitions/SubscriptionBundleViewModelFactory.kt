/*
 * Koin factory body that builds a new SubscriptionBundleViewModel on each call, handing it the
 * IAPRepository resolved from the given scope.
 */
package app.di.definitions

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.IAPRepository
import subscription.bundle.SubscriptionBundleViewModel

object SubscriptionBundleViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return SubscriptionBundleViewModel(
            p1.get<IAPRepository>(),
        )
    }

}
