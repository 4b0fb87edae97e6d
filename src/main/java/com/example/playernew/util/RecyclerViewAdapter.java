/*
 * Binds a list of StickyHeadEntity rows to RecyclerViewHolder views: subclasses map a view type to
 * a layout and fill a holder from the entity's data.
 */
package com.example.playernew.util;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over sticky entities: the view type of a position is its entity's item type, and
 * bindData gets the entity's data.
 */
public abstract class RecyclerViewAdapter<T, E extends StickyHeadEntity<T>> extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * The list passed in is kept by reference, so later changes to it show after the adapter is
     * notified.
     */
    private final List<E> mData;

    public RecyclerViewAdapter(List<E> data) {
        mData = data;
    }

    public List<E> getData() {
        return mData;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, int stickyPosition, T item);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but not attached, since RecyclerView attaches
        // the view itself.
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // stickyPosition is always equal to position here.
        bindData(holder, position, position, mData.get(position).getData());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's item type becomes the view type that getItemLayoutId receives.
        return mData.get(position).getItemType();
    }
}
