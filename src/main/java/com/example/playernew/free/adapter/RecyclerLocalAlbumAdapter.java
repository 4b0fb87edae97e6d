/*
 * Binds local album rows or cards into a caller-chosen layout, so the same code serves layouts
 * with or without an artist line. The thumbnail is that of the album's first song, loaded at high
 * priority. A tap opens the local album screen with the album id and shares the thumbnail in the
 * scene transition.
 */
package com.example.playernew.free.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.LocalAlbumBean;
import com.example.playernew.free.ui.activity.LocalAlbumActivity;

import java.util.ArrayList;
import java.util.List;

public class RecyclerLocalAlbumAdapter extends BaseQuickAdapter<LocalAlbumBean, BaseViewHolder> {

    /**
     * Starts with an empty list of albums.
     */
    public RecyclerLocalAlbumAdapter(@LayoutRes int layout) {
        super(layout, new ArrayList<LocalAlbumBean>());
    }

    public RecyclerLocalAlbumAdapter(@LayoutRes int layout, @NonNull List<LocalAlbumBean> data) {
        super(layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, LocalAlbumBean albumBean) {
        ImageView imageView = holder.getView(R.id.iv_thumb);
        // The thumbnail is the URI of the song returned by safeGetFirstSong. Its priority is HIGH,
        // unlike the LOW used for artists and folders.
        Glide.with(mContext).load(albumBean.safeGetFirstSong().getThumbUri())
                .placeholder(R.drawable.ic_default_thumb_album)
                .priority(Priority.HIGH)
                .into(imageView);

        holder.setText(R.id.tv_title, albumBean.getTitle());

        TextView tvArtist = holder.getView(R.id.tv_artist);
        // getView returns null when the chosen layout has no tv_artist, so the artist name is set
        // only in layouts that include it.
        if (null != tvArtist) {
            tvArtist.setText(albumBean.getArtistName());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LocalAlbumActivity.class);
                // Only the album id goes into the intent.
                intent.putExtra("LOCAL_ALBUM_ID", albumBean.getId());

                // The context must be an Activity for this cast. The thumbnail is shared under the
                // transition_image name.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                        (Activity) mContext, imageView, mContext.getString(R.string.transition_image)
                );

                mContext.startActivity(intent, options.toBundle());
            }
        });
    }
}
