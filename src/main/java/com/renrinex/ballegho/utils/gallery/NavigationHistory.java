/*
 * Keeps an undo/redo style history of ShareState snapshots with a cursor index into the list. push
 * discards any entries ahead of the cursor and appends, while goBack and goForward move the
 * cursor; after each, the optional listener receives whether back and forward are now possible.
 */
package com.renrinex.ballegho.utils.gallery;

import app.share.state.ShareState;

import com.google.gson.annotations.Expose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * class to manage navigation and return one editable state of it
 */
public final class NavigationHistory implements Serializable {
    /**
     * transient, so the listener is not serialized with the history
     */
    @Expose
    @Nullable
    private transient Function2<? super Boolean, ? super Boolean, Unit> listener;
    /**
     * Position of the current state; setIndex and setStates do not check it, so getCurrent guards
     * the range and returns null when out of bounds.
     */
    private int index = 0;
    @NotNull
    private List<ShareState> states = new ArrayList<ShareState>();

    /**
     * Both checks need at least two states, so with a single state neither direction is possible.
     */
    public final boolean canGoForward() {
        return this.states.size() > 1 && this.index < this.states.size() - 1;
    }

    public final boolean canGoBack() {
        return this.states.size() > 1 && this.index > 0;
    }

    @Nullable
    public final ShareState getCurrent() {
        return (this.index >= 0) && (this.index < this.states.size()) ? this.states.get(this.index) : null;
    }

    @Nullable
    public final Function2<Boolean, Boolean, Unit> getListener() {
        return (Function2<Boolean, Boolean, Unit>) this.listener;
    }

    public final int getIndex() {
        return this.index;
    }

    /**
     * Returns the live list, so edits by callers change the history directly.
     */
    @NotNull
    public final List<ShareState> getStates() {
        return this.states;
    }

    public final void push(@NotNull ShareState state) {
        try {
            // The history stores what deepCopy returns rather than the caller's object; an
            // exception here or from the listener is printed and leaves the history as it was at
            // that point.
            ShareState s = state.deepCopy();
            if (this.states.isEmpty()) {
                this.states.add(s);
                this.index = this.states.size() - 1;
            } else {
                // drop the states after the current one before adding the new state
                if (this.index != this.states.size() - 1) {
                    // subList is only a view of the old list, so it is copied into a new
                    // ArrayList: with A, B, C at index 0, pushing D keeps [A], then appends to
                    // give [A, D] at index 1.
                    List<ShareState> unpreserved = this.states.subList(0, this.index + 1);
                    List<ShareState> preserved = new ArrayList<ShareState>();
                    preserved.addAll(unpreserved);
                    this.states = preserved;
                    this.index = this.states.size() - 1;
                }
                // If the index was left out of range, for example through setIndex, the new state
                // is not added.
                if (getCurrent() != null) {
                    this.states.add(s);
                    this.index = this.states.size() - 1;
                }
            }
            Function2<? super Boolean, ? super Boolean, Unit> function2 = this.listener;
            if (null != function2) {
                function2.invoke(canGoBack(), canGoForward());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves one step ahead and returns that state, or returns null without moving at the end; the
     * listener is notified either way.
     */
    @Nullable
    public final ShareState goForward() {
        ShareState forward = null;
        if (canGoForward()) {
            this.index++;
            forward = this.states.get(this.index);
        }
        Function2<? super Boolean, ? super Boolean, Unit> function2 = this.listener;
        if (null != function2) {
            function2.invoke(canGoBack(), canGoForward());
        }
        return forward;
    }

    public final void setListener(@Nullable Function2<? super Boolean, ? super Boolean, Unit> function2) {
        this.listener = function2;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setStates(@NotNull List<ShareState> list) {
        this.states = list;
    }

    /**
     * Mirror of goForward: steps back one state or returns null at the start, notifying the
     * listener in both cases.
     */
    @Nullable
    public final ShareState goBack() {
        ShareState back = null;
        if (canGoBack()) {
            this.index--;
            back = this.states.get(this.index);
        }
        Function2<? super Boolean, ? super Boolean, Unit> function2 = this.listener;
        if (null != function2) {
            function2.invoke(canGoBack(), canGoForward());
        }
        return back;
    }
}
