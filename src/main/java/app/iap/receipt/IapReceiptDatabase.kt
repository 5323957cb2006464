/*
 * Holds a settable database reference and the Room migration from schema version 1 to 2.
 */
package app.iap.receipt

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import sg.galreno.lib.streaming.room.BlsDatabase

object IapReceiptDatabase {
    var database: BlsDatabase? = null

    val migration1To2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows receive the column default, which the NOT NULL constraint requires
            // when a column is added.
            database.execSQL("""
                ALTER TABLE IAPReceipt ADD COLUMN purchaseToken TEXT NOT NULL DEFAULT ''
                """)
        }
    }
}
