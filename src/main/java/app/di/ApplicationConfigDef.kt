/*
 * Returns the application's activityListeners, typed as Any?; the cast throws if the Android
 * context is not a BeLiveCoreApplication.
 */
package app.di

import sg.galreno.lib.core.BeLiveCoreApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

val ApplicationConfigDef: Scope.(org.koin.core.parameter.ParametersHolder) -> Any? = {
    (this.androidContext() as BeLiveCoreApplication).activityListeners
}
