/*
 * Declares the Room database whose three DAO accessors Room generates. Callers reach it only
 * through companion.getInstance, which builds the database on the first call and caches it in a
 * static field. AppSettings obtains the quran DAO this way.
 */
package com.renrinex.ballegho.model.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.quran.dao.MushafLineDao;
import app.quran.dao.QuranDao;
import app.quran.dao.SurahDao;

import org.jetbrains.annotations.NotNull;

/**
 * The Quran database: Sora, Quran and ayat_sp, copied on first use from the shipped
 * assets/databases/quran.db.
 */
public abstract class AppDatabase extends RoomDatabase {
    @NotNull
    public static final AppDatabaseCompanion companion = new AppDatabaseCompanion();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built database to
     * other threads.
     */
    private static volatile AppDatabase instance;

    @NotNull
    public abstract SurahDao soraDao();

    @NotNull
    public abstract QuranDao quranDao();

    @NotNull
    public abstract MushafLineDao ayatSpDao();

    public static final class AppDatabaseCompanion {
        private AppDatabaseCompanion() {
        }

        // Built once; every later call returns the same database.
        @NotNull
        public AppDatabase getInstance(@NotNull Context context) {
            if (instance == null) {
                synchronized (AppDatabase.class) {
                    if (instance == null) {
                        // Uses the application context, so the cached database keeps no activity
                        // alive. The second null check inside the lock stops two threads that both
                        // passed the outer check from building it twice.
                        instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "quran.db")
                                .createFromAsset("databases/quran.db")
                                .build();
                    }
                }
            }
            return instance;
        }
    }
}
