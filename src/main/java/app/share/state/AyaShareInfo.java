/*
 * Holds a mutable, serializable selection of a sora and a range of aya numbers, plus four static
 * language code strings. Instances come from the four-argument constructor, the mask-driven
 * default constructor, copy or copy$default, and can then be changed through setters. The get and
 * read accessors return the same fields. Equality and hashing cover all four instance fields, so
 * distinct objects with the same values compare equal. The codes are reached through static
 * getters or the codes companion, which forwards to those getters.
 */
package app.share.state;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AyaShareInfo implements Serializable {

    /**
     * Static, so every instance shares these codes; the static getters and the codes companion
     * both read these fields.
     */
    @NotNull
    private static String englishCode = "en";
    @NotNull
    private static String spanishCode = "es";
    @NotNull
    private static String latinCode = "la";
    @NotNull
    private static String frenchCode = "fr";

    /**
     * Constructor and setters accept any int, including the -1 that the no-argument constructor
     * stores.
     */
    private int soraNum;
    @NotNull
    private String soraName;
    private int ayaNumFrom;
    private int ayaNumTo;

    /**
     * Rejects a null soraName with an exception before any field is assigned; the ints are stored
     * as given.
     */
    public AyaShareInfo(int soraNum, @NotNull String soraName, int ayaNumFrom, int ayaNumTo) {
        Intrinsics.checkParameterIsNotNull(soraName, "soraName");
        this.soraNum = soraNum;
        this.soraName = soraName;
        this.ayaNumFrom = ayaNumFrom;
        this.ayaNumTo = ayaNumTo;
    }

    public AyaShareInfo() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every passed value is replaced: the result is
        // soraNum -1, soraName "", ayaNumFrom -1, ayaNumTo -1.
        this(0, null, 0, 0, 15, null);
    }

    public final int getSoraNum() {
        return this.soraNum;
    }

    @NotNull
    public final String getSoraName() {
        return this.soraName;
    }

    public final int getAyaNumFrom() {
        return this.ayaNumFrom;
    }

    public final int getAyaNumTo() {
        return this.ayaNumTo;
    }

    @NotNull
    public final AyaShareInfo copy(int soraNum, @NotNull String soraName, int ayaNumFrom, int ayaNumTo) {
        Intrinsics.checkParameterIsNotNull(soraName, "soraName");
        // Builds a new instance through the checking constructor; the receiver is neither read nor
        // changed.
        return new AyaShareInfo(soraNum, soraName, ayaNumFrom, ayaNumTo);
    }

    /**
     * Returns the same field as getAyaNumFrom, as each read accessor mirrors its get accessor.
     */
    public final int readAyaNumFrom() {
        return this.ayaNumFrom;
    }

    public final int readAyaNumTo() {
        return this.ayaNumTo;
    }

    @NotNull
    public final String readSoraName() {
        return this.soraName;
    }

    public final int readSoraNum() {
        return this.soraNum;
    }

    public final void setAyaNumFrom(int ayaNumFrom) {
        this.ayaNumFrom = ayaNumFrom;
    }

    public final void setAyaNumTo(int ayaNumTo) {
        this.ayaNumTo = ayaNumTo;
    }

    public final void setSoraName(@NotNull String soraName) {
        Intrinsics.checkParameterIsNotNull(soraName, "<set-?>");
        this.soraName = soraName;
    }

    public final void setSoraNum(int soraNum) {
        this.soraNum = soraNum;
    }

    @Override
    @NotNull
    public String toString() {
        return "AyaShareInfo(soraNum=" + this.soraNum + ", soraName=" + this.soraName + ", ayaNumFrom=" + this.ayaNumFrom + ", ayaNumTo=" + this.ayaNumTo + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in declaration order; for soraNum 2, soraName "",
        // ayaNumFrom 1, ayaNumTo 3 this gives ((2*31+0)*31+1)*31+3 = 59616. Changing a field
        // through a setter after the instance is put in a hash-based collection changes this
        // value.
        int result = Integer.hashCode(this.soraNum);
        String name = this.soraName;
        int hash = ((result * 31 + (name != null ? name.hashCode() : 0)) * 31 + Integer.hashCode(this.ayaNumFrom)) * 31 + Integer.hashCode(this.ayaNumTo);
        return hash;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AyaShareInfo)) {
            return false;
        } else {
            AyaShareInfo that = (AyaShareInfo)other;
            // Ints are compared directly and soraName through Intrinsics.areEqual, which treats
            // two nulls as equal; the first differing field ends the check.
            if (this.soraNum != that.soraNum) {
                return false;
            } else if (!Intrinsics.areEqual(this.soraName, that.soraName)) {
                return false;
            } else if (this.ayaNumFrom != that.ayaNumFrom) {
                return false;
            } else {
                return this.ayaNumTo == that.ayaNumTo;
            }
        }
    }

    // Default-arguments constructor: each set bit in mask replaces that parameter with its default.
    public AyaShareInfo(int soraNum, String soraName, int ayaNumFrom, int ayaNumTo, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 with soraNum 7 and ayaNumFrom 9 yields soraNum -1 and ayaNumFrom -1,
        // while soraName and ayaNumTo keep the passed values.
        this((mask & 1) != 0 ? -1 : soraNum, (mask & 2) != 0 ? "" : soraName, (mask & 4) != 0 ? -1 : ayaNumFrom, (mask & 8) != 0 ? -1 : ayaNumTo);
    }

    // Each set bit in mask keeps the source's current value for that parameter.
    public static AyaShareInfo copy$default(AyaShareInfo source, int soraNum, String soraName, int ayaNumFrom, int ayaNumTo, int mask, Object marker) {
        // Bits map as 1 soraNum, 2 soraName, 4 ayaNumFrom, 8 ayaNumTo, and the marker is ignored;
        // with mask 13 only soraName comes from the caller.
        if ((mask & 1) != 0) {
            soraNum = source.soraNum;
        }

        if ((mask & 2) != 0) {
            soraName = source.soraName;
        }

        if ((mask & 4) != 0) {
            ayaNumFrom = source.ayaNumFrom;
        }

        if ((mask & 8) != 0) {
            ayaNumTo = source.ayaNumTo;
        }

        return source.copy(soraNum, soraName, ayaNumFrom, ayaNumTo);
    }

    /**
     * Shared companion instance; its getters call the static getters below, so both routes return
     * the same strings.
     */
    public static final AyaShareInfoCompanion codes = new AyaShareInfoCompanion(null);

    public static final String getEnglishCode() {
        return englishCode;
    }

    public static final String getFrenchCode() {
        return frenchCode;
    }

    public static final String getLatinCode() {
        return latinCode;
    }

    public static final String getSpanishCode() {
        return spanishCode;
    }

    public static final class AyaShareInfoCompanion {
        private AyaShareInfoCompanion() {
        }

        public AyaShareInfoCompanion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final String getEnglishCode() {
            return AyaShareInfo.getEnglishCode();
        }

        @NotNull
        public final String getSpanishCode() {
            return AyaShareInfo.getSpanishCode();
        }

        @NotNull
        public final String getLatinCode() {
            return AyaShareInfo.getLatinCode();
        }

        @NotNull
        public final String getFrenchCode() {
            return AyaShareInfo.getFrenchCode();
        }
    }
}
