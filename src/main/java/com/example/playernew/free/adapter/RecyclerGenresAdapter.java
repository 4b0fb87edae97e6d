/*
 * Shows genre tiles whose image is a drawable looked up by a name built from the genre id. Tapping
 * a tile opens the genre detail screen with a shared-element transition on the image and passes
 * the tile's index in the data list. The listener is set again on each bind, so recycled rows
 * report their current position.
 */
package com.example.playernew.free.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.ui.activity.GenresDetailActivity;

import java.util.List;

public class RecyclerGenresAdapter extends BaseQuickAdapter<GenresBean, BaseViewHolder> {

    public RecyclerGenresAdapter(@NonNull List<GenresBean> data) {
        super(R.layout.recycler_item_genres, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GenresBean genresBean) {
        String key = genresBean.id;
        String typeName = "img_genres_" + key;
        // getIdentifier searches the app package at run time and returns 0 when no drawable with
        // that name exists. For example, an id of 5 looks for img_genres_5.
        int genresID = mContext.getResources().getIdentifier(typeName, "drawable", mContext.getPackageName());

        ImageView ivThumb = baseViewHolder.getView(R.id.iv_thumb);
        Glide.with(mContext).load(genresID)
                .placeholder(genresID)
                .into(ivThumb);

        baseViewHolder.setText(R.id.tv_name, genresBean.title);

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GenresDetailActivity.class);
                // Header views take up the first layout positions, so they are subtracted to get
                // the index in the data. With one header, layout position 3 gives index 2.
                int position = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();
                intent.putExtra("GENRES_INDEX", position);

                // Context is cast to Activity, so the adapter must be built with an Activity
                // context or the tap throws ClassCastException. The image is shared under the
                // transition_image name.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                        (Activity) mContext, ivThumb, mContext.getString(R.string.transition_image)
                );
                mContext.startActivity(intent, options.toBundle());
            }
        });
    }
}
