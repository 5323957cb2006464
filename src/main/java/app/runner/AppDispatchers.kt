package app.runner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Scopes for work that outlives a screen; [io] runs on the IO pool, and one failed job does not end the others. */
object AppDispatchers {
    @JvmField
    val io: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
