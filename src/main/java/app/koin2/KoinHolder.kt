/*
 * A contract for a holder that is started once with a KoinSetup and then hands out its
 * KoinContainer.
 */
package app.koin2

import app.koin.KoinContainer
import app.koin.KoinSetup
import org.koin.core.error.KoinAppAlreadyStartedException

interface KoinHolder {
    
    @Throws(KoinAppAlreadyStartedException::class)
    fun start(koinSetup: KoinSetup)
    
    fun get(): KoinContainer
}
