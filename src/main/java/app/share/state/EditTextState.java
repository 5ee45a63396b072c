/*
 * Holds the editable text side of a share: an AyaShareInfo selection, a note string, a selected
 * translation key and three visibility flags for aya, translation and note text. Instances come
 * from the six-argument constructor, which rejects null references, or from the mask-driven
 * constructor that fills defaults. copy and copy$default produce new instances, while setters
 * change one in place. The nested AyaShareInfo is held by reference, so copies share it unless a
 * new one is passed. Equality and hashing include the nested AyaShareInfo through its own equals
 * and hashCode.
 */
package app.share.state;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditTextState implements Serializable {
    /**
     * Held by reference: getAyaShareInfo and readAyaShareInfo return this very object, so changing
     * it through its setters changes this state as seen by every holder.
     */
    @NotNull
    private AyaShareInfo ayaShareInfo;
    @NotNull
    private String noteText;
    @NotNull
    private String selectedTranslationKey;
    /**
     * Each flag has a get accessor, an is accessor and a setter, all working on the same field.
     */
    private boolean ayaTextVisibility;
    private boolean translationTextVisibility;
    private boolean noteTextVisibility;

    /**
     * The three reference parameters are checked for null before any field is assigned, so a
     * failing check throws and no instance results.
     */
    public EditTextState(@NotNull AyaShareInfo ayaShareInfo, @NotNull String noteText, @NotNull String selectedTranslationKey, boolean ayaTextVisibility, boolean translationTextVisibility, boolean noteTextVisibility) {
        Intrinsics.checkParameterIsNotNull(ayaShareInfo, "ayaShareInfo");
        Intrinsics.checkParameterIsNotNull(noteText, "noteText");
        Intrinsics.checkParameterIsNotNull(selectedTranslationKey, "selectedTranslationKey");
        this.ayaShareInfo = ayaShareInfo;
        this.noteText = noteText;
        this.selectedTranslationKey = selectedTranslationKey;
        this.ayaTextVisibility = ayaTextVisibility;
        this.translationTextVisibility = translationTextVisibility;
        this.noteTextVisibility = noteTextVisibility;
    }

    public EditTextState() {
        // Mask 63 sets all six bits, so every default applies: a fresh AyaShareInfo of (-1, "",
        // -1, -1), an empty note and translation key, ayaTextVisibility true and the other two
        // flags false, even though false is passed for all three.
        this((AyaShareInfo)null, (String)null, (String)null, false, false, false, 63, (DefaultConstructorMarker)null);
    }

    public final boolean getAyaTextVisibility() {
        return this.ayaTextVisibility;
    }

    public final boolean getTranslationTextVisibility() {
        return this.translationTextVisibility;
    }

    public final boolean getNoteTextVisibility() {
        return this.noteTextVisibility;
    }

    // Default-arguments constructor: each set bit in mask replaces that parameter with its default.
    public EditTextState(AyaShareInfo ayaShareInfo, String noteText, String selectedTranslationKey, boolean ayaTextVisibility, boolean translationTextVisibility, boolean noteTextVisibility, int mask, DefaultConstructorMarker marker) {
        // Bits map in parameter order: 1 ayaShareInfo, 2 noteText, 4 selectedTranslationKey, 8
        // ayaTextVisibility, 16 translationTextVisibility, 32 noteTextVisibility. Each default
        // AyaShareInfo is a new object, so two default states do not share one.
        this((mask & 1) != 0 ? new AyaShareInfo(0, null, 0, 0, 15, null) : ayaShareInfo,
                (mask & 2) != 0 ? "" : noteText,
                (mask & 4) != 0 ? "" : selectedTranslationKey,
                (mask & 8) != 0 ? true : ayaTextVisibility,
                (mask & 16) != 0 ? false : translationTextVisibility,
                (mask & 32) != 0 ? false : noteTextVisibility);
    }

    // Each set bit in mask keeps the source's current value for that parameter.
    public static EditTextState copy$default(EditTextState source, AyaShareInfo ayaShareInfo, String noteText, String selectedTranslationKey, boolean ayaTextVisibility, boolean translationTextVisibility, boolean noteTextVisibility, int mask, Object marker) {
        // A set bit takes the source's value, and for ayaShareInfo that is the same object, not a
        // copy. Example: mask 62 keeps everything but ayaShareInfo, which then comes from the
        // caller and must be non-null because copy checks it.
        if ((mask & 1) != 0) {
            ayaShareInfo = source.ayaShareInfo;
        }

        if ((mask & 2) != 0) {
            noteText = source.noteText;
        }

        if ((mask & 4) != 0) {
            selectedTranslationKey = source.selectedTranslationKey;
        }

        if ((mask & 8) != 0) {
            ayaTextVisibility = source.ayaTextVisibility;
        }

        if ((mask & 16) != 0) {
            translationTextVisibility = source.translationTextVisibility;
        }

        if ((mask & 32) != 0) {
            noteTextVisibility = source.noteTextVisibility;
        }

        return source.copy(ayaShareInfo, noteText, selectedTranslationKey, ayaTextVisibility, translationTextVisibility, noteTextVisibility);
    }

    @NotNull
    public final AyaShareInfo getAyaShareInfo() {
        return this.ayaShareInfo;
    }

    @NotNull
    public final String getNoteText() {
        return this.noteText;
    }

    @NotNull
    public final String getSelectedTranslationKey() {
        return this.selectedTranslationKey;
    }

    @NotNull
    public final EditTextState copy(@NotNull AyaShareInfo ayaShareInfo, @NotNull String noteText, @NotNull String selectedTranslationKey, boolean ayaTextVisibility, boolean translationTextVisibility, boolean noteTextVisibility) {
        Intrinsics.checkParameterIsNotNull(ayaShareInfo, "ayaShareInfo");
        Intrinsics.checkParameterIsNotNull(noteText, "noteText");
        Intrinsics.checkParameterIsNotNull(selectedTranslationKey, "selectedTranslationKey");
        return new EditTextState(ayaShareInfo, noteText, selectedTranslationKey, ayaTextVisibility, translationTextVisibility, noteTextVisibility);
    }

    @NotNull
    public final AyaShareInfo readAyaShareInfo() {
        return this.ayaShareInfo;
    }

    public final boolean isAyaTextVisible() {
        return this.ayaTextVisibility;
    }

    @NotNull
    public final String readNoteText() {
        return this.noteText;
    }

    public final boolean isNoteTextVisible() {
        return this.noteTextVisibility;
    }

    @NotNull
    public final String readSelectedTranslationKey() {
        return this.selectedTranslationKey;
    }

    public final boolean isTranslationTextVisible() {
        return this.translationTextVisibility;
    }

    /**
     * Replaces only the reference; other states that held the old AyaShareInfo keep it.
     */
    public final void setAyaShareInfo(@NotNull AyaShareInfo ayaShareInfo) {
        Intrinsics.checkParameterIsNotNull(ayaShareInfo, "<set-?>");
        this.ayaShareInfo = ayaShareInfo;
    }

    public final void setAyaTextVisibility(boolean ayaTextVisibility) {
        this.ayaTextVisibility = ayaTextVisibility;
    }

    public final void setNoteText(@NotNull String noteText) {
        Intrinsics.checkParameterIsNotNull(noteText, "<set-?>");
        this.noteText = noteText;
    }

    public final void setNoteTextVisibility(boolean noteTextVisibility) {
        this.noteTextVisibility = noteTextVisibility;
    }

    public final void setSelectedTranslationKey(@NotNull String selectedTranslationKey) {
        Intrinsics.checkParameterIsNotNull(selectedTranslationKey, "<set-?>");
        this.selectedTranslationKey = selectedTranslationKey;
    }

    public final void setTranslationTextVisibility(boolean translationTextVisibility) {
        this.translationTextVisibility = translationTextVisibility;
    }

    @Override
    @NotNull
    public String toString() {
        return "EditTextState(ayaShareInfo=" + this.ayaShareInfo + ", noteText=" + this.noteText + ", selectedTranslationKey=" + this.selectedTranslationKey + ", ayaTextVisibility=" + this.ayaTextVisibility + ", translationTextVisibility=" + this.translationTextVisibility + ", noteTextVisibility=" + this.noteTextVisibility + ")";
    }

    @Override
    public int hashCode() {
        // Folds six values with multiplier 31 in field order, starting from the nested
        // AyaShareInfo hash; int overflow wraps, so the result stays deterministic.
        AyaShareInfo info = this.ayaShareInfo;
        int result = (info != null ? info.hashCode() : 0) * 31;
        String note = this.noteText;
        result = (result + (note != null ? note.hashCode() : 0)) * 31;
        String translationKey = this.selectedTranslationKey;
        result = (result + (translationKey != null ? translationKey.hashCode() : 0)) * 31;
        // Booleans count as 1 when true and 0 when false.
        result = (result + (this.ayaTextVisibility ? 1 : 0)) * 31;
        result = (result + (this.translationTextVisibility ? 1 : 0)) * 31;
        return result + (this.noteTextVisibility ? 1 : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EditTextState)) {
            return false;
        } else {
            EditTextState that = (EditTextState)other;
            // Checks fields in declaration order and stops at the first mismatch; the nested
            // AyaShareInfo and the strings go through Intrinsics.areEqual, which uses equals, so
            // distinct but equal selections still match.
            if (!Intrinsics.areEqual(this.ayaShareInfo, that.ayaShareInfo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.noteText, that.noteText)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedTranslationKey, that.selectedTranslationKey)) {
                return false;
            } else if (this.ayaTextVisibility != that.ayaTextVisibility) {
                return false;
            } else if (this.translationTextVisibility != that.translationTextVisibility) {
                return false;
            } else {
                return this.noteTextVisibility == that.noteTextVisibility;
            }
        }
    }
}
