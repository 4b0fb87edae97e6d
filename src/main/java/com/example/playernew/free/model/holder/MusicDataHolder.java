/*
 * Keeps the current music playing queue and the position within it in memory, guarded by one lock,
 * and persists both: the queue through DBHelper and the index through SPHelper. init must run
 * first, because it stores the Application that saveSongList passes to DBHelper and restores the
 * last saved queue and index. nextIndex and previousIndex move the position according to the play
 * mode read from SPHelper. Readers get copies rather than the live list.
 */
package com.example.playernew.free.model.holder;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicDataHolder {

    private static final Object sLock = new Object();

    private static List<LocalSongBean> sSongList = new ArrayList<>();

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    private static int sIndex;

    public static void clear() {
        synchronized (sLock) {
            sSongList.clear();
            sIndex = 0;
            saveSongList();
            saveIndex();
        }
    }

    /**
     * With zero or one song it returns before saving, leaving the index as it is. In mode 0 with
     * five songs, moving forward from 4 gives 0 and moving back from 0 gives 4; modes 1 and 2
     * ignore direction. The size check guarantees at least two songs, so mode 2's retry loop can
     * find a different index. An exception resets the index to 0.
     */
    private static void computeIndex(int direction) {
        synchronized (sLock) {
            int index = sIndex;
            if (sSongList.size() <= 1)
                return;

            try {
                switch (SPHelper.getPlayMode()) {
                    // step through the list, wrapping at both ends
                    case 0:
                        if (direction < 0) {
                            if (--index < 0) {
                                index = sSongList.size() - 1;
                            }
                        } else {
                            index = ++index % sSongList.size();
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
                            index = rand.nextInt(sSongList.size());
                        }
                        break;
                }
                sIndex = index;
            } catch (Exception e) {
                sIndex = 0;
                e.printStackTrace();
            }

            MusicDataHolder.saveIndex();
        }
    }

    public static int getCurrentIndex() {
        synchronized (sLock) {
            return sIndex;
        }
    }

    public static LocalSongBean getCurrentSong() {
        synchronized (sLock) {
            try {
                // Returns the result of clone() rather than the queued bean itself. An index
                // outside the list, including any index on an empty queue, makes get throw, and
                // the method then returns null.
                return sSongList.get(sIndex).clone();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static List<LocalSongBean> getSongList() {
        synchronized (sLock) {
            return new ArrayList<>(sSongList);
        }
    }

    public static void init(Application app) {
        MusicDataHolder.sApp = app;
        List<LocalSongBean> songBeans = DBHelper.queryMusicLatestPlayingQueue(app);
        int index = SPHelper.getLatestPlayingMusicIndex();
        setSongList(songBeans, index, false);
    }

    public static void nextIndex() {
        computeIndex(1);
    }

    public static void previousIndex() {
        computeIndex(-1);
    }

    private static void saveIndex() {
        SPHelper.setLatestPlayingMusicIndex(sIndex);
    }

    private static void saveSongList() {
        DBHelper.updateMusicLatestPlayingQueue(sApp, sSongList);
    }

    public static void setSongList(@NonNull List<LocalSongBean> songList, int index) {
        setSongList(songList, index, true);
    }

    /**
     * Copies the given items into the held list, so later changes to the caller's list do not
     * alter the queue. A negative index is raised to 0, but an index past the end is kept as is
     * and makes getCurrentSong return null. init passes false, so restoring from storage does not
     * write the same data back.
     */
    private static void setSongList(@NonNull List<LocalSongBean> songList, int index, boolean updateDB) {
        synchronized (sLock) {
            sSongList.clear();
            sSongList.addAll(songList);
            sIndex = Math.max(index, 0);
            if (updateDB) {
                saveSongList();
                saveIndex();
            }
        }
    }
}
