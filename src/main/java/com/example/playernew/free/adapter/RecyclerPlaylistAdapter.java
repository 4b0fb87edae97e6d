/*
 * Binds online playlist rows: a Glide thumbnail, title, item count, an options click routed
 * through the adapter's child-click listener, a play-all button gated behind the overlay
 * permission, and a row click that opens YoutubePlaylistActivity with the playlist bean. getThumb
 * is the hook subclasses override to supply a drawable resource id in place of the thumbnail URL.
 * When getThumb returns an Integer, convert uses it as both the image and the placeholder.
 */
package com.example.playernew.free.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.model.helper.PermissionHelper;
import com.example.playernew.free.model.loader.PlaylistLoader;
import com.example.playernew.free.ui.activity.YoutubePlaylistActivity;

import java.util.ArrayList;
import java.util.List;

public class RecyclerPlaylistAdapter extends BaseQuickAdapter<PlaylistBean, BaseViewHolder> {

    public RecyclerPlaylistAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, new ArrayList<>());
    }

    public RecyclerPlaylistAdapter(@LayoutRes int layoutResId, @NonNull List<PlaylistBean> data) {
        super(layoutResId, data);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, final PlaylistBean item) {
        Object object = getThumb(helper, item);
        // An Integer model is a resource id and doubles as the placeholder; for any other model
        // the default playlist image shows while loading.
        Glide.with(mContext).load(object)
                .placeholder(object instanceof Integer ? (int) object : R.drawable.ic_default_thumb_playlist)
                .into((ImageView) helper.getView(R.id.iv_thumb));

        TextView tvName = helper.getView(R.id.tv_name);
        if (tvName != null)
            tvName.setText(item.title);

        TextView tvCount = helper.getView(R.id.tv_count);
        if (tvCount != null)
            tvCount.setText("(" + item.itemCount + ")");

        // addOnClickListener registers the view with the adapter's item child click listener, so
        // the owner of the adapter decides what an options click does.
        if (helper.getView(R.id.iv_options) != null)
            helper.addOnClickListener(R.id.iv_options);

        // Listeners
        ImageView ivPlayAll = helper.getView(R.id.iv_play_all);
        if (ivPlayAll != null) {
            ivPlayAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Play all starts only from onGranted, after the overlay permission request
                    // reports success.
                    PermissionHelper.requestOverlayPermission(mContext, new PermissionHelper.SimpleRequestListener() {
                        @Override
                        public void onGranted() {
                            super.onGranted();
                            PlaylistLoader.getInstance().playAll(item);
                        }
                    });
                }
            });
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, YoutubePlaylistActivity.class);
                // The whole bean goes into the intent as an extra, so PlaylistBean must be
                // Serializable or Parcelable.
                intent.putExtra("PLAYLIST_BEAN", item);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Default thumbnail source is the playlist's URL.
     */
    public Object getThumb(BaseViewHolder helper, PlaylistBean item) {
        return item.thumbUrl;
    }
}
