/*
 * Maps one row of the Room table "Sora": a sura's id, its name in five name columns, its starting
 * page, its verse count, a numeric type with its text, and a search text. All fields have setters,
 * so Room fills the object field by field after the implicit no-argument constructor. String
 * fields start as "" and their setters reject null. getNameByLang picks one of the name fields for
 * a language code.
 */
package app.quran.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "Sora")
public final class SoraInfo {

    @PrimaryKey
    @ColumnInfo(name = "Id")
    private int id;

    @ColumnInfo(name = "Name")
    @NotNull
    private String name = "";

    @ColumnInfo(name = "NameEn")
    @NotNull
    private String nameEn = "";

    @ColumnInfo(name = "NameFr")
    @NotNull
    private String nameFr = "";

    @ColumnInfo(name = "NameEspEur")
    @NotNull
    private String nameEspEur = "";

    @ColumnInfo(name = "NameEspLat")
    @NotNull
    private String nameEspLat = "";

    @ColumnInfo(name = "PageNum")
    private int pageNum;

    @ColumnInfo(name = "AyatCount")
    private int ayatCount;

    /**
     * type and typeText are stored separately, and no code here keeps them in step.
     */
    @ColumnInfo(name = "Type")
    private int type;

    @ColumnInfo(name = "TypeText")
    @NotNull
    private String typeText = "";

    @ColumnInfo(name = "SearchText")
    @NotNull
    private String searchText = "";

    public final int getAyatCount() {
        return this.ayatCount;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    // Unknown languages fall back to the Arabic name; "es" maps to the Latin American Spanish name.
    @NotNull
    public final String getNameByLang(@NotNull String lang) {
        // A null lang throws here before any branch runs.
        Intrinsics.checkParameterIsNotNull(lang, "lang");
        // Switches on the string's hash and then confirms the match with equals, because different
        // strings can share a hash. "ar" hashes to 97*31+114 = 3121, "en" to 3241, "es" to 3246,
        // and "fr" to 102*31+114 = 3276.
        int hashCode = lang.hashCode();
        if (hashCode != 3121) {
            if (hashCode != 3241) {
                if (hashCode != 3246) {
                    // Matching is case-sensitive, so "FR" or "fr-CA" fails both tests and falls
                    // through to the Arabic name.
                    if (hashCode == 3276 && lang.equals("fr")) {
                        return this.nameFr;
                    }
                } else if (lang.equals("es")) {
                    return this.nameEspLat;
                }
            } else if (lang.equals("en")) {
                return this.nameEn;
            }
        } else if (lang.equals("ar")) {
            return this.name;
        }
        // Also reached for a code whose hash matches a case but whose text does not. This method
        // never returns nameEspEur, which is read only through its getter.
        return this.name;
    }

    @NotNull
    public final String getNameEn() {
        return this.nameEn;
    }

    @NotNull
    public final String getNameEspEur() {
        return this.nameEspEur;
    }

    @NotNull
    public final String getNameEspLat() {
        return this.nameEspLat;
    }

    @NotNull
    public final String getNameFr() {
        return this.nameFr;
    }

    public final int getPageNum() {
        return this.pageNum;
    }

    @NotNull
    public final String getSearchText() {
        return this.searchText;
    }

    public final int getId() {
        return this.id;
    }

    public final int getType() {
        return this.type;
    }

    @NotNull
    public final String getTypeText() {
        return this.typeText;
    }

    /**
     * The int setters take any value unchecked. The string setters throw on null before assigning,
     * so the field keeps its previous value when the check fails.
     */
    public final void setAyatCount(int ayatCount) {
        this.ayatCount = ayatCount;
    }

    public final void setName(@NotNull String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public final void setNameEn(@NotNull String nameEn) {
        Intrinsics.checkParameterIsNotNull(nameEn, "<set-?>");
        this.nameEn = nameEn;
    }

    public final void setNameEspEur(@NotNull String nameEspEur) {
        Intrinsics.checkParameterIsNotNull(nameEspEur, "<set-?>");
        this.nameEspEur = nameEspEur;
    }

    public final void setNameEspLat(@NotNull String nameEspLat) {
        Intrinsics.checkParameterIsNotNull(nameEspLat, "<set-?>");
        this.nameEspLat = nameEspLat;
    }

    public final void setNameFr(@NotNull String nameFr) {
        Intrinsics.checkParameterIsNotNull(nameFr, "<set-?>");
        this.nameFr = nameFr;
    }

    public final void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public final void setSearchText(@NotNull String searchText) {
        Intrinsics.checkParameterIsNotNull(searchText, "<set-?>");
        this.searchText = searchText;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setTypeText(@NotNull String typeText) {
        Intrinsics.checkParameterIsNotNull(typeText, "<set-?>");
        this.typeText = typeText;
    }
}
