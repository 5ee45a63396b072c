package com.renrinex.ballegho.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract class for ViewHolder
 * A holder should extend this abstract class
 * and define how to bind data to views
 *
 * */
public abstract class SelectableViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Represent whether the view is selected or not
     * */
    private boolean selected;

    /**
     * The constructor
     * @param v required view
     * */
    public SelectableViewHolder( @NotNull View v) {
        // The view is passed to RecyclerView.ViewHolder as is; selection starts false.
        super(v);
    }
/**
 * Called by adapter to bind data to views
 *
 * @param item Data model to bind
 * */
public abstract void bind(T item);

    /**
     * Returns whether the view is selected or not
     *
     * @return selected
     * */
    public final boolean isSelected() {
        // ItemAdapter sets this right before bind, so bind can read it to style the row.
        return selected;
    }

    /**
     * Sets the selected state of the view
     *
     * @param selected selection state
     * */
    public final void setSelected(boolean selected) {
        // Only stores the flag; the views change only when bind reads it.
        this.selected = selected;
    }
}
