/*
 * Binds video rows with a thumbnail, title, channel, a favorite toggle backed by the default
 * folder in DBHelper, an options button, and a row click that plays the whole list. Favorite
 * changes are written to the database first and then announced on EventBus. updateFavoriteState
 * sends the UPDATE_FAVORITE payload so that onBindViewHolder redraws only the heart icon instead
 * of rebinding the row.
 */
package com.example.playernew.free.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.loader.RecommendLoader;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.free.view.imageview.ToggleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerVideoAdapter extends BaseRecyclerVideoNativeAdAdapter {

    /**
     * Payload flag for a partial rebind that only refreshes the favorite icon; updateFavoriteState
     * sends it and onBindViewHolder matches it.
     */
    private static final int UPDATE_FAVORITE = 1;
    /**
     * When true, a row click also asks RecommendLoader for videos similar to the tapped one; set
     * directly or through enableLoadSimilarVideos.
     */
    public boolean mLoadSimilarVideos;

    public RecyclerVideoAdapter(@LayoutRes int layoutResId, @NonNull List<VideoBean> data, boolean nativeAdEnabled) {
        super(layoutResId, data, nativeAdEnabled);
    }

    public RecyclerVideoAdapter(@LayoutRes int layoutResId, boolean nativeAdEnabled) {
        this(layoutResId, new ArrayList<VideoBean>(), nativeAdEnabled);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Each optional view is null-checked, so layouts without a thumbnail, favorite or options view
     * still bind.
     */
    @Override
    public void convertRealData(BaseViewHolder helper, final VideoBean videoBean) {
        ImageView thumb = helper.getView(R.id.iv_thumb);
        if (thumb != null) {
            Glide.with(mContext).load(videoBean.thumbUrl)
                    .placeholder(R.drawable.ic_default_thumb_song)
                    .priority(Priority.LOW)
                    .into(thumb);
        }
        helper.setText(R.id.tv_title, videoBean.title);
        helper.setText(R.id.tv_channel_title, videoBean.channelTitle);
        final ToggleImageView toggleImageView = helper.getView(R.id.iv_favorite);
        if (toggleImageView != null) {
            // The icon state is read from the database on every bind, so a recycled holder does
            // not keep the previous video's state.
            toggleImageView.setChecked(DBHelper.isVideoInDefaultFolder(mContext, videoBean));
            toggleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle returns the new membership, so the icon follows the stored state
                    // rather than flipping locally.
                    boolean checked = DBHelper.toggleVideoInDefaultFolder(mContext, videoBean);
                    toggleImageView.setChecked(checked);
                    // Two messages go out: one carrying only the video, and one carrying an array
                    // of the default folder and the video.
                    EventBus.getDefault().post(new MsgBean("updateFavoriteVideoInService", videoBean));
                    EventBus.getDefault().post(new MsgBean("updateFavoriteVideoInFolder",
                            new Object[]{FolderBean.getDefaultFolder(mContext, true), videoBean}));
                }
            });
        }
        ImageView options = helper.getView(R.id.iv_options);
        if (options != null) {
            options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof BaseSlidingPlayerActivity) {
                        ((BaseSlidingPlayerActivity) mContext).showVideoOptions(videoBean, false);
                    }
                }
            });
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service gets a copy, so later edits to this adapter's list do not change
                // what it plays. indexOf uses equals, so with duplicates the first match is
                // played.
                List<VideoBean> videoList = new ArrayList<>(getData());
                int index = videoList.indexOf(videoBean);
                YoutubeService.showVideos(mContext, videoList, index);
                // Similar videos
                if (mLoadSimilarVideos) {
                    RecommendLoader.getInstance().loadSimilarVideos(videoBean.id);
                }
            }
        });
    }

    public void enableLoadSimilarVideos(boolean enable) {
        mLoadSimilarVideos = enable;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; otherwise each payload flag is applied in turn.
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
            return;
        }
        for (Object flag : payloads) {
            switch ((int) flag) {
                case UPDATE_FAVORITE:
                    ToggleImageView toggleImageView = helper.getView(R.id.iv_favorite);
                    if (toggleImageView != null) {
                        // The adapter position includes header rows, so the header count is
                        // subtracted to reach the data index; with one header, position 3 reads
                        // mData.get(2).
                        toggleImageView.setChecked(DBHelper.isVideoInDefaultFolder(mContext, mData.get(position - getHeaderLayoutCount())));
                    }
                    break;
            }
        }
    }

    public void updateFavoriteState(VideoBean video) {
        // This is the reverse mapping: data index plus header count gives the adapter position,
        // and a video not in the list is ignored.
        int position = mData.indexOf(video);
        if (position != -1) {
            notifyItemChanged(position + getHeaderLayoutCount(), UPDATE_FAVORITE);
        }
    }

}
