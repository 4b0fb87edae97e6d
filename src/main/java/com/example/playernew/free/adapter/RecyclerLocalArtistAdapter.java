/*
 * Binds local artist rows into a caller-chosen layout whose blur backdrop and song count views are
 * optional. Glide is given the LocalArtistBean itself as its model, so loading depends on a model
 * loader registered for that type. A tap opens the local artist screen with the artist id and
 * shares the thumbnail in the scene transition.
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
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.LocalArtistBean;
import com.example.playernew.free.glide.BlurTransformation;
import com.example.playernew.free.ui.activity.LocalArtistActivity;

import java.util.ArrayList;
import java.util.List;

public class RecyclerLocalArtistAdapter extends BaseQuickAdapter<LocalArtistBean, BaseViewHolder> {

    public RecyclerLocalArtistAdapter(int layout) {
        // Starts with an empty artist list.
        super(layout, new ArrayList<LocalArtistBean>());
    }

    public RecyclerLocalArtistAdapter(int layout, @NonNull List<LocalArtistBean> data) {
        super(layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, LocalArtistBean artistBean) {
        ImageView ivThumb = holder.getView(R.id.iv_thumb);
        // The bean itself is the Glide model here, not a URL or URI, so a model loader for
        // LocalArtistBean must exist.
        Glide.with(mContext).load(artistBean)
                .placeholder(R.drawable.ic_default_thumb_artist)
                .priority(Priority.LOW)
                .into(ivThumb);

        ImageView ivBlur = holder.getView(R.id.iv_blur);
        // getView returns null when the layout has no iv_blur, and then the backdrop is skipped.
        if (null != ivBlur) {
            Glide.with(mContext).load(artistBean)
                    .placeholder(R.drawable.ic_default_thumb_artist_blur)
                    .priority(Priority.LOW)
                    .into(ivBlur);
            // This second request into ivBlur applies BlurTransformation to the artist image.
            Glide.with(mContext).load(artistBean)
                    .transform(new BlurTransformation(mContext))
                    .into(ivBlur);
        }

        holder.setText(R.id.tv_name, artistBean.getName());

        TextView tvCount = holder.getView(R.id.tv_count);
        if (null != tvCount) {
            // The count is shown as a bare number, without the parentheses used for folders, and
            // only when tv_count exists.
            tvCount.setText(String.valueOf(artistBean.getSongCount()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LocalArtistActivity.class);
                // Only the artist id goes into the intent.
                intent.putExtra("LOCAL_ARTIST_ID", artistBean.getId());

                // The context must be an Activity for this cast. ivThumb is shared under the
                // transition_image name.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                        (Activity) mContext, ivThumb, mContext.getString(R.string.transition_image)
                );
                mContext.startActivity(intent, options.toBundle());
            }
        });
    }
}
