/*
 * Implements the Room database for two tables, IAPReceipt and TblFollowers, at schema version 2.
 * Room calls createOpenHelper to get a RoomOpenHelper whose delegate creates, drops, validates and
 * opens those tables, and createInvalidationTracker to watch the same two table names for change
 * notifications. When a database opens, the delegate stores the handle and starts invalidation
 * tracking before any registered callback sees it. The two accessor methods each create one DAO on
 * first use and cache it in a volatile field that every caller of this database object shares.
 */
package sg.galreno.lib.streaming.room;

import android.content.Context;

import androidx.room.InvalidationTracker;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.dao.EntryCache;
import app.storage.dao.EntryDao;
import app.storage.dao.FollowerDaoImpl;
import app.storage.dao.ReceiptDaoImpl;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Supplies the table setup, schema checks, type-converter requirements and DAO instances that
 * BlsDatabase declares.
 */
public final class BlsDatabase_Impl extends BlsDatabase {

    /**
     * Cached DAO for followerDao(); volatile so an instance written inside the synchronized block
     * is visible to threads that read it without taking the lock.
     */
    public volatile EntryDao followerDao;

    /**
     * Cached DAO for receiptDao(), held under the same visibility rule as followerDao.
     */
    public volatile EntryCache receiptDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so the tracker has no shadow tables or views to map and only
        // watches the two table names passed after them.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "IAPReceipt","TblFollowers");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(
            DatabaseConfiguration configuration) {
        // The delegate's argument 2 is the schema version, and the two hash strings after it are
        // checked against the hash stored in room_master_table to tell whether the file on disk
        // matches this schema.
        final RoomOpenHelper config = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(2) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        // The composite primary key (sku, userId) allows one receipt row per sku
                        // for each user id, so a second row with the same pair conflicts.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `IAPReceipt` (`sku` TEXT NOT NULL, `userId` INTEGER NOT NULL, `username` TEXT NOT NULL, `signature` TEXT NOT NULL, `purchaseToken` TEXT NOT NULL, `originalJson` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`sku`, `userId`))");
                        // userImage is the only nullable column; the key (ownerUserId, userId)
                        // allows one row for each owner and user pair.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `TblFollowers` (`ownerUserId` INTEGER NOT NULL, `ownerUsername` TEXT NOT NULL, `ownerDisplayName` TEXT NOT NULL, `userId` INTEGER NOT NULL, `userName` TEXT NOT NULL, `displayName` TEXT NOT NULL, `userImage` TEXT, `gender` TEXT NOT NULL, `isFollowing` INTEGER NOT NULL, PRIMARY KEY(`ownerUserId`, `userId`))");
                        // CREATE TABLE IF NOT EXISTS lets this run against a file where some
                        // tables already exist without failing.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // INSERT OR REPLACE on the fixed id keeps exactly one identity row, even
                        // if this runs more than once.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc92f23b6883707bd79185949b8476fc')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        // This drops every table created in createAllTables(), then tells each
                        // registered callback.
                        _db.execSQL("DROP TABLE IF EXISTS `IAPReceipt`");
                        _db.execSQL("DROP TABLE IF EXISTS `TblFollowers`");
                        // The callback list may be null, so each loop over it checks first and
                        // does nothing in that case.
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onDestructiveMigration(_db);
                            }
                        }
                    }

                    @Override
                    protected void onCreate(SupportSQLiteDatabase _db) {
                        // Runs only after the tables above exist, so callbacks can rely on the
                        // full schema.
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onCreate(_db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase _db) {
                        // The handle is stored first, then the invalidation tracker is set up, and then each registered
                        // callback is given the same database.
                        mDatabase = _db;
                        internalInitInvalidationTracker(_db);
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onOpen(_db);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase _db) {
                        // Clears FTS sync triggers before any migration step runs, so that the
                        // migration does not trip them.
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    @Override
                    protected RoomOpenHelper.ValidationResult onValidateSchema(
                            SupportSQLiteDatabase _db) {
                        // Expected layout: the third argument true marks NOT NULL, and the fourth
                        // is the primary-key position, 1 for sku, 2 for userId and 0 for every
                        // non-key column.
                        final HashMap<String, TableInfo.Column> _columnsIAPReceipt = new HashMap<String, TableInfo.Column>(7);
                        _columnsIAPReceipt.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                        _columnsIAPReceipt.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, 1));
                        _columnsIAPReceipt.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
                        _columnsIAPReceipt.put("signature", new TableInfo.Column("signature", "TEXT", true, 0, null, 1));
                        _columnsIAPReceipt.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", true, 0, null, 1));
                        _columnsIAPReceipt.put("originalJson", new TableInfo.Column("originalJson", "TEXT", true, 0, null, 1));
                        _columnsIAPReceipt.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysIAPReceipt = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesIAPReceipt = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoIAPReceipt = new TableInfo("IAPReceipt", _columnsIAPReceipt, _foreignKeysIAPReceipt, _indicesIAPReceipt);
                        // TableInfo.read reads the live schema. Any difference in columns, types,
                        // nullability, key positions, foreign keys or indices makes equals false,
                        // and the result carries both descriptions.
                        final TableInfo _existingIAPReceipt = TableInfo.read(_db, "IAPReceipt");
                        if (!_infoIAPReceipt.equals(_existingIAPReceipt)) {
                            return new RoomOpenHelper.ValidationResult(false, "IAPReceipt(sg.galreno.lib.streaming.room.entity.IAPReceipt).\n"
                                    + " Expected:\n" + _infoIAPReceipt + "\n"
                                    + " Found:\n" + _existingIAPReceipt);
                        }
                        // This is reached only when IAPReceipt matched, so the message always
                        // names the first table that fails.
                        final HashMap<String, TableInfo.Column> _columnsTblFollowers = new HashMap<String, TableInfo.Column>(9);
                        _columnsTblFollowers.put("ownerUserId", new TableInfo.Column("ownerUserId", "INTEGER", true, 1, null, 1));
                        _columnsTblFollowers.put("ownerUsername", new TableInfo.Column("ownerUsername", "TEXT", true, 0, null, 1));
                        _columnsTblFollowers.put("ownerDisplayName", new TableInfo.Column("ownerDisplayName", "TEXT", true, 0, null, 1));
                        _columnsTblFollowers.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, 1));
                        _columnsTblFollowers.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                        _columnsTblFollowers.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
                        // Here false matches the nullable userImage in createAllTables, so
                        // changing one of them without the other fails validation on open.
                        _columnsTblFollowers.put("userImage", new TableInfo.Column("userImage", "TEXT", false, 0, null, 1));
                        _columnsTblFollowers.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, 1));
                        _columnsTblFollowers.put("isFollowing", new TableInfo.Column("isFollowing", "INTEGER", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysTblFollowers = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesTblFollowers = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoTblFollowers = new TableInfo("TblFollowers", _columnsTblFollowers, _foreignKeysTblFollowers, _indicesTblFollowers);
                        final TableInfo _existingTblFollowers = TableInfo.read(_db, "TblFollowers");
                        if (!_infoTblFollowers.equals(_existingTblFollowers)) {
                            return new RoomOpenHelper.ValidationResult(false, "TblFollowers(sg.galreno.lib.streaming.room.entity.TblFollower).\n"
                                    + " Expected:\n" + _infoTblFollowers + "\n"
                                    + " Found:\n" + _existingTblFollowers);
                        }
                        // Both tables matched, so the open continues with no error message.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }

                    // No work is needed after migrations for these tables.
                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase _db) {
                    }
                }, "bc92f23b6883707bd79185949b8476fc", "4769406ca78cad664a066822c9dee131");
        // The builder fails on a null context before the helper factory is called. A null name is
        // passed through unchecked.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(config)
                .build();
        // The factory taken from the configuration picks the concrete helper, and the delegate
        // above is attached as its callback.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // An empty list means no auto-migration is registered, so only migrations supplied
        // elsewhere can move between versions.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No AutoMigrationSpec is required; a new, empty set is returned on every call.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO type is mapped to an empty list, so neither one asks the database for a type
        // converter.
        _typeConvertersMap.put(EntryDao.class, Collections.emptyList());
        _typeConvertersMap.put(EntryCache.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public EntryDao followerDao() {
        // Double-checked locking: the unlocked read serves calls after the first, and the second
        // check under the lock stops two threads that both saw null from each creating an
        // instance.
        if (followerDao != null) {
            return followerDao;
        } else {
            synchronized(this) {
                if(followerDao == null) {
                    // The new DAO is constructed with this database object and is kept for every
                    // later call.
                    followerDao = new ReceiptDaoImpl(this);
                }
                return followerDao;
            }
        }
    }

    @Override
    public EntryCache receiptDao() {
        // Same pattern as followerDao on the same monitor, so the first creation of either DAO
        // briefly blocks the first creation of the other.
        if (receiptDao != null) {
            return receiptDao;
        } else {
            synchronized(this) {
                if(receiptDao == null) {
                    receiptDao = new FollowerDaoImpl(this);
                }
                return receiptDao;
            }
        }
    }
}
