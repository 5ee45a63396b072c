/*
 * Declares one Room query that loads every Sora row, unfiltered and unsorted.
 */
package app.quran.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.quran.model.SoraInfo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

@Dao
public interface SurahDao {

    @Query("select * from Sora")
    @NotNull List<SoraInfo> getAllSurahs();
}
