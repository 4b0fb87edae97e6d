/*
 * Base for draggable lists with checkbox-style selection. Each bind sets the row's iv_select
 * toggle from mSelectList, and a row click flips the toggle and adds or removes the item to match.
 * Every such change, as well as selectAll, deselectAll and setting a listener, tells the
 * OnSelectChangedListener whether anything is selected and whether the selection covers all items.
 */
package com.example.playernew.free.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.listener.OnSelectChangedListener;
import com.example.playernew.free.view.imageview.ToggleImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerSortAdapter<T> extends BaseItemDraggableAdapter<T, BaseViewHolder> {

    public List<T> mSelectList = new ArrayList<>();
    private OnSelectChangedListener mSelectChangedListener;

    public BaseRecyclerSortAdapter(@LayoutRes int layoutResId, @NonNull List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        final ToggleImageView toggleImageView = helper.getView(R.id.iv_select);
        toggleImageView.setChecked(mSelectList.contains(item));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's new state decides between add and remove, so the list and the image
                // stay in step as long as the image was set from the list at bind time.
                toggleImageView.toggle();
                if (toggleImageView.isChecked()) {
                    mSelectList.add(item);
                } else {
                    mSelectList.remove(item);
                }
                notifySelectChanged();
            }
        });
    }

    public List<T> getSelectList() {
        return mSelectList;
    }

    public void notifySelectChanged() {
        if (mSelectChangedListener != null) {
            // The second flag compares counts only. For example, 3 selected of 3 items gives
            // (true, true), 2 of 3 gives (true, false), and an empty list with no data gives
            // (false, false) because of the isEmpty check.
            mSelectChangedListener.onSelectChanged(!mSelectList.isEmpty(), !mSelectList.isEmpty() && mSelectList.size() >= mData.size());
        }
    }

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        mSelectChangedListener = onSelectChangedListener;
        // Reports at once, so a new listener learns the current state without waiting for a click.
        notifySelectChanged();
    }

    public void selectAll() {
        mSelectList.clear();
        mSelectList.addAll(mData);
        notifyDataSetChanged();
        notifySelectChanged();
    }

    public void deselectAll() {
        mSelectList.clear();
        notifyDataSetChanged();
        notifySelectChanged();
    }
}
