package com.renrinex.ballegho.model.db;

import androidx.room.g0;
import androidx.room.u;
import androidx.room.v0.h_2;

import app.quran.dao.MushafLineDao;
import app.quran.dao.MushafLineDaoImpl;
import app.quran.dao.QuranDao;
import app.quran.dao.QuranDaoImpl;
import app.quran.dao.SurahDao;
import app.quran.dao.SurahDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each field is filled only by the accessor of the same name. The names differ from the types:
     * quranDao holds a MushafLineDao, ayatSpDao a SurahDao, and soraDao a QuranDao.
     */
    private volatile MushafLineDao quranDao;
    private volatile SurahDao ayatSpDao;
    private volatile QuranDao soraDao;

    @Override
    protected u g() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTablesMap = new HashMap<>(0);
        // The listed names must include every table created in a(), or changes to that table are
        // not covered here.
        return new u(this, shadowTablesMap, viewTablesMap, "Sora", "Quran", "ayat_sp");
    }

    @Override
    public void d() {
        super.a();
        d.w.a.c_2 _db = super.m().c();
        try {
            super.c();
            _db.execSQL("DELETE FROM `Sora`");
            _db.execSQL("DELETE FROM `Quran`");
            _db.execSQL("DELETE FROM `ayat_sp`");
            super.A();
        } finally {
            super.i();
            // A FULL checkpoint copies the write-ahead log into the main database file. The
            // returned cursor is closed right away because only the side effect matters.
            _db.u1("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it runs only when none is open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected d.w.a.d_2 h(androidx.room.d_2 configuration) {
        g0 _openCallback = new g0(configuration, new g0.a(2) {
            public void a(d.w.a.c_2 _db) {
                // These CREATE statements must match the column maps in g(). Any difference in
                // type, NOT NULL, primary key or default makes validation fail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Sora` (`Id` INTEGER NOT NULL, `Name` TEXT NOT NULL, `NameEn` TEXT NOT NULL, `NameFr` TEXT NOT NULL, `NameEspEur` TEXT NOT NULL, `NameEspLat` TEXT NOT NULL, `AyatCount` INTEGER NOT NULL, `PageNum` INTEGER NOT NULL, `Type` INTEGER NOT NULL, `TypeText` TEXT NOT NULL, `SearchText` TEXT NOT NULL, PRIMARY KEY(`Id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Quran` (`ID` INTEGER NOT NULL, `AyaNum` INTEGER NOT NULL, `SoraNum` INTEGER NOT NULL, `PageNum` INTEGER NOT NULL, `SoraName` TEXT NOT NULL, `AyaDiac` TEXT NOT NULL, `AyaNoDiac` TEXT NOT NULL, `PartNum` INTEGER NOT NULL, `SearchText` TEXT NOT NULL, PRIMARY KEY(`ID`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ayat_sp` (`id` INTEGER NOT NULL, `aya_id` INTEGER NOT NULL DEFAULT 0, `aya_num` INTEGER NOT NULL, `sora_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `Font` TEXT NOT NULL, `line_no` INTEGER NOT NULL, `page_no` INTEGER NOT NULL, `part_number` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0a7bef7bc51c590fd3971f77f2d361c8')");
            }

            // Drops all three tables, then passes the database to every entry of h when h is set.
            public void b(d.w.a.c_2 _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Sora`");
                _db.execSQL("DROP TABLE IF EXISTS `Quran`");
                _db.execSQL("DROP TABLE IF EXISTS `ayat_sp`");
                if (h != null) {
                    int _size = h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        h.get(_i).b(_db);
                    }
                }
            }

            protected void c(d.w.a.c_2 db) {
                if (h != null) {
                    int _size = h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        h.get(_i).a(db);
                    }
                }
            }

            // a_4 is assigned before s(_db) and before the entries of h are called.
            public void d(d.w.a.c_2 _db) {
                a_4 = _db;
                s(_db);
                if (h != null) {
                    int _size = h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        h.get(_i).c(_db);
                    }
                }
            }

            public void e(d.w.a.c_2 _db) {
            }

            public void f(d.w.a.c_2 _db) {
                androidx.room.v0.c_2.b(_db);
            }

            // Builds the expected shape of each table and compares it with what the database
            // reports. It returns false with an Expected/Found message at the first mismatch, and
            // later tables are then not checked. Each map's capacity matches its column count: 11,
            // 9 and 10.
            protected g0.b g(d.w.a.c_2 db) {
                final HashMap<String, h_2.a> _columnsSora = new HashMap<String, h_2.a>(11);
                _columnsSora.put("Id", new h_2.a("Id", "INTEGER", true, 1, null, 1));
                _columnsSora.put("Name", new h_2.a("Name", "TEXT", true, 0, null, 1));
                _columnsSora.put("NameEn", new h_2.a("NameEn", "TEXT", true, 0, null, 1));
                _columnsSora.put("NameFr", new h_2.a("NameFr", "TEXT", true, 0, null, 1));
                _columnsSora.put("NameEspEur", new h_2.a("NameEspEur", "TEXT", true, 0, null, 1));
                _columnsSora.put("NameEspLat", new h_2.a("NameEspLat", "TEXT", true, 0, null, 1));
                _columnsSora.put("AyatCount", new h_2.a("AyatCount", "INTEGER", true, 0, null, 1));
                _columnsSora.put("PageNum", new h_2.a("PageNum", "INTEGER", true, 0, null, 1));
                _columnsSora.put("Type", new h_2.a("Type", "INTEGER", true, 0, null, 1));
                _columnsSora.put("TypeText", new h_2.a("TypeText", "TEXT", true, 0, null, 1));
                _columnsSora.put("SearchText", new h_2.a("SearchText", "TEXT", true, 0, null, 1));
                final HashSet<h_2.b> _foreignKeysSora = new HashSet<h_2.b>(0);
                final HashSet<h_2.d_2> _indicesSora = new HashSet<h_2.d_2>(0);
                final h_2 _infoSora = new h_2("Sora", _columnsSora, _foreignKeysSora, _indicesSora);
                final h_2 _existingSora = h_2.a(db, "Sora");
                if (!_infoSora.equals(_existingSora)) {
                    // The message names the table and its entity class.
                    return new g0.b(false, "Sora(com.renrinex.ballegho.model.entity.Sora).\n"
                            + " Expected:\n" + _infoSora + "\n"
                            + " Found:\n" + _existingSora);
                }
                final HashMap<String, h_2.a> _columnsQuran = new HashMap<String, h_2.a>(9);
                _columnsQuran.put("ID", new h_2.a("ID", "INTEGER", true, 1, null, 1));
                _columnsQuran.put("AyaNum", new h_2.a("AyaNum", "INTEGER", true, 0, null, 1));
                _columnsQuran.put("SoraNum", new h_2.a("SoraNum", "INTEGER", true, 0, null, 1));
                _columnsQuran.put("PageNum", new h_2.a("PageNum", "INTEGER", true, 0, null, 1));
                _columnsQuran.put("SoraName", new h_2.a("SoraName", "TEXT", true, 0, null, 1));
                _columnsQuran.put("AyaDiac", new h_2.a("AyaDiac", "TEXT", true, 0, null, 1));
                _columnsQuran.put("AyaNoDiac", new h_2.a("AyaNoDiac", "TEXT", true, 0, null, 1));
                _columnsQuran.put("PartNum", new h_2.a("PartNum", "INTEGER", true, 0, null, 1));
                _columnsQuran.put("SearchText", new h_2.a("SearchText", "TEXT", true, 0, null, 1));
                final HashSet<h_2.b> _foreignKeysQuran = new HashSet<h_2.b>(0);
                final HashSet<h_2.d_2> _indicesQuran = new HashSet<h_2.d_2>(0);
                final h_2 _infoQuran = new h_2("Quran", _columnsQuran, _foreignKeysQuran, _indicesQuran);
                final h_2 _existingQuran = h_2.a(db, "Quran");
                if (!_infoQuran.equals(_existingQuran)) {
                    return new g0.b(false, "Quran(com.renrinex.ballegho.model.entity.Aya).\n"
                            + " Expected:\n" + _infoQuran + "\n"
                            + " Found:\n" + _existingQuran);
                }
                final HashMap<String, h_2.a> _columnsAyatSp = new HashMap<String, h_2.a>(10);
                _columnsAyatSp.put("id", new h_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsAyatSp.put("aya_id", new h_2.a("aya_id", "INTEGER", true, 0, "0", 1));
                _columnsAyatSp.put("aya_num", new h_2.a("aya_num", "INTEGER", true, 0, null, 1));
                _columnsAyatSp.put("sora_id", new h_2.a("sora_id", "INTEGER", true, 0, null, 1));
                _columnsAyatSp.put("type", new h_2.a("type", "INTEGER", true, 0, null, 1));
                _columnsAyatSp.put("content", new h_2.a("content", "TEXT", true, 0, null, 1));
                _columnsAyatSp.put("Font", new h_2.a("Font", "TEXT", true, 0, null, 1));
                _columnsAyatSp.put("line_no", new h_2.a("line_no", "INTEGER", true, 0, null, 1));
                _columnsAyatSp.put("page_no", new h_2.a("page_no", "INTEGER", true, 0, null, 1));
                _columnsAyatSp.put("part_number", new h_2.a("part_number", "INTEGER", false, 0, null, 1));
                final HashSet<h_2.b> _foreignKeysAyatSp = new HashSet<h_2.b>(0);
                final HashSet<h_2.d_2> _indicesAyatSp = new HashSet<h_2.d_2>(0);
                final h_2 _infoAyatSp = new h_2("ayat_sp", _columnsAyatSp, _foreignKeysAyatSp, _indicesAyatSp);
                final h_2 _existingAyatSp = h_2.a(db, "ayat_sp");
                if (!_infoAyatSp.equals(_existingAyatSp)) {
                    return new g0.b(false, "ayat_sp(com.renrinex.ballegho.model.entity.AyaSegment).\n"
                            + " Expected:\n" + _infoAyatSp + "\n"
                            + " Found:\n" + _existingAyatSp);
                }
                return new g0.b(true, null);
            }
        }, "0a7bef7bc51c590fd3971f77f2d361c8", "607cfd36217b29833cf4063b5a0e7c5a");
        final d.w.a.d_2.b _sqliteConfig = d.w.a.d_2.b.a(configuration.b).c(configuration.c).b(_openCallback).a();
        return configuration.a.a(_sqliteConfig);
    }



    /**
     * Double-checked locking. The volatile field lets a thread that sees a non-null value also see
     * a fully built DAO. At most one instance is created per database object.
     */
    @Override
    public QuranDao soraDao() {
        if (soraDao != null) {
            return soraDao;
        } else {
            synchronized (this) {
                if (soraDao == null) {
                    soraDao = new QuranDaoImpl(this);
                }
                return soraDao;
            }
        }
    }

    @Override
    public MushafLineDao quranDao() {
        if (quranDao != null) {
            return quranDao;
        } else {
            synchronized (this) {
                if (quranDao == null) {
                    quranDao = new MushafLineDaoImpl(this);
                }
                return quranDao;
            }
        }
    }

    @Override
    public SurahDao ayatSpDao() {
        if (ayatSpDao != null) {
            return ayatSpDao;
        } else {
            synchronized (this) {
                if (ayatSpDao == null) {
                    ayatSpDao = new SurahDaoImpl(this);
                }
                return ayatSpDao;
            }
        }
    }

}
