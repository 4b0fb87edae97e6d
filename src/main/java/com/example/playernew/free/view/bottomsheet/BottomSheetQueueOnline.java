/*
 * Shows the video play queue in a bottom sheet backed by a RecyclerView and keeps it in step with
 * queue messages posted on the EventBus. The sheet is subscribed only between show and dismiss, so
 * messages posted while it is hidden are not applied to the adapter. Each handler receives every
 * MsgBean and acts only on its own msg string: it resets the list, places a video right after the
 * current one, or removes a video. A YoutubeService handed in through bindVideoService is told to
 * quit when the user clears the queue.
 */
package com.example.playernew.free.view.bottomsheet;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerVideoQueueAdapter;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.free.util.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomSheetQueueOnline extends BaseBottomSheet {

    @BindView(R.id.rv_queue)
    RecyclerView mRvQueue;

    private YoutubeService mYoutubeService;
    private RecyclerVideoQueueAdapter mQueueAdapter;
    private LinearLayoutManager mLayoutManager;

    public BottomSheetQueueOnline(@NonNull BaseSlidingPlayerActivity context) {
        super(context);
        setContentView(R.layout.bottom_sheet_queue);
        // Binding must follow setContentView so that rv_queue and iv_clear_queue exist in the
        // window; initRecyclerView then relies on mRvQueue being bound.
        ButterKnife.bind(this);
        initRecyclerView(context);
    }

    private void initRecyclerView(BaseSlidingPlayerActivity context) {
        mLayoutManager = new LinearLayoutManager(getContext());
        mRvQueue.setLayoutManager(mLayoutManager);
        mQueueAdapter = new RecyclerVideoQueueAdapter(context);
        mRvQueue.setAdapter(mQueueAdapter);
        // Changes the existing layout params in place so the list takes 9/16 of the screen height,
        // for example 1080 px on a 1920 px screen.
        mRvQueue.getLayoutParams().height = (int) (UIUtils.getScreenHeight(getContext()) * 9f / 16f);
    }

    public void bindVideoService(YoutubeService videoService) {
        // May stay null; clearQueue then only empties the list and dismisses the sheet.
        this.mYoutubeService = videoService;
    }

    /**
     * The adapter is emptied first, then dismiss unregisters the sheet from the EventBus, and only
     * then is a bound service told to quit.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick(R.id.iv_clear_queue)
    public void clearQueue() {
        mQueueAdapter.clear();
        dismiss();
        if (mYoutubeService != null) {
            mYoutubeService.quit(true);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the register call in show so that events reach the sheet only while it is on
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadNewVideo(MsgBean msgBean) {
        if (msgBean.msg.equals("loadNewVideo")) {
            mQueueAdapter.reset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playNext(MsgBean msgBean) {
        if (msgBean.msg.equals("playNextVideo")) {
            VideoBean videoBean = (VideoBean) msgBean.obj;
            // Both lookups use VideoBean equality. If the current video is not in the list,
            // currentVideoIndex is -1 and the target position becomes 0.
            int videoIndex = mQueueAdapter.getData().indexOf(videoBean);
            int currentVideoIndex = mQueueAdapter.getData().indexOf(VideoDataHolder.getCurrentVideo());
            if (videoIndex == -1) { // 队列不存在
                // For example, with queue [A,B,C] and current B at index 1, a new D is inserted at
                // 2, giving [A,B,D,C].
                mQueueAdapter.addData(currentVideoIndex + 1, videoBean);
            } else { // 队列存在
                if (videoIndex != currentVideoIndex) { // 且不是当前视频
                    // With the same queue, an A already at index 0 is moved to position 2. Asking
                    // to play the current video next changes nothing.
                    mQueueAdapter.moveData(videoIndex, currentVideoIndex + 1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeFromQueue(MsgBean msgBean) {
        if (msgBean.msg.equals("removeVideoFromQueue")) {
            VideoBean videoBean = (VideoBean) msgBean.obj;
            int index = mQueueAdapter.getData().indexOf(videoBean);
            // A video that is not in the list is ignored.
            if (index != -1) {
                mQueueAdapter.remove(index);
            }
        }

    }

    public void resetQueue() {
        mQueueAdapter.reset();
    }

    public void scrollToCurrentVideo() {
        // Keeps three rows above the current video. Index 10 scrolls to position 7 at the top, and
        // index 2 gives -1, which is clamped to 0.
        int scrollTo = VideoDataHolder.getCurrentIndex() - 3;
        mLayoutManager.scrollToPositionWithOffset(Math.max(scrollTo, 0), 0);
    }

    @Override
    public void show() {
        super.show();
        // Registration follows super.show, and dismiss undoes it.
        EventBus.getDefault().register(this);
    }
}
