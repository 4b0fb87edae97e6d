/*
 * Shows the videos of one YouTube playlist and lets the user subscribe to it. initData restores
 * the playlist from saved state or from the launching intent, and reads the stored subscription
 * list. loadData fetches the playlist's videos by id, and showPlaylistData sets the title and the
 * subscribe toggle. Each toggle writes the whole list back to the database and posts an
 * "updatePlaylist" event.
 */
package com.example.playernew.free.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.ui.activity.base.BaseYoutubePlaylistActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YoutubePlaylistActivity extends BaseYoutubePlaylistActivity {

    private PlaylistBean mPlaylistBean;
    private List<PlaylistBean> mSubscribeList;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Saved state takes priority over the intent, so after the activity is recreated it uses
        // the playlist stored by onSaveInstanceState under the same "PLAYLIST_BEAN" key.
        mPlaylistBean = savedInstanceState == null ?
                getIntent().getParcelableExtra("PLAYLIST_BEAN") :
                savedInstanceState.getParcelable("PLAYLIST_BEAN");
        mSubscribeList = DBHelper.queryPlaylists(this);
    }

    @Override
    public void loadData(boolean showDialog) {
        // Without a playlist there is no id to request, so nothing is loaded.
        if (mPlaylistBean != null) {
            mYoutubeApi.loadPlaylistData(mPlaylistBean.id, showDialog);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("PLAYLIST_BEAN", mPlaylistBean);
    }

    @Override
    public void showPlaylistData() {
        mIvSubscribe.setVisibility(View.VISIBLE);
        mIvSubscribe.setChecked(mSubscribeList.contains(mPlaylistBean));

        if (mPlaylistBean != null) {
            mTvTitle.setText(mPlaylistBean.title);
        }
    }

    @OnClick(R.id.iv_subscribe)
    public void toggleSubscribe() {
        if (mSubscribeList.contains(mPlaylistBean)) {
            mSubscribeList.remove(mPlaylistBean);
            mIvSubscribe.setChecked(false);
            Toast.makeText(this, R.string.unsubscribe, Toast.LENGTH_SHORT).show();
        } else {
            // New subscriptions are inserted at index 0, so the most recent one comes first in the
            // stored list.
            mSubscribeList.add(0, mPlaylistBean);
            mIvSubscribe.setChecked(true);
            Toast.makeText(this, R.string.subscribe_successfully, Toast.LENGTH_SHORT).show();
        }
        // The full list is saved on both branches, so the database matches the in-memory list
        // after every toggle.
        DBHelper.updatePlaylists(this, mSubscribeList);
        EventBus.getDefault().post(new MsgBean("updatePlaylist", null));
    }
}
