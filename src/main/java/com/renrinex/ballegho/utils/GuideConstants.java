/*
 * Names the preference file that holds guide flags and the key that marks the guide as shown.
 */
package com.renrinex.ballegho.utils;

import org.jetbrains.annotations.NotNull;

public final class GuideConstants {
    @NotNull
    public static final String GUIDE_SHOWN_KEY = "guide_showed";
    @NotNull
    public static final String PREFERENCES_NAME = "guide_setting";
}
