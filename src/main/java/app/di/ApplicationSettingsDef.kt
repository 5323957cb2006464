/*
 * Returns the same activityListeners as ApplicationConfigDef, typed as LiveData<*>, so a
 * non-BeLiveCoreApplication context fails the cast.
 */
package app.di

import sg.galreno.lib.core.BeLiveCoreApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import androidx.lifecycle.LiveData

val ApplicationSettingsDef: Scope.(org.koin.core.parameter.ParametersHolder) -> LiveData<*> = {
    (this.androidContext() as BeLiveCoreApplication).activityListeners
}
