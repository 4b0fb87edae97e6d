/*
 * Shows one playlist folder from DBHelper, with a collapsing header that holds the cover, a
 * blurred backdrop, the title and the video count. init loads the folder from the intent or saved
 * state, then sets up the app bar colours, the list and the header in that order. Shuffle and sort
 * actions use a copy of the folder's videos or open YoutubeSortFolderItemActivity. EventBus
 * messages either toggle a favorite video in the shown list or reload the whole folder when this
 * folder changes.
 */
package com.example.playernew.free.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerVideoAdapter;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.glide.BlurTransformation;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.network.AdsClassnewOne;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YoutubeFolderActivity extends BaseSlidingPlayerActivity {
    @BindView(R.id.rv_media)
    protected RecyclerView mRvVideo;
    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_layout)
    protected CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.iv_thumb)
    protected ImageView mIvThumb;
    @BindView(R.id.iv_blur)
    protected ImageView mIvBlur;
    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.tv_count)
    protected TextView mTvCount;
    @BindView(R.id.iv_back)
    protected ImageView mIvBack;

    /**
     * Set by initData and replaced by updateFolder, and every other method reads it without a null
     * check.
     */
    private FolderBean mFolderBean;
    private RecyclerVideoAdapter mVideoAdapter;

    private void initAppbarLayout() {
        //this appbar listener changes the status bar text color and the back icon color
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //停靠效果 颜色
                double scrimRate = 1 + (float) verticalOffset / mCollapsingLayout.getHeight();
                // verticalOffset runs from 0 when expanded to minus the collapsing height. At 0
                // the rate is 1, giving a white back icon. At -0.8 of the height the rate is 0.2,
                // giving a black icon with non-black status text. At -0.95 the rate is 0.05, so
                // the status bar text turns black too.
                setStatusBarBlackText(scrimRate < 0.1);
                mIvBack.setColorFilter(scrimRate >= 0.25 ? Color.WHITE : Color.BLACK);//返回图标颜色
            }
        });
    }

    private void initRecyclerView() {
        mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        mVideoAdapter = new RecyclerVideoAdapter(R.layout.recycler_item_media_folder_item, mFolderBean.videoList, false);
        mRvVideo.setAdapter(mVideoAdapter);
        // The empty layout appears whenever the adapter holds no items.
        mVideoAdapter.setEmptyView(R.layout.layout_empty_media, mRvVideo);
    }

    /**
     * Show the folder title, cover images and video count
     */
    private void showPlaylistData() {
        mTvTitle.setText(mFolderBean.name);
        List<VideoBean> videoList = mFolderBean.videoList;
        // The first video's thumbnail is used for both the sharp cover and the blurred backdrop.
        if (!videoList.isEmpty()) {
            VideoBean videoBean = videoList.get(0);
            Glide.with(this)
                    .load(videoBean.thumbUrl)
                    .into(mIvThumb);

            Glide.with(this)
                    .load(videoBean.thumbUrl)
                    .transform(new BlurTransformation(this))
                    .into(mIvBlur);
            mTvCount.setVisibility(View.VISIBLE);
            mTvCount.setText(String.valueOf(videoList.size()));
        } else {
            // With no videos, both images are cleared and the count is hidden.
            mIvThumb.setImageBitmap(null);
            mIvBlur.setImageBitmap(null);
            mTvCount.setVisibility(View.GONE);
            mTvCount.setText("0");
        }
    }

    @Override
    public int contentLayoutResId() {
        // Apart from returning the layout, this sets full screen and calls AdsClassnewOne.ShowADS
        // each time it is called.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);

        return R.layout.activity_media_folder;
    }

    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // initData must run first, because the other three steps read mFolderBean.
        initData(savedInstanceState);
        initAppbarLayout();
        initRecyclerView();
        showPlaylistData();
    }
    /**
     * Query the folder we want to show.
     */
    public void initData(Bundle savedInstanceState) {
        String folderName;
        boolean isOnline;

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            folderName = intent.getStringExtra("FOLDER_NAME");
            isOnline = intent.getBooleanExtra("IS_FOLDER_ONLINE", true);
        } else {
            folderName = savedInstanceState.getString("FOLDER_NAME");
            isOnline = savedInstanceState.getBoolean("IS_FOLDER_ONLINE", true);
        }

        mFolderBean = DBHelper.queryFolder(this, folderName, isOnline);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the same two keys that initData reads back.
        outState.putString("FOLDER_NAME", mFolderBean.name);
        outState.putBoolean("IS_FOLDER_ONLINE", mFolderBean.isOnline);
    }

    @OnClick(R.id.tv_shuffle_all)
    public void shuffleAll() {
        // Shuffles a copy, so the folder's own order is unchanged, and playback starts at index 0
        // of the shuffled list.
        List<VideoBean> videoBeanList = new ArrayList<>(mFolderBean.videoList);
        if (!videoBeanList.isEmpty()) {
            Collections.shuffle(videoBeanList);
            YoutubeService.showVideos(this, videoBeanList, 0);
        } else {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_sort)
    public void sort() {
        if (!mFolderBean.videoList.isEmpty()) {
            Intent intent = new Intent(this, YoutubeSortFolderItemActivity.class);
            // Passes the same keys initData uses, so the sort screen can query the same folder.
            intent.putExtra("FOLDER_NAME", mFolderBean.name);
            intent.putExtra("IS_FOLDER_ONLINE", mFolderBean.isOnline);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.nothing_to_sort, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // message framework updates the video UI
    public void updateFavoriteVideo(MsgBean msgBean) {
        if (msgBean.msg.equals("updateFavoriteVideoInFolder")) {
            //After updating the collection, we need to update the recyclerview we are now looking at
            VideoBean favoriteVideo = ((VideoBean) ((Object[]) msgBean.obj)[1]);
            // For this folder, the toggle inserts the video at the top or removes it, matched by
            // VideoBean equality. The header count is then refreshed.
            if (mFolderBean.equals(((Object[]) msgBean.obj)[0])) {
                int index = mVideoAdapter.getData().indexOf(favoriteVideo);
                if (index == -1) {
                    mVideoAdapter.addData(0, favoriteVideo);
                } else {
                    mVideoAdapter.remove(index);
                }
                showPlaylistData();
            } else {
                // For any other folder, only the favorite state of the matching item in this list
                // is refreshed.
                mVideoAdapter.updateFavoriteState(favoriteVideo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // message framework updates the folder UI
    public void updateFolder(MsgBean msgBean) {
        if (msgBean.msg.equals("updateFolder")) {
            FolderBean folderBean = (FolderBean) msgBean.obj;

            // Folders are matched by FolderBean equality, and a match requeries the folder by name
            // and online flag before resetting the list and the header.
            if (mFolderBean.equals(folderBean)) {
                mFolderBean = DBHelper.queryFolder(this, mFolderBean.name, mFolderBean.isOnline);
                mVideoAdapter.setNewData(mFolderBean.videoList);
                showPlaylistData();
            }
        }

    }
}
