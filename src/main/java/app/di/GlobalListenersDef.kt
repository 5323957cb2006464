/*
 * Returns the application's globalListeners LiveData; the cast throws if the Android context is
 * not a BeLiveCoreApplication.
 */
package app.di

import sg.galreno.lib.core.BeLiveCoreApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import androidx.lifecycle.LiveData

val GlobalListenersDef: Scope.(org.koin.core.parameter.ParametersHolder) -> LiveData<*> = {
    (this.androidContext() as BeLiveCoreApplication).globalListeners
}
