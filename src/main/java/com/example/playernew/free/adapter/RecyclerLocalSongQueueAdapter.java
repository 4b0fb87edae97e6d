/*
 * Shows the play queue as song rows, with the current song's title in red and an animated GIF
 * marker. The options button opens song options for the queue, and a row click starts playback
 * from that row. reset reloads the data from MusicDataHolder's song list, clear empties it, and
 * moveData reorders entries for drag moves.
 */
package com.example.playernew.free.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class RecyclerLocalSongQueueAdapter extends BaseRecyclerLocalSongAdapter {

    /**
     * Activity whose showSongOptions is called from the options button; it is checked for null and
     * for being destroyed before each use.
     */
    public BaseSlidingPlayerActivity mActivity;

    public RecyclerLocalSongQueueAdapter(BaseSlidingPlayerActivity activity) {
        super(R.layout.recycler_item_queue, new ArrayList<>());
        mActivity = activity;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, LocalSongBean item) {
        // The check uses equals, so any queue entry equal to the current song is highlighted.
        boolean isPlaying = item.equals(MusicDataHolder.getCurrentSong());

        helper.setText(R.id.tv_title, item.title);
        helper.setTextColor(R.id.tv_title, Color.parseColor(isPlaying ? "#FF3F51" : "#000000"));
        helper.setText(R.id.tv_channel_title, item.artistName);

        Glide.with(mContext).asGif().load(R.drawable.ic_queue_playing)
                .into((ImageView) helper.getView(R.id.iv_playing));
        // The GIF is loaded into every row, but the view is visible only for the current song.
        helper.setGone(R.id.iv_playing, isPlaying);

        helper.getView(R.id.iv_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity != null && !mActivity.isDestroyed())
                    mActivity.showSongOptions(item, true);
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start index comes from the tapped holder's layout position minus headers,
                // not from indexOf, so with duplicate songs playback starts at the row that was
                // tapped.
                MusicService.showSongs(mContext, new ArrayList<>(mData), helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    public void reset() {
        mData.clear();
        mData.addAll(MusicDataHolder.getSongList());
        notifyDataSetChanged();
    }

    public void moveData(int fromPosition, int toPosition) {
        // toPosition is an insertion slot: the item is inserted first, then the original is
        // removed, and the original sits one further right when the insert landed before it.
        // Moving index 1 to 4 in A,B,C,D,E gives A,C,D,B,E, with B at 3, the toPosition - 1
        // reported to notifyItemMoved; moving 3 to 0 gives D,A,B,C,E.
        mData.add(toPosition, mData.get(fromPosition));
        mData.remove(fromPosition < toPosition ? fromPosition : fromPosition + 1);
        notifyItemMoved(fromPosition, fromPosition < toPosition ? toPosition - 1 : toPosition);
    }
}
