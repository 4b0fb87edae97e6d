/*
 * Binds local song rows for a RecyclerView. Each row shows a serial number, a Glide thumbnail,
 * title and artist, a favorite toggle backed by the default folder in the database, an options
 * button, and a row click that hands the whole list to the music service. Each optional view is
 * null-checked, so one adapter can serve several row layouts. Favorite changes made elsewhere
 * reach a row through updateFavoriteState. It posts a partial-change payload, and onBindViewHolder
 * uses that payload to refresh only the toggle instead of rebinding the whole row.
 */
package com.example.playernew.free.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.free.view.imageview.ToggleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerLocalSongAdapter extends BaseRecyclerLocalSongAdapter {

    /**
     * Payload tag sent with notifyItemChanged so that onBindViewHolder redraws only the favorite
     * toggle.
     */
    private static final int UPDATE_FAVORITE = 1;

    public RecyclerLocalSongAdapter(int layoutResId) {
        this(layoutResId, new ArrayList<>());
    }

    public RecyclerLocalSongAdapter(int layoutResId, @NonNull List<LocalSongBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LocalSongBean item) {
        TextView tvSerial = helper.getView(R.id.tv_serial);
        // Layout position counts header views, so the header count is subtracted and one is added
        // to get a 1-based number; with one header, the first song sits at position 1 and shows
        // "1".
        if (tvSerial != null)
            tvSerial.setText(String.valueOf(helper.getLayoutPosition() - getHeaderLayoutCount() + 1));

        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        if (ivThumb != null) {
            Glide.with(mContext).load(item.getThumbUri())
                    .placeholder(R.drawable.ic_default_thumb_song)
                    .priority(Priority.HIGH).into(ivThumb);
        }

        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_channel_title, item.artistName);

        final ToggleImageView toggleImageView = helper.getView(R.id.iv_favorite);
        if (toggleImageView != null) {
            // The checked state is read from the database on every bind, because a recycled view
            // still carries the previous song's state.
            toggleImageView.setChecked(DBHelper.isSongInDefaultFolder(mContext, item));
            toggleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle shows the state returned by the database toggle, then two events
                    // tell the service and the default folder's listeners which song changed.
                    toggleImageView.setChecked(DBHelper.toggleSongInDefaultFolder(mContext, item));
                    EventBus.getDefault().post(new MsgBean("updateFavoriteSongInService", item));
                    EventBus.getDefault().post(new MsgBean("updateFavoriteSongInFolder",
                            new Object[]{FolderBean.getDefaultFolder(mContext, false), item}));
                }
            });
        }

        // Listeners
        ImageView ivOptions = helper.getView(R.id.iv_options);
        if (ivOptions != null) {
            ivOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Options open only when the adapter's context is the sliding player activity;
                    // in any other context the click does nothing.
                    if (mContext instanceof BaseSlidingPlayerActivity) {
                        ((BaseSlidingPlayerActivity) mContext).showSongOptions(item, false);
                    }
                }
            });
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list is passed, so later changes to this adapter's data do not change the
                // list handed to the service; indexOf returns the first equal song, so with
                // duplicates the first match is the start index.
                MusicService.showSongs(mContext, new ArrayList<>(mData), mData.indexOf(item));
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, which goes through the two-argument overload
        // and so to convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        for (Object payload : payloads) {
            // Payloads are expected to be Integer tags; UPDATE_FAVORITE is the only tag handled
            // and any other value falls through the switch.
            switch ((int) payload) {
                case UPDATE_FAVORITE:
                    ToggleImageView ivFavorite = holder.getView(R.id.iv_favorite);
                    if (ivFavorite != null) {
                        // The adapter position includes headers, so the header count is subtracted
                        // before indexing mData.
                        ivFavorite.setChecked(DBHelper.isSongInDefaultFolder(mContext, mData.get(position - getHeaderLayoutCount())));
                    }
                    break;
            }
        }
    }

    public void updateFavoriteState(LocalSongBean song) {
        // indexOf gives a data index, so the header count is added back to get the adapter
        // position; a song not in this list is ignored.
        int position = mData.indexOf(song);
        if (position != -1) {
            notifyItemChanged(position + getHeaderLayoutCount(), UPDATE_FAVORITE);
        }
    }
}
