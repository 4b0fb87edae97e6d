/*
 * Lists the videos of one folder and lets the user reorder them by dragging or act on a selection.
 * The folder is looked up in the database by the "FOLDER_NAME" and "IS_FOLDER_ONLINE" values.
 * These come from the intent on first start and from the saved state after recreation, and only
 * these two keys are saved. init must run initData before initViews and initRecyclerView, because
 * both read mFolderBean. A finished drag writes the new order to the database and announces it
 * with an "updateFolder" message. A selection can be moved up to play next in the current queue,
 * sent to another folder or removed. Favourite changes posted for this folder are applied to the
 * list.
 */
package com.example.playernew.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerVideoSortFolderItemAdapter;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.listener.OnSelectChangedListener;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 文件夹项排序
public class YoutubeSortFolderItemActivity extends BaseDarkStatusBarActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;
    @BindView(R.id.tv_play_next)
    TextView mTvPlayNext;
    @BindView(R.id.tv_add_to_folder)
        TextView mTvAddToFolder;
    @BindView(R.id.tv_remove)
    TextView mTvRemove;
    @BindView(R.id.tb_select_all)
    ToggleButton mTbSelectAll;

    /**
     * This bean is handed to the adapter. The drag-end handler reads its video list as the current
     * order.
     */
    public FolderBean mFolderBean;
    private RecyclerVideoSortFolderItemAdapter mSortAdapter;

    private void initViews() {
        mTvTitle.setText(mFolderBean.name);
    }

    private void initRecyclerView() {
        mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        mSortAdapter = new RecyclerVideoSortFolderItemAdapter(mFolderBean);
        mRvVideo.setAdapter(mSortAdapter);
        // The adapter reports the selection state after each change. Play next also requires that
        // the most recently playing media was a video; the other two actions need only a
        // selection.
        mSortAdapter.setOnSelectChangedListener(new OnSelectChangedListener() {
            @Override
            public void onSelectChanged(boolean hasSelectItem, boolean isSelectAll) {
                mTbSelectAll.setChecked(isSelectAll);
                mTvAddToFolder.setEnabled(hasSelectItem);
                mTvPlayNext.setEnabled(hasSelectItem && SPHelper.isLatestPlayingMediaTypeVideo());
                mTvRemove.setEnabled(hasSelectItem);
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(mSortAdapter));
        itemTouchHelper.attachToRecyclerView(mRvVideo);
        // Dragging is started from the iv_sort view inside each row.
        mSortAdapter.enableDragItem(itemTouchHelper, R.id.iv_sort, false);
        mSortAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // A fresh folder list is read so the whole list can be written back with only this
                // folder's videos replaced. indexOf relies on FolderBean.equals. If the folder is
                // no longer found (-1), nothing is saved or posted.
                List<FolderBean> folderList = DBHelper.queryFolders(YoutubeSortFolderItemActivity.this);
                int folderIndex = folderList.indexOf(mFolderBean);
                if (folderIndex != -1) {
                    FolderBean folderBean = folderList.get(folderIndex);
                    folderBean.videoList = mFolderBean.videoList;
                    DBHelper.updateFolders(YoutubeSortFolderItemActivity.this, folderList);
                    EventBus.getDefault().post(new MsgBean("updateFolder", folderBean));
                }
            }
        });

        // Shown in place of the list when the folder holds no videos.
        mSortAdapter.setEmptyView(R.layout.layout_empty_media_in_center, mRvVideo);
    }

    @Override
    public int contentLayoutResId() {
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_sort_folder_item;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initData(savedInstanceState);
        initViews();
        initRecyclerView();
    }

    public void initData(Bundle savedInstanceState) {
        String folderName;
        boolean isFolderOnline;

        if (savedInstanceState == null) {
            folderName = getIntent().getStringExtra("FOLDER_NAME");
            // When the extra is missing, the folder is treated as an online folder.
            isFolderOnline = getIntent().getBooleanExtra("IS_FOLDER_ONLINE", true);
        } else {
            folderName = savedInstanceState.getString("FOLDER_NAME");
            isFolderOnline = savedInstanceState.getBoolean("IS_FOLDER_ONLINE", true);
        }

        mFolderBean = DBHelper.queryFolder(this, folderName, isFolderOnline);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved values are the name and online flag, not the list. After recreation initData
        // therefore queries the database again.
        outState.putString("FOLDER_NAME", mFolderBean.name);
        outState.putBoolean("IS_FOLDER_ONLINE", mFolderBean.isOnline);
    }

    @OnClick(R.id.tv_play_next)
    public void playNext() {
        // The current video is dropped from the selection so it stays in place. The selected
        // videos are then taken out of the queue and inserted right after the current one.
        // Example: the queue is [A,B,C,D], B is playing and the selection is [D,A]. Removal gives
        // [B,C], B is at index 0, so the new queue is [B,D,A,C]. If the current video is not in
        // the queue, index is -1. The selection then goes to the front, and Math.max starts
        // playback at position 0.
        List<VideoBean> selectList = new ArrayList<>(mSortAdapter.getSelectList());
        selectList.remove(VideoDataHolder.getCurrentVideo());
        List<VideoBean> videoList = VideoDataHolder.getVideoList();
        videoList.removeAll(selectList);
        int index = videoList.indexOf(VideoDataHolder.getCurrentVideo());
        videoList.addAll(index + 1, selectList);
        YoutubeService.showVideos(this, videoList, Math.max(index, 0));
        mSortAdapter.deselectAll();
        Toast.makeText(this, R.string.play_next, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tv_add_to_folder)
    public void addToFolder() {
        List<VideoBean> selectList = new ArrayList<>(mSortAdapter.getSelectList());
        Intent intent = new Intent(this, AddToFolderOnlineActivity.class);
        // The cast holds because selectList was created as an ArrayList two lines earlier.
        intent.putParcelableArrayListExtra("VIDEO_LIST", (ArrayList<VideoBean>) selectList);
        startActivity(intent);
        mSortAdapter.deselectAll();
    }

    @OnClick(R.id.tv_remove)
    public void remove() {
        // A copy of the selection is passed, so the list given to removeDatas is independent of
        // the adapter's own selection list.
        mSortAdapter.removeDatas(new ArrayList<VideoBean>(mSortAdapter.getSelectList()));
    }

    @OnClick(R.id.tb_select_all)
    public void toggleSelectAll() {
        // The toggle flips its checked state before the click handler runs, so isChecked already
        // holds the new state.
        if (mTbSelectAll.isChecked()) {
            mSortAdapter.selectAll();
        } else {
            mSortAdapter.deselectAll();
        }
    }

    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    // 更新收藏项
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteVideo(MsgBean msgBean) {
        if (msgBean.msg.equals("updateFavoriteVideoInFolder")) {
            // The payload is an array holding the folder first and the video second. Only an
            // update for the folder shown here changes the list.
            Object[] msgs = (Object[]) msgBean.obj;
            FolderBean folder = (FolderBean) msgs[0];
            if (mFolderBean.equals(folder)) {
                VideoBean video = (VideoBean) msgs[1];
                mSortAdapter.checkToUpdateData(video);
                // 如果正是默认收藏则通知在线播放更新视图收藏状态
                if (folder.equals(FolderBean.getDefaultFolder(this, folder.isOnline))) {
                    EventBus.getDefault().post(new MsgBean("updateFavoriteVideoInService", video));
                }
            }
        }
    }

}
