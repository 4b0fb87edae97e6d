/*
 * Runs a dimmed playback screen: a few seconds after each interaction, window brightness drops to
 * a low level. Taps, seek drags and the blur toggle bring it back. The window's layout params and
 * original brightness are captured once in onCreate, and each brightness change edits those params
 * and reapplies them. A single handler-posted runnable carries the delayed dimming, so a reset
 * cancels it before posting again. Seek-bar drags update the current-time label and end in seekTo,
 * which the subclass implements.
 */
package com.example.playernew.free.ui.activity.base;

import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.util.TimeFormat;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.network.AdsClassnewOne;
import com.example.playernew.util.QMUIStatusBarHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * base save mode activity
 *
 */

public abstract class BaseSaveModeActivity extends AppCompatActivity implements ServiceConnection, OnSeekChangeListener {

    @BindView(R.id.tv_duration)
    protected TextView mTvDuration;
    @BindView(R.id.iv_thumb)
    protected ImageView mIvThumb;
    @BindView(R.id.tv_current)
    protected TextView mTvCurrent;
    @BindView(R.id.iv_play)
    protected ToggleImageView mIvPlay;
    @BindView(R.id.sb_progress)
    protected IndicatorSeekBar mSbProgress;
    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.iv_blur)
    protected ImageView mIvBlur;

    protected boolean mTouchingSeekBar;

    private WindowManager.LayoutParams mAttributes;
    private float mOriBrightness;

    /**
     * Brightness used when dimmed, on the window's 0 to 1 scale.
     */
    private final float LOW_BRIGHTNESS = 0.05f;
    /**
     * Created while the activity is built, so the dimming runnable runs on that same main thread.
     */
    private Handler mHandler = new Handler();

    private Runnable mRunnableDarker = new Runnable() {
        public void run() {
            setScreenDarker();
        }
    };

    public void cancelToSetScreenDarker() {

        mHandler.removeCallbacks(mRunnableDarker);
    }

    private void initViews(){
        mSbProgress.setOnSeekChangeListener(this);
    }

    public void postToSetScreenDarker() {

        // Waits 3000 ms. Two posts with no cancel between them queue the runnable twice.
        mHandler.postDelayed(mRunnableDarker, 3000);
    }

    private void resetScreenBrightness() {

        cancelToSetScreenDarker();
        setScreenLighter();
        postToSetScreenDarker();
    }

    public void setScreenDarker() {

        // Brightness changes only when the original is above the low level or negative, where
        // negative means the window follows the system setting. For example, an original of -1
        // dims to 0.05 and later goes back to -1. An original of 0.03 or 0 leaves the window
        // unchanged both ways.
        if (mOriBrightness > LOW_BRIGHTNESS || mOriBrightness < 0) {

            mAttributes.screenBrightness = LOW_BRIGHTNESS;
            getWindow().setAttributes(mAttributes);
        }
    }

    public void setScreenLighter() {

        if (mOriBrightness > LOW_BRIGHTNESS || mOriBrightness < 0) {

            mAttributes.screenBrightness = mOriBrightness;
            getWindow().setAttributes(mAttributes);
        }
    }

    @Override
    public void finish() {

        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_save_mode);

        QMUIStatusBarHelper.translucent(this);

        ButterKnife.bind(this);

        // Read before the first postToSetScreenDarker, since the runnable writes through
        // mAttributes.
        mAttributes = getWindow().getAttributes();
        mOriBrightness = mAttributes.screenBrightness;

        initViews();
        postToSetScreenDarker();
        AdsClassnewOne.ShowADS(BaseSaveModeActivity.this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        cancelToSetScreenDarker();
    }

    @Override
    public void onResume() {

        super.onResume();

        UIUtils.hideNavigationBar(this);
    }

    @Override
    public void onSeeking(SeekParams seekParams) {

        if(seekParams.fromUser){

            mTvCurrent.setText(TimeFormat.durationFormat(seekParams.progress));
        }
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        // While a finger is on the bar, the screen stays bright and no dim is queued. On release
        // the timer is set again and playback seeks to the final progress.
        mTouchingSeekBar = true;
        cancelToSetScreenDarker();
        setScreenLighter();
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

        mTouchingSeekBar = false;
        postToSetScreenDarker();
        seekTo(seekBar.getProgress());
    }

    @OnClick(R.id.iv_play_next)
    public void playNext() {

        resetScreenBrightness();
    }

    @OnClick(R.id.iv_play_previous)
    public void playPrevious() {

        resetScreenBrightness();
    }

    @OnClick(R.id.iv_blur)
    public void toggleBrightness() {

        cancelToSetScreenDarker();
        // Exact float comparison works because setScreenDarker assigns this same constant. When
        // dimmed, the screen brightens and the timer starts again; otherwise it dims at once with
        // no timer pending.
        if (mAttributes.screenBrightness == LOW_BRIGHTNESS) {

            setScreenLighter();
            postToSetScreenDarker();

        } else {

            setScreenDarker();
        }
    }

    @OnClick(R.id.iv_play)
    public void togglePlay() {

        resetScreenBrightness();
    }

    public abstract void seekTo(int progress);
}
