/*
 * Holds the mutable style of one text: colour, size, font asset name, alignment, shadow flag,
 * shadow colour and background colour. Callers can change one field through a setter, or build a
 * new state with copy, where copy$default decides per field whether to keep the source's value.
 * The no-argument constructor routes through the mask constructor, so every field starts at its
 * default. equals and hashCode read the current field values, so both change when a setter runs.
 */
package app.share.state;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Style of one text on the picture: colour, size, font, alignment and background style.
 */
public final class TextStyleState implements Serializable {
    /**
     * Colours are packed ARGB ints. alignment holds a gravity value.
     */
    private int textColor;
    private int textSize;
    @NotNull
    private String fontName;
    private int alignment;
    private boolean shadow;
    private int shadowColor;
    private int backgroundColor;

    public TextStyleState(int textColor, int textSize, @NotNull String fontName, int alignment, boolean shadow, int shadowColor, int backgroundColor) {
        Intrinsics.checkParameterIsNotNull(fontName, "fontName");
        this.textColor = textColor;
        this.textSize = textSize;
        this.fontName = fontName;
        this.alignment = alignment;
        this.shadow = shadow;
        this.shadowColor = shadowColor;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Mask 127 is 1+2+4+8+16+32+64, which sets all seven bits. Every placeholder passed here,
     * including the null fontName, is therefore replaced by its default.
     */
    public TextStyleState() {
        this(0, 0, null, 0, false, 0, 0, 127, null);
    }

    // Default-arguments constructor: each set bit in mask replaces that parameter with its default.
    // The defaults are white text of size 20, no font, centred (Gravity.CENTER is 17), no shadow,
    // the black shadow colour #CC000000 and a transparent background.
    public TextStyleState(int textColor, int textSize, String fontName, int alignment, boolean shadow, int shadowColor, int backgroundColor, int mask, DefaultConstructorMarker marker) {
        // The substitution happens before the main constructor runs its null check. A null
        // fontName therefore passes only when bit 4 is set and the empty string takes its place.
        this((mask & 1) != 0 ? 0xFFFFFFFF : textColor,
                (mask & 2) != 0 ? 20 : textSize,
                (mask & 4) != 0 ? "" : fontName,
                (mask & 8) != 0 ? 17 : alignment,
                (mask & 16) != 0 ? false : shadow,
                (mask & 32) != 0 ? 0xCC000000 : shadowColor,
                (mask & 64) != 0 ? 0 : backgroundColor);
    }

    // Each set bit in mask keeps the source's current value for that parameter.
    public static TextStyleState copy$default(TextStyleState source, int textColor, int textSize, String fontName, int alignment, boolean shadow, int shadowColor, int backgroundColor, int mask, Object marker) {
        // The mask works the other way round from the constructor: a set bit keeps the source's
        // value. For example, mask 126 sets every bit except 1, so only textColor comes from the
        // arguments. The marker argument is not read.
        return source.copy((mask & 1) != 0 ? source.textColor : textColor,
                (mask & 2) != 0 ? source.textSize : textSize,
                (mask & 4) != 0 ? source.fontName : fontName,
                (mask & 8) != 0 ? source.alignment : alignment,
                (mask & 16) != 0 ? source.shadow : shadow,
                (mask & 32) != 0 ? source.shadowColor : shadowColor,
                (mask & 64) != 0 ? source.backgroundColor : backgroundColor);
    }

    @NotNull
    public final TextStyleState copy(int textColor, int textSize, @NotNull String fontName, int alignment, boolean shadow, int shadowColor, int backgroundColor) {
        // Rejects a null fontName, then builds a separate state object. The source's own fields
        // are left as they were.
        Intrinsics.checkParameterIsNotNull(fontName, "fontName");
        return new TextStyleState(textColor, textSize, fontName, alignment, shadow, shadowColor, backgroundColor);
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final int getTextSize() {
        return this.textSize;
    }

    public final void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @NotNull
    public final String getFontName() {
        return this.fontName;
    }

    public final void setFontName(@NotNull String fontName) {
        // A null value is refused here. The "<set-?>" text is only the parameter name the check
        // reports.
        Intrinsics.checkParameterIsNotNull(fontName, "<set-?>");
        this.fontName = fontName;
    }

    public final int getAlignment() {
        return this.alignment;
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final boolean getShadow() {
        return this.shadow;
    }

    public final void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public final int getShadowColor() {
        return this.shadowColor;
    }

    public final void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    @NotNull
    public String toString() {
        return "TextStyleState(textColor=" + this.textColor + ", textSize=" + this.textSize + ", fontName=" + this.fontName + ", alignment=" + this.alignment + ", shadow=" + this.shadow + ", shadowColor=" + this.shadowColor + ", backgroundColor=" + this.backgroundColor + ")";
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier polynomial over the fields in declaration order. A null fontName
        // counts as 0, and shadow counts as 1 or 0. The result follows the current field values,
        // so a state changed after being used as a hash key hashes differently.
        int result = (this.textColor * 31 + this.textSize) * 31;
        result = (result + (this.fontName != null ? this.fontName.hashCode() : 0)) * 31;
        result = ((result + this.alignment) * 31 + (this.shadow ? 1 : 0)) * 31;
        return (result + this.shadowColor) * 31 + this.backgroundColor;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TextStyleState)) {
            return false;
        }
        TextStyleState that = (TextStyleState) other;
        // Intrinsics.areEqual compares the font names with equals and treats two nulls as equal.
        // Every other field is compared with ==.
        return this.textColor == that.textColor && this.textSize == that.textSize
                && Intrinsics.areEqual(this.fontName, that.fontName) && this.alignment == that.alignment
                && this.shadow == that.shadow && this.shadowColor == that.shadowColor
                && this.backgroundColor == that.backgroundColor;
    }
}
