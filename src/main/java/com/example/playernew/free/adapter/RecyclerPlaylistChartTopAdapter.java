/*
 * Top-tracks chart variant of the playlist adapter with its own row layout. Its thumbnails come
 * from drawables named img_chart_top_tracks_ followed by the row's layout position.
 */
package com.example.playernew.free.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.PlaylistBean;

import java.util.List;

public class RecyclerPlaylistChartTopAdapter extends RecyclerPlaylistAdapter {

    public RecyclerPlaylistChartTopAdapter(@NonNull List<PlaylistBean> data){
        super(R.layout.recycler_item_playlist_chart_top_tracks, data);
    }

    @Override
    public Object getThumb(BaseViewHolder helper, PlaylistBean item) {
        // Layout position includes header views, so the first row with no headers loads
        // img_chart_top_tracks_0; getIdentifier returns 0 when no drawable has that name.
        int position = helper.getLayoutPosition();
        return mContext.getResources().getIdentifier("img_chart_top_tracks_" + position, "drawable", mContext.getPackageName());
    }
}
