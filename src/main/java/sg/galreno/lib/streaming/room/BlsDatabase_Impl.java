package sg.galreno.lib.streaming.room;

import android.content.Context;

import androidx.room.InvalidationTracker;

import app.data.n_2;
import app.data.z_2;

import app.storage.dao.EntryCache;
import app.storage.dao.EntryDao;
import app.storage.dao.FollowerDaoImpl;
import app.storage.dao.ReceiptDaoImpl;

import e1.f_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class BlsDatabase_Impl extends BlsDatabase {

    public volatile EntryDao followerDao;

    public volatile EntryCache receiptDao;

    @Override
    public InvalidationTracker c() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // The tracker watches these two tables, so the names must match the CREATE TABLE
        // statements below.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "IAPReceipt","TblFollowers");
    }

    @Override
    public f1.c_2 d(
            n_2 configuration) {
        final z_2 config = new z_2(configuration,
                new z_2.a_2(2) {
                    @Override
                    public void a(f1.a_2 _db) {
                        // The primary key order (sku, userId) is mirrored by key positions 1 and 2
                        // in the validation map below, so change both together.
                        _db.s("CREATE TABLE IF NOT EXISTS `IAPReceipt` (`sku` TEXT NOT NULL, `userId` INTEGER NOT NULL, `username` TEXT NOT NULL, `signature` TEXT NOT NULL, `purchaseToken` TEXT NOT NULL, `originalJson` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`sku`, `userId`))");
                        // userImage is the only column without NOT NULL, which matches the one
                        // false not-null flag in validation.
                        _db.s("CREATE TABLE IF NOT EXISTS `TblFollowers` (`ownerUserId` INTEGER NOT NULL, `ownerUsername` TEXT NOT NULL, `ownerDisplayName` TEXT NOT NULL, `userId` INTEGER NOT NULL, `userName` TEXT NOT NULL, `displayName` TEXT NOT NULL, `userImage` TEXT, `gender` TEXT NOT NULL, `isFollowing` INTEGER NOT NULL, PRIMARY KEY(`ownerUserId`, `userId`))");
                        _db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        _db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc92f23b6883707bd79185949b8476fc')");
                    }

                    @Override
                    public void b(f1.a_2 _db) {
                        // This drops every table created in a(). Registered callbacks are only
                        // checked to be non-null here, not invoked.
                        _db.s("DROP TABLE IF EXISTS `IAPReceipt`");
                        _db.s("DROP TABLE IF EXISTS `TblFollowers`");
                        if (g != null) {
                            for (int _i = 0, _size = g.size(); _i < _size; _i++) {
                                Objects.requireNonNull(g.get(_i));
                            }
                        }
                    }

                    @Override
                    public void c(f1.a_2 _db) {
                        if (g != null) {
                            for (int _i = 0, _size = g.size(); _i < _size; _i++) {
                                Objects.requireNonNull(g.get(_i));
                            }
                        }
                    }

                    @Override
                    public void d(f1.a_2 _db) {
                        // The handle is stored first, then k() runs, and then each registered
                        // callback is given the same database.
                        BlsDatabase_Impl.this.a = _db;
                        k(_db);
                        if (g != null) {
                            for (int _i = 0, _size = g.size(); _i < _size; _i++) {
                                g.get(_i).a(_db);
                            }
                        }
                    }

                    @Override
                    public void f(f1.a_2 _db) {
                        e1.c_2.a(_db);
                    }

                    @Override
                    public z_2.b_2 g(
                            f1.a_2 _db) {
                        // Each entry gives the name, SQL type, not-null flag and primary-key
                        // position, where 0 means the column is not part of the key.
                        final HashMap<String, f_2.a_2> _columnsIAPReceipt = new HashMap<String, f_2.a_2>(7);
                        _columnsIAPReceipt.put("sku", new f_2.a_2("sku", "TEXT", true, 1, null, 1));
                        _columnsIAPReceipt.put("userId", new f_2.a_2("userId", "INTEGER", true, 2, null, 1));
                        _columnsIAPReceipt.put("username", new f_2.a_2("username", "TEXT", true, 0, null, 1));
                        _columnsIAPReceipt.put("signature", new f_2.a_2("signature", "TEXT", true, 0, null, 1));
                        _columnsIAPReceipt.put("purchaseToken", new f_2.a_2("purchaseToken", "TEXT", true, 0, null, 1));
                        _columnsIAPReceipt.put("originalJson", new f_2.a_2("originalJson", "TEXT", true, 0, null, 1));
                        _columnsIAPReceipt.put("status", new f_2.a_2("status", "INTEGER", true, 0, null, 1));
                        final HashSet<f_2.b_2> _foreignKeysIAPReceipt = new HashSet<f_2.b_2>(0);
                        final HashSet<f_2.d_2> _indicesIAPReceipt = new HashSet<f_2.d_2>(0);
                        final f_2 _infoIAPReceipt = new f_2("IAPReceipt", _columnsIAPReceipt, _foreignKeysIAPReceipt, _indicesIAPReceipt);
                        final f_2 _existingIAPReceipt = f_2.a(_db, "IAPReceipt");
                        // The check returns on the first mismatching table, so TblFollowers is not
                        // checked when IAPReceipt already differs. The message lists the expected
                        // and found schemas.
                        if (!_infoIAPReceipt.equals(_existingIAPReceipt)) {
                            return new z_2.b_2(false, "IAPReceipt(sg.galreno.lib.streaming.room.entity.IAPReceipt).\n"
                                    + " Expected:\n" + _infoIAPReceipt + "\n"
                                    + " Found:\n" + _existingIAPReceipt);
                        }
                        final HashMap<String, f_2.a_2> _columnsTblFollowers = new HashMap<String, f_2.a_2>(9);
                        // ownerUserId and userId are key positions 1 and 2, matching PRIMARY
                        // KEY(`ownerUserId`, `userId`).
                        _columnsTblFollowers.put("ownerUserId", new f_2.a_2("ownerUserId", "INTEGER", true, 1, null, 1));
                        _columnsTblFollowers.put("ownerUsername", new f_2.a_2("ownerUsername", "TEXT", true, 0, null, 1));
                        _columnsTblFollowers.put("ownerDisplayName", new f_2.a_2("ownerDisplayName", "TEXT", true, 0, null, 1));
                        _columnsTblFollowers.put("userId", new f_2.a_2("userId", "INTEGER", true, 2, null, 1));
                        _columnsTblFollowers.put("userName", new f_2.a_2("userName", "TEXT", true, 0, null, 1));
                        _columnsTblFollowers.put("displayName", new f_2.a_2("displayName", "TEXT", true, 0, null, 1));
                        _columnsTblFollowers.put("userImage", new f_2.a_2("userImage", "TEXT", false, 0, null, 1));
                        _columnsTblFollowers.put("gender", new f_2.a_2("gender", "TEXT", true, 0, null, 1));
                        _columnsTblFollowers.put("isFollowing", new f_2.a_2("isFollowing", "INTEGER", true, 0, null, 1));
                        final HashSet<f_2.b_2> _foreignKeysTblFollowers = new HashSet<f_2.b_2>(0);
                        final HashSet<f_2.d_2> _indicesTblFollowers = new HashSet<f_2.d_2>(0);
                        final f_2 _infoTblFollowers = new f_2("TblFollowers", _columnsTblFollowers, _foreignKeysTblFollowers, _indicesTblFollowers);
                        final f_2 _existingTblFollowers = f_2.a(_db, "TblFollowers");
                        if (!_infoTblFollowers.equals(_existingTblFollowers)) {
                            return new z_2.b_2(false, "TblFollowers(sg.galreno.lib.streaming.room.entity.TblFollower).\n"
                                    + " Expected:\n" + _infoTblFollowers + "\n"
                                    + " Found:\n" + _existingTblFollowers);
                        }
                        // Both tables match the expected columns, with no foreign keys or indices.
                        return new z_2.b_2(true, null);
                    }

                    @Override
                    public void e(f1.a_2 _db) {
                    }
                }, "bc92f23b6883707bd79185949b8476fc", "4769406ca78cad664a066822c9dee131");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // A null context fails before the helper factory is called. A null name is passed through
        // unchecked.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.a.a(new f1.c_2.b_2(_context, _name, config, false));
    }

    @Override
    public List<d1.b_2> e(
            Map<Class<? extends d1.a_2>, d1.a_2> autoMigrationSpecsMap) {
        // No auto migrations are declared, so the spec map is ignored and an empty list is
        // returned.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends d1.a_2>> f() {
        final HashSet<Class<? extends d1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends d1.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Both DAO types are registered with no type converters.
        _typeConvertersMap.put(EntryDao.class, Collections.emptyList());
        _typeConvertersMap.put(EntryCache.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public EntryDao followerDao() {
        // This is double-checked lazy init. The volatile field lets the unlocked read return a
        // fully built instance, and the lock keeps creation to one instance per database.
        if (followerDao != null) {
            return followerDao;
        } else {
            synchronized(this) {
                if(followerDao == null) {
                    followerDao = new ReceiptDaoImpl(this);
                }
                return followerDao;
            }
        }
    }

    @Override
    public EntryCache receiptDao() {
        // This uses the same double-checked pattern as followerDao(), on the same lock.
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
