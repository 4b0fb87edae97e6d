/*
 * Runs a sleep timer as a started, unbindable service. Each start command with an intent replaces
 * any running countdown with a new one of COUNT_DOWN_MINUTE minutes. Every 100 ms it posts the
 * remaining milliseconds on EventBus. When the countdown ends, it stops the service and posts
 * messages that quit video and music and then announce the finish.
 */
package com.example.playernew.free.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.example.playernew.free.bean.MsgBean;

import org.greenrobot.eventbus.EventBus;

public class SleepTimerService extends Service {

    private CountDownTimer mTimer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private synchronized void releaseTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private synchronized void startTimer(Intent intent) {
        // Cancelling first ensures only one countdown ever posts ticks.
        releaseTimer();
        // Defaults to 30 minutes: 30 × 60 × 1000 = 1,800,000 ms, with a tick every 100 ms.
        mTimer = new CountDownTimer(intent.getIntExtra("COUNT_DOWN_MINUTE", 30) * 60 * 1000, 100) {
            @Override
            public void onFinish() {
                // Stopping first is harmless: onDestroy's releaseTimer just cancels a timer that
                // has already finished.
                stopSelf();
                EventBus.getDefault().post(new MsgBean("quitVideo", null));
                EventBus.getDefault().post(new MsgBean("quitMusic", null));
                EventBus.getDefault().post(new MsgBean("sleepTimerFinish", null));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are boxed as a Long in the message.
                EventBus.getDefault().post(new MsgBean("sleepTimerTick", millisUntilFinished));
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means a restart without a command; having no duration to use, the service
        // stops.
        if (intent != null) {
            startTimer(intent);
        } else {
            stopSelf();
        }
        // Service's default return here is START_STICKY, which is how a null intent can arrive.
        return super.onStartCommand(intent, flags, startId);
    }
}
