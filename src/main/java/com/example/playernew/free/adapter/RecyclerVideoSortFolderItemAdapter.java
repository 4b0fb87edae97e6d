/*
 * Edits the contents of one folder in a sortable, selectable list whose rows start from the
 * folder's video list. checkToUpdateData keeps the rows in step with a single video being toggled
 * elsewhere. removeDatas removes chosen videos from the folder through DBHelper and announces each
 * change on EventBus.
 */
package com.example.playernew.free.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerVideoSortFolderItemAdapter extends BaseRecyclerSortAdapter<VideoBean> {

    private FolderBean mFolderBean;

    public RecyclerVideoSortFolderItemAdapter(@NonNull FolderBean folderBean) {
        super(R.layout.recycler_item_sort_folder_item, folderBean.videoList);
        mFolderBean = folderBean;
    }

    /**
     * Acts as a toggle: an absent video is inserted at the top, while a present one is dropped
     * from both the selection and the rows before selection listeners are notified.
     */
    public void checkToUpdateData(VideoBean videoBean) {
        int index = mData.indexOf(videoBean);
        if (index == -1) {
            addData(0, videoBean);
        } else {
            getSelectList().remove(videoBean);
            remove(index);
            notifySelectChanged();
        }
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_channel_title, item.channelTitle);
    }

    public void removeDatas(List<VideoBean> videoBeans) {
        for (VideoBean videoBean : videoBeans) {
            // Only videos still shown in the rows are passed to the DBHelper toggle and announced.
            if (mData.indexOf(videoBean) != -1) {
                DBHelper.toggleVideoInFolder(mContext, mFolderBean, videoBean);
                EventBus.getDefault().post(new MsgBean("updateFavoriteVideoInFolder", new Object[]{mFolderBean, videoBean}));
            }
        }
        // The rows themselves are not edited here; the selection is cleared and every row is
        // rebound.
        getSelectList().clear();
        notifyItemRangeChanged(0, getItemCount());
        notifySelectChanged();
    }
}
