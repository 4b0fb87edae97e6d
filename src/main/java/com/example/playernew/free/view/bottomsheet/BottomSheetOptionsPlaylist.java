/*
 * Drives an action sheet for one stored playlist. setPlaylist stores the PlaylistBean and fills
 * the thumbnail, with a default placeholder, plus the name and song-count rows. Play All requests
 * overlay permission through PermissionHelper and, once granted, hands the playlist to
 * PlaylistLoader. Delete opens a confirmation dialog. Its positive action rewrites the stored
 * playlists from DBHelper without this one and posts "updatePlaylist". The sheet dismisses right
 * after either click without waiting for the dialog or permission result.
 */
package com.example.playernew.free.view.bottomsheet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.playernew.R;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.PermissionHelper;
import com.example.playernew.free.model.loader.PlaylistLoader;
import com.example.playernew.free.view.CustomDialog;
import com.example.playernew.free.view.imageview.RoundImageView;
import com.example.playernew.util.OnTouchScaleListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomSheetOptionsPlaylist extends BaseBottomSheet {
    @BindView(R.id.iv_thumb)
    RoundImageView mIvThumb;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Public and mutable; the delete and play-all callbacks read it when they fire, not when the
     * click happened.
     */
    public PlaylistBean mPlaylistBean;

    //region ========================================= CONSTRUCTOR ==========================================


    public BottomSheetOptionsPlaylist(@NonNull Context context) {
        super(context);
        setContentView(R.layout.bottom_sheet_options_playlist);
        ButterKnife.bind(this);

        initViews();
    }

    //endregion

    //region ========================================= PRIVATE ==========================================


    private void initViews() {
        mTvCancel.setOnTouchListener(new OnTouchScaleListener());
    }

    private void showPlaylistData() {
        if (mPlaylistBean != null) {
            Glide.with(getContext())
                    .load(mPlaylistBean.thumbUrl)
                    .placeholder(R.drawable.ic_default_thumb_playlist)
                    .into(mIvThumb);

            mTvName.setText(mPlaylistBean.title);
            // itemCount is a string; a value like "12" becomes 12 for the song_count format, and a
            // non-numeric value throws NumberFormatException.
            int songCount = Integer.parseInt(mPlaylistBean.itemCount);
            mTvCount.setText(getContext().getString(R.string.song_count, songCount));
        }
    }

    //endregion

    //region ========================================= ACTION ==========================================


    @OnClick(R.id.tv_cancel)
    @Override
    public void dismiss() {
        super.dismiss();
    }


    @OnClick({R.id.tv_play_all, R.id.tv_delete})
    public void onClick(View view) {
        // Without a playlist no action runs; the sheet just closes.
        if (mPlaylistBean == null) {
            dismiss();
            return;
        }

        switch (view.getId()) {
            case R.id.tv_delete:
                CustomDialog.showConfirmDeletePlaylistDialog(getContext(), false, new CustomDialog.SimpleDialogActionListener() {
                    @Override
                    public void onPositive() {
                        super.onPositive();
                        List<PlaylistBean> playlists = DBHelper.queryPlaylists(BottomSheetOptionsPlaylist.this.getContext());
                        // Matches by PlaylistBean equality against freshly queried rows. If
                        // nothing matches, the unchanged list is still written and the success
                        // toast still shows.
                        playlists.remove(mPlaylistBean);
                        DBHelper.updatePlaylists(BottomSheetOptionsPlaylist.this.getContext(), playlists);
                        Toast.makeText(BottomSheetOptionsPlaylist.this.getContext(), R.string.delete_successfully, Toast.LENGTH_SHORT).show();
                        // A null payload signals listeners to reload playlists rather than apply a
                        // single change.
                        EventBus.getDefault().post(new MsgBean("updatePlaylist", null));
                    }
                });
                break;

            case R.id.tv_play_all:
                PermissionHelper.requestOverlayPermission(getContext(), new PermissionHelper.SimpleRequestListener() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        PlaylistLoader.getInstance().playAll(mPlaylistBean);
                    }
                });
                break;
        }
        // Runs for both actions, so the sheet closes while the dialog or permission request is
        // still pending.
        dismiss();
    }


    //endregion

    //region ========================================= PUBLIC ==========================================


    public void setPlaylist(PlaylistBean playlist) {
        mPlaylistBean = playlist;
        showPlaylistData();
    }

    //endregion

}
