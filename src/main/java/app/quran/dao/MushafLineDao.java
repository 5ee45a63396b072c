/*
 * Declares a Room query for the ayat_sp rows of one sora whose aya_num falls inside an inclusive
 * from–to range.
 */
package app.quran.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.quran.model.SpecialAya;

import org.jetbrains.annotations.NotNull;

import java.util.List;

@Dao
public interface MushafLineDao {

    @Query("select * from ayat_sp where sora_id = :soraNum and aya_num >= :from and aya_num <= :to")
    @NotNull List<SpecialAya> getLinesInRange(int soraNum, int from, int to);
}
