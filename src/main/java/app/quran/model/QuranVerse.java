/*
 * Maps one row of the Room table "Quran": a verse with its id, part, page, sura number and name,
 * verse number, Arabic text in two forms and a search text column. Unlike the immutable
 * translation entity, every field here has a getter and a setter, so Room can create it with the
 * implicit no-argument constructor and fill it field by field. String fields start as "" and their
 * setters reject null, so they never read as null. Int fields stay at 0 until they are set.
 */
package app.quran.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "Quran")
public final class QuranVerse {

    /**
     * This is the primary key without autoGenerate, so id has to be set before an insert; a second
     * row left at 0 conflicts with the first.
     */
    @PrimaryKey
    @ColumnInfo(name = "ID")
    private int id;

    @ColumnInfo(name = "PartNum")
    private int partNum;

    @ColumnInfo(name = "PageNum")
    private int pageNum;

    @ColumnInfo(name = "SoraNum")
    private int soraNum;

    @ColumnInfo(name = "SoraName")
    @NotNull
    private String soraName = "";

    @ColumnInfo(name = "AyaNum")
    private int ayaNum;

    @ColumnInfo(name = "AyaDiac")
    @NotNull
    private String ayaDiac = "";

    @ColumnInfo(name = "AyaNoDiac")
    @NotNull
    private String ayaNoDiac = "";

    /**
     * SearchText is a separately stored column, and nothing here derives it from ayaDiac or
     * ayaNoDiac.
     */
    @ColumnInfo(name = "SearchText")
    @NotNull
    private String searchText = "";

    @NotNull
    public final String getAyaDiac() {
        return this.ayaDiac;
    }

    @NotNull
    public final String getAyaNoDiac() {
        return this.ayaNoDiac;
    }

    public final int getAyaNum() {
        return this.ayaNum;
    }

    public final int getId() {
        return this.id;
    }

    public final int getPageNum() {
        return this.pageNum;
    }

    public final int getPartNum() {
        return this.partNum;
    }

    @NotNull
    public final String getSearchText() {
        return this.searchText;
    }

    @NotNull
    public final String getSoraName() {
        return this.soraName;
    }

    public final int getSoraNum() {
        return this.soraNum;
    }

    /**
     * "<set-?>" is the name that the null check reports for a setter's argument; on null it throws
     * and the field keeps its old value.
     */
    public final void setAyaDiac(@NotNull String ayaDiac) {
        Intrinsics.checkParameterIsNotNull(ayaDiac, "<set-?>");
        this.ayaDiac = ayaDiac;
    }

    public final void setAyaNoDiac(@NotNull String ayaNoDiac) {
        Intrinsics.checkParameterIsNotNull(ayaNoDiac, "<set-?>");
        this.ayaNoDiac = ayaNoDiac;
    }

    /**
     * The int setters accept any value without a range check, including 0 and negatives.
     */
    public final void setAyaNum(int ayaNum) {
        this.ayaNum = ayaNum;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public final void setPartNum(int partNum) {
        this.partNum = partNum;
    }

    public final void setSearchText(@NotNull String searchText) {
        Intrinsics.checkParameterIsNotNull(searchText, "<set-?>");
        this.searchText = searchText;
    }

    public final void setSoraName(@NotNull String soraName) {
        Intrinsics.checkParameterIsNotNull(soraName, "<set-?>");
        this.soraName = soraName;
    }

    public final void setSoraNum(int soraNum) {
        this.soraNum = soraNum;
    }
}
