package app.di.definitions

import app.runner.SettingsManager
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.DefaultPostRepository
import sg.galreno.lib.streaming.service.BeLiveSDKApi

/**
 * Definition for the default post repository.
 */
val Default_Post_RepositoryDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    DefaultPostRepository(
        it.get(BeLiveSDKApi::class, null, null),
        it.get(SettingsManager::class, null, null))
}
