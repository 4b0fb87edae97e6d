/*
 * Shows genre tiles whose circular image and label come from resources named after each genre id.
 * When no label string exists, the bean's title is shown instead. Tapping a tile opens
 * YoutubeSearchActivity with search text taken from a matching string resource.
 */
package com.example.playernew.free.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.ui.activity.YoutubeSearchActivity;

import java.util.List;

public class RecyclerSearchRecommendAdapter extends BaseQuickAdapter<GenresBean, BaseViewHolder> {

    /**
     * Search text from the last tap, shared by all rows; a tile with no search_theme_ string sends
     * whatever this field already holds.
     */
    String searchText;

    public RecyclerSearchRecommendAdapter(@NonNull List<GenresBean> data) {
        super(R.layout.recycler_item_search_recommend, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final GenresBean item) {
        String id = item.id;
        // The drawable is found by name from the genre id; getIdentifier returns 0 when none
        // matches, and the same id is also used as the placeholder.
        int idThumb = mContext.getResources().getIdentifier("img_genres_theme_" + id, "drawable", mContext.getPackageName());
        Glide.with(mContext).load(idThumb)
                .circleCrop()
                .placeholder(idThumb)
                .priority(Priority.IMMEDIATE)
                .into((ImageView) helper.getView(R.id.iv_thumb));

        int idName = mContext.getResources().getIdentifier("theme_" + item.id, "string", mContext.getPackageName());
        // A positive id means a theme_ string exists for this genre; otherwise the bean's title is
        // shown.
        helper.setText(R.id.tv_name, idName > 0 ? mContext.getString(idName) : item.title);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int idText = mContext.getResources().getIdentifier("search_theme_" + item.id, "string", mContext.getPackageName());
                searchText = idText > 0 ? mContext.getString(idText) : searchText;
                Intent intent = new Intent(mContext, YoutubeSearchActivity.class);
                intent.putExtra("SEARCH", searchText);
                mContext.startActivity(intent);
            }
        });
    }
}
