/*
 * Builds rows for choosing a folder to add to. Each row shows the folder's name, a thumbnail from
 * its first entry and an item count. Online folders read from videoList, and local ones from
 * songList.
 */
package com.example.playernew.free.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.FolderBean;

import java.util.List;

public class RecyclerAddToFolderAdapter extends BaseQuickAdapter<FolderBean, BaseViewHolder> {

    public RecyclerAddToFolderAdapter(@NonNull List<FolderBean> data) {
        super(R.layout.recycler_item_add_to_folder, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FolderBean item) {
        // An empty folder leaves the URL null, and Glide then shows the default song drawable.
        String thumbUrl = null;
        if (item.isOnline) {
            if (!item.videoList.isEmpty()) {
                thumbUrl = item.videoList.get(0).thumbUrl;
            }
        } else {
            if (!item.songList.isEmpty()) {
                thumbUrl = item.songList.get(0).getThumbUri().toString();
            }
        }
        Glide.with(mContext).load(thumbUrl).placeholder(R.drawable.ic_default_thumb_song).priority(Priority.LOW).into((ImageView) helper.getView(R.id.iv_thumb));
        helper.setText(R.id.tv_name, item.name);
        // The count comes from the same list as the thumbnail, videoList for online folders and
        // songList otherwise.
        helper.setText(R.id.tv_count, mContext.getString(R.string.song_count, item.isOnline ? item.videoList.size() : item.songList.size()));
    }
}
