/*
 * Shows one button for each language that LocaleHelper returns. Tapping a button saves that
 * language's code and opens the next screen. The next screen is the help screen until AppUtils
 * reports help as shown, and the main screen after that. The activity then finishes, so back does
 * not return to it. Views are looked up through an id-to-view cache that is created on first use.
 */
package com.renrinex.ballegho.ui.lang;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrinex.ballegho.ui.help.HelpActivity;
import com.renrinex.ballegho.ui.main.MainActivity;
import com.renrinex.ballegho.utils.AppUtils;
import com.renrinex.ballegho.utils.LocaleHelper;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

public final class LanguageActivity extends AppCompatActivity {
    private HashMap viewCache;

    // Lets the click listeners open the next screen.
    public static final void openNextActivityFor(LanguageActivity activity) {
        activity.openNextActivity();
    }

    private final void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        finish();
    }

    private final void openNextActivity() {
        // When isHelpShown is false, the help screen comes first.
        openActivity(!AppUtils.isHelpShown(this) ? HelpActivity.class : MainActivity.class);
    }

    public void clearFindViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks in the cache first, then falls back to findViewById and stores the result. A null
     * result is stored too, but get returns null for it again, so that id is looked up anew on
     * each call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renrinex.ballegho.R.layout.activity_language);
        List<LocaleHelper.LocaleHelperCompanion.Language> languages = LocaleHelper.companion.getLanguages(this);
        ((LinearLayout) findCachedViewById(com.renrinex.ballegho.R.id.languageButtons)).removeAllViews();
        for (LocaleHelper.LocaleHelperCompanion.Language language : languages) {
            // The ContextThemeWrapper applies the lang_buttons style to each new TextView.
            TextView button = new TextView(new ContextThemeWrapper(this, com.renrinex.ballegho.R.style.lang_buttons));
            // Each button is full width, with its height from dp_50 and a dp_10 gap below it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(com.renrinex.ballegho.R.dimen.dp_50));
            params.bottomMargin = getResources().getDimensionPixelSize(com.renrinex.ballegho.R.dimen.dp_10);
            button.setLayoutParams(params);
            button.setText(language.getDisplayName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The code is saved before the next activity starts, within the same click.
                    LocaleHelper.companion.saveLanguage(LanguageActivity.this, language.getCode());
                    LanguageActivity.openNextActivityFor(LanguageActivity.this);
                }
            });
            ((LinearLayout) findCachedViewById(com.renrinex.ballegho.R.id.languageButtons)).addView(button);
        }
    }
}
