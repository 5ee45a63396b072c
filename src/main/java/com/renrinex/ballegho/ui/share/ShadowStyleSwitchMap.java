package com.renrinex.ballegho.ui.share;

// Maps each text effect to its case number in switch statements.
public final class ShadowStyleSwitchMap {
    /**
     * Sized from the enum, so an effect not listed below stays 0 and matches no case.
     */
    public static final int[] textEffectCases = new int[ShareOptions.TextEffect.values().length];

    static {
        // Indexed by ordinal, so reordering the enum still maps each effect to its own case.
        textEffectCases[ShareOptions.TextEffect.TRANSPARENT.ordinal()] = 1;
        textEffectCases[ShareOptions.TextEffect.SHADOW.ordinal()] = 2;
        textEffectCases[ShareOptions.TextEffect.SHADOW_WHITE.ordinal()] = 3;
        textEffectCases[ShareOptions.TextEffect.WHITE.ordinal()] = 4;
        textEffectCases[ShareOptions.TextEffect.BLACK.ordinal()] = 5;
        textEffectCases[ShareOptions.TextEffect.DIM_BLACK.ordinal()] = 6;
        textEffectCases[ShareOptions.TextEffect.DIM_WHITE.ordinal()] = 7;
    }
}
