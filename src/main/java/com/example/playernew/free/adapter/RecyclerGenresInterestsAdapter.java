/*
 * Binds a genre tile in the choose-interests grid. It builds on the shared interests base class,
 * whose mSelectList holds the chosen genres. After the base binding, each tile gets its genre
 * drawable, its title, and a cover and tick when selected. Unselected tiles are slightly dimmed
 * unless the SPHelper flag is set.
 */
package com.example.playernew.free.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.model.helper.SPHelper;

import java.util.List;

public class RecyclerGenresInterestsAdapter extends BaseRecyclerChooseInterestsAdapter {

    public RecyclerGenresInterestsAdapter(@NonNull List<GenresBean> data) {
        super(R.layout.recycler_item_genres_interests, data);
    }

    @Override
    public void convert(BaseViewHolder holder, GenresBean genresBean) {
        // The base binding runs first, so this method only adds the visuals on top.
        super.convert(holder, genresBean);
        // Whether a genre counts as selected depends on how GenresBean defines equality, since
        // contains compares with equals.
        boolean isSelected = mSelectList.contains(genresBean);

        // Load Image
        String key = genresBean.id;
        String typeName = "img_genres_" + key;
        // The drawable is resolved by the name img_genres_ plus the id. If none exists,
        // getIdentifier returns 0.
        int genresID = mContext.getResources().getIdentifier(typeName, "drawable", mContext.getPackageName());

        ImageView ivThumb = holder.getView(R.id.iv_thumb);
        Glide.with(mContext).load(genresID)
                .placeholder(genresID)
                .into(ivThumb);

        // Full opacity when the tile is selected or SPHelper.isFirstClickGenresInterests() is
        // true. Otherwise the alpha is 0.9.
        float alpha = (isSelected || SPHelper.isFirstClickGenresInterests()) ? 1.0f : 0.9f;
        ivThumb.setAlpha(alpha);

        holder.setText(R.id.tv_name, genresBean.title);

        // The cover and the tick are both shown only for selected genres.
        holder.setGone(R.id.iv_cover, isSelected);
        holder.setGone(R.id.iv_tick, isSelected);
    }
}
