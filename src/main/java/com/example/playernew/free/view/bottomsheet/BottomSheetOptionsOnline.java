/*
 * Drives an action sheet for one online video. The caller first passes the video to setVideo,
 * which fills the thumbnail, title and channel rows and shows Remove only for queue items. show()
 * decides whether Play Next is visible from the latest playing media type stored in SPHelper.
 * Clicks on share, play next, remove and add-to-folder go through onClick. The play next and
 * remove branches edit the shared list in VideoDataHolder, restart YoutubeService with the new
 * list and index, and post a MsgBean on EventBus. Every branch ends by dismissing the sheet.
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
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.AddToFolderOnlineActivity;
import com.example.playernew.free.view.imageview.RoundImageView;
import com.example.playernew.util.OnTouchScaleListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomSheetOptionsOnline extends BaseBottomSheet {

    @BindView(R.id.iv_thumb)
    RoundImageView mIvThumb;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_artist)
    TextView mTvChannelTitle;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_play_next)
    TextView mTvPlayNext;
    @BindView(R.id.tv_remove)
    TextView mTvRemove;
    @BindView(R.id.tv_ringtone)
    TextView mTvRingtone;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Target of every action; stays null until setVideo runs, and while null, onClick only
     * dismisses.
     */
    private VideoBean mVideoBean;

    //region ========================================= CONSTRUCTOR ==========================================


    public BottomSheetOptionsOnline(@NonNull Context context) {
        super(context);
        // The layout must be set before binding, because the binder looks views up in the window's
        // decor view; initViews comes after so the bound fields are no longer null.
        setContentView(R.layout.bottom_sheet_options_media);
        ButterKnife.bind(this);

        initViews();
    }

    //endregion

    //region ========================================= PRIVATE ==========================================


    private void initViews() {
        mTvCancel.setOnTouchListener(new OnTouchScaleListener());

        // Ringtone and delete come from the shared media layout; they are hidden here and never
        // made visible again in this class.
        mTvRingtone.setVisibility(View.GONE);
        mTvDelete.setVisibility(View.GONE);
    }

    /**
     * With no video set, the rows keep whatever they showed before.
     */
    private void showVideoData() {
        if (mVideoBean != null) {
            Glide.with(getContext())
                 .load(mVideoBean.thumbUrl)
                 .into(mIvThumb);
            mTvTitle.setText(mVideoBean.title);
            mTvChannelTitle.setText(mVideoBean.channelTitle);
        }
    }

    //endregion

    //region ========================================= ACTION ==========================================


    @OnClick(R.id.tv_cancel)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.tv_share, R.id.tv_play_next, R.id.tv_remove, R.id.tv_add_to_folder})
    public void onClick(View view) {
        EventBus eventBus = EventBus.getDefault();
        // Only remove and play next set an event; share posts none.
        MsgBean msgBean = null;

        if (mVideoBean == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_add_to_folder:
                // The extra needs an ArrayList, so the single video is wrapped; the early return
                // skips the event post and the closing dismiss below.
                ArrayList<VideoBean> videoBeans = new ArrayList<>();
                videoBeans.add(mVideoBean);

                Intent intent = new Intent(getContext(), AddToFolderOnlineActivity.class);
                intent.putParcelableArrayListExtra("VIDEO_LIST", videoBeans);
                getContext().startActivity(intent);
                // no event is posted for this action
                dismiss();
                return;

            case R.id.tv_remove:
                List<VideoBean> videoList = VideoDataHolder.getVideoList();
                // Example: list [A,B,C,D] playing C at index 2. Removing A (index 0 < 2) gives
                // [B,C,D] at index 1, still C. Removing D while at index 3 gives size 3, so 3 >= 3
                // wraps to 0. Removing the current item keeps its index, so the next item takes
                // its place.
                int indexOfOldVideo = videoList.indexOf(mVideoBean);
                if (indexOfOldVideo != -1) {
                    videoList.remove(mVideoBean);
                    int currentIndex = VideoDataHolder.getCurrentIndex();
                    if (indexOfOldVideo < currentIndex) {
                        currentIndex--;
                    }
                    if (currentIndex >= videoList.size()) {
                        currentIndex = 0;
                    }
                    YoutubeService.showVideos(getContext(), videoList, currentIndex);
                }

                // The event is posted even when the video was not in the list.
                eventBus = EventBus.getDefault();
                msgBean = new MsgBean("removeVideoFromQueue", mVideoBean);

                break;

            case R.id.tv_play_next:
                // Example: [A,B,C,D] playing B, play-next D: after removal [A,B,C], B is at 1, D
                // goes to 2, giving [A,B,D,C]. If the current video is absent, indexOf gives -1,
                // so the video is inserted at 0 and Math.max keeps the start index at 0. Choosing
                // the current video does nothing.
                if (!mVideoBean.equals(VideoDataHolder.getCurrentVideo())) {
                    videoList = VideoDataHolder.getVideoList();
                    videoList.remove(mVideoBean);
                    int currIndex = videoList.indexOf(VideoDataHolder.getCurrentVideo());
                    videoList.add(currIndex + 1, mVideoBean);
                    YoutubeService.showVideos(getContext(), videoList, Math.max(currIndex, 0));

                    Toast.makeText(getContext(), R.string.play_next, Toast.LENGTH_SHORT).show();

                    eventBus = EventBus.getDefault();
                    msgBean = new MsgBean("playNextVideo", mVideoBean);
                }
                break;

            case R.id.tv_share:
                YoutubeDataHelper.shareVideo(getContext(), mVideoBean);
                break;
        }
        // Only remove, and play next on a non-current video, set msgBean.
        if (msgBean != null) eventBus.post(msgBean);
        dismiss();
    }

    //endregion

    //region ========================================= PUBLIC ==========================================


    public void setVideo(VideoBean videoBean, boolean isFromQueue) {
        mVideoBean = videoBean;
        showVideoData();
        // Remove is offered only when the caller passes isFromQueue as true.
        mTvRemove.setVisibility(isFromQueue ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // Checked on every show, so the row follows the stored media type at the moment the sheet
        // opens.
        mTvPlayNext.setVisibility(SPHelper.isLatestPlayingMediaTypeVideo() ? View.VISIBLE : View.GONE);
        super.show();
    }

    //endregion
}
