package app.quran.core.data;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;

import com.renrinex.ballegho.model.db.AppDatabase;
import com.renrinex.ballegho.model.db.NoorDatabase;
import com.renrinex.ballegho.ui.custom.CustomTypefaceSpan;
import com.renrinex.ballegho.utils.AppUtils;
import com.renrinex.ballegho.utils.LanguageFontKt;

import app.quran.model.NoorTranslation;
import app.quran.model.QuranVerse;
import app.share.state.AyaShareInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Reads the ayat, their translations and their pages from the two databases and builds the texts
 * shown on the picture. Every method queries the database, so none may run on the main thread.
 */
public final class AppSettings {
    @NotNull
    private final Context context;

    public AppSettings(@NotNull Context context) {
        this.context = context;
    }

    /**
     * The ayat from..to of the sora in aya order, each followed by its number in Arabic digits,
     * then the sora name, all set in the app font.
     */
    @NotNull
    public SpannableString getAyaText(int soraNum, @NotNull String soraName, int from, int to) {
        List<QuranVerse> verses = new ArrayList<>(AppDatabase.companion.getInstance(context).quranDao().getVersesInRange(soraNum, from, to));
        Collections.sort(verses, (a, b) -> Integer.compare(a.getAyaNum(), b.getAyaNum()));
        StringBuilder text = new StringBuilder();
        for (QuranVerse verse : verses) {
            if (text.length() > 0) text.append(' ');
            text.append(verse.getAyaDiac().trim()).append(" (").append(AppUtils.toArabicDigits(verse.getAyaNum())).append(')');
        }
        if (!soraName.isEmpty()) text.append("\n[").append(soraName).append(']');
        return withFont(text.toString(), LanguageFontKt.loadLanguageFont(context, "ar"));
    }

    /**
     * The translations of the ayat from..to, keyed by AyaShareInfo's codes: en English, fr French,
     * es European Spanish and la Latin American Spanish, each in its language's font.
     */
    @NotNull
    public HashMap<String, SpannableString> getAyaTranslations(int soraNum, int from, int to) {
        List<NoorTranslation> rows = NoorDatabase.companion.getInstance(context).noorDao().getTranslationsInRange(soraNum, from, to);
        HashMap<String, SpannableString> translations = new HashMap<>();
        for (String lang : new String[]{AyaShareInfo.getEnglishCode(), AyaShareInfo.getFrenchCode(), AyaShareInfo.getSpanishCode(), AyaShareInfo.getLatinCode()}) {
            StringBuilder joined = new StringBuilder();
            for (NoorTranslation row : rows) {
                if (joined.length() > 0) joined.append(' ');
                joined.append(translationOf(row, lang).trim()).append(" (").append(row.getAyaNumber()).append(')');
            }
            translations.put(lang, withFont(joined.toString(), LanguageFontKt.loadLanguageFont(context, lang)));
        }
        return translations;
    }

    /**
     * Maps each aya of the sora to its page and each page to its ayat. An unknown sora gives empty
     * maps and page 0.
     */
    @NotNull
    public SoraPageAyaInfo loadPageAyaMap(int sora) {
        HashMap<Integer, Integer> ayaPageMap = new HashMap<>();
        HashMap<Integer, List<Integer>> pageAyaList = new HashMap<>();
        int firstPage = Integer.MAX_VALUE;
        int lastPage = 0;
        for (QuranVerse verse : AppDatabase.companion.getInstance(context).quranDao().getVersesOfSurah(sora)) {
            ayaPageMap.put(verse.getAyaNum(), verse.getPageNum());
            List<Integer> ayat = pageAyaList.get(verse.getPageNum());
            if (ayat == null) pageAyaList.put(verse.getPageNum(), ayat = new ArrayList<>());
            ayat.add(verse.getAyaNum());
            firstPage = Math.min(firstPage, verse.getPageNum());
            lastPage = Math.max(lastPage, verse.getPageNum());
        }
        for (List<Integer> ayat : pageAyaList.values()) Collections.sort(ayat);
        return new SoraPageAyaInfo(sora, ayaPageMap.isEmpty() ? 0 : firstPage, lastPage, ayaPageMap, pageAyaList);
    }

    private static String translationOf(NoorTranslation row, String lang) {
        if (lang.equals(AyaShareInfo.getEnglishCode())) return row.getEnglishTranslation();
        if (lang.equals(AyaShareInfo.getFrenchCode())) return row.getFrenchTranslation();
        if (lang.equals(AyaShareInfo.getSpanishCode())) return row.getEsTranslation();
        return row.getLaTranslation();
    }

    private static SpannableString withFont(String text, Typeface typeface) {
        SpannableString spannable = new SpannableString(text);
        if (typeface != null) {
            spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
