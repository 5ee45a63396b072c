/*
 * Keeps the user's chosen language code in a private SharedPreferences file and switches the app's
 * locale to it. The code is stored under langKey in the prefsName file and read back with "ar" as
 * the default. It is turned into a Locale that becomes the process default and is applied to a
 * copy of the context's configuration. applySavedLanguage and changeLanguage return the context to
 * use afterwards; on API 17 and later this is a new context, so callers must use the returned
 * value.
 */
package com.renrinex.ballegho.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.renrinex.ballegho.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.CollectionsKt;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocaleHelper {
    /**
     * Both keys are assigned in the static initializer and read through the getters; renaming them
     * leaves values already stored under the old names unread.
     */
    @NotNull
    private static String prefsName;
    @NotNull
    private static String langKey;

    public static final class LocaleHelperCompanion {
        public @NotNull String getSavedLanguage(@NotNull Context c) {
            Intrinsics.checkParameterIsNotNull(c, "c");
            String string = c
                    .getSharedPreferences(this.getPrefsName(), Context.MODE_PRIVATE)
                    .getString(this.getLangKey(), "ar");
            // A missing key and a stored "ar" read the same here; only hasSavedLanguage tells them
            // apart.
            return string != null ? string : "ar";
        }

        /**
         * Builds fresh Language objects on each call, so display names follow the given context's
         * locale; indices 0 to 3 of the array must stay in step with the setDisplayName calls
         * below.
         */
        public @NotNull java.util.List<Language> getLanguages(@NotNull Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Language[] languages = new Language[]{
                    new Language("ar"),
                    new Language("en"),
                    new Language("fr"),
                    new Language("es")
            };

            // Set display names using localized strings
            languages[0].setDisplayName(context.getString(R.string.lang_ar));
            languages[1].setDisplayName(context.getString(R.string.lang_en));
            languages[2].setDisplayName(context.getString(R.string.lang_fr));
            languages[3].setDisplayName(context.getString(R.string.lang_es));

            return CollectionsKt.listOf(languages);
        }

        public boolean hasSavedLanguage(@NotNull Context c) {
            Intrinsics.checkParameterIsNotNull(c, "c");
            // True whenever a value has been written under the key, whatever that value is, which
            // separates "never chosen" from an explicit "ar".
            return c
                    .getSharedPreferences(this.getPrefsName(), Context.MODE_PRIVATE)
                    .contains(this.getLangKey());
        }

        public void saveLanguage(@NotNull Context c, @NotNull String language) {
            Intrinsics.checkParameterIsNotNull(c, "c");
            Intrinsics.checkParameterIsNotNull(language, "language");
            SharedPreferences.Editor editor = c
                    .getSharedPreferences(this.getPrefsName(), Context.MODE_PRIVATE)
                    .edit();
            editor.putString(this.getLangKey(), language);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following getSavedLanguage already sees the new code.
            editor.apply();
        }

        public @NotNull Context applySavedLanguage(@NotNull Context c) {
            Intrinsics.checkParameterIsNotNull(c, "c");
            String lang = this.getSavedLanguage(c);
            return applyLocale(c, lang);
        }

        public @NotNull Context changeLanguage(@NotNull Context c, @NotNull String language) {
            Intrinsics.checkParameterIsNotNull(c, "c");
            Intrinsics.checkParameterIsNotNull(language, "language");
            // Saved before applying, so the choice persists even if the caller discards the
            // returned context; the locale applied is the argument, not a re-read of the
            // preferences.
            this.saveLanguage(c, language);
            return applyLocale(c, language);
        }

        private final Context applyLocale(Context context, String language) {
            Locale locale = new Locale(language);
            // Changes the JVM-wide default locale, which affects default-locale formatting across
            // the process, not only this context.
            Locale.setDefault(locale);

            Resources res = context.getResources();
            Configuration config = new Configuration(res.getConfiguration());

            Context result;
            // On API 17 and later a separate context carries the locale and the original stays
            // unchanged; older versions update the shared Resources in place and return the same
            // context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
                result = context.createConfigurationContext(config);
            } else {
                config.locale = locale;
                res.updateConfiguration(config, res.getDisplayMetrics());
                result = context;
            }
            return result;
        }

        private LocaleHelperCompanion() {}

        public LocaleHelperCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final @NotNull String getPrefsName() {
            return LocaleHelper.prefsName;
        }

        public final @NotNull String getLangKey() {
            return LocaleHelper.langKey;
        }

        /**
         * Equality and hash use only code; displayName is excluded, so two entries with the same
         * code but different display names are equal.
         */
        public static final class Language {
            @NotNull
            private final String code;
            @NotNull
            private String displayName;

            public Language(@NotNull String code) {
                Intrinsics.checkParameterIsNotNull(code, "code");
                this.code = code;
                this.displayName = "";
            }

            // Copies with the current code when bit 0 of the mask is set.
            public static Language copyDefault(Language language, String code, int mask, Object marker) {
                // With mask 1 the code argument is ignored, so copyDefault(fr, "en", 1, null)
                // returns a "fr" copy; with mask 0 it returns an "en" copy. The marker is not
                // read.
                return language.copy((mask & 1) != 0 ? language.code : code);
            }

            public final @NotNull String component1() {
                return code;
            }

            /**
             * The copy starts with an empty display name: copying a "fr" entry whose display name
             * is set gives code "fr" and display name "".
             */
            public final @NotNull Language copy(@NotNull String code) {
                Intrinsics.checkParameterIsNotNull(code, "code");
                return new Language(code);
            }

            public final @NotNull String getCode() {
                return code;
            }

            public final @NotNull String getDisplayName() {
                return displayName;
            }

            @Override
            public boolean equals(@Nullable Object other) {
                if (this != other) {
                    if (other instanceof Language) {
                        Language language = (Language) other;
                        if (Intrinsics.areEqual(code, language.code)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            public final void setDisplayName(@NotNull String displayName) {
                Intrinsics.checkParameterIsNotNull(displayName, "<set-?>");
                this.displayName = displayName;
            }

            @Override
            public int hashCode() {
                String code = this.code;
                return code != null ? code.hashCode() : 0;
            }

            @Override
            public @NotNull String toString() {
                return "Language(code=" + code + ")";
            }
        }
    }

    public static final LocaleHelperCompanion companion;

    public static final String getLangKey() {
        return langKey;
    }

    public static final String getPrefsName() {
        return prefsName;
    }

    static {
        prefsName = "setting";
        langKey = "lang";
        companion = new LocaleHelperCompanion(null);
    }

}
