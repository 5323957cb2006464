package startup

import sg.galreno.klive.KLiveApplication

/**
 * Start-up work KLiveApplication runs on its own thread: creates the video proxy cache, so the
 * first screen that plays a video does not build it on the main thread.
 */
class BackgroundInitTask(private val application: KLiveApplication) : () -> Unit {
    override fun invoke() {
        KLiveApplication.ProxyCacheHolder.getProxy(application)
    }
}
