package com.renrinex.ballegho.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.l.ResourcesCompat;

import com.renrinex.ballegho.R;

import e.b.a.TapTarget;

import m.b.a.NotNull;
import m.b.a.Nullable;

/**
 * Utility class to create TapTarget that has same style
 * */
public final class GuideTargetFactory {

    @NotNull
    private final Activity activity;

    @Nullable
    private final Typeface typeface;

    /**
     * Creates a new TapTarget
     *
     * @param view view to highlight
     * @param title guide title
     * @param description guide description (optional can be empty)
     * @return TapTarget object
     * */
    @NotNull
    public final TapTarget createTarget( @NotNull View view, @NotNull String title, @NotNull String description) {
        TapTarget created = TapTarget.forView(view, title, description);
        TapTarget target = created;
        // Every target gets the shared style, and callers may chain more setters on the result.
        return this.applyDefaultStyle(target);
    }

    @NotNull
    public final TapTarget applyDefaultStyle( @NotNull TapTarget $this$appLyDefaultStyleToGuidLine){
        // Colors are given as resource ids. app_color fills the outer circle, and
        // transparentTarget(true) keeps the highlighted view visible.
        TapTarget styled = $this$appLyDefaultStyleToGuidLine
                .outerCircleColor(R.color.app_color)
                .L( 0.9F)
                .P(android.R.color.white)
                .b0(20)
                .i(12)
                .T(android.R.color.white)
                .X(R.color.yellow)
                .d( 1.0F)
                .V(this.typeface)
                .l(android.R.color.black)
                .p(true)
                .b(false)
                .W(true)
                .transparentTarget(true);

        return styled;
    }


    /**
     * Persists a boolean value as shared preference
     *
     * @param key Preference key
     * @param value value of the preference
     * */
    public final void storeBooleanPreference(@NotNull String key, boolean value) {
        // Mode 0 is Context.MODE_PRIVATE. apply() writes to disk in the background, but a read
        // right after still sees the new value in memory.
        SharedPreferences prefs = this.activity.getSharedPreferences(GuideConstants.PREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Checks if given key was set to true as preference
     *
     * @param key Preference Key
     * @return is the preference key set or not
     * */
    public final boolean isGuideShown(@NotNull String key) {
        // Same as readBooleanPreference; the name states how callers use it.
        return this.readBooleanPreference(key);
    }

    /**
     * Retrieve the value that corresponds to key
     *
     * @param key Preference Key
     * @return boolean value of the preference
     * */
    public final boolean readBooleanPreference(@NotNull String key) {
        SharedPreferences prefs = this.activity.getSharedPreferences(GuideConstants.PREFERENCES_NAME, 0);
        // A key that was never stored reads as false, so on a fresh install every guide counts as
        // not shown.
        return prefs.getBoolean(key, false);
    }

    /**
     * Return activity of the factory
     * */
    @NotNull
    public final Activity getActivity() {
        return this.activity;
    }

    /**
     * Returns font required by the factory
     * */
    @Nullable
    public final Typeface getTypeface() {
        return this.typeface;
    }

    /**
     * The constructor
     *
     * @param activity activity used for preferences and the font
     * */
    public GuideTargetFactory(@NotNull Activity activity) {
        super();
        this.activity = activity;
        // The font is loaded once here and may be null; applyDefaultStyle passes it on as is.
        this.typeface = ResourcesCompat.getFont(this.activity, R.font.app_font);
    }
    }
