/*
 * Picks a font resource for a language code and loads it from the app's resources.
 */
package com.renrinex.ballegho.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.renrinex.ballegho.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LanguageFontKt {
    public static final @Nullable Typeface loadLanguageFont(@NotNull Context context, @NotNull String lang) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(lang, "lang");
        int fontRes;
        // "fr" and "es" share one font; any other code, "ar" included, falls back to app_font.
        switch (lang) {
            case "en":
                fontRes = R.font.translation_en_font;
                break;
            case "fr":
            case "es":
                fontRes = R.font.translation_es_fr_font;
                break;
            default:
                fontRes = R.font.app_font;
                break;
        }
        // The result is passed on exactly as ResourcesCompat.getFont returns it, and that method
        // is declared nullable.
        return ResourcesCompat.getFont(context, fontRes);
    }
}
