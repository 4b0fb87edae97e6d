/*
 * Sortable, selectable list of playlists, each row showing a thumbnail, title and item count.
 * removeDatas drops the given playlists from the adapter and clears the selection.
 */
package com.example.playernew.free.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.PlaylistBean;

import java.util.List;

public class RecyclerSortPlaylistAdapter extends BaseRecyclerSortAdapter<PlaylistBean> {

    public RecyclerSortPlaylistAdapter(@NonNull List<PlaylistBean> data) {
        super(R.layout.recycler_item_sort_playlist, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PlaylistBean item) {
        super.convert(helper, item);

        Glide.with(mContext).load(item.thumbUrl)
                .placeholder(R.drawable.ic_default_thumb_playlist)
                .priority(Priority.LOW)
                .into((ImageView) helper.getView(R.id.iv_thumb));

        helper.setText(R.id.tv_name, item.title);
        // itemCount is held as text and parsed into the format argument; a non-numeric value makes
        // parseInt throw NumberFormatException.
        helper.setText(R.id.tv_count, mContext.getString(R.string.song_count,
                Integer.parseInt(item.itemCount)));
    }

    /**
     * Each playlist found in the list is removed; afterwards the selection is cleared and every
     * row is rebound so its selection mark redraws.
     */
    public void removeDatas(List<PlaylistBean> list) {
        for (PlaylistBean item : list) {
            int index = mData.indexOf(item);
            if (index != -1) {
                remove(index);
            }
        }
        getSelectList().clear();
        notifyItemRangeChanged(0, getItemCount());
        notifySelectChanged();
    }
}
