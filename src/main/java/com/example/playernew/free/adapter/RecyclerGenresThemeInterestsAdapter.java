/*
 * Binds a theme tile in the choose-interests grid on top of the shared interests base class. The
 * image is the theme drawable cropped to a circle. The title comes from the theme_ string resource
 * when one exists, otherwise from the bean. A tick marks themes found in the base class's
 * mSelectList.
 */
package com.example.playernew.free.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.GenresBean;

import java.util.List;

public class RecyclerGenresThemeInterestsAdapter extends BaseRecyclerChooseInterestsAdapter {

    public RecyclerGenresThemeInterestsAdapter(@NonNull List<GenresBean> data) {
        super(R.layout.recycler_item_genres_themes_interests, data);
    }

    @Override
    public void convert(BaseViewHolder holder, GenresBean themeBean) {
        // The base binding runs first; this method only fills in the image, the name and the tick.
        super.convert(holder, themeBean);

        // Load Image
        String key = themeBean.id;
        String typeName = "img_genres_theme_" + key;
        int genresID = mContext.getResources().getIdentifier(typeName, "drawable", mContext.getPackageName());
        // circleCrop crops the loaded image to a circle. The same drawable id also serves as the
        // placeholder.
        Glide.with(mContext).load(genresID)
                .circleCrop()
                .placeholder(genresID)
                .into((ImageView) holder.getView(R.id.iv_thumb));

        String keyName = "theme_" + themeBean.id;
        int nameId = mContext.getResources().getIdentifier(keyName, "string", mContext.getPackageName());
        // nameId is 0 when no theme_ string exists, and the bean's title is then used.
        String name = nameId > 0 ? mContext.getString(nameId) : themeBean.title;
        TextView tvTitle = holder.getView(R.id.tv_name);
        tvTitle.setText(name);

        // Only the tick changes with selection. This layout has no cover and no alpha dimming.
        holder.setGone(R.id.iv_tick, mSelectList.contains(themeBean));
    }
}
