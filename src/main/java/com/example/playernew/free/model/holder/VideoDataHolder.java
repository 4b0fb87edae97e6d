/*
 * Holds the current video playing queue and the current position in it as static state under a
 * single lock, saving the queue with DBHelper and the position with SPHelper. init has to be
 * called before anything that saves, since it records the Application that saveVideoList hands to
 * DBHelper and reloads the last stored queue and index. Stepping through the queue follows the
 * play mode from SPHelper, and callers receive copies instead of the held list.
 */
package com.example.playernew.free.model.holder;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VideoDataHolder {

    private static final Object sLock = new Object();

    private static List<VideoBean> sVideoList = new ArrayList<>();

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    private static int sIndex;

    public static void clear() {
        synchronized (sLock) {
            sVideoList.clear();
            sIndex = 0;
            saveVideoList();
            saveIndex();
        }
    }

    /**
     * Returns before saving when the queue holds zero or one video, so the index is left
     * untouched. In mode 0 with three videos, forward from 2 wraps to 0 and backward from 0 wraps
     * to 2, while modes 1 and 2 take no account of direction. At least two videos are guaranteed
     * here, so mode 2's loop always has another index to land on. Any exception sets the index
     * back to 0.
     */
    private static void computeIndex(int direction) {
        synchronized (sLock) {
            int index = sIndex;
            if (sVideoList.size() <= 1)
                return;

            try {
                switch (SPHelper.getPlayMode()) {
                    // step through the list, wrapping at both ends
                    case 0:
                        if (direction < 0) {
                            if (--index < 0) {
                                index = sVideoList.size() - 1;
                            }
                        } else {
                            index = ++index % sVideoList.size();
                        }
                        break;
                    // index stays unchanged
                    case 1:
                        break;
                    // pick a random index different from the current one
                    case 2:
                        int curIndex = index;
                        Random rand = new Random();
                        while (curIndex == index) {
                            index = rand.nextInt(sVideoList.size());
                        }
                        break;
                }
                sIndex = index;
            } catch (Exception e) {
                sIndex = 0;
                e.printStackTrace();
            }

            VideoDataHolder.saveIndex();
        }
    }

    public static int getCurrentIndex() {
        synchronized (sLock) {
            return sIndex;
        }
    }

    public static VideoBean getCurrentVideo() {
        synchronized (sLock) {
            try {
                // Hands back clone() of the held bean instead of the bean itself. When sIndex does
                // not point inside the list, for example on an empty queue, the thrown exception
                // is caught and null is returned.
                return sVideoList.get(sIndex).clone();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static List<VideoBean> getVideoList() {
        synchronized (sLock) {
            return new ArrayList<>(sVideoList);
        }
    }

    public static void init(Application app) {
        VideoDataHolder.sApp = app;
        List<VideoBean> videoBeans = DBHelper.queryVideoLatestPlayingQueue(app);
        int index = SPHelper.getLatestPlayingVideoIndex();
        setVideoList(videoBeans, index, false);
    }

    public static void nextIndex() {
        computeIndex(1);
    }

    public static void previousIndex() {
        computeIndex(-1);
    }

    private static void saveIndex() {
        SPHelper.setLatestPlayingVideoIndex(sIndex);
    }

    private static void saveVideoList() {
        DBHelper.updateVideoLatestPlayingQueue(sApp, sVideoList);
    }

    public static void setVideoList(@NonNull List<VideoBean> videoList, int index) {
        setVideoList(videoList, index, true);
    }

    /**
     * Replaces the held contents with the given items, so the caller's list can change afterwards
     * without touching the queue. Negative indexes become 0, but an index beyond the end stays and
     * leads getCurrentVideo to return null. The updateDB flag is false from init, so freshly
     * loaded data is not saved again.
     */
    private static void setVideoList(@NonNull List<VideoBean> videoList, int index, boolean updateDB) {
        synchronized (sLock) {
            sVideoList.clear();
            sVideoList.addAll(videoList);
            sIndex = Math.max(index, 0);
            if (updateDB) {
                saveVideoList();
                saveIndex();
            }
        }
    }
}
