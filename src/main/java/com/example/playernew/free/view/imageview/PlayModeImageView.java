/*
 * An icon button that cycles the stored play mode from list loop to single loop to random and
 * back, and shows the matching icon. A click writes the next mode through SPHelper and posts
 * "changePlayMode". Every attached instance, including the one clicked, reacts to that message by
 * reloading its icon from storage, which keeps several copies on screen in step. Each instance
 * listens only while it is attached to a window.
 */
package com.example.playernew.free.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.playernew.R;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.SPHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayModeImageView extends ColorFilterImageView implements View.OnClickListener {

    public static final int
            MODE_LIST_LOOP = 0,
            MODE_SINGLE_LOOP = 1,
            MODE_RANDOM = 2;

    /**
     * Indexed by the mode value, so the order must match the MODE_ constants above.
     */
    public static final int[] ICONS = new int[]{
            R.drawable.ic_play_mode_list_loop, // 0
            R.drawable.ic_play_mode_single_loop, // 1
            R.drawable.ic_play_mode_random // 2
    };

    public PlayModeImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePlayMode(MsgBean msgBean) {
        if (msgBean.msg.equals("changePlayMode"))
            initMode();
    }

    public void initMode() {
        // The stored mode is used directly as an index, so it must lie in 0 to 2.
        setImageResource(ICONS[SPHelper.getPlayMode()]);
    }

    public void nextMode() {
        // Wraps around: random (2) becomes (2 + 1) % 3 = 0, list loop.
        SPHelper.setPlayMode((SPHelper.getPlayMode() + 1) % ICONS.length);
        // The icon is not set here; it changes when this message reaches changePlayMode.
        EventBus.getDefault().post(new MsgBean("changePlayMode", null));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        nextMode();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Sets the first icon from storage before any message arrives, and makes the view its own
        // click handler.
        initMode();
        setOnClickListener(this);
    }
}
