/*
 * Keeps the container from the first start call. A second start throws
 * KoinAppAlreadyStartedException, and get throws IllegalStateException until start has run.
 */
package app.koin2

import app.koin.KoinContainer
import app.koin.KoinSetup
import org.koin.core.error.KoinAppAlreadyStartedException

class KoinHolderImpl : KoinHolder {
    
    var koinApplication: KoinContainer? = null
    
    @Throws(KoinAppAlreadyStartedException::class)
    override fun start(koinSetup: KoinSetup) {
        // Because the check and the assignment share one lock on this, two concurrent starts
        // cannot both succeed.
        synchronized(this) {
            if (koinApplication != null) {
                throw KoinAppAlreadyStartedException("A Koin Application has already been started")
            }
            
            koinApplication = koinSetup.container
        }
    }
    
    override fun get(): KoinContainer {
        return checkNotNull(koinApplication) {
            "KoinApplication has not been started"
        }
    }
}
