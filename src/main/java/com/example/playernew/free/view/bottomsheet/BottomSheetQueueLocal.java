/*
 * Shows the local song queue in a RecyclerView backed by RecyclerLocalSongQueueAdapter, sized to
 * 56.25% of the screen height. The sheet registers with EventBus when shown and unregisters when
 * dismissed, so it mirrors "loadNewSong", "playNextSong" and "removeSongFromQueue" messages only
 * while visible. Clear queue empties the adapter, closes the sheet and quits the music service
 * passed in through bindMusicService. The owning activity uses resetQueue and scrollToCurrentSong
 * to refresh the list and bring the playing song into view.
 */
package com.example.playernew.free.view.bottomsheet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerLocalSongQueueAdapter;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.free.util.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomSheetQueueLocal extends BaseBottomSheet {

    @BindView(R.id.rv_queue)
    RecyclerView mRvQueue;
    private RecyclerLocalSongQueueAdapter mQueueAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Stays null until bindMusicService is called; clearQueue then skips stopping playback.
     */
    private MusicService mMusicService;

    //region ========================================= CONSTRUCTOR ==========================================

    public BottomSheetQueueLocal(@NonNull BaseSlidingPlayerActivity context) {
        super(context);
        setContentView(R.layout.bottom_sheet_queue);
        ButterKnife.bind(this);

        // Runs after binding, since it needs mRvQueue.
        initRecyclerView(context);
    }


    //endregion

    //region ========================================= OVERRIDE ==========================================

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here pairs with the registration in show, so hidden sheets get no queue
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        super.show();
        EventBus.getDefault().register(this);
    }

    //endregion

    //region ========================================= PRIVATE ==========================================

    private void initRecyclerView(BaseSlidingPlayerActivity context) {
        mLayoutManager = new LinearLayoutManager(getContext());
        mRvQueue.setLayoutManager(mLayoutManager);

        mQueueAdapter = new RecyclerLocalSongQueueAdapter(context);
        mRvQueue.setAdapter(mQueueAdapter);

        // Example: on a 1920 px tall screen the list gets 1920 × 0.5625 = 1080 px.
        mRvQueue.getLayoutParams().height = (int) (UIUtils.getScreenHeight(getContext()) * 0.5625f);
    }

    //endregion

    //region ========================================= ACTION ==========================================

    @OnClick(R.id.iv_clear_queue)
    public void clearQueue() {
        // The adapter is emptied first, then the sheet closes, then the service quits if one is
        // bound.
        mQueueAdapter.clear();
        dismiss();
        if (mMusicService != null) {
            mMusicService.quit(true);
        }
    }

    /**
     * Each subscriber below receives every MsgBean and acts only on its own msg string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadNewSong(MsgBean msgBean) {
        if (msgBean.msg.equals("loadNewSong")) {
            mQueueAdapter.reset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playNext(MsgBean msgBean) {
        if (msgBean.msg.equals("playNextSong")) {
            LocalSongBean song = (LocalSongBean) msgBean.obj;
            // Example: queue [A,B,C,D] playing B at 1. Play-next D (index 3) moves it to position
            // 2. A song not yet queued is inserted at 2. If the current song is absent, its index
            // is -1 and the target goes to position 0.
            int indexOfNextSong = mQueueAdapter.getData().indexOf(song);
            int indexOfCurrentSong = mQueueAdapter.getData().indexOf(MusicDataHolder.getCurrentSong());
            if (indexOfNextSong == -1) {
                mQueueAdapter.addData(indexOfCurrentSong + 1, song);
            } else if (indexOfNextSong != indexOfCurrentSong) {
                mQueueAdapter.moveData(indexOfNextSong, indexOfCurrentSong + 1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeFromQueue(MsgBean msgBean) {
        if (msgBean.msg.equals("removeSongFromQueue")) {
            // Matches by song equality; a song not in the adapter is ignored.
            int index = mQueueAdapter.getData().indexOf((LocalSongBean) msgBean.obj);
            if (index != -1) {
                mQueueAdapter.remove(index);
            }
        }
    }

    //endregion

    //region ========================================= PUBLIC ==========================================


    public void bindMusicService(MusicService musicService) {
        mMusicService = musicService;
    }

    public void resetQueue() {
        mQueueAdapter.reset();
    }

    public void scrollToCurrentSong() {
        // Keeps up to three earlier songs above the current one: index 5 scrolls to position 2,
        // and index 1 clamps to 0.
        int scrollTo = Math.max(MusicDataHolder.getCurrentIndex() - 3, 0);
        mLayoutManager.scrollToPositionWithOffset(scrollTo, 0);
    }

    //endregion

}
