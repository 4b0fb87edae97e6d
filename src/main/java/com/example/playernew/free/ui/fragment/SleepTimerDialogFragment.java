/*
 * Shows a sleep-timer dialog whose seek bar value is saved through SPHelper on every change and
 * restored when the dialog is built. Set starts SleepTimerService with that value and Cancel stops
 * the service, and both then dismiss. View fields are bound in onCreateDialog and unbound in
 * dismiss() or onCancel. EventBus registration starts in show(FragmentManager) and ends in
 * onDismiss, and while registered, posted MsgBean events drive the countdown row: ticks show the
 * remaining time and the finish event hides it.
 */
package com.example.playernew.free.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.playernew.R;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.service.SleepTimerService;
import com.example.playernew.free.util.TimeFormat;
import com.example.playernew.free.view.CustomDialog;
import com.example.playernew.util.OnTouchScaleListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SleepTimerDialogFragment extends DialogFragment {
    @BindView(R.id.layout_count_down)
    ViewGroup mLayoutCountDown;
    @BindView(R.id.sb_time)
    IndicatorSeekBar mSbTime;
    @BindView(R.id.tv_cancel_timer)
    TextView mTvCancel;
    @BindView(R.id.tv_count_down_time)
    TextView mTvCountDownTime;
    @BindView(R.id.tv_selected_time)
    TextView mTvSelectedTime;
    @BindView(R.id.tv_set)
    TextView mTvSet;
    private Unbinder unbinder;

    /**
     * Saves each value as the user drags, so the next dialog opens at the last chosen value; the
     * stored value is then pushed back into the seek bar.
     */
    private void initSeekBar() {
        mSbTime.setOnSeekChangeListener(new OnSeekChangeListener() {
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                mTvSelectedTime.setText(String.valueOf(progress));
                SPHelper.setSleepTimerMinute(progress);
            }

            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        int progress = SPHelper.getSleepTimerMinute();
        mSbTime.setProgress(progress);
    }

    private void initViews() {
        OnTouchScaleListener listener = new OnTouchScaleListener();
        mTvSet.setOnTouchListener(listener);
        mTvCancel.setOnTouchListener(listener);
        // ORs the underline flag into the existing paint flags, so the flags already set are kept.
        mTvCancel.getPaint().setFlags(mTvCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.tv_cancel_timer)
    public void cancelSleepTimer() {
        // Stopping the service ends the countdown; the dialog then closes through dismiss(), which
        // also releases the bindings.
        Intent intent = new Intent(getActivity(), SleepTimerService.class);
        this.getActivity().stopService(intent);
        Toast.makeText(getActivity(), R.string.cancel_sleep_timer, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * Must run at most once per binding, because a second unbind throws.
     */
    public void dismiss() {
        super.dismiss();
        unbinder.unbind();
    }

    /**
     * Back and outside touches close the dialog without dismiss(), so the bindings are released
     * here.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        unbinder.unbind();
    }

    /**
     * Runs however the dialog closes (dismiss(), back, outside touch). The unregister pairs with
     * the register in show(FragmentManager).
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the view is handed to the dialog as its custom view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sleep_timer, null);
        MaterialDialog dialog = new CustomDialog(getActivity())
                .customView(view, false)
                .build();
        // Binding must come before initViews and initSeekBar, because both read the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initSeekBar();
        dialog.getWindow().setBackgroundDrawable(null);
        return dialog;
    }

    @OnClick(R.id.tv_set)
    public void setSleepTimer() {
        // The seek bar value is sent under COUNT_DOWN_MINUTE and also formatted into the toast, so
        // a value of 30 shows the set_sleep_timer text filled with 30.
        int progress = mSbTime.getProgress();
        Intent intent = new Intent(getActivity(), SleepTimerService.class);
        intent.putExtra("COUNT_DOWN_MINUTE", progress);
        getActivity().startService(intent);
        Toast.makeText(getActivity(), getString(R.string.set_sleep_timer, progress), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    public void show(FragmentManager fragmentManager) {
        // Registration follows the show call; showing again before a dismiss would register the
        // same subscriber twice, which EventBus rejects with an exception.
        show(fragmentManager, "sleep timer");
        EventBus.getDefault().register(this);
    }

    /**
     * Both subscribers take MsgBean, so each receives every posted MsgBean and acts only on its
     * own msg string.
     */
    @Subscribe
    public void sleepTimerFinish(MsgBean bean) {
        if (bean.msg.equals("sleepTimerFinish")) {
            mLayoutCountDown.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.expire_sleep_timer, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void sleepTimerTick(MsgBean bean) {
        if (bean.msg.equals("sleepTimerTick")) {
            // obj must hold a Long of remaining milliseconds here; any other type fails the cast.
            long millisUntilFinished = (long) bean.obj;
            mLayoutCountDown.setVisibility(View.VISIBLE);
            mTvCountDownTime.setText(TimeFormat.durationFormat(millisUntilFinished));
        }
    }
}
