package com.renrinex.ballegho.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.listeners.ItemClickListener;

import kotlin.jvm.functions.Function1;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/***
 * Generic Adapter for RecyclerView
 *
 * The class uses SelectableViewHolder and delegates logic of binding
 * and item handling to it
 *
 * */
public final class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Data set to represent
     * */
    @NotNull
    private final List<T> items;

    /**
     * Reference to the layout of the item
     * */
    private final int layoutRes;

    /**
     * Factory that creates a SelectableViewHolder from an inflated layout
     * */
    @NotNull
    private final Function1<View, SelectableViewHolder<T>> factory;

    /**
     * Get the position in the dataset that is currently selected
     *
     * @return selected position
     * */
    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Sets a position to be selected
     *
     * @param selectedPosition selected position
     * */
    public final void setSelectedPosition(int selectedPosition) {
        int prevPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // A value of -1 stands for no selection, so there is no previous position to redraw.
        if (prevPosition > -1 ) {
            this.notifyItemChanged(prevPosition);
        }

        this.notifyItemChanged(this.selectedPosition);
    }

    /**
     * currently selected or pressed position
     * */
    private int selectedPosition;

    /**
     * Forwards clicks to [listener] when one is set
     * */
    private final ItemClickListener internalListener;


    /**
     * Sets a listener to the adapter
     * @param listener listener
     * */
    public final void setListener(@Nullable ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns current listener of the adapter
     * @return listener
     * */
    @Nullable
    public final ItemClickListener getListener() {
        return this.listener;
    }

    /**
     * Listener of the adapter
     * */
    @Nullable
    private ItemClickListener listener;

    /**
     * Returns [internalListener] of the given adapter
     * */
    public static final ItemClickListener getInternalListener(ItemAdapter adapter) {
        // Static accessor used by the click handler built in onCreateViewHolder.
        return adapter.internalListener;
    }

    /**
     * Returns data of this adapter
     * @return items
     * */
    @NotNull
    public final List<T> getItems() {
        return this.items;
    }

    /**
     * Retrieves layout ref
     * @return layout ref
     * */
    public final int getLayoutRes() {
        return this.layoutRes;
    }

    /**
     * Get viewholder factory
     * @return factory
     * */
    @NotNull
    public final Function1<View, SelectableViewHolder<T>> getFactory() {
        return this.factory;
    }

    /**
     * Create new view holder from layout using [factory]
     * @param parent parent
     * @param viewType view type
     * @return view holder
     * */
    @Override
    @NotNull
    public SelectableViewHolder<T> onCreateViewHolder(@NotNull ViewGroup parent, int viewType){
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);

        SelectableViewHolder<T> holder = this.factory.invoke(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The outer listener runs before setSelectedPosition, so it still sees the
                // previous selection through getSelectedPosition.
                ItemAdapter.getInternalListener(ItemAdapter.this).onItemClick(holder.getAdapterPosition());
                ItemAdapter.this.setSelectedPosition(holder.getAdapterPosition());
            }
        });

        return holder;
    }

    /**
     * Sets view holder data according to [selectedPosition]
     * @param vh viewholder to update
     * @param position position of the data
     * */
    @Override
    public void onBindViewHolder( @NotNull RecyclerView.ViewHolder vh, int position) {
        // Every holder comes from onCreateViewHolder, which always returns a SelectableViewHolder.
        SelectableViewHolder holder = (SelectableViewHolder)vh;

        // The selected flag is set before bind so that bind can read isSelected for this row.
        holder.setSelected(this.selectedPosition == position);
        holder.bind(this.items.get(position));
}

    @Override
    public int getItemCount(){
        return this.items.size();
    }
    public ItemAdapter(@NotNull List<? extends T> items, int layoutRes, @NotNull Function1<? super View, ? extends SelectableViewHolder<T>> factory){
        super();

        // The caller's list is kept as passed, not copied, so the caller's later changes show up
        // in getItems and getItemCount.
        this.items = (List<T>)items;
        this.layoutRes = layoutRes;
        // The double cast only drops the wildcard types.
        this.factory = (Function1<View,SelectableViewHolder<T>>) (Function1) factory;
        // A value of -1 means no row is selected, so no holder starts out selected.
        this.selectedPosition = -1;

        // This is built once, and it reads the listener on every click. setListener can change or
        // clear the listener at any time, and a click with no listener set is dropped.
        this.internalListener = (new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ItemClickListener listener = ItemAdapter.this.getListener();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

}
