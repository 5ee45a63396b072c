/*
 * Holds sixteen layout numbers as one immutable value: four sizes for the share area and its
 * parent, then width, height, x and y for each of the three text boxes. Values are fixed at
 * construction and read back through getters only. The second constructor lets a caller leave any
 * field out, which then becomes zero. equals and hashCode cover every field, so two states are
 * equal only when every size and position matches. The class is Serializable, and all its fields
 * are primitives.
 */
package app.share.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Layout of the picture: the share area's and its parent's size, then the size and place of the
 * aya, translation and note boxes inside the share area. All zero means not laid out yet.
 */
public final class ShareViewState implements Serializable {
    /**
     * Sizes are ints and positions are floats. The box fields hold values inside the share area,
     * and the parent fields hold the area that surrounds it.
     */
    private final int shareWidth;
    private final int shareHeight;
    private final int parentWidth;
    private final int parentHeight;
    private final int ayaWidth;
    private final int ayaHeight;
    private final float ayaX;
    private final float ayaY;
    private final int translationWidth;
    private final int translationHeight;
    private final float translationX;
    private final float translationY;
    private final int noteWidth;
    private final int noteHeight;
    private final float noteX;
    private final float noteY;

    /**
     * Stores each argument exactly as given. It does no range check, so zero or negative sizes are
     * accepted.
     */
    public ShareViewState(int shareWidth, int shareHeight, int parentWidth, int parentHeight, int ayaWidth, int ayaHeight, float ayaX, float ayaY, int translationWidth, int translationHeight, float translationX, float translationY, int noteWidth, int noteHeight, float noteX, float noteY) {
        this.shareWidth = shareWidth;
        this.shareHeight = shareHeight;
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        this.ayaWidth = ayaWidth;
        this.ayaHeight = ayaHeight;
        this.ayaX = ayaX;
        this.ayaY = ayaY;
        this.translationWidth = translationWidth;
        this.translationHeight = translationHeight;
        this.translationX = translationX;
        this.translationY = translationY;
        this.noteWidth = noteWidth;
        this.noteHeight = noteHeight;
        this.noteX = noteX;
        this.noteY = noteY;
    }

    // Default-arguments constructor: each set bit in mask replaces that parameter with 0.
    public ShareViewState(int shareWidth, int shareHeight, int parentWidth, int parentHeight, int ayaWidth, int ayaHeight, float ayaX, float ayaY, int translationWidth, int translationHeight, float translationX, float translationY, int noteWidth, int noteHeight, float noteX, float noteY, int mask, DefaultConstructorMarker marker) {
        // Bit k of mask, counting from 1 for bit 0, belongs to the k-th parameter in order. For
        // example, mask 3 zeroes only shareWidth and shareHeight, and mask 65535 (all sixteen
        // bits) gives the all-zero state. The marker argument is never read; it only makes this
        // signature distinct.
        this((mask & 1) != 0 ? 0 : shareWidth,
                (mask & 2) != 0 ? 0 : shareHeight,
                (mask & 4) != 0 ? 0 : parentWidth,
                (mask & 8) != 0 ? 0 : parentHeight,
                (mask & 16) != 0 ? 0 : ayaWidth,
                (mask & 32) != 0 ? 0 : ayaHeight,
                (mask & 64) != 0 ? 0.0F : ayaX,
                (mask & 128) != 0 ? 0.0F : ayaY,
                (mask & 256) != 0 ? 0 : translationWidth,
                (mask & 512) != 0 ? 0 : translationHeight,
                (mask & 1024) != 0 ? 0.0F : translationX,
                (mask & 2048) != 0 ? 0.0F : translationY,
                (mask & 4096) != 0 ? 0 : noteWidth,
                (mask & 8192) != 0 ? 0 : noteHeight,
                (mask & 16384) != 0 ? 0.0F : noteX,
                (mask & 32768) != 0 ? 0.0F : noteY);
    }

    public final int getShareWidth() {
        return this.shareWidth;
    }

    public final int getShareHeight() {
        return this.shareHeight;
    }

    public final int getParentWidth() {
        return this.parentWidth;
    }

    public final int getParentHeight() {
        return this.parentHeight;
    }

    public final int getAyaWidth() {
        return this.ayaWidth;
    }

    public final int getAyaHeight() {
        return this.ayaHeight;
    }

    /**
     * Positions are floats, so equals compares them with Float.compare rather than ==.
     */
    public final float getAyaX() {
        return this.ayaX;
    }

    public final float getAyaY() {
        return this.ayaY;
    }

    public final int getTranslationWidth() {
        return this.translationWidth;
    }

    public final int getTranslationHeight() {
        return this.translationHeight;
    }

    public final float getTranslationX() {
        return this.translationX;
    }

    public final float getTranslationY() {
        return this.translationY;
    }

    public final int getNoteWidth() {
        return this.noteWidth;
    }

    public final int getNoteHeight() {
        return this.noteHeight;
    }

    public final float getNoteX() {
        return this.noteX;
    }

    public final float getNoteY() {
        return this.noteY;
    }

    @Override
    @NotNull
    public String toString() {
        // Lists every field by name in declaration order, share area first and note box last.
        return "ShareViewState(shareWidth=" + this.shareWidth + ", shareHeight=" + this.shareHeight + ", parentWidth=" + this.parentWidth + ", parentHeight=" + this.parentHeight + ", ayaWidth=" + this.ayaWidth + ", ayaHeight=" + this.ayaHeight + ", ayaX=" + this.ayaX + ", ayaY=" + this.ayaY + ", translationWidth=" + this.translationWidth + ", translationHeight=" + this.translationHeight + ", translationX=" + this.translationX + ", translationY=" + this.translationY + ", noteWidth=" + this.noteWidth + ", noteHeight=" + this.noteHeight + ", noteX=" + this.noteX + ", noteY=" + this.noteY + ")";
    }

    @Override
    public int hashCode() {
        // Boxes all sixteen fields into an array in declaration order and lets Arrays.hashCode
        // combine them. A boxed Float hashes through its raw bits, which matches the Float.compare
        // test in equals, so equal states always give equal hashes.
        return Arrays.hashCode(new Object[]{this.shareWidth, this.shareHeight, this.parentWidth, this.parentHeight, this.ayaWidth, this.ayaHeight, this.ayaX, this.ayaY, this.translationWidth, this.translationHeight, this.translationX, this.translationY, this.noteWidth, this.noteHeight, this.noteX, this.noteY});
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same instance is equal without comparing fields.
        if (this == other) {
            return true;
        } else if (!(other instanceof ShareViewState)) {
            // A null or any other type fails the instanceof test and is never equal.
            return false;
        }
        ShareViewState that = (ShareViewState) other;
        // Ints are compared with == and floats with Float.compare. With Float.compare, NaN equals
        // NaN while 0.0 and -0.0 differ, which keeps equals in step with hashCode.
        return this.shareWidth == that.shareWidth
                && this.shareHeight == that.shareHeight
                && this.parentWidth == that.parentWidth
                && this.parentHeight == that.parentHeight
                && this.ayaWidth == that.ayaWidth
                && this.ayaHeight == that.ayaHeight
                && Float.compare(this.ayaX, that.ayaX) == 0
                && Float.compare(this.ayaY, that.ayaY) == 0
                && this.translationWidth == that.translationWidth
                && this.translationHeight == that.translationHeight
                && Float.compare(this.translationX, that.translationX) == 0
                && Float.compare(this.translationY, that.translationY) == 0
                && this.noteWidth == that.noteWidth
                && this.noteHeight == that.noteHeight
                && Float.compare(this.noteX, that.noteX) == 0
                && Float.compare(this.noteY, that.noteY) == 0;
    }
}
