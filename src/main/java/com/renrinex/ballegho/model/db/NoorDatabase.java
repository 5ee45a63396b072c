/*
 * Declares the Room database for translations and exposes its single DAO. It is cached in a static
 * field and built on the first companion.getInstance call, in the same way as the Quran database.
 * getTranslationsInRange in AppSettings is reached through this path.
 */
package com.renrinex.ballegho.model.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.quran.dao.TranslationDao;

import org.jetbrains.annotations.NotNull;

/**
 * The translation database: the Noor table, copied on first use from the shipped
 * assets/databases/noor.db.
 */
public abstract class NoorDatabase extends RoomDatabase {
    @NotNull
    public static final NoorDatabaseCompanion companion = new NoorDatabaseCompanion();
    /**
     * volatile lets the double-checked read in getInstance see a fully built database.
     */
    private static volatile NoorDatabase instance;

    @NotNull
    public abstract TranslationDao noorDao();

    public static final class NoorDatabaseCompanion {
        private NoorDatabaseCompanion() {
        }

        // Built once; every later call returns the same database.
        @NotNull
        public NoorDatabase getInstance(@NotNull Context context) {
            if (instance == null) {
                synchronized (NoorDatabase.class) {
                    if (instance == null) {
                        // The application context keeps an activity from being held by the cached
                        // instance. The inner null check ensures only one build happens under the
                        // class lock.
                        instance = Room.databaseBuilder(context.getApplicationContext(), NoorDatabase.class, "noor.db")
                                .createFromAsset("databases/noor.db")
                                .build();
                    }
                }
            }
            return instance;
        }
    }
}
