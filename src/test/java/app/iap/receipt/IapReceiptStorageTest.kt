/*
 * Checks which stored receipts getReceiptsForSync returns as a receipt's status moves from
 * PURCHASED to CONSUMED, using the DAO that BlsDatabaseFactory builds when Koin resolves
 * IapReceiptDao. Koin is started inside the test, and tearDown closes the database held on
 * IapReceiptDatabase, nulls that field and stops Koin.
 */
package app.iap.receipt

import android.app.Application
import app.di.BlsDatabaseFactory
import app.storage.model.IapReceipt
import app.storage.model.ReceiptStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Purchases waiting for verification, kept in the app's Room database through the DAO its Koin
 * definition builds.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class IapReceiptStorageTest {
    @After
    fun tearDown() {
        // The ?. skips close when no database was opened.
        IapReceiptDatabase.database?.close()
        IapReceiptDatabase.database = null
        stopKoin()
    }

    /**
     * Only sku and status vary, and the other fields are fixed or follow the sku, so two receipts
     * with one sku also share the user.
     */
    private fun receipt(sku: String, status: ReceiptStatus) =
        IapReceipt(sku, 7, "amy", "sig-$sku", "token-$sku", "{}", status)

    @Test
    fun aPurchaseWaitsForSyncUntilItIsStoredAsConsumed() = runBlocking {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(module { factory<IapReceiptDao>(definition = BlsDatabaseFactory) })
        }
        val dao = GlobalContext.get().get<IapReceiptDao>()
        dao.insertReceipt(receipt("coins_100", ReceiptStatus.PURCHASED))
        dao.insertReceipt(receipt("coins_500", ReceiptStatus.VERIFIED))
        // Of the PURCHASED and VERIFIED receipts, only the PURCHASED one waits for sync. The match
        // against a freshly built receipt needs IapReceipt equality by content.
        assertEquals(listOf(receipt("coins_100", ReceiptStatus.PURCHASED)), dao.getReceiptsForSync())

        // The same sku and user replace the stored row.
        dao.insertReceipt(receipt("coins_100", ReceiptStatus.CONSUMED))
        assertEquals(emptyList<IapReceipt>(), dao.getReceiptsForSync())
        assertEquals(listOf(receipt("coins_100", ReceiptStatus.CONSUMED)), dao.getAllReceipts())
    }
}
