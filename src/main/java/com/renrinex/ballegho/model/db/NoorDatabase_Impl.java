/*
 * Implements NoorDatabase for one table, Noor, through a Room open-helper delegate at schema
 * version 1 that creates, drops, opens and validates that table. RoomOpenHelper compares the
 * delegate's hashes with the identity hash kept in room_master_table when a file opens. onOpen
 * keeps the connection and starts the invalidation tracker that watches Noor. noorDao() builds a
 * single TranslationDaoImpl on first use and returns it afterwards, and clearAllTables empties
 * Noor in a transaction off the main thread.
 */
package com.renrinex.ballegho.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.quran.dao.TranslationDao;
import app.quran.dao.TranslationDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class NoorDatabase_Impl extends NoorDatabase {
    /**
     * volatile lets the unlocked check in noorDao() see the DAO only once its constructor has
     * finished.
     */
    private volatile TranslationDao noorDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTablesMap = new HashMap<>(0);
        // Noor is the only observed table; the empty maps mean no FTS shadow tables and no views.
        return new InvalidationTracker(this, shadowTablesMap, viewTablesMap, "Noor");
    }

    @Override
    public void clearAllTables() {
        // Rejects main-thread calls unless main-thread queries were allowed when building, because
        // the work below blocks on disk.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls it back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Noor`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint writes WAL contents into the main file so the following VACUUM can
            // shrink it; the cursor is closed straight away.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it runs only when no enclosing transaction is
            // open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1; the first of the two hashes after the delegate is the string written into
        // room_master_table, and a stored hash equal to neither makes the open fail.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Runs for a new file and after a destructive migration has dropped Noor.
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The 15 columns here must match the map built in onValidateSchema(). A mismatch in type,
                // nullability or primary key fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Noor` (`AyaID` INTEGER NOT NULL, `SoraNum` INTEGER NOT NULL, `AyaNum` INTEGER NOT NULL, `AyaDiac` TEXT NOT NULL, `AyaNoDiac` TEXT NOT NULL, `EnglishTranslation` TEXT NOT NULL, `EnglishFootNote` TEXT NOT NULL, `FrenchTranslation` TEXT NOT NULL, `FrenchFootNote` TEXT NOT NULL, `LatinSpanishTranslation` TEXT NOT NULL, `LatinSpanishFootNote` TEXT NOT NULL, `EuropeanSpanishTranslation` TEXT NOT NULL, `EuropeanSpanishFootNote` TEXT NOT NULL, `soraArabicName` TEXT NOT NULL, `soraEnglishName` TEXT NOT NULL, PRIMARY KEY(`AyaID`))");
                // Bookkeeping table holding a single row keyed 42 with the identity hash; INSERT
                // OR REPLACE keeps it to one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b5547e57e623f654deb2d6c2eb7be6c')");
            }

            // Drops Noor, then passes the database to every entry of mCallbacks when it is set.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Noor`");
                // The null check covers a database built without callbacks; each callback then
                // runs in list order after Noor has been dropped.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // mDatabase is set before the invalidation tracker starts and before the callbacks are called.
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                // Starts change tracking for Noor on this connection before any callback can issue
                // queries.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Drops any triggers whose names mark them as FTS content-sync triggers; Noor is
                // not FTS, so only triggers already in the file are affected.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsNoor = new HashMap<String, TableInfo.Column>(15);
                // AyaID is the only key column (position 1); every other column is NOT NULL, key
                // position 0 and has no default, matching the CREATE statement.
                _columnsNoor.put("AyaID", new TableInfo.Column("AyaID", "INTEGER", true, 1, null, 1));
                _columnsNoor.put("SoraNum", new TableInfo.Column("SoraNum", "INTEGER", true, 0, null, 1));
                _columnsNoor.put("AyaNum", new TableInfo.Column("AyaNum", "INTEGER", true, 0, null, 1));
                _columnsNoor.put("AyaDiac", new TableInfo.Column("AyaDiac", "TEXT", true, 0, null, 1));
                _columnsNoor.put("AyaNoDiac", new TableInfo.Column("AyaNoDiac", "TEXT", true, 0, null, 1));
                _columnsNoor.put("EnglishTranslation", new TableInfo.Column("EnglishTranslation", "TEXT", true, 0, null, 1));
                _columnsNoor.put("EnglishFootNote", new TableInfo.Column("EnglishFootNote", "TEXT", true, 0, null, 1));
                _columnsNoor.put("FrenchTranslation", new TableInfo.Column("FrenchTranslation", "TEXT", true, 0, null, 1));
                _columnsNoor.put("FrenchFootNote", new TableInfo.Column("FrenchFootNote", "TEXT", true, 0, null, 1));
                _columnsNoor.put("LatinSpanishTranslation", new TableInfo.Column("LatinSpanishTranslation", "TEXT", true, 0, null, 1));
                _columnsNoor.put("LatinSpanishFootNote", new TableInfo.Column("LatinSpanishFootNote", "TEXT", true, 0, null, 1));
                _columnsNoor.put("EuropeanSpanishTranslation", new TableInfo.Column("EuropeanSpanishTranslation", "TEXT", true, 0, null, 1));
                _columnsNoor.put("EuropeanSpanishFootNote", new TableInfo.Column("EuropeanSpanishFootNote", "TEXT", true, 0, null, 1));
                _columnsNoor.put("soraArabicName", new TableInfo.Column("soraArabicName", "TEXT", true, 0, null, 1));
                _columnsNoor.put("soraEnglishName", new TableInfo.Column("soraEnglishName", "TEXT", true, 0, null, 1));
                // No foreign keys or indices are expected, so any found on Noor in the file fails
                // the comparison.
                final HashSet<TableInfo.ForeignKey> _foreignKeysNoor = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNoor = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNoor = new TableInfo("Noor", _columnsNoor, _foreignKeysNoor, _indicesNoor);
                // A missing Noor table reads back with no columns and therefore cannot match.
                final TableInfo _existingNoor = TableInfo.read(db, "Noor");
                if (!_infoNoor.equals(_existingNoor)) {
                    // Names the table and its entity class and shows both definitions, so a failed
                    // open points to the differing column.
                    return new RoomOpenHelper.ValidationResult(false, "Noor(com.renrinex.ballegho.model.entity.Noor).\n"
                            + " Expected:\n" + _infoNoor + "\n"
                            + " Found:\n" + _existingNoor);
                }
                // Reached only when Noor matches exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9b5547e57e623f654deb2d6c2eb7be6c", "ba10227ef2c1b749699d5cb84bda5f00");
        // Name and context come from the Room configuration; the configured factory builds the
        // helper that calls back into the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public TranslationDao noorDao() {
        // Double-checked locking: the second null check inside the lock keeps two racing threads
        // from building two TranslationDaoImpl instances.
        if (noorDao != null) {
            return noorDao;
        } else {
            synchronized (this) {
                if(noorDao == null) {
                    noorDao = new TranslationDaoImpl(this);
                }
                return noorDao;
            }
        }
    }
}
