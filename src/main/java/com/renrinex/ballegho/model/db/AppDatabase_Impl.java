/*
 * Implements AppDatabase for three tables, Sora, Quran and ayat_sp, on the Room open-helper
 * machinery. createOpenHelper supplies a delegate whose callbacks create, drop, open and validate
 * those tables. RoomOpenHelper checks the delegate's version number and identity hash against the
 * row kept in room_master_table when a file is opened. When a connection opens, onOpen keeps it
 * and starts the invalidation tracker from createInvalidationTracker, which watches the same three
 * table names. Each DAO accessor builds its implementation once with this database and returns
 * that instance on later calls, and clearAllTables empties all three tables in one transaction off
 * the main thread.
 */
package com.renrinex.ballegho.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.quran.dao.MushafLineDao;
import app.quran.dao.MushafLineDaoImpl;
import app.quran.dao.QuranDao;
import app.quran.dao.QuranDaoImpl;
import app.quran.dao.SurahDao;
import app.quran.dao.SurahDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Besides the three lazily built DAO fields, all state used here (mDatabase, mCallbacks) is
 * inherited and is set up through the open-helper callbacks below.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each field is filled only by the accessor of the same name.
     */
    private volatile QuranDao quranDao;
    /**
     * volatile makes the unlocked first null check in each accessor see a DAO published by another
     * thread only after its constructor has finished, which the double-checked pattern depends on.
     */
    private volatile MushafLineDao ayatSpDao;
    private volatile SurahDao soraDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because nothing here declares an FTS shadow table or a view, so
        // only the three base tables named below are observed.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTablesMap = new HashMap<>(0);
        // The listed names must include every table created in createAllTables(), or changes to that table are
        // not covered here.
        return new InvalidationTracker(this, shadowTablesMap, viewTablesMap, "Sora", "Quran", "ayat_sp");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread (unless main-thread queries were allowed when the
        // database was built), since the deletes, checkpoint and VACUUM below are blocking disk
        // work.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three DELETEs share one transaction: if any statement throws,
            // setTransactionSuccessful is never reached and none of the tables is emptied.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Sora`");
            _db.execSQL("DELETE FROM `Quran`");
            _db.execSQL("DELETE FROM `ayat_sp`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failure; without the successful mark it rolls back whatever
            // deletes already ran.
            super.endTransaction();
            // A full WAL checkpoint moves the deleted pages into the main file before VACUUM
            // rebuilds it; the returned cursor is closed at once because only the side effect
            // matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when a transaction is still
            // open on this connection, such as one the caller began around this call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(2) sets schema version 2. The two strings after the delegate are the identity
        // hash and the legacy hash; a hash stored in room_master_table that equals neither makes
        // the open fail.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            // Runs for a new file and after a destructive migration has dropped the tables; IF NOT
            // EXISTS keeps each statement harmless if a table is already there.
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These CREATE statements must match the column maps in onValidateSchema(). Any difference in
                // type, NOT NULL, primary key or default makes validation fail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Sora` (`Id` INTEGER NOT NULL, `Name` TEXT NOT NULL, `NameEn` TEXT NOT NULL, `NameFr` TEXT NOT NULL, `NameEspEur` TEXT NOT NULL, `NameEspLat` TEXT NOT NULL, `AyatCount` INTEGER NOT NULL, `PageNum` INTEGER NOT NULL, `Type` INTEGER NOT NULL, `TypeText` TEXT NOT NULL, `SearchText` TEXT NOT NULL, PRIMARY KEY(`Id`))");
                // Quran's key is spelled ID while Sora's is Id; the column maps in validation
                // compare these names exactly, so the spelling has to stay the same on both sides.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Quran` (`ID` INTEGER NOT NULL, `AyaNum` INTEGER NOT NULL, `SoraNum` INTEGER NOT NULL, `PageNum` INTEGER NOT NULL, `SoraName` TEXT NOT NULL, `AyaDiac` TEXT NOT NULL, `AyaNoDiac` TEXT NOT NULL, `PartNum` INTEGER NOT NULL, `SearchText` TEXT NOT NULL, PRIMARY KEY(`ID`))");
                // ayat_sp is the only table with a column default (aya_id, 0) and a nullable
                // column (part_number), and both are mirrored in its validation map.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ayat_sp` (`id` INTEGER NOT NULL, `aya_id` INTEGER NOT NULL DEFAULT 0, `aya_num` INTEGER NOT NULL, `sora_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `Font` TEXT NOT NULL, `line_no` INTEGER NOT NULL, `page_no` INTEGER NOT NULL, `part_number` INTEGER, PRIMARY KEY(`id`))");
                // Bookkeeping table with a single row keyed 42; INSERT OR REPLACE keeps it to that
                // one row across repeated calls.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash is the same string as the first hash passed to RoomOpenHelper
                // below, so the identity check passes on the next open of this file.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0a7bef7bc51c590fd3971f77f2d361c8')");
            }

            // Drops all three tables, then passes the database to every entry of mCallbacks when it is set.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Sora`");
                _db.execSQL("DROP TABLE IF EXISTS `Quran`");
                _db.execSQL("DROP TABLE IF EXISTS `ayat_sp`");
                // The null check covers a database built without callbacks; otherwise each
                // callback is told in list order, after all three tables are already gone.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new file, so each callback sees the three tables
            // created but still empty.
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // mDatabase is assigned before the invalidation tracker starts and before the callbacks are called.
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                // Starts the tracker built in createInvalidationTracker on this connection, so
                // changes to Sora, Quran or ayat_sp can be reported to observers.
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
                // Drops any triggers in the file whose names mark them as FTS content-sync
                // triggers; no table here is FTS, so only triggers already present in the file are
                // affected.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Builds the expected definition of each table in turn, reads the real one from the
            // file, and returns a failure at the first table that differs, so later tables are not
            // checked after a mismatch.
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsSora = new HashMap<String, TableInfo.Column>(11);
                // Column arguments are name, type affinity, NOT NULL flag, position in the primary
                // key, default value and origin flag; Id is INTEGER, NOT NULL and key position 1,
                // and every other column uses position 0.
                _columnsSora.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
                _columnsSora.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
                _columnsSora.put("NameEn", new TableInfo.Column("NameEn", "TEXT", true, 0, null, 1));
                _columnsSora.put("NameFr", new TableInfo.Column("NameFr", "TEXT", true, 0, null, 1));
                _columnsSora.put("NameEspEur", new TableInfo.Column("NameEspEur", "TEXT", true, 0, null, 1));
                _columnsSora.put("NameEspLat", new TableInfo.Column("NameEspLat", "TEXT", true, 0, null, 1));
                _columnsSora.put("AyatCount", new TableInfo.Column("AyatCount", "INTEGER", true, 0, null, 1));
                _columnsSora.put("PageNum", new TableInfo.Column("PageNum", "INTEGER", true, 0, null, 1));
                _columnsSora.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, null, 1));
                _columnsSora.put("TypeText", new TableInfo.Column("TypeText", "TEXT", true, 0, null, 1));
                _columnsSora.put("SearchText", new TableInfo.Column("SearchText", "TEXT", true, 0, null, 1));
                // Empty sets mean no foreign keys and no indices are expected, so a Sora table
                // that has a foreign key or index in the file does not match.
                final HashSet<TableInfo.ForeignKey> _foreignKeysSora = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSora = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSora = new TableInfo("Sora", _columnsSora, _foreignKeysSora, _indicesSora);
                final TableInfo _existingSora = TableInfo.read(db, "Sora");
                if (!_infoSora.equals(_existingSora)) {
                    // The message names the table and its entity class and prints both
                    // definitions, so a failed open shows exactly which column differs.
                    return new RoomOpenHelper.ValidationResult(false, "Sora(com.renrinex.ballegho.model.entity.Sora).\n"
                            + " Expected:\n" + _infoSora + "\n"
                            + " Found:\n" + _existingSora);
                }
                final HashMap<String, TableInfo.Column> _columnsQuran = new HashMap<String, TableInfo.Column>(9);
                _columnsQuran.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
                _columnsQuran.put("AyaNum", new TableInfo.Column("AyaNum", "INTEGER", true, 0, null, 1));
                _columnsQuran.put("SoraNum", new TableInfo.Column("SoraNum", "INTEGER", true, 0, null, 1));
                _columnsQuran.put("PageNum", new TableInfo.Column("PageNum", "INTEGER", true, 0, null, 1));
                _columnsQuran.put("SoraName", new TableInfo.Column("SoraName", "TEXT", true, 0, null, 1));
                _columnsQuran.put("AyaDiac", new TableInfo.Column("AyaDiac", "TEXT", true, 0, null, 1));
                _columnsQuran.put("AyaNoDiac", new TableInfo.Column("AyaNoDiac", "TEXT", true, 0, null, 1));
                _columnsQuran.put("PartNum", new TableInfo.Column("PartNum", "INTEGER", true, 0, null, 1));
                _columnsQuran.put("SearchText", new TableInfo.Column("SearchText", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysQuran = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesQuran = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoQuran = new TableInfo("Quran", _columnsQuran, _foreignKeysQuran, _indicesQuran);
                final TableInfo _existingQuran = TableInfo.read(db, "Quran");
                if (!_infoQuran.equals(_existingQuran)) {
                    // The Quran table's message names the Aya entity class, so the table name and
                    // class name differ here.
                    return new RoomOpenHelper.ValidationResult(false, "Quran(com.renrinex.ballegho.model.entity.Aya).\n"
                            + " Expected:\n" + _infoQuran + "\n"
                            + " Found:\n" + _existingQuran);
                }
                final HashMap<String, TableInfo.Column> _columnsAyatSp = new HashMap<String, TableInfo.Column>(10);
                _columnsAyatSp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // aya_id is the only column passed a default; "0" must agree with DEFAULT 0 in the
                // CREATE statement, or the comparison fails even though the column is otherwise
                // identical.
                _columnsAyatSp.put("aya_id", new TableInfo.Column("aya_id", "INTEGER", true, 0, "0", 1));
                _columnsAyatSp.put("aya_num", new TableInfo.Column("aya_num", "INTEGER", true, 0, null, 1));
                _columnsAyatSp.put("sora_id", new TableInfo.Column("sora_id", "INTEGER", true, 0, null, 1));
                _columnsAyatSp.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsAyatSp.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                _columnsAyatSp.put("Font", new TableInfo.Column("Font", "TEXT", true, 0, null, 1));
                _columnsAyatSp.put("line_no", new TableInfo.Column("line_no", "INTEGER", true, 0, null, 1));
                _columnsAyatSp.put("page_no", new TableInfo.Column("page_no", "INTEGER", true, 0, null, 1));
                // part_number is the one column whose NOT NULL flag is false, matching its CREATE
                // text; changing either side alone makes validation fail.
                _columnsAyatSp.put("part_number", new TableInfo.Column("part_number", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAyatSp = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAyatSp = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAyatSp = new TableInfo("ayat_sp", _columnsAyatSp, _foreignKeysAyatSp, _indicesAyatSp);
                final TableInfo _existingAyatSp = TableInfo.read(db, "ayat_sp");
                if (!_infoAyatSp.equals(_existingAyatSp)) {
                    return new RoomOpenHelper.ValidationResult(false, "ayat_sp(com.renrinex.ballegho.model.entity.AyaSegment).\n"
                            + " Expected:\n" + _infoAyatSp + "\n"
                            + " Found:\n" + _existingAyatSp);
                }
                // Reached only when all three tables have matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0a7bef7bc51c590fd3971f77f2d361c8", "607cfd36217b29833cf4063b5a0e7c5a");
        // The SQLite configuration takes its name and context from the Room configuration and uses
        // the callback that wraps the delegate; the configured factory then builds the actual
        // helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }



    @Override
    public SurahDao soraDao() {
        // Double-checked locking: the unlocked read handles later calls, and the second null check
        // inside the lock stops two threads that both saw null from building two SurahDaoImpl
        // instances.
        if (soraDao != null) {
            return soraDao;
        } else {
            synchronized (this) {
                if (soraDao == null) {
                    soraDao = new SurahDaoImpl(this);
                }
                return soraDao;
            }
        }
    }

    @Override
    public QuranDao quranDao() {
        // Same pattern as soraDao(), so every caller gets one shared QuranDaoImpl.
        if (quranDao != null) {
            return quranDao;
        } else {
            synchronized (this) {
                if (quranDao == null) {
                    quranDao = new QuranDaoImpl(this);
                }
                return quranDao;
            }
        }
    }

    @Override
    public MushafLineDao ayatSpDao() {
        // Same pattern as soraDao(), so every caller gets one shared MushafLineDaoImpl.
        if (ayatSpDao != null) {
            return ayatSpDao;
        } else {
            synchronized (this) {
                if (ayatSpDao == null) {
                    ayatSpDao = new MushafLineDaoImpl(this);
                }
                return ayatSpDao;
            }
        }
    }

}
