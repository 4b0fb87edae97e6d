/*
 * Shows genre theme tiles whose image is the drawable img_genres_theme_ plus the id. Each title
 * comes from a string resource named theme_ plus the id, falling back to the bean's title. Only
 * the image is clickable. A tap opens the theme screen with the tile's data index and shares the
 * title view in the scene transition.
 */
package com.example.playernew.free.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.ui.activity.GenresThemeActivity;

import java.util.List;

public class RecyclerGenresThemeAdapter extends BaseQuickAdapter<GenresBean, BaseViewHolder> {

    public RecyclerGenresThemeAdapter(@NonNull List<GenresBean> data) {
        super(R.layout.recycler_item_genres_themes, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GenresBean genresBean) {
        // Get Image
        String key = genresBean.id;
        String typeName = "img_genres_theme_" + key;
        // getIdentifier returns 0 when the app has no drawable with this name.
        int genresID = mContext.getResources().getIdentifier(typeName, "drawable", mContext.getPackageName());

        ImageView ivThumb = baseViewHolder.getView(R.id.iv_thumb);
        Glide.with(mContext).load(genresID)
                .placeholder(genresID)
                .into(ivThumb);

        // Get Name
        String nameKey = "theme_" + genresBean.id;
        int nameId = mContext.getResources().getIdentifier(nameKey, "string", mContext.getPackageName());
        // A missing string resource gives id 0, so nameId > 0 picks the resource text and anything
        // else falls back to genresBean.title. For example, an id of 3 reads the string theme_3 if
        // it exists.
        String name = nameId > 0 ? mContext.getString(nameId) : genresBean.title;
        TextView tvTitle = baseViewHolder.getView(R.id.tv_name);
        tvTitle.setText(name);

        // The listener sits on the image, not on the whole row, so taps on the title do nothing
        // here.
        ivThumb.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GenresThemeActivity.class);
                // Subtracting the header count turns the layout position into an index in the data
                // list.
                int position = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();
                intent.putExtra("GENRES_INDEX", position);

                // The Activity cast means the context must be an Activity. Here the title view,
                // not the image, is shared under the transition_title name.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                        (Activity) mContext, tvTitle, mContext.getString(R.string.transition_title)
                );
                mContext.startActivity(intent, options.toBundle());
            }
        });
    }
}
