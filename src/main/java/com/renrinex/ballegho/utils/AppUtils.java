/*
 * Stateless helpers for an Android app: settings kept in one private SharedPreferences file,
 * Arabic number formatting and search normalization, device naming, reading bundled assets as
 * text, and launching intents for links, store rating, email and sharing. Favourites and selection
 * counts are stored as Gson JSON strings, so each get method parses a fresh copy and changes
 * persist only once the matching save method runs. The two boolean flags read as "first open" and
 * "help not shown" until the mark methods flip them.
 */
package com.renrinex.ballegho.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;

public final class AppUtils {
    /**
     * Name of the single private preferences file that every settings method below opens; the key
     * constants that follow select entries inside it.
     */
    @NotNull
    public static final String prefsName = "setting";
    @NotNull
    public static final String favKey = "fav";
    @NotNull
    public static final String mostSelectedKey = "most_selected";
    @NotNull
    public static final String firstOpenKey = "first_open";
    @NotNull
    public static final String helpKey = "help";

    /**
     * Formats the integer with the number symbols and grouping of the Egyptian Arabic locale,
     * building a new NumberFormat on each call; the String.format call passes no arguments and
     * only reprocesses the formatted text as a pattern.
     */
    @NotNull
    public static final String toArabicDigits(int s) {
        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("ar", "EG"));
        String sDistance = numberFormat.format(s);
        String result = String.format(sDistance, Arrays.copyOf(new Object[0], 0));
        return result;
    }

    /**
     * Avoids repeating the maker when the model already starts with it, compared
     * case-insensitively: manufacturer "Acme" with model "acme X1" yields "Acme X1", and model
     * "X1" yields "Acme X1" by prefixing; the first character is upper-cased either way.
     */
    @NotNull
    public static final String getDeviceName() {
        String deviceName = (StringsKt.startsWith(Build.MODEL, Build.MANUFACTURER, true) ? Build.MODEL : Build.MANUFACTURER + ' ' + Build.MODEL);
        return StringsKt.capitalize(deviceName);
    }

    /**
     * Parses the stored JSON array into an insertion-ordered set; a missing key or JSON that Gson
     * cannot parse both give an empty set instead of an exception.
     */
    @NotNull
    public static final LinkedHashSet<String> getFavourites(@NotNull Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String json = pref.getString(favKey, null);
        if (json != null) {
            Type typeOfHashMap = new TypeToken<LinkedHashSet<String>>() {
            }.getType();
            try {
                LinkedHashSet<String> data = new Gson().fromJson(json, typeOfHashMap);
                return data;
            } catch (Exception e) {
                return new LinkedHashSet<String>();
            }
        } else {
            return new LinkedHashSet<String>();
        }
    }

    /**
     * Same pattern as getFavourites for the string-to-count map: absent or unparsable JSON yields
     * an empty map, and edits persist only when passed to saveMostSelected.
     */
    @NotNull
    public static final HashMap<String, Integer> getMostSelected(@NotNull Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String json = pref.getString(mostSelectedKey, null);
        if (json != null) {
            Type typeOfHashMap = new TypeToken<HashMap<String, Integer>>() {
            }.getType();
            try {
                HashMap<String, Integer> data = new Gson().fromJson(json, typeOfHashMap);
                return data;
            } catch (Exception e) {
                return new HashMap<String, Integer>();
            }
        } else {
            return new HashMap<String, Integer>();
        }
    }

    /**
     * Reads true until markFirstOpenDone has stored false, so a fresh install counts as a first
     * open.
     */
    public static final boolean isFirstOpen(@NotNull Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getBoolean(firstOpenKey, true);
    }

    /**
     * Reads false until markHelpShown stores true.
     */
    public static final boolean isHelpShown(@NotNull Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getBoolean(helpKey, false);
    }

    /**
     * Strips Arabic diacritics and the tatweel and unifies alef, hamza, yeh and teh marbuta forms for searching.
     */
    @NotNull
    public static final String normalizeArabic(@NotNull String text) throws IOException {
        // Diacritics go first so the letter substitutions below see bare letters; each Regex is
        // one literal character, so replace swaps every occurrence like a plain string
        // replacement.
        String normalized = StringsKt.replace(text, "\u0651", "", false);
        normalized = StringsKt.replace(normalized, "\u0652", "", false);
        normalized = StringsKt.replace(normalized, "\u064d", "", false);
        normalized = StringsKt.replace(normalized, "\u0650", "", false);
        normalized = StringsKt.replace(normalized, "\u064c", "", false);
        normalized = StringsKt.replace(normalized, "\u064f", "", false);
        normalized = StringsKt.replace(normalized, "\u064b", "", false);
        normalized = StringsKt.replace(normalized, "\u064e", "", false);
        normalized = new Regex("\u0623").replace(normalized, "\u0627");
        normalized = new Regex("\u0622").replace(normalized, "\u0627");
        normalized = new Regex("\u0625").replace(normalized, "\u0627");
        normalized = new Regex("\u0626").replace(normalized, "\u0621");
        normalized = new Regex("\u0624").replace(normalized, "\u0621");
        normalized = new Regex("\u0649").replace(normalized, "\u064a");
        normalized = new Regex("\u0629").replace(normalized, "\u0647");
        normalized = new Regex("\u0640").replace(normalized, "");
        return normalized;
    }

    /**
     * Any exception, such as no app able to handle the link, is printed and swallowed, so callers
     * never see a failure.
     */
    public static final void openUrl(@NotNull Context context, @Nullable String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the store app's market scheme first and only when no activity handles it opens the web
     * store page for the same package; the fallback launch is not wrapped, so its own failure
     * reaches the caller.
     */
    public static final void rateApp(@NotNull Context context) {
        String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Reads the whole asset as UTF-8 text through an 8192-character buffer, closing the reader
     * whether reading succeeds or throws.
     */
    @NotNull
    public static final String readAsset(@NotNull Context context, @NotNull String path) throws IOException, IllegalAccessException, InvocationTargetException {
        InputStream inputStream = context.getAssets().open(path);
        Charset charset = Charsets.UTF_8;
        Reader inputStreamReader = new InputStreamReader(inputStream, charset);
        BufferedReader reader = inputStreamReader instanceof BufferedReader ? (BufferedReader) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
        String text;
        try {
            text = TextStreamsKt.readText(reader);
        } catch (Throwable throwable) {
            // close the reader, keeping the original failure as the one thrown
            CloseableKt.closeFinally(reader, throwable);
            throw throwable;
        }
        // On success the reader is closed with no pending failure, so an exception from close
        // itself propagates to the caller.
        CloseableKt.closeFinally(reader, null);
        return text;
    }

    /**
     * Overwrites the whole stored set with its JSON form; apply updates the in-memory preferences
     * at once and writes to disk in the background, so an immediate getFavourites already sees the
     * new value.
     */
    public static final void saveFavourites(@NotNull Context context, @NotNull LinkedHashSet<String> favourites) {
        String json = new Gson().toJson(favourites);
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(favKey, json);
        editor.apply();
    }

    /**
     * Replaces the stored count map the same way saveFavourites replaces the set.
     */
    public static final void saveMostSelected(@NotNull Context context, @NotNull HashMap<String, Integer> mostSelected) {
        String json = new Gson().toJson(mostSelected);
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mostSelectedKey, json);
        editor.apply();
    }

    /**
     * Recipients are comma-joined and subject and body URI-encoded into one mailto URI; SENDTO
     * with a mailto URI limits handlers to email apps, and the chooser has no title.
     */
    public static final void sendEmail(@NotNull Context context, @NotNull String[] emailTo, @NotNull String subject, @NotNull String body) {
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setData(Uri.parse("mailto:" + TextUtils.join(",", emailTo) + "?&subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body)));
        context.startActivity(Intent.createChooser(email, null));
    }

    /**
     * Stores false under the first-open key, after which isFirstOpen returns false.
     */
    public static final void markFirstOpenDone(@NotNull Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(firstOpenKey, false);
        editor.apply();
    }

    /**
     * Stores true under the help key, after which isHelpShown returns true.
     */
    public static final void markHelpShown(@NotNull Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(helpKey, true);
        editor.apply();
    }

    /**
     * Shares plain text through a chooser titled "Share via" with an empty subject extra.
     */
    public static final void shareText(@NotNull Context context, @Nullable String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        share.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(share, "Share via"));
    }
}
