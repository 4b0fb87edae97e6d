/*
 * Base for genre-picking lists that keep a selection of at most five GenresBean items in
 * mSelectList. A row click toggles that row's item, or refuses a sixth item with a toast. It then
 * redraws the whole list and records through SPHelper that a genre has been clicked.
 */
package com.example.playernew.free.adapter;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.model.helper.SPHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerChooseInterestsAdapter extends BaseQuickAdapter<GenresBean, BaseViewHolder> {

    List<GenresBean> mSelectList = new ArrayList<>();

    public BaseRecyclerChooseInterestsAdapter(@LayoutRes int layoutResId, @NonNull List<GenresBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GenresBean item) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected row can always be removed, even at the limit, so with five picked a
                // tap on one of them frees a slot. The contains check also keeps an item from
                // being added twice.
                if (mSelectList.contains(item)) {
                    mSelectList.remove(item);
                } else if (mSelectList.size() >= 5) {
                    Toast.makeText(mContext, R.string.choose_interests_at_most, Toast.LENGTH_SHORT).show();
                } else {
                    mSelectList.add(item);
                }
                // The redraw and the SPHelper call run after every tap, including a refused sixth
                // pick.
                notifyDataSetChanged();
                SPHelper.notFirstClickGenresInterests();
            }
        });
    }

    public List<GenresBean> getSelectList() {
        return mSelectList;
    }

    /**
     * Changes the contents rather than the reference, so a list obtained earlier from
     * getSelectList stays current. The five-item cap is not applied here.
     */
    public void setSelectList(List<GenresBean> list) {
        mSelectList.clear();
        mSelectList.addAll(list);
        notifyDataSetChanged();
    }
}
