/*
 * Renders folder rows that are either online, backed by videoList, or local, backed by songList.
 * The isOnline flag picks which list supplies the thumbnail, the count and the play-all button's
 * visibility, and which activity a tap opens. The play-all button hands the folder to
 * FolderBean.playAll. The options icon is registered as a child click, so the listener attached by
 * the host handles it.
 */
package com.example.playernew.free.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.ui.activity.LocalFolderActivity;
import com.example.playernew.free.ui.activity.YoutubeFolderActivity;

import java.util.List;

public class RecyclerFolderAdapter extends BaseQuickAdapter<FolderBean, BaseViewHolder> {

    public RecyclerFolderAdapter(@NonNull List<FolderBean> data) {
        super(R.layout.recycler_item_folder, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FolderBean folderBean) {
        // thumbUri stays null when the chosen list is empty. Glide treats a null model as a failed
        // load, so the song placeholder stays shown.
        String thumbUri = null;
        if (folderBean.isOnline) {
            if (!folderBean.videoList.isEmpty()) {
                thumbUri = folderBean.videoList.get(0).thumbUrl;
            }
        } else {
            if (!folderBean.songList.isEmpty()) {
                // A local folder's cover is its first song's thumbnail URI, converted to a string.
                thumbUri = folderBean.songList.get(0).getThumbUri().toString();
            }
        }

        Glide.with(mContext).load(thumbUri)
                .placeholder(R.drawable.ic_default_thumb_song)
                .priority(Priority.LOW)
                .into((ImageView) helper.getView(R.id.iv_thumb));

        // BaseQuickAdapter's setGone shows the view when the flag is true and hides it otherwise.
        // The cloud icon therefore appears only on online folders.
        helper.setGone(R.id.iv_cloud, folderBean.isOnline);
        helper.setText(R.id.tv_name, folderBean.name);

        int count = folderBean.isOnline ? folderBean.videoList.size() : folderBean.songList.size();
        // Example: a local folder holding 12 songs shows "(12)".
        helper.setText(R.id.tv_count, "(" + count + ")");

        boolean isPlayAllAvailable = folderBean.isOnline ? !folderBean.videoList.isEmpty() : !folderBean.songList.isEmpty();
        // The play-all icon is hidden when the list chosen by isOnline is empty.
        helper.setGone(R.id.iv_play_all, isPlayAllAvailable);
        helper.getView(R.id.iv_play_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FolderBean.playAll(mContext, folderBean);
            }
        });

        // Taps on the options icon go to the adapter's item-child click listener, not to a handler
        // bound here.
        helper.addOnClickListener(R.id.iv_options);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the folder name and the online flag go into the intent, not the bean
                // itself. The flag also chooses the target activity.
                Intent intent = new Intent(mContext, folderBean.isOnline ? YoutubeFolderActivity.class : LocalFolderActivity.class);
                intent.putExtra("FOLDER_NAME", folderBean.name);
                intent.putExtra("IS_FOLDER_ONLINE", folderBean.isOnline);
                mContext.startActivity(intent);
            }
        });
    }
}
