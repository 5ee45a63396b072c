/*
 * A ScrollView whose scrolling can be switched off at runtime through setEnableScrolling. While
 * the flag is false, both touch hooks return false without running the ScrollView logic. It also
 * keeps a lazily created id-to-view map, so repeated lookups skip findViewById.
 */
package com.renrinex.ballegho.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Custom Scrollview that intercept touch events
 * prevent scrolling when [enableScrolling] is set to false
 *
 * */
public final class ScrollLockView extends ScrollView {

private boolean enableScrolling = true;

    public ScrollLockView(@NotNull Context context) {
        super(context);
    }

    public ScrollLockView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollLockView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final boolean getEnableScrolling() {
        return this.enableScrolling;
    }

    public final void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(@NotNull MotionEvent ev) {
        // Returning false leaves the touch with the child views instead of starting a drag.
        return this.enableScrolling ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent ev) {
        // Returning false reports the event as unhandled, so no scroll happens.
        return this.enableScrolling ? super.onTouchEvent(ev) : false;
    }

    /**
     * Drops all cached views
     * */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Looks up a view by id, caching the result for later calls
     * */
    public View findCachedViewById(int id) {
        // The map is created on the first lookup, so a clearViewCache call before that finds null
        // and does nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A miss, including an id stored with a null view, runs findViewById again; a found view
        // stays cached until clearViewCache.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    private HashMap viewCache;
}
