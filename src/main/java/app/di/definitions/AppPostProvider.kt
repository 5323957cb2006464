/*
 * Exposes KLiveApplication's postEvents through Koin, reading the value from the application each
 * time this lambda runs.
 */
package app.di.definitions

import org.koin.android.ext.koin.androidApplication as getApplication
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.klive.KLiveApplication

val App_Layer_PostProvider = {  it: ResolutionScope, _: ArrayHolder ->
    (it.getApplication() as KLiveApplication).postEvents
}
