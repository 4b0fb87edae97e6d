/*
 * Holds search suggestions as plain strings, each bound into one text view; clear empties the list
 * and redraws every row.
 */
package com.example.playernew.free.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;

import java.util.ArrayList;

public class RecyclerSearchTipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RecyclerSearchTipAdapter() {
        super(R.layout.recycler_item_search_tip, new ArrayList<>());
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tip, item);
    }
}
