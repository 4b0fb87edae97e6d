/*
 * Sortable, selectable list of folders. Each row shows the first entry's thumbnail, a cloud mark
 * for online folders, the folder name and an entry count. Online folders read from videoList and
 * local ones from songList. removeDatas removes the given folders from the adapter and resets the
 * selection.
 */
package com.example.playernew.free.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.FolderBean;

import java.util.List;

public class RecyclerSortFolderAdapter extends BaseRecyclerSortAdapter<FolderBean> {

    public RecyclerSortFolderAdapter(@NonNull List<FolderBean> data) {
        super(R.layout.recycler_item_sort_playlist, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FolderBean item) {
        super.convert(helper, item);

        // For an empty folder no thumbnail source is found and the model passed to Glide stays
        // null.
        Object object = null;
        if (item.isOnline) {
            if (!item.videoList.isEmpty())
                object = item.videoList.get(0).thumbUrl;
        } else {
            if (!item.songList.isEmpty())
                object = item.songList.get(0).getThumbUri().toString();
        }

        Glide.with(mContext).load(object)
                .placeholder(R.drawable.ic_default_thumb_song)
                .priority(Priority.LOW)
                .into((ImageView) helper.getView(R.id.iv_thumb));

        // The cloud icon is visible only for online folders.
        helper.setGone(R.id.iv_cloud, item.isOnline);
        helper.setText(R.id.tv_name, item.name);
        // The count follows the same online or local choice as the thumbnail, e.g. an online
        // folder with three videos shows a count of 3.
        helper.setText(R.id.tv_count, mContext.getString(R.string.song_count,
                item.isOnline ? item.videoList.size() : item.songList.size()));
    }

    /**
     * Only the adapter's list changes: each found folder is removed one at a time, then the
     * selection is cleared, every row is rebound so its selection mark redraws, and selection
     * listeners are notified.
     */
    public void removeDatas(List<FolderBean> list) {
        for (FolderBean item : list) {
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
