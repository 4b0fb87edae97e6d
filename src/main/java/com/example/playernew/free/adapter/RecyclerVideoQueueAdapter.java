/*
 * Shows the play queue, marking the video that VideoDataHolder reports as current. Each row can
 * open the player's options or restart playback from that row with a copy of the whole queue.
 * reset reloads the rows from VideoDataHolder's list, and moveData reorders rows in place.
 */
package com.example.playernew.free.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;

import java.util.ArrayList;

public class RecyclerVideoQueueAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    /**
     * Null when the no-argument constructor is used, in which case the options button does
     * nothing.
     */
    public BaseSlidingPlayerActivity mActivity;

    public RecyclerVideoQueueAdapter() {
        this(null);
    }

    public RecyclerVideoQueueAdapter(BaseSlidingPlayerActivity activity) {
        super(R.layout.recycler_item_queue, new ArrayList<VideoBean>());
        mActivity = activity;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(final BaseViewHolder helper, final VideoBean videoBean) {
        // Equality with VideoDataHolder's current video at bind time decides both the title color
        // and the playing icon.
        boolean currentPlaying = videoBean.equals(VideoDataHolder.getCurrentVideo());
        helper.setText(R.id.tv_title, videoBean.title);
        helper.setTextColor(R.id.tv_title, Color.parseColor(currentPlaying ? "#FF3F51" : "#ffffff"));
        helper.setText(R.id.tv_channel_title, videoBean.channelTitle);
        Glide.with(mContext).asGif()
                .load(R.drawable.ic_queue_playing)
                .into((ImageView) helper.getView(R.id.iv_playing));
        // Passing the current flag to setGone leaves the animated icon visible only on the playing
        // row.
        helper.setGone(R.id.iv_playing, currentPlaying);
        helper.getView(R.id.iv_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard keeps a click that arrives after the activity is destroyed from
                // opening options on it.
                if (mActivity != null && !mActivity.isDestroyed()) {
                    mActivity.showVideoOptions(videoBean, true);
                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read at click time, so after moves it still gives the
                // right data index once headers are subtracted.
                YoutubeService.showVideos(mContext, new ArrayList<>(mData), helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    /**
     * The item lands before slot to: with [a,b,c,d,e], moveData(1,4) inserts b at 4 and removes
     * index 1, giving [a,c,d,b,e] and a move to 3. moveData(3,0) gives [d,a,b,c,e], removing index
     * 4 because the insert shifted the original copy.
     */
    public void moveData(int from, int to) {
        mData.add(to, mData.get(from));
        mData.remove(from >= to ? from + 1 : from);
        notifyItemMoved(from, to + (from < to ? -1 : 0));
    }

    public void reset() {
        mData.clear();
        mData.addAll(VideoDataHolder.getVideoList());
        notifyDataSetChanged();
    }
}
