/*
 * Video list adapter for the daily-item layout with native ads turned off; its convert only passes
 * through to the parent class, so rows bind as in RecyclerVideoAdapter.
 */
package com.example.playernew.free.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.VideoBean;

import java.util.List;

public class RecyclerVideoDailyAdapter extends RecyclerVideoAdapter {
    public RecyclerVideoDailyAdapter(@NonNull List<VideoBean> data) {
        super(R.layout.recycler_item_video_daily, data, false);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        super.convert(helper, item);
    }
}
