/*
 * Drives the favorites screen: onCreateView inflates the layout, binds views, fills the
 * recent-videos strip and three count labels from SongLoader and DBHelper, builds horizontal
 * folder and playlist lists, then registers on the default EventBus. From then on, every posted
 * MsgBean reaches each subscriber method on the main thread. Each one checks the msg string and
 * re-reads only the count or list it owns. Option sheets for a folder or playlist are created on
 * first use, reused across taps and dismissed on pause. onDestroyView unregisters before
 * unbinding, so no event lands on cleared view fields.
 */
package com.example.playernew.free.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerFolderAdapter;
import com.example.playernew.free.adapter.RecyclerPlaylistAdapter;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.loader.SongLoader;
import com.example.playernew.free.ui.activity.LocalActivity;
import com.example.playernew.free.ui.activity.SortFolderActivity;
import com.example.playernew.free.ui.activity.SortPlaylistActivity;
import com.example.playernew.free.ui.activity.YoutubeFavoriteArtistActivity;
import com.example.playernew.free.ui.activity.YoutubeRecentPlayActivity;
import com.example.playernew.free.ui.activity.YoutubeTopTracksActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.CustomDialog;
import com.example.playernew.free.view.bottomsheet.BottomSheetOptionsFolder;
import com.example.playernew.free.view.bottomsheet.BottomSheetOptionsPlaylist;
import com.example.playernew.free.view.imageview.PhonogramLayout;
import com.example.playernew.free.view.recyclerview.GridDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFavoriteFragment extends Fragment {
    @BindView(R.id.phonogram_layout)
    PhonogramLayout mLayoutPhonogram;
    @BindView(R.id.rv_folder)
    RecyclerView mRvFolder;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.tv_count_channels)
    TextView mTvCountChannels;
    @BindView(R.id.tv_count_local_music)
    TextView mTvCountLocalMusic;
    @BindView(R.id.tv_count_top_tracks)
    TextView mTvCountTopTracks;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    /**
     * Created on the first options tap with the host activity and kept for later taps; each show
     * replaces the folder or playlist it acts on. Stays null until that first tap, which is why
     * dismissBottomSheetDialogs checks it.
     */
    private BottomSheetOptionsFolder mBottomSheetOptionsFolder;
    private BottomSheetOptionsPlaylist mBottomSheetOptionsPlaylist;
    /**
     * Filled in initRecyclerFolder and initRecyclerPlaylist; the event handlers call replaceData
     * on them, so both must exist before the fragment registers on the bus.
     */
    public RecyclerFolderAdapter mFolderAdapter;
    public RecyclerPlaylistAdapter mPlaylistAdapter;
    private View mRootView;
    private Unbinder mUnbinder;
    /**
     * Kept as a field for onClick: the three branches that break assign it, and the shared
     * startActivity after the switch reads it.
     */
    Intent intent;

    /**
     * Called from onPause; each sheet is dismissed only if it was ever created.
     */
    private void dismissBottomSheetDialogs() {
        if (null != mBottomSheetOptionsFolder){
            mBottomSheetOptionsFolder.dismiss();
        }
        if (null != mBottomSheetOptionsPlaylist){
            mBottomSheetOptionsPlaylist.dismiss();
        }
    }

    /**
     * Counts are computed fresh on each call. The top-tracks label is capped at 100: 250
     * played-video rows show 100, and 42 rows show 42.
     */
    private void initFavoriteViews() {
        mTvCountLocalMusic.setText(String.valueOf(SongLoader.getAllSongs(getActivity()).size()));
        mTvCountTopTracks.setText(String.valueOf(Math.min(DBHelper.queryVideoPlayedTimes(getActivity()).size(), 100)));
        mTvCountChannels.setText(String.valueOf(DBHelper.queryChannels(getActivity()).size()));
    }

    private void initRecyclerFolder() {
        // Horizontal, non-reversed list. The adapter starts with the folders in the database at
        // view creation; later changes arrive through replaceData in the event handlers.
        mRvFolder.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mFolderAdapter = new RecyclerFolderAdapter(DBHelper.queryFolders(getActivity()));
        mRvFolder.setAdapter(mFolderAdapter);
        mFolderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the options icon inside an item reacts. The position indexes the adapter's
                // current data, so it still matches after replaceData swaps the list.
                if (view.getId() == R.id.iv_options) {
                    showFolderOptions(mFolderAdapter.getData().get(position));
                }
            }
        });
        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(1, RecyclerView.HORIZONTAL, UIUtils.dp2px(getActivity(), 16.0f), 0, UIUtils.dp2px(getActivity(), 12.0f), 0, true);
        mRvFolder.addItemDecoration(gridDividerItemDecoration);
    }

    private void initRecyclerPlaylist() {
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Uses the favorite-screen item layout, with playlists read from the database at view
        // creation.
        mPlaylistAdapter = new RecyclerPlaylistAdapter(R.layout.recycler_item_playlist_favorite, DBHelper.queryPlaylists(getActivity()));
        mRvPlaylist.setAdapter(mPlaylistAdapter);
        mPlaylistAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_options) {
                    showPlaylistOptions(mPlaylistAdapter.getData().get(position));
                }
            }
        });
        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(1, RecyclerView.HORIZONTAL, UIUtils.dp2px(getActivity(), 16.0f), 0, UIUtils.dp2px(getActivity(), 12.0f), 0, true);
        mRvPlaylist.addItemDecoration(gridDividerItemDecoration);
    }

    public void showFolderOptions(final FolderBean folderBean) {
        // Skips the call when the fragment has no activity or the activity is already destroyed,
        // because the sheet is built from that activity and shown over it.
        if (null != getActivity() && !getActivity().isDestroyed()) {
            if (null == mBottomSheetOptionsFolder) {
                mBottomSheetOptionsFolder = new BottomSheetOptionsFolder(getActivity());
            }
            mBottomSheetOptionsFolder.setFolder(folderBean);
            mBottomSheetOptionsFolder.showAsOverlay();
        }
    }

    private void showLocalSongPrompt() {
        // Inflated with no parent, so the popup sets the size: MATCH_PARENT in both directions
        // covers the window. The final true makes the popup focusable, so it takes touches and
        // back presses while shown.
        final View promptView = getLayoutInflater().inflate(R.layout.popup_prompt_loacal_song, null);
        final PopupWindow popupWindow = new PopupWindow(promptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The transparent background lets the prompt layout's own drawing show through. Turning
        // clipping off lets the popup extend past the screen edges instead of being fitted inside
        // them.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);
        // Needs mRootView attached to a window; setUserVisibleHint calls this only when getView()
        // is non-null.
        popupWindow.showAtLocation(mRootView, Gravity.NO_GRAVITY, 0, 0);
        promptView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    public void showPlaylistOptions(final PlaylistBean playlistBean) {
        if (null != getActivity() && !getActivity().isDestroyed()) {
            if (null == mBottomSheetOptionsPlaylist) {
                mBottomSheetOptionsPlaylist = new BottomSheetOptionsPlaylist(getActivity());
            }
            mBottomSheetOptionsPlaylist.setPlaylist(playlistBean);
            mBottomSheetOptionsPlaylist.showAsOverlay();
        }
    }

    /**
     * Shows at most the first three rows of the recent list. Five rows give subList(0, 3), one row
     * gives subList(0, 1), and none gives an empty list. subList is a view backed by the queried
     * list.
     */
    private void updateRecentPlayVideos() {
        List<VideoBean> recentVideos = DBHelper.queryRecentVideos(getActivity());
        mLayoutPhonogram.setVideoList(recentVideos.subList(0, Math.min(3, recentVideos.size())));
    }

    @OnClick({R.id.iv_create_folder})
    public void createFolder() {
        CustomDialog.showChooseCreateFolderTypeDialog(getActivity());
    }

    /**
     * Every MsgBean posted to the default bus reaches all of this fragment's MsgBean subscribers,
     * so each one filters on msg. msg must be non-null, because equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(MsgBean msgBean) {
        if (msgBean.msg.equals("deleteSongFile")) {
            // Deleting a song file changes both the local count and the folder contents, so both
            // are read again.
            mTvCountLocalMusic.setText(String.valueOf(SongLoader.getAllSongs(getActivity()).size()));
            mFolderAdapter.replaceData(DBHelper.queryFolders(getActivity()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void grantedStoragePermission(MsgBean msgBean) {
        // Only the local-music count is refreshed for these two messages.
        if (msgBean.msg.equals("grantedStoragePermission") || msgBean.msg.equals("updateSettingIgnore")) {
            mTvCountLocalMusic.setText(String.valueOf(SongLoader.getAllSongs(getActivity()).size()));
        }
    }

    @OnClick({R.id.layout_local_music, R.id.layout_recent_play, R.id.layout_top_tracks, R.id.layout_favorite_channels})
    public void onClick(View view) {
        switch (view.getId()) {
            // Starts its activity and returns, bypassing the shared startActivity below.
            case R.id.layout_favorite_channels:
                startActivity(new Intent(getActivity(), YoutubeFavoriteArtistActivity.class));
                return;
            case R.id.layout_local_music:{
                intent = new Intent(getActivity(), LocalActivity.class);break;
            }
            case R.id.layout_recent_play:
                intent = new Intent(getActivity(), YoutubeRecentPlayActivity.class);
                break;
            case R.id.layout_top_tracks:
                intent = new Intent(getActivity(), YoutubeTopTracksActivity.class);
                break;
        }
        // Launches the activity that the matched branch chose.
        startActivity(intent);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the returned view to container.
        mRootView = inflater.inflate(R.layout.fragment_main_favorite, container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        // Views must be bound before these fills run. The adapters must exist before register,
        // because the handlers call replaceData on them as soon as an event arrives.
        updateRecentPlayVideos();
        initFavoriteViews();
        initRecyclerFolder();
        initRecyclerPlaylist();
        EventBus.getDefault().register(this);
       // Asks the scroll view to start at its top once the content is filled.
       nestedScrollView.smoothScrollTo(0,0);
        return mRootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before unbind clears the view fields, so a later event cannot reach a
        // nulled TextView or RecyclerView.
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    public void onPause() {
        super.onPause();
        // Closes any open option sheet when the fragment pauses; the sheet objects stay for reuse.
        dismissBottomSheetDialogs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renameFolder(MsgBean msgBean) {
        if (msgBean.msg.equals("renameFolder")) {
            // Reads the folders again without scrolling, unlike updateFolder, so the list keeps
            // its position.
            mFolderAdapter.replaceData(DBHelper.queryFolders(getActivity()));
        }
    }

    /**
     * The local-song prompt is shown once: the stored flag is cleared right after the first
     * visible call that finds the view in place.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView and after onDestroyView. The prompt needs the
        // inflated root, so a hint that arrives then leaves the flag set for a later call.
        if (isVisibleToUser && getView() != null && SPHelper.isFirstPromptLocalSong()) {
            showLocalSongPrompt();
            SPHelper.notFirstPromptLocalSong();
        }
    }

    @OnClick({R.id.iv_sort_folder})
    public void sortFolder() {
        startActivity(new Intent(getActivity(), SortFolderActivity.class));
    }

    @OnClick({R.id.iv_sort_playlist})
    public void sortPlaylist() {
        startActivity(new Intent(getActivity(), SortPlaylistActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChannel(MsgBean msgBean) {
        if (msgBean.msg.equals("updateChannel")) {
            // obj must be a non-null Integer holding the new channel count; anything else throws
            // on the cast or on unboxing.
            mTvCountChannels.setText(String.valueOf(((Integer) msgBean.obj).intValue()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteMedia(MsgBean msgBean) {
        // Any of these four favorite-change messages reloads the whole folder list.
        if (msgBean.msg.equals("updateFavoriteVideoInService") || msgBean.msg.equals("updateFavoriteVideoInActivity") || msgBean.msg.equals("updateFavoriteSongInService") || msgBean.msg.equals("updateFavoriteSongInActivity")) {
            mFolderAdapter.replaceData(DBHelper.queryFolders(getActivity()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFolder(MsgBean msgBean) {
        if (msgBean.msg.equals("updateFolder")) {
            mFolderAdapter.replaceData(DBHelper.queryFolders(getActivity()));
            // Returns the list to its first item after the data is replaced.
            mRvFolder.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlaylist(MsgBean msgBean) {
        if (msgBean.msg.equals("updatePlaylist")) {
            mPlaylistAdapter.replaceData(DBHelper.queryPlaylists(getActivity()));
            // Same as updateFolder: the playlist data is replaced, then the list returns to its
            // first item.
            mRvPlaylist.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecentPlayVideos(MsgBean msgBean) {
        if (msgBean.msg.equals("updateRecentPlayVideos")) {
            // Calls the no-argument overload, which queries again and keeps at most three videos.
            updateRecentPlayVideos();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVideoPlayedTimes(MsgBean msgBean) {
        if (msgBean.msg.equals("updateVideoPlayedTimes")) {
            // Uses the same cap of 100 as initFavoriteViews, so an obj of 130 shows 100. obj must
            // be a non-null Integer.
            mTvCountTopTracks.setText(String.valueOf(Math.min(((Integer) msgBean.obj).intValue(), 100)));
        }
    }
}
