/*
 * Maps one row of the Room table "ayat_sp": an entry with its own id, the aya id, sura id and
 * verse number it points to, a type, a line and page number, an optional part number, content text
 * and a font name. Fields are mutable through setters, so Room fills them after the implicit
 * no-argument constructor. content and font start as "" and their setters reject null.
 */
package app.quran.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity(tableName = "ayat_sp")
public final class SpecialAya {

    @PrimaryKey
    @ColumnInfo(name = "id")
    private int id;

    /**
     * defaultValue "0" sets this column's default in the schema Room generates, so a row inserted
     * without aya_id stores 0. No other column declares a default.
     */
    @ColumnInfo(name = "aya_id", defaultValue = "0")
    private int ayaId;

    @ColumnInfo(name = "sora_id")
    private int soraId;

    @ColumnInfo(name = "aya_num")
    private int ayaNum;

    @ColumnInfo(name = "type")
    private int type;

    @ColumnInfo(name = "line_no")
    private int lineNo;

    @ColumnInfo(name = "page_no")
    private int pageNo;

    /**
     * partNumber is the only nullable column: it is an Integer, so a NULL part_number reads back
     * as null and must be checked before it is unboxed to int.
     */
    @ColumnInfo(name = "part_number")
    @Nullable
    private Integer partNumber;

    @ColumnInfo(name = "content")
    @NotNull
    private String content = "";

    @ColumnInfo(name = "Font")
    @NotNull
    private String font = "";

    public final int getAyaId() {
        return this.ayaId;
    }

    public final int getAyaNum() {
        return this.ayaNum;
    }

    @NotNull
    public final String getContent() {
        return this.content;
    }

    @NotNull
    public final String getFont() {
        return this.font;
    }

    public final int getId() {
        return this.id;
    }

    public final int getLineNo() {
        return this.lineNo;
    }

    public final int getPageNo() {
        return this.pageNo;
    }

    @Nullable
    public final Integer getPartNumber() {
        return this.partNumber;
    }

    public final int getSoraId() {
        return this.soraId;
    }

    public final int getType() {
        return this.type;
    }

    public final void setAyaId(int ayaId) {
        this.ayaId = ayaId;
    }

    public final void setAyaNum(int ayaNum) {
        this.ayaNum = ayaNum;
    }

    public final void setContent(@NotNull String content) {
        Intrinsics.checkParameterIsNotNull(content, "<set-?>");
        this.content = content;
    }

    public final void setFont(@NotNull String font) {
        Intrinsics.checkParameterIsNotNull(font, "<set-?>");
        this.font = font;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLineNo(int lineNo) {
        this.lineNo = lineNo;
    }

    public final void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Accepts null, which clears the part number, whereas the string setters reject null.
     */
    public final void setPartNumber(@Nullable Integer partNumber) {
        this.partNumber = partNumber;
    }

    public final void setSoraId(int soraId) {
        this.soraId = soraId;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
