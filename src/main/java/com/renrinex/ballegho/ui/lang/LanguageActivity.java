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

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\r\u0010\fJ\u0019\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0014\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u001b\u0010\t\u001a\u00020\u00042\n\u0010\b\u001a\u0006\u0012\u0002\b\u00030\u0007H\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u000f\u0010\u000b\u001a\u00020\u0004H\u0002\u00a2\u0006\u0004\b\u000b\u0010\f\u00a8\u0006\u000e", d2 = {"Lcom/renrinex/ballegho/ui/lang/LanguageActivity;", "Landroidx/appcompat/app/AppCompatActivity;", "Landroid/os/Bundle;", "savedInstanceState", "", "onCreate", "(Landroid/os/Bundle;)V", "Ljava/lang/Class;", "cls", "openActivity", "(Ljava/lang/Class;)V", "openNextActivity", "()V", "<init>", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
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
        openActivity(!AppUtils.isHelpShown(this) ? HelpActivity.class : MainActivity.class);
    }

    public void clearFindViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedViewById(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i2);
        if (view == null) {
            view = findViewById(i2);
            this.viewCache.put(i2, view);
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
            TextView button = new TextView(new ContextThemeWrapper(this, com.renrinex.ballegho.R.style.lang_buttons));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, getResources().getDimensionPixelSize(com.renrinex.ballegho.R.dimen.dp_50));
            params.bottomMargin = getResources().getDimensionPixelSize(com.renrinex.ballegho.R.dimen.dp_10);
            button.setLayoutParams(params);
            button.setText(language.getDisplayName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    LocaleHelper.companion.saveLanguage(LanguageActivity.this, language.getCode());
                    LanguageActivity.openNextActivityFor(LanguageActivity.this);
                }
            });
            ((LinearLayout) findCachedViewById(com.renrinex.ballegho.R.id.languageButtons)).addView(button);
        }
    }
}
