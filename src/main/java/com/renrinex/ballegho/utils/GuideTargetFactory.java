package com.renrinex.ballegho.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.renrinex.ballegho.R;

import com.getkeepsafe.taptargetview.TapTarget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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
        // Every target gets the shared style, and callers may chain more setters on the result.
        return this.applyDefaultStyle(TapTarget.forView(view, title, description));
    }

    @NotNull
    public final TapTarget applyDefaultStyle( @NotNull TapTarget target){
        // Colors are given as resource ids. app_color fills the outer circle, and
        // transparentTarget(true) keeps the highlighted view visible.
        return target
                .outerCircleColor(R.color.app_color)
                .outerCircleAlpha( 0.9F)
                .targetCircleColor(android.R.color.white)
                .titleTextSize(20)
                .descriptionTextSize(12)
                .textColor(android.R.color.white)
                .titleTextColor(R.color.yellow)
                .descriptionTextAlpha( 1.0F)
                .textTypeface(this.typeface)
                .dimColor(android.R.color.black)
                .drawShadow(true)
                .cancelable(false)
                .tintTarget(true)
                .transparentTarget(true);
    }


    /**
     * Persists a boolean value as shared preference
     *
     * @param key Preference key
     * @param value value of the preference
     * */
    public final void storeBooleanPreference(@NotNull String key, boolean value) {
        // apply() writes to disk in the background, but a read right after still sees the new
        // value in memory.
        SharedPreferences prefs = this.activity.getSharedPreferences(GuideConstants.PREFERENCES_NAME, Context.MODE_PRIVATE);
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
        SharedPreferences prefs = this.activity.getSharedPreferences(GuideConstants.PREFERENCES_NAME, Context.MODE_PRIVATE);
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
