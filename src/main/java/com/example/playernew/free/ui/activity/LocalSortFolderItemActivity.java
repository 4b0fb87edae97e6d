/*
 * Shows the songs of one stored folder in a reorderable list, lets the user select songs to add to
 * another folder, queue after the current song or remove, and saves the new order after each drag.
 * init runs initData, initViews and then initRecyclerView, and the last two read mFolderBean, so
 * the folder must be loaded first. The adapter reports selection changes back so the action
 * buttons can be enabled or disabled. The folder's name and online flag go into saved state so the
 * same folder is reloaded after recreation, and an EventBus subscriber refreshes a song's favorite
 * state when a matching folder message arrives.
 */
package com.example.playernew.free.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.example.playernew.free.adapter.RecyclerLocalSortFolderItemAdapter;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.listener.OnSelectChangedListener;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;
import com.example.playernew.network.AdsClassnewOne;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalSortFolderItemActivity extends BaseDarkStatusBarActivity {

    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;
    @BindView(R.id.tb_select_all)
    ToggleButton mTbSelectAll;
    @BindView(R.id.tv_add_to_folder)
    TextView mTvAddToFolder;
    @BindView(R.id.tv_play_next)
    TextView mTvPlayNext;
    @BindView(R.id.tv_remove)
    TextView mTvRemove;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private RecyclerLocalSortFolderItemAdapter mSortAdapter;
    public FolderBean mFolderBean;

    @Override
    public int contentLayoutResId() {
        // These run whenever the layout id is requested, so the full-screen flag and the ad call
        // happen as side effects of this call.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_sort_folder_item;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // Order matters: initViews and initRecyclerView both dereference mFolderBean, which only
        // initData sets.
        initData(savedInstanceState);
        initViews();
        initRecyclerView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the name and online flag are saved; initData reads these two keys to query the
        // folder again rather than restoring the whole bean.
        outState.putString("FOLDER_NAME", mFolderBean.name);
        outState.putBoolean("IS_FOLDER_ONLINE", mFolderBean.isOnline);
    }


    public void initData(Bundle savedInstanceState) {
        String folderName;
        boolean isFolderOnline;

        // A null bundle means a fresh start, so the folder key comes from the launching intent;
        // otherwise it comes from the keys written in onSaveInstanceState. A missing online flag
        // defaults to false on both paths.
        if (savedInstanceState == null) {
            folderName = getIntent().getStringExtra("FOLDER_NAME");
            isFolderOnline = getIntent().getBooleanExtra("IS_FOLDER_ONLINE", false);
        } else {
            folderName = savedInstanceState.getString("FOLDER_NAME");
            isFolderOnline = savedInstanceState.getBoolean("IS_FOLDER_ONLINE", false);
        }

        // The folder is re-read from the database by name and online flag, so the screen shows the
        // stored folder rather than an object handed over by the caller.
        mFolderBean = DBHelper.queryFolder(this, folderName, isFolderOnline);
    }

    private void initViews() {
        mTvTitle.setText(mFolderBean.name);
    }

    private void initRecyclerView() {
        mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        mSortAdapter = new RecyclerLocalSortFolderItemAdapter(mFolderBean);
        mRvVideo.setAdapter(mSortAdapter);
        // The toggle mirrors allSelected, and Play next is enabled only when something is selected
        // and SPHelper reports the latest playing media type as music.
        mSortAdapter.setOnSelectChangedListener(new OnSelectChangedListener() {
            @Override
            public void onSelectChanged(boolean hasAnySelected, boolean allSelected) {
                mTbSelectAll.setChecked(allSelected);
                mTvAddToFolder.setEnabled(hasAnySelected);
                mTvPlayNext.setEnabled(hasAnySelected && SPHelper.isLatestPlayingMediaTypeMusic());
                mTvRemove.setEnabled(hasAnySelected);
            }
        });

        // 拖动更换位置
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(mSortAdapter));
        itemTouchHelper.attachToRecyclerView(mRvVideo);
        // Drags start from the iv_sort view inside each row.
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
                // After a drop, all stored folders are loaded, the one equal to this folder is
                // found, its songList is replaced with mFolderBean.songList, which the adapter was
                // built from, and the whole list is saved. Example: if this folder is at index 2
                // of five stored folders, only index 2 gets the new song list, but all five are
                // written back. If no stored folder matches, nothing is saved or posted.
                Context context = LocalSortFolderItemActivity.this;
                List<FolderBean> folders = DBHelper.queryFolders(context);
                int index = folders.indexOf(mFolderBean);
                if (index != -1) {
                    FolderBean folder = folders.get(index);
                    folder.songList = mFolderBean.songList;
                    DBHelper.updateFolders(context, folders);
                    // Other subscribers are told about the reordered folder through an
                    // updateFolder message.
                    EventBus.getDefault().post(new MsgBean("updateFolder", folder));
                }
            }
        });
        mSortAdapter.setEmptyView(R.layout.layout_empty_media_in_center, mRvVideo);
    }

    @OnClick(R.id.tb_select_all)
    public void toggleSelectAll() {
        // The toggle has already flipped its checked state when this click runs, so the new state
        // decides whether to select or clear everything.
        if (mTbSelectAll.isChecked()) {
            mSortAdapter.selectAll();
        } else {
            mSortAdapter.deselectAll();
        }
    }

    @OnClick(R.id.tv_add_to_folder)
    public void addToFolder() {
        // The selection is copied before deselectAll runs below, so clearing the selection does
        // not change the list that goes into the intent.
        List<LocalSongBean> selectedSongList = new ArrayList<>(mSortAdapter.getSelectList());
        Intent intent = new Intent(LocalSortFolderItemActivity.this, AddToFolderLocalActivity.class);
        intent.putParcelableArrayListExtra("LOCAL_SONG_LIST", (ArrayList<? extends Parcelable>) selectedSongList);
        LocalSortFolderItemActivity.this.startActivity(intent);
        mSortAdapter.deselectAll();
    }

    @OnClick(R.id.tv_play_next)
    public void playNext() {
        // The current song is dropped from the selection so it keeps its place; the selected songs
        // are then removed from the queue and reinserted right after the current song. Example:
        // queue A,B,C,D with B playing and C,A selected gives B,D after removal, B at index 0, and
        // B,C,A,D after the insert.
        List<LocalSongBean> selectedSongList = new ArrayList<>(mSortAdapter.getSelectList());
        selectedSongList.remove(MusicDataHolder.getCurrentSong());
        List<LocalSongBean> playingSongList = MusicDataHolder.getSongList();
        playingSongList.removeAll(selectedSongList);
        int index = playingSongList.indexOf(MusicDataHolder.getCurrentSong());
        playingSongList.addAll(index + 1, selectedSongList);
        // If the current song is not in the queue, index is -1, so addAll put the selection at
        // position 0, and Math.max turns -1 into the starting position 0.
        MusicService.showSongs(this, playingSongList, Math.max(index, 0));
        mSortAdapter.deselectAll();
        Toast.makeText(this, R.string.play_next, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteSong(MsgBean msg) {
        // Only updateFavoriteSongInFolder messages are handled; their obj is an array holding the
        // folder first and then the song.
        if (msg.msg.equals("updateFavoriteSongInFolder")) {
            Object[] objects = (Object[]) msg.obj;
            FolderBean folder = (FolderBean) objects[0];
            if (mFolderBean.equals(folder)) {
                LocalSongBean favoriteSong = (LocalSongBean) objects[1];
                mSortAdapter.checkToUpdateData(favoriteSong);
                // Only when the folder is the default folder for its online flag is the song
                // forwarded as an updateFavoriteSongInService message.
                if (folder.equals(FolderBean.getDefaultFolder(this, folder.isOnline))) {
                    EventBus.getDefault().post(new MsgBean("updateFavoriteSongInService", favoriteSong));
                }
            }
        }
    }

    @OnClick(R.id.tv_remove)
    public void remove() {
        // A copy of the selection is passed, so removeDatas does not receive the adapter's own
        // selection list object.
        List<LocalSongBean> selectedSongs = new ArrayList<>(mSortAdapter.getSelectList());
        mSortAdapter.removeDatas(selectedSongs);
    }

    /**
     * Bound to the back button, so a tap closes the screen.
     */
    @OnClick({R.id.iv_back})
    @Override
    public void finish() {
        super.finish();
    }
}
