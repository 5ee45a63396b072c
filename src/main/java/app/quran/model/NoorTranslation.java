/*
 * Maps one row of the Room table "Noor": a verse keyed by its id, its sura and verse numbers, its
 * Arabic text in two forms, four translation and footnote pairs, and the sura's Arabic and English
 * names. Every field is final and is set once by the constructor, which rejects null for each of
 * the twelve strings, so an instance never changes after Room or copy builds it. Equality,
 * hashing, toString and the componentN accessors all cover the same fifteen fields in declaration
 * order. The copy methods return a new instance instead of changing this one, and the named
 * getters return the same fields as the componentN accessors.
 */
package app.quran.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity(tableName = "Noor")
public final class NoorTranslation {

    /**
     * This is the primary key without autoGenerate, so the stored AyaID is taken as given, and two
     * instances with the same ayaId stand for the same row.
     */
    @PrimaryKey
    @ColumnInfo(name = "AyaID")
    private final int ayaId;

    @ColumnInfo(name = "SoraNum")
    private final int soraNum;

    @ColumnInfo(name = "AyaNum")
    private final int ayaNum;

    /**
     * ayaDiac and ayaNoDiac are read from separate columns, and nothing here derives one from the
     * other.
     */
    @ColumnInfo(name = "AyaDiac")
    @NotNull
    private final String ayaDiac;

    @ColumnInfo(name = "AyaNoDiac")
    @NotNull
    private final String ayaNoDiac;

    /**
     * Each translation field is followed by its footnote field, and the constructor, copy, equals,
     * hashCode and toString all keep that pairwise order.
     */
    @ColumnInfo(name = "EnglishTranslation")
    @NotNull
    private final String enTrans;

    @ColumnInfo(name = "EnglishFootNote")
    @NotNull
    private final String enTransFootNote;

    @ColumnInfo(name = "FrenchTranslation")
    @NotNull
    private final String frTrans;

    @ColumnInfo(name = "FrenchFootNote")
    @NotNull
    private final String frTransFootNote;

    @ColumnInfo(name = "LatinSpanishTranslation")
    @NotNull
    private final String laTrans;

    @ColumnInfo(name = "LatinSpanishFootNote")
    @NotNull
    private final String laTransFootNote;

    @ColumnInfo(name = "EuropeanSpanishTranslation")
    @NotNull
    private final String esTrans;

    @ColumnInfo(name = "EuropeanSpanishFootNote")
    @NotNull
    private final String esTransFootNote;

    @ColumnInfo(name = "soraArabicName")
    @NotNull
    private final String soraNameAr;

    @ColumnInfo(name = "soraEnglishName")
    @NotNull
    private final String soraNameEn;

    /**
     * Room builds rows through this constructor, matching parameters to fields by name, because
     * every field is final and there are no setters. The parameter order here sets the componentN
     * numbering and the bit order used by copyWithDefaults$default.
     */
    public NoorTranslation(int ayaId, int soraNum, int ayaNum, @NotNull String ayaDiac, @NotNull String ayaNoDiac, @NotNull String enTrans, @NotNull String enTransFootNote, @NotNull String frTrans, @NotNull String frTransFootNote, @NotNull String laTrans, @NotNull String laTransFootNote, @NotNull String esTrans, @NotNull String esTransFootNote, @NotNull String soraNameAr, @NotNull String soraNameEn) {
        // Every string is checked before any field is assigned, so a null throws an exception
        // naming the parameter and no partly filled instance is returned. The three ints are not
        // checked and accept any value, including 0 and negatives.
        Intrinsics.checkParameterIsNotNull(ayaDiac, "ayaDiac");
        Intrinsics.checkParameterIsNotNull(ayaNoDiac, "ayaNoDiac");
        Intrinsics.checkParameterIsNotNull(enTrans, "enTrans");
        Intrinsics.checkParameterIsNotNull(enTransFootNote, "enTransFootNote");
        Intrinsics.checkParameterIsNotNull(frTrans, "frTrans");
        Intrinsics.checkParameterIsNotNull(frTransFootNote, "frTransFootNote");
        Intrinsics.checkParameterIsNotNull(laTrans, "laTrans");
        Intrinsics.checkParameterIsNotNull(laTransFootNote, "laTransFootNote");
        Intrinsics.checkParameterIsNotNull(esTrans, "esTrans");
        Intrinsics.checkParameterIsNotNull(esTransFootNote, "esTransFootNote");
        Intrinsics.checkParameterIsNotNull(soraNameAr, "soraNameAr");
        Intrinsics.checkParameterIsNotNull(soraNameEn, "soraNameEn");
        this.ayaId = ayaId;
        this.soraNum = soraNum;
        this.ayaNum = ayaNum;
        this.ayaDiac = ayaDiac;
        this.ayaNoDiac = ayaNoDiac;
        this.enTrans = enTrans;
        this.enTransFootNote = enTransFootNote;
        this.frTrans = frTrans;
        this.frTransFootNote = frTransFootNote;
        this.laTrans = laTrans;
        this.laTransFootNote = laTransFootNote;
        this.esTrans = esTrans;
        this.esTransFootNote = esTransFootNote;
        this.soraNameAr = soraNameAr;
        this.soraNameEn = soraNameEn;
    }

    // Each set bit of mask keeps the source's value for the matching parameter, in declaration order.
    public static NoorTranslation copyWithDefaults$default(NoorTranslation source, int ayaId, int soraNum, int ayaNum, String ayaDiac, String ayaNoDiac, String enTrans, String enTransFootNote, String frTrans, String frTransFootNote, String laTrans, String laTransFootNote, String esTrans, String esTransFootNote, String soraNameAr, String soraNameEn, int mask, Object marker) {
        // The chosen values go through copy, so a null string whose bit is clear is rejected
        // there, and source must be non-null. The bits run from 1 for ayaId to 16384 for
        // soraNameEn. A mask of 32767 keeps every field, while 32763 (32767 without 4) keeps
        // everything except ayaNum, which takes the argument.
        return source.copy((mask & 1) != 0 ? source.ayaId : ayaId, (mask & 2) != 0 ? source.soraNum : soraNum, (mask & 4) != 0 ? source.ayaNum : ayaNum, (mask & 8) != 0 ? source.ayaDiac : ayaDiac, (mask & 16) != 0 ? source.ayaNoDiac : ayaNoDiac, (mask & 32) != 0 ? source.enTrans : enTrans, (mask & 64) != 0 ? source.enTransFootNote : enTransFootNote, (mask & 128) != 0 ? source.frTrans : frTrans, (mask & 256) != 0 ? source.frTransFootNote : frTransFootNote, (mask & 512) != 0 ? source.laTrans : laTrans, (mask & 1024) != 0 ? source.laTransFootNote : laTransFootNote, (mask & 2048) != 0 ? source.esTrans : esTrans, (mask & 4096) != 0 ? source.esTransFootNote : esTransFootNote, (mask & 8192) != 0 ? source.soraNameAr : soraNameAr, (mask & 16384) != 0 ? source.soraNameEn : soraNameEn);
    }

    /**
     * getSoraArabicName returns the same field as component14, and getSoraEnglishName the same
     * field as component15.
     */
    @NotNull
    public final String getSoraArabicName() {
        return this.soraNameAr;
    }

    @NotNull
    public final String getSoraEnglishName() {
        return this.soraNameEn;
    }

    public final int getSoraNumber() {
        return this.soraNum;
    }

    /**
     * getLaTranslation and getLaFootNote read the LatinSpanish columns, and getEsTranslation and
     * getEsFootNote read the EuropeanSpanish ones.
     */
    @NotNull
    public final String getLaTranslation() {
        return this.laTrans;
    }

    @NotNull
    public final String getLaFootNote() {
        return this.laTransFootNote;
    }

    @NotNull
    public final String getEsTranslation() {
        return this.esTrans;
    }

    @NotNull
    public final String getEsFootNote() {
        return this.esTransFootNote;
    }

    /**
     * componentN returns the Nth constructor parameter counted from 1, so component3 returns
     * ayaNum. The methods are listed in text order, which puts component10 to component15 between
     * component1 and component2.
     */
    public final int component1() {
        return this.ayaId;
    }

    @NotNull
    public final String component10() {
        return this.laTrans;
    }

    @NotNull
    public final String component11() {
        return this.laTransFootNote;
    }

    @NotNull
    public final String component12() {
        return this.esTrans;
    }

    @NotNull
    public final String component13() {
        return this.esTransFootNote;
    }

    @NotNull
    public final String component14() {
        return this.soraNameAr;
    }

    @NotNull
    public final String component15() {
        return this.soraNameEn;
    }

    public final int component2() {
        return this.soraNum;
    }

    public final int component3() {
        return this.ayaNum;
    }

    @NotNull
    public final String component4() {
        return this.ayaDiac;
    }

    @NotNull
    public final String component5() {
        return this.ayaNoDiac;
    }

    @NotNull
    public final String component6() {
        return this.enTrans;
    }

    @NotNull
    public final String component7() {
        return this.enTransFootNote;
    }

    @NotNull
    public final String component8() {
        return this.frTrans;
    }

    @NotNull
    public final String component9() {
        return this.frTransFootNote;
    }

    /**
     * Returns true at once for the same reference; otherwise the other object must be a
     * NoorTranslation that matches on all fifteen fields.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof NoorTranslation) {
                NoorTranslation that = (NoorTranslation) other;
                // The ints are compared first, then the strings in declaration order using the
                // null-safe Intrinsics.areEqual. The chain stops at the first mismatch, so two
                // rows with the same ayaId but a different footnote are not equal.
                if (this.ayaId == that.ayaId && this.soraNum == that.soraNum && this.ayaNum == that.ayaNum
                        && Intrinsics.areEqual(this.ayaDiac, that.ayaDiac)
                        && Intrinsics.areEqual(this.ayaNoDiac, that.ayaNoDiac)
                        && Intrinsics.areEqual(this.enTrans, that.enTrans)
                        && Intrinsics.areEqual(this.enTransFootNote, that.enTransFootNote)
                        && Intrinsics.areEqual(this.frTrans, that.frTrans)
                        && Intrinsics.areEqual(this.frTransFootNote, that.frTransFootNote)
                        && Intrinsics.areEqual(this.laTrans, that.laTrans)
                        && Intrinsics.areEqual(this.laTransFootNote, that.laTransFootNote)
                        && Intrinsics.areEqual(this.esTrans, that.esTrans)
                        && Intrinsics.areEqual(this.esTransFootNote, that.esTransFootNote)
                        && Intrinsics.areEqual(this.soraNameAr, that.soraNameAr)
                        && Intrinsics.areEqual(this.soraNameEn, that.soraNameEn)) {
                    return true;
                }
            }
            // Reached for null, for any object that is not a NoorTranslation, and for any
            // differing field.
            return false;
        }
        return true;
    }

    /**
     * Builds a new instance from all fifteen arguments without reading the receiver's fields, so a
     * caller changing one field either passes the current values or goes through
     * copyWithDefaults$default.
     */
    @NotNull
    public final NoorTranslation copy(int ayaId, int soraNum, int ayaNum, @NotNull String ayaDiac, @NotNull String ayaNoDiac, @NotNull String enTrans, @NotNull String enTransFootNote, @NotNull String frTrans, @NotNull String frTransFootNote, @NotNull String laTrans, @NotNull String laTransFootNote, @NotNull String esTrans, @NotNull String esTransFootNote, @NotNull String soraNameAr, @NotNull String soraNameEn) {
        // These checks report nulls against copy's own parameters, and the constructor then runs
        // the same checks again.
        Intrinsics.checkParameterIsNotNull(ayaDiac, "ayaDiac");
        Intrinsics.checkParameterIsNotNull(ayaNoDiac, "ayaNoDiac");
        Intrinsics.checkParameterIsNotNull(enTrans, "enTrans");
        Intrinsics.checkParameterIsNotNull(enTransFootNote, "enTransFootNote");
        Intrinsics.checkParameterIsNotNull(frTrans, "frTrans");
        Intrinsics.checkParameterIsNotNull(frTransFootNote, "frTransFootNote");
        Intrinsics.checkParameterIsNotNull(laTrans, "laTrans");
        Intrinsics.checkParameterIsNotNull(laTransFootNote, "laTransFootNote");
        Intrinsics.checkParameterIsNotNull(esTrans, "esTrans");
        Intrinsics.checkParameterIsNotNull(esTransFootNote, "esTransFootNote");
        Intrinsics.checkParameterIsNotNull(soraNameAr, "soraNameAr");
        Intrinsics.checkParameterIsNotNull(soraNameEn, "soraNameEn");
        return new NoorTranslation(ayaId, soraNum, ayaNum, ayaDiac, ayaNoDiac, enTrans, enTransFootNote, frTrans, frTransFootNote, laTrans, laTransFootNote, esTrans, esTransFootNote, soraNameAr, soraNameEn);
    }

    @NotNull
    public final String getAyaDiacritics() {
        return this.ayaDiac;
    }

    public final int getAyaIdNumber() {
        return this.ayaId;
    }

    @NotNull
    public final String getAyaNoDiacritics() {
        return this.ayaNoDiac;
    }

    public final int getAyaNumber() {
        return this.ayaNum;
    }

    @NotNull
    public final String getEnglishTranslation() {
        return this.enTrans;
    }

    @NotNull
    public final String getEnglishFootNote() {
        return this.enTransFootNote;
    }

    @NotNull
    public final String getFrenchTranslation() {
        return this.frTrans;
    }

    @NotNull
    public final String getFrenchFootNote() {
        return this.frTransFootNote;
    }

    /**
     * Combines the fields in the same order that equals compares them, so equal instances get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        // Seeds the hash with the three ints in polynomial form. For ayaId 1, soraNum 1 and ayaNum
        // 1 this gives ((1*31+1)*31+1)*31 = 30783. Large values overflow and wrap without error.
        int hashCode = ((((this.ayaId * 31) + this.soraNum) * 31) + this.ayaNum) * 31;
        String ayaDiac = this.ayaDiac;
        // Holds soraNameEn's hash, which is added last without a trailing multiply by 31, so each
        // field is weighted by a descending power of 31.
        int lastHash = 0;
        // Each step adds one string's hash, or 0 if the string is null, then multiplies by 31
        // before the next field.
        int hashCode2 = (hashCode + (ayaDiac != null ? ayaDiac.hashCode() : 0)) * 31;
        String ayaNoDiac = this.ayaNoDiac;
        int hashCode3 = (hashCode2 + (ayaNoDiac != null ? ayaNoDiac.hashCode() : 0)) * 31;
        String enTrans = this.enTrans;
        int hashCode4 = (hashCode3 + (enTrans != null ? enTrans.hashCode() : 0)) * 31;
        String enTransFootNote = this.enTransFootNote;
        int hashCode5 = (hashCode4 + (enTransFootNote != null ? enTransFootNote.hashCode() : 0)) * 31;
        String frTrans = this.frTrans;
        int hashCode6 = (hashCode5 + (frTrans != null ? frTrans.hashCode() : 0)) * 31;
        String frTransFootNote = this.frTransFootNote;
        int hashCode7 = (hashCode6 + (frTransFootNote != null ? frTransFootNote.hashCode() : 0)) * 31;
        String laTrans = this.laTrans;
        int hashCode8 = (hashCode7 + (laTrans != null ? laTrans.hashCode() : 0)) * 31;
        String laTransFootNote = this.laTransFootNote;
        int hashCode9 = (hashCode8 + (laTransFootNote != null ? laTransFootNote.hashCode() : 0)) * 31;
        String esTrans = this.esTrans;
        int hashCode10 = (hashCode9 + (esTrans != null ? esTrans.hashCode() : 0)) * 31;
        String esTransFootNote = this.esTransFootNote;
        int hashCode11 = (hashCode10 + (esTransFootNote != null ? esTransFootNote.hashCode() : 0)) * 31;
        String soraNameAr = this.soraNameAr;
        int hashCode12 = (hashCode11 + (soraNameAr != null ? soraNameAr.hashCode() : 0)) * 31;
        String soraNameEn = this.soraNameEn;
        if (soraNameEn != null) {
            lastHash = soraNameEn.hashCode();
        }
        return hashCode12 + lastHash;
    }

    @Override
    @NotNull
    public String toString() {
        // The output starts with "Noor(" rather than the class name and prints every field,
        // including the full translation and footnote text, so it can be long.
        return "Noor(ayaId=" + this.ayaId + ", soraNum=" + this.soraNum + ", ayaNum=" + this.ayaNum + ", ayaDiac=" + this.ayaDiac + ", ayaNoDiac=" + this.ayaNoDiac + ", enTrans=" + this.enTrans + ", enTransFootNote=" + this.enTransFootNote + ", frTrans=" + this.frTrans + ", frTransFootNote=" + this.frTransFootNote + ", laTrans=" + this.laTrans + ", laTransFootNote=" + this.laTransFootNote + ", esTrans=" + this.esTrans + ", esTransFootNote=" + this.esTransFootNote + ", soraNameAr=" + this.soraNameAr + ", soraNameEn=" + this.soraNameEn + ")";
    }
}
