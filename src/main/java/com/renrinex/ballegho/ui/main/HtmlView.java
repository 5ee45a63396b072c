/*
 * A LinearLayout that inflates html_view into itself and shows a web page in a WebView with a
 * title text and a back button. Both constructors inflate the layout, configure the WebView, then
 * wire the back button to BackClickListener, which calls the optional onBackPressedListener.
 * showPage sets the title and loads the URL. Views are reached through an id-to-view cache filled
 * on first lookup.
 */
package com.renrinex.ballegho.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrinex.ballegho.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class HtmlView extends LinearLayout {
    @Nullable
    private Function0<Unit> onBackPressedListener;
    private HashMap viewCache;

    public final void showPage(@NotNull String url, @NotNull String title) {
        // Throws if url or title is null, before any view is touched.
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(title, "title");
        TextView titleTextView = (TextView)this.findCachedView(R.id.titleTextView);
        Intrinsics.checkExpressionValueIsNotNull(titleTextView, "titleTextView");
        titleTextView.setText(title);
        ((WebView)this.findCachedView(R.id.webView)).loadUrl(url);
    }

    private final void setupWebView() {
        WebView webView = (WebView)this.findCachedView(R.id.webView);

        // Scrollbars overlay the content and stay visible.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // With fading disabled, the overlay scrollbars never hide.
        webView.setScrollbarFadingEnabled(false);

        WebSettings webSettings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(webSettings, "settings");
        // A wide viewport lets the WebView honour a page's viewport meta tag instead of sizing the
        // page to the view's width.
        webSettings.setUseWideViewPort(true);

        webView.getSettings().setSupportMultipleWindows(true);
        // The value is a percentage, so pages start at half scale.
        webView.setInitialScale(50);

    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Misses fall through to findViewById and are stored. An id not in the layout caches null and
     * is searched again each time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Nullable
    public final Function0<Unit> getOnBackPressedListener() {
        return this.onBackPressedListener;
    }

    /**
     * Passing null removes the callback, and the back button then does nothing.
     */
    public final void setOnBackPressedListener(@Nullable Function0<Unit> listener) {
        this.onBackPressedListener = listener;
    }

    public HtmlView(@NotNull Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflation must run first, because setupWebView and the back-button lookup find views
        // that html_view adds.
        LayoutInflater.from(this.getContext()).inflate(R.layout.html_view, this);
        this.setupWebView();
        ((ImageView)this.findCachedView(R.id.back_button)).setOnClickListener(new BackClickListener(this));
    }

    public HtmlView(@NotNull Context context, @NotNull AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attributeSet");
        LayoutInflater.from(this.getContext()).inflate(R.layout.html_view, this);
        this.setupWebView();
        ((ImageView)this.findCachedView(R.id.back_button)).setOnClickListener(new BackClickListener(this));
    }

}
