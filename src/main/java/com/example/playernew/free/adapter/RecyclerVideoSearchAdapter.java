/*
 * Search-result variant that shows at most the first five videos. A row click plays only those
 * five and always requests similar videos for the tapped one.
 */
package com.example.playernew.free.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.loader.RecommendLoader;
import com.example.playernew.free.service.YoutubeService;

import java.util.ArrayList;
import java.util.List;

public class RecyclerVideoSearchAdapter extends RecyclerVideoAdapter {

    public RecyclerVideoSearchAdapter() {
        super(R.layout.recycler_item_video_search, false);
    }

    @Override
    public void convert(BaseViewHolder helper, final VideoBean videoBean) {
        super.convert(helper, videoBean);
        // This is set after the parent bind, so it replaces any row click listener set there,
        // since a View keeps only one OnClickListener.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<VideoBean> videoList = new ArrayList<>(getData());
                // The playlist is trimmed to match the five visible rows, so the tapped index
                // stays valid.
                if (videoList.size() > 5) {
                    videoList = videoList.subList(0, 5);
                }
                int index = videoList.indexOf(videoBean);
                YoutubeService.showVideos(mContext, videoList, index);
                RecommendLoader.getInstance().loadSimilarVideos(videoBean.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five; with 8 results, only 5 rows show.
        return Math.min(getData().size(), 5);
    }

}
