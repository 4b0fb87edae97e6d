/*
 * Options sheet for one local song. setSong stores the song, fills the thumbnail, title and
 * artist, and shows Remove only when isNowPlaying is set. show() re-checks on every appearance
 * whether Play Next applies, using the latest-played media type from SPHelper. onClick edits the
 * queue through MusicDataHolder and MusicService, or delegates share, ringtone and delete to
 * helpers, or opens AddToFolderLocalActivity. It posts an EventBus MsgBean for queue edits and
 * then always dismisses.
 */
package com.example.playernew.free.view.bottomsheet;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.playernew.R;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.MusicDataHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.AddToFolderLocalActivity;
import com.example.playernew.free.view.CustomDialog;
import com.example.playernew.free.view.imageview.RoundImageView;
import com.example.playernew.util.OnTouchScaleListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomSheetOptionsLocal extends BaseBottomSheet {
    @BindView(R.id.iv_thumb)
    RoundImageView mIvThumb;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_play_next)
    TextView mTvPlayNext;
    @BindView(R.id.tv_remove)
    TextView mTvRemove;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Stays null until setSong runs; onClick then only dismisses.
     */
    private LocalSongBean mSongBean;

    public BottomSheetOptionsLocal(@NonNull Context context) {
        super(context);
        // Must precede ButterKnife.bind, which looks the views up in the inflated window.
        setContentView(R.layout.bottom_sheet_options_media);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTvCancel.setOnTouchListener(new OnTouchScaleListener());
    }

    private void showSongData() {
        if (mSongBean != null) {
            Glide.with(getContext()).load(mSongBean.getThumbUri()).into(mIvThumb);
            mTvTitle.setText(mSongBean.title);
            mTvArtist.setText(mSongBean.artistName);
        }
    }

    @Override
    @OnClick(R.id.tv_cancel)
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.tv_add_to_folder, R.id.tv_delete, R.id.tv_play_next, R.id.tv_remove, R.id.tv_ringtone,
            R.id.tv_share})
    public void onClick(View v) {
        EventBus eventBus = EventBus.getDefault();
        // Only remove and play next set an event; the other actions post none.
        MsgBean msg = null;
        if (mSongBean == null) {
            dismiss();
            return;
        }
        // Ids other than the six bound here match no case and lead straight to dismiss.
        switch (v.getId()) {
            case R.id.tv_delete:
                CustomDialog.showConfirmDeleteSongFileDialog(getContext(), mSongBean);
                break;
            case R.id.tv_play_next:
                // Nothing happens when the chosen song is already current. Example: with queue
                // [A,B,C,D], B current and D chosen, D is removed to give [A,B,C], B is at 1, and
                // D is inserted at 2 to give [A,B,D,C]; playback restarts at index 1, which keeps
                // B current.
                if (!mSongBean.equals(MusicDataHolder.getCurrentSong())) {
                    List<LocalSongBean> songList = MusicDataHolder.getSongList();
                    songList.remove(mSongBean);
                    int currentIndex = songList.indexOf(MusicDataHolder.getCurrentSong());
                    songList.add(currentIndex + 1, mSongBean);
                    // When the current song is missing from the list, indexOf gives -1, the song
                    // is inserted at 0, and max turns the start index into 0.
                    MusicService.showSongs(getContext(), songList, Math.max(currentIndex, 0));
                    Toast.makeText(getContext(), R.string.play_next, Toast.LENGTH_SHORT).show();
                    msg = new MsgBean("playNextSong", mSongBean);
                }
                break;
            case R.id.tv_remove:
                List<LocalSongBean> songList = MusicDataHolder.getSongList();
                int index = songList.indexOf(mSongBean);
                if (index != -1) {
                    songList.remove(mSongBean);
                    int currentIndex = MusicDataHolder.getCurrentIndex();
                    // The current index is shifted back when an earlier item is removed. Example:
                    // with [A,B,C] and C current at 2, removing A gives [B,C] and index 1, so C
                    // stays current. If the current last item is removed, 2 >= 2 wraps the index
                    // to 0.
                    currentIndex = index < currentIndex ? currentIndex - 1 : currentIndex;
                    currentIndex = currentIndex >= songList.size() ? 0 : currentIndex;
                    MusicService.showSongs(getContext(), songList, currentIndex);
                }
                // Posted even when the song was not in the queue, so listeners are told about the
                // removal either way.
                msg = new MsgBean("removeSongFromQueue", mSongBean);
                break;
            case R.id.tv_share:
                MusicDataHelper.shareSong(getContext(), mSongBean);
                break;
            case R.id.tv_ringtone:
                MusicDataHelper.setSongAsRingtone(getContext(), mSongBean);
                break;
            case R.id.tv_add_to_folder:
                // The add-to-folder screen takes a list, so the single song is wrapped in an
                // ArrayList under "LOCAL_SONG_LIST".
                ArrayList<LocalSongBean> songs = new ArrayList<>();
                songs.add(mSongBean);
                Intent i = new Intent(getContext(), AddToFolderLocalActivity.class);
                i.putParcelableArrayListExtra("LOCAL_SONG_LIST", songs);
                getContext().startActivity(i);
                break;
        }
        // The event is posted before dismiss, and only for the play-next and remove branches that
        // set it.
        if (msg != null) eventBus.post(msg);
        dismiss();
    }

    public void setSong(LocalSongBean songBean, boolean isNowPlaying) {
        mSongBean = songBean;
        showSongData();
        // Remove applies only to the playing queue, so the caller decides through isNowPlaying.
        mTvRemove.setVisibility(isNowPlaying ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // Evaluated on each show rather than in setSong, so a change in the latest-played media
        // type between showings is picked up.
        mTvPlayNext.setVisibility(SPHelper.isLatestPlayingMediaTypeMusic() ? View.VISIBLE : View.GONE);
        super.show();
    }
}
