package com.renrinex.ballegho.model.db;

import androidx.room.g0;
import androidx.room.u;
import androidx.room.v0.h_2;

import app.quran.dao.TranslationDao;
import app.quran.dao.TranslationDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class NoorDatabase_Impl extends NoorDatabase {
    /**
     * volatile is needed by the double-checked locking in noorDao().
     */
    private volatile TranslationDao noorDao;

    @Override
    protected u g() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTablesMap = new HashMap<>(0);
        // Noor is the only table, so it is the only name listed.
        return new u(this, shadowTablesMap, viewTablesMap, "Noor");
    }

    @Override
    public void d() {
        super.a();
        d.w.a.c_2 _db = super.m().c();
        try {
            super.c();
            _db.execSQL("DELETE FROM `Noor`");
            super.A();
        } finally {
            super.i();
            // A FULL checkpoint copies the write-ahead log into the main file. The cursor is
            // closed immediately.
            _db.u1("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside an open transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected d.w.a.d_2 h(androidx.room.d_2 configuration) {
        g0 _openCallback = new g0(configuration, new g0.a(1) {
            public void a(d.w.a.c_2 _db) {
                // The 15 columns here must match the map built in g(). A mismatch in type,
                // nullability or primary key fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Noor` (`AyaID` INTEGER NOT NULL, `SoraNum` INTEGER NOT NULL, `AyaNum` INTEGER NOT NULL, `AyaDiac` TEXT NOT NULL, `AyaNoDiac` TEXT NOT NULL, `EnglishTranslation` TEXT NOT NULL, `EnglishFootNote` TEXT NOT NULL, `FrenchTranslation` TEXT NOT NULL, `FrenchFootNote` TEXT NOT NULL, `LatinSpanishTranslation` TEXT NOT NULL, `LatinSpanishFootNote` TEXT NOT NULL, `EuropeanSpanishTranslation` TEXT NOT NULL, `EuropeanSpanishFootNote` TEXT NOT NULL, `soraArabicName` TEXT NOT NULL, `soraEnglishName` TEXT NOT NULL, PRIMARY KEY(`AyaID`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b5547e57e623f654deb2d6c2eb7be6c')");
            }

            // Drops Noor, then passes the database to every entry of h when h is set.
            public void b(d.w.a.c_2 _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Noor`");
                if (h != null) {
                    int _size = h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        h.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(d.w.a.c_2 db) {
                if (h != null) {
                    int _size = h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        h.get(_i).a(db);
                    }
                }
            }

            // a_4 is set before s(_db) and before the entries of h are called.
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

            @Override
            protected g0.b g(d.w.a.c_2 db) {
                final HashMap<String, h_2.a> _columnsNoor = new HashMap<String, h_2.a>(15);
                _columnsNoor.put("AyaID", new h_2.a("AyaID", "INTEGER", true, 1, null, 1));
                _columnsNoor.put("SoraNum", new h_2.a("SoraNum", "INTEGER", true, 0, null, 1));
                _columnsNoor.put("AyaNum", new h_2.a("AyaNum", "INTEGER", true, 0, null, 1));
                _columnsNoor.put("AyaDiac", new h_2.a("AyaDiac", "TEXT", true, 0, null, 1));
                _columnsNoor.put("AyaNoDiac", new h_2.a("AyaNoDiac", "TEXT", true, 0, null, 1));
                _columnsNoor.put("EnglishTranslation", new h_2.a("EnglishTranslation", "TEXT", true, 0, null, 1));
                _columnsNoor.put("EnglishFootNote", new h_2.a("EnglishFootNote", "TEXT", true, 0, null, 1));
                _columnsNoor.put("FrenchTranslation", new h_2.a("FrenchTranslation", "TEXT", true, 0, null, 1));
                _columnsNoor.put("FrenchFootNote", new h_2.a("FrenchFootNote", "TEXT", true, 0, null, 1));
                _columnsNoor.put("LatinSpanishTranslation", new h_2.a("LatinSpanishTranslation", "TEXT", true, 0, null, 1));
                _columnsNoor.put("LatinSpanishFootNote", new h_2.a("LatinSpanishFootNote", "TEXT", true, 0, null, 1));
                _columnsNoor.put("EuropeanSpanishTranslation", new h_2.a("EuropeanSpanishTranslation", "TEXT", true, 0, null, 1));
                _columnsNoor.put("EuropeanSpanishFootNote", new h_2.a("EuropeanSpanishFootNote", "TEXT", true, 0, null, 1));
                _columnsNoor.put("soraArabicName", new h_2.a("soraArabicName", "TEXT", true, 0, null, 1));
                _columnsNoor.put("soraEnglishName", new h_2.a("soraEnglishName", "TEXT", true, 0, null, 1));
                final HashSet<h_2.b> _foreignKeysNoor = new HashSet<h_2.b>(0);
                final HashSet<h_2.d_2> _indicesNoor = new HashSet<h_2.d_2>(0);
                final h_2 _infoNoor = new h_2("Noor", _columnsNoor, _foreignKeysNoor, _indicesNoor);
                final h_2 _existingNoor = h_2.a(db, "Noor");
                if (!_infoNoor.equals(_existingNoor)) {
                    return new g0.b(false, "Noor(com.renrinex.ballegho.model.entity.Noor).\n"
                            + " Expected:\n" + _infoNoor + "\n"
                            + " Found:\n" + _existingNoor);
                }
                return new g0.b(true, null);
            }
        }, "9b5547e57e623f654deb2d6c2eb7be6c", "ba10227ef2c1b749699d5cb84bda5f00");
        final d.w.a.d_2.b _sqliteConfig = d.w.a.d_2.b.a(configuration.b).c(configuration.c).b(_openCallback).a();
        return configuration.a.a(_sqliteConfig);
    }

    /**
     * Double-checked locking on this. At most one TranslationDaoImpl is created per database
     * object.
     */
    @Override
    public TranslationDao noorDao() {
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
