/*
 * Koin definition that builds a new SharedPreferenceStorage from the resolved Context and the Gson
 * bound under the "gson" qualifier.
 */
package app.di

import android.content.Context
import com.google.gson.Gson
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.SharedPreferenceStorage

val SharedPreferenceStorageDef: Scope.(org.koin.core.parameter.ParametersHolder) -> SharedPreferenceStorage = {
    SharedPreferenceStorage(this.get<Context>(), this.get<Gson>(named("gson")))
}
