/*
 * The table is filled once, in the static initializer, and indexed by BackgroundStyle ordinal. A
 * switch can then use textEffectCases[style.ordinal()] as its case number.
 */
package com.renrinex.ballegho.ui.share;

// Maps each text effect to its case number in switch statements.
public final class ShadowStyleSwitchMap {
    /**
     * Sized by values().length. Any ordinal not set below stays 0, which matches no case from 1 to
     * 7.
     */
    public static final int[] textEffectCases = new int[TextStyleEditorView.BackgroundStyle.values().length];

    static {
        textEffectCases[TextStyleEditorView.BackgroundStyle.TRANSPARENT.ordinal()] = 1;
        textEffectCases[TextStyleEditorView.BackgroundStyle.SHADOW.ordinal()] = 2;
        textEffectCases[TextStyleEditorView.BackgroundStyle.SHADOW_WHITE.ordinal()] = 3;
        textEffectCases[TextStyleEditorView.BackgroundStyle.WHITE.ordinal()] = 4;
        textEffectCases[TextStyleEditorView.BackgroundStyle.BLACK.ordinal()] = 5;
        textEffectCases[TextStyleEditorView.BackgroundStyle.DIM_BLACK.ordinal()] = 6;
        textEffectCases[TextStyleEditorView.BackgroundStyle.DIM_WHITE.ordinal()] = 7;
    }
}
