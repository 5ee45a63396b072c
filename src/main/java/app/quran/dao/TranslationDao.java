/*
 * Declares a Room query for the Noor rows of one sora within an inclusive AyaNum range, sorted by
 * AyaNum.
 */
package app.quran.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.quran.model.NoorTranslation;

import org.jetbrains.annotations.NotNull;

import java.util.List;

@Dao
public interface TranslationDao {
    @Query("select * from Noor where SoraNum = :soraNum and AyaNum >= :from and AyaNum <= :to order by AyaNum")
    @NotNull List<NoorTranslation> getTranslationsInRange(int soraNum, int from, int to);
}
