/*
 * Koin definition that builds a new AgoraChatManager from the Android context, the Gson bound
 * under the "gson" qualifier, and PreferenceStorage.
 */
package app.di

import chat2.AgoraChatManager
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.PreferenceStorage

val AgoraChatManagerDef: Scope.(org.koin.core.parameter.ParametersHolder) -> AgoraChatManager = {
    AgoraChatManager(this.androidContext(), this.get<Gson>(named("gson")), this.get<PreferenceStorage>())
}
