/*
 * Shows only non-online folders from the database and, on a tap, stores the intent's songs in that
 * folder, posts "updateFolder" and closes. The song list is read once in init and shared by the
 * tap handler and the create-folder dialog. A @Subscribe method also finishes the screen on any
 * "updateFolder" message.
 */
package com.example.playernew.free.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerAddToFolderAdapter;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.free.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the local folders; tapping one adds the "LOCAL_SONG_LIST" songs to it.
 */
public class AddToFolderLocalActivity extends BaseSlidingPlayerActivity {
    @BindView(R.id.rv_folder)
    RecyclerView mRvFolder;

    private List<LocalSongBean> mSongList;

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_add_to_folder;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The caller must put the songs under LOCAL_SONG_LIST as a parcelable array list.
        mSongList = getIntent().getParcelableArrayListExtra("LOCAL_SONG_LIST");
        List<FolderBean> folders = new ArrayList<>();
        // Folders keep the order queryFolders returns; online ones are filtered out here and are
        // listed by AddToFolderOnlineActivity.
        for (FolderBean folderBean : DBHelper.queryFolders(this)) {
            if (!folderBean.isOnline) {
                folders.add(folderBean);
            }
        }
        final RecyclerAddToFolderAdapter adapter = new RecyclerAddToFolderAdapter(folders);
        mRvFolder.setLayoutManager(new LinearLayoutManager(this));
        mRvFolder.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes adapter.getData(), the filtered list, not the raw queryFolders
                // result.
                addToFolder(adapter.getData().get(position));
            }
        });
    }

    /**
     * Songs already in the folder stay where they are; the others go to its top in list order. Songs
     * put into the default folder turn their hearts on.
     */
    private void addToFolder(FolderBean folderBean) {
        boolean isDefault = FolderBean.isDefaultFolder(this, folderBean);
        // Walking backwards adds the last song first. Example: with songs A, B and C absent from
        // the folder, the calls run C, then B, then A.
        for (int i = mSongList.size() - 1; i >= 0; i--) {
            // Checking first means toggleSongInFolder runs only for songs not yet in the folder,
            // so existing entries are left alone.
            if (!DBHelper.isSongInFolder(this, folderBean, mSongList.get(i))) {
                DBHelper.toggleSongInFolder(this, folderBean, mSongList.get(i));
                if (isDefault) {
                    // The event goes out only for newly added songs; songs already in the default
                    // folder post nothing.
                    EventBus.getDefault().post(new MsgBean("updateFavoriteSongInService", mSongList.get(i)));
                }
            }
        }
        Toast.makeText(this, R.string.add_to_folder_successfully, Toast.LENGTH_SHORT).show();
        // Posted once per tap after the loop, even when no song was new; the folder travels with
        // the message.
        EventBus.getDefault().post(new MsgBean("updateFolder", folderBean));
        finish();
    }

    /**
     * The create dialog calls no listener for local folders, so its "updateFolder" closes this
     * screen.
     */
    @OnClick(R.id.iv_create_folder)
    public void createFolder() {
        CustomDialog.showCreateAndAddToLocalFolderDialog(this, mSongList, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFolder(MsgBean msgBean) {
        // msg is compared with equals, so it must not be null; any other text leaves the screen
        // open.
        if (msgBean.msg.equals("updateFolder")) {
            finish();
        }
    }

    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }
}
