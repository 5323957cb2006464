/*
 * Koin definition that returns the followEvents value of the running application; the cast fails
 * with ClassCastException under any other application class.
 */
package app.di.definitions

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.galreno.klive.KLiveApplication

object KLiveApplicationSingleton : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return (p1.androidApplication() as KLiveApplication).followEvents
    }

}
