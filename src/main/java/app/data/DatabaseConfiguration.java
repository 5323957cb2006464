/*
 * Carries the settings a database is opened with as public final fields, each set once by the
 * constructor. Most values are copied as given; the derived ones are whether an intent was
 * supplied, the empty-list defaults, and the fallback rule in isMigrationAllowed.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class DatabaseConfiguration {
    public final List<migration.MigrationSpec> autoMigrations;
    public final Context context;
    public final boolean hasIntentSource;
    public final int journalMode;
    public final List<Object> typeConverters;
    public final sqlite.OpenHelper.Factory openHelperFactory;
    public final String name;
    public final DatabaseCore.MigrationContainer migrationContainer;
    public final List<DatabaseCore.Callback> migrations;
    public final boolean multiInstanceInvalidation;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;
    public final boolean allowMigrationFallback;
    public final boolean preventDowngrade;

    @SuppressLint("LambdaLast")
    public DatabaseConfiguration(Context context, String name, sqlite.OpenHelper.Factory sqliteOpenHelperFactory, DatabaseCore.MigrationContainer migrationContainer, List list, boolean multiInstanceInvalidation, int journalMode, Executor queryExecutor, Executor transactionExecutor, Intent intent, boolean allowMigrationFallback, boolean preventDowngrade, Set set, String str, File file, Callable callable, List list1, List autoMigrations) {
        this.openHelperFactory = sqliteOpenHelperFactory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.migrations = list;
        this.multiInstanceInvalidation = multiInstanceInvalidation;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        // Only whether an intent was supplied is kept; the Intent itself is not stored.
        this.hasIntentSource = intent != null;
        this.allowMigrationFallback = allowMigrationFallback;
        this.preventDowngrade = preventDowngrade;
        // A null list becomes an empty list here and on the next line, so these two fields are
        // never null.
        this.typeConverters = list1 == null ? Collections.<Object>emptyList() : list1;
        this.autoMigrations = autoMigrations == null ? Collections.<migration.MigrationSpec>emptyList() : autoMigrations;
    }

    public boolean isMigrationAllowed(int fromVersion, int toVersion) {
        // from is 1 only for a downgrade, for example 5 to 3; equal versions count as no
        // downgrade.
        int from = fromVersion > toVersion ? 1 : 0;
        // True only when fallback is allowed and this is not a downgrade blocked by
        // preventDowngrade: 3 to 5 with fallback on gives true, and 5 to 3 with preventDowngrade
        // on gives false.
        return !(from != 0 && this.preventDowngrade) && this.allowMigrationFallback;
    }
}
