/*
 * Lists the songs of one folder in a sortable, selectable list built on BaseRecyclerSortAdapter.
 * While attached to a RecyclerView it listens on EventBus for deleted song files and drops each
 * one from both the data and the selection. checkToUpdateData adds a song at the top, or removes
 * it when it is already present. removeDatas takes selected songs out of the folder in the
 * database and posts an event for each one.
 */
package com.example.playernew.free.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.DBHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecyclerLocalSortFolderItemAdapter extends BaseRecyclerSortAdapter<LocalSongBean> {

    /**
     * Folder whose database entries removeDatas changes and which is sent with each posted event.
     */
    private FolderBean mFolderBean;

    public RecyclerLocalSortFolderItemAdapter(@NonNull FolderBean folderBean) {
        super(R.layout.recycler_item_sort_folder_item, folderBean.songList);
        mFolderBean = folderBean;
    }

    /**
     * Toggles presence: a missing song is inserted at position 0, while a present one leaves the
     * selection and the list and selection listeners are notified.
     */
    public void checkToUpdateData(LocalSongBean song) {
        int index = mData.indexOf(song);
        if (index == -1) {
            addData(0, song);
        } else {
            getSelectList().remove(song);
            remove(index);
            notifySelectChanged();
        }
    }

    @Override
    public void convert(BaseViewHolder helper, LocalSongBean item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_channel_title, item.artistName);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration follows attachment and is undone on detach, so events arrive only while the
        // list is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(MsgBean bean) {
        // Every posted MsgBean reaches this method; only "deleteSongFile" is handled, and its obj
        // is cast to LocalSongBean.
        if (bean.msg.equals("deleteSongFile")) {
            LocalSongBean songBean = (LocalSongBean) bean.obj;
            int index = mData.indexOf(songBean);
            if (index != -1) {
                getSelectList().remove(songBean);
                remove(index);
                notifySelectChanged();
            }
        }
    }

    public void removeDatas(List<LocalSongBean> list) {
        for (LocalSongBean item : list) {
            int index = mData.indexOf(item);
            if (index != -1) {
                // Each song found in the list is toggled in the folder's database entry and
                // announced with the folder and song; this loop does not change mData itself.
                DBHelper.toggleSongInFolder(mContext, mFolderBean, item);
                EventBus.getDefault().post(new MsgBean("updateFavoriteSongInFolder", new Object[]{mFolderBean, item}));
            }
        }
        // The selection is cleared and every row is rebound so its selection mark redraws, then
        // selection listeners are notified.
        getSelectList().clear();
        notifyItemRangeChanged(0, getItemCount());
        notifySelectChanged();
    }
}
