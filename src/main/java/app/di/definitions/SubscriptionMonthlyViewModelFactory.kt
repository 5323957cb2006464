/*
 * Koin factory body that builds a new SubscriptionMonthlyViewModel on each call, handing it the
 * IAPRepository resolved from the given scope.
 */
package app.di.definitions

import androidx.lifecycle.ViewModel
import app.subscription.ui.SubscriptionMonthlyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.IAPRepository

object SubscriptionMonthlyViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return SubscriptionMonthlyViewModel(
            p1.get<IAPRepository>(),
        )
    }

}
