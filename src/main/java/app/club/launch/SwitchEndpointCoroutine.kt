package app.club.launch

import android.app.Activity
import app.di.AppModules
import app.di.definitions.DefinitionsModules
import toast.ToastUtils
import kotlinx.coroutines.delay
import sg.galreno.klive.KLiveApplication

suspend fun BaseDrMaviViewModel.switchEndPointAndRestart(activity: Activity, endpoint: String) {
    postPostEvent()
    logout(activity)
    // Saved before injectDependencies runs, so anything it builds can read the new endpoint.
    preferenceStorage.endpointAPI = endpoint

    // Unloaded first, dropping the singletons built for the old endpoint, then loaded again.
    ToastUtils.unloadModule(AppModules.module)
    ToastUtils.unloadModule(DefinitionsModules.module)
    ToastUtils.loadModule(DefinitionsModules.module)
    ToastUtils.loadModule(AppModules.module)
    (activity.applicationContext as KLiveApplication).injectDependencies()

    // Cancelling the caller's scope during this suspension skips openSplashScreen.
    delay(1000)
    openSplashScreen(activity, true)
}
