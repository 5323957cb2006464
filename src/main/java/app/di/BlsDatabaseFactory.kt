package app.di

import android.content.Context
import androidx.room.Room
import app.iap.receipt.IapReceiptDaoImpl
import app.iap.receipt.IapReceiptDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.room.BlsDatabase

object BlsDatabaseFactory : Function2<Scope, ParametersHolder, IapReceiptDaoImpl> {
    override fun invoke(scope: Scope, def: ParametersHolder): IapReceiptDaoImpl
     {
        val context = scope.get<Context>(Context::class, null, null)
        // IapReceiptDatabase.database is checked again under the lock, so only one thread builds
        // the database. LocalStorageFactory locks the same class object and sets the same field.
        if (IapReceiptDatabase.database == null) {
            synchronized(BlsDatabase::class.java) {
                if (IapReceiptDatabase.database == null) {
                    // Create database here
                    val databaseBuilder = Room.databaseBuilder(
                        context.getApplicationContext(),
                        BlsDatabase::class.java,
                        "beliveSdkDb"
                    )
                    // Migrations must be added before build(). Room runs them when it opens a file
                    // with an older schema version.
                    databaseBuilder.addMigrations(IapReceiptDatabase.migration1To2)
                    IapReceiptDatabase.database = databaseBuilder.build()
                }
            }
        }
        // Each call returns a new DAO over the one shared database.
        return IapReceiptDaoImpl(IapReceiptDatabase.database!!)

    }

}
