/*
 * Gives Koin a LocalStorage over the shared Room database and builds that database on first use.
 * The build sits behind a null check, a lock on BlsDatabase's class and a second null check.
 * BlsDatabaseFactory uses the same lock and the same field, so whichever factory runs first
 * creates the one instance that both reuse. Because the field is checked again inside the lock, a
 * thread that was waiting does not build a second database.
 */
package app.di

import android.content.Context
import androidx.room.Room
import app.iap.receipt.IapReceiptDatabase
import app.storage.local.LocalStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.room.BlsDatabase

object LocalStorageFactory : Function2<Scope, ParametersHolder, LocalStorage> {
    override fun invoke(scope: Scope, def: ParametersHolder): LocalStorage {
        val context = scope.get<Context>(Context::class, null, null)
        if (IapReceiptDatabase.database == null) {
            synchronized(BlsDatabase::class.java) {
                if (IapReceiptDatabase.database == null) {
                    // Create database here
                    val databaseBuilder = Room.databaseBuilder(
                        context.getApplicationContext(),
                        BlsDatabase::class.java,
                        "beliveSdkDb"
                    )
                    databaseBuilder.addMigrations(IapReceiptDatabase.migration1To2)
                    IapReceiptDatabase.database = databaseBuilder.build()
                }
            }
        }
        return LocalStorage(IapReceiptDatabase.database!!)
    }
}
