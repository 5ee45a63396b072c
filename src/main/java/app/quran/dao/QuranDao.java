/*
 * Declares Room queries over the Quran table: a verse range in one sora, all verses, a substring
 * search and one whole sora.
 */
package app.quran.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.quran.model.QuranVerse;

import org.jetbrains.annotations.NotNull;

import java.util.List;

@Dao
public interface QuranDao {

    @Query("select * from Quran where SoraNum = :soraNum and AyaNum >= :from and AyaNum <= :to")
    @NotNull List<QuranVerse> getVersesInRange(int soraNum, int from, int to);

    @Query("select * from Quran")
    @NotNull List<QuranVerse> getAllVerses();

    /**
     * The term is wrapped in % wildcards, so it matches anywhere in SearchText; a % or _ inside it
     * also acts as a wildcard.
     */
    @Query("select * from Quran where SearchText like  '%' || :searchText || '%' ")
    @NotNull List<QuranVerse> searchVerses(@NotNull String searchText);

    @Query("select * from Quran where SoraNum = :soraNum")
    @NotNull List<QuranVerse> getVersesOfSurah(int soraNum);
}
