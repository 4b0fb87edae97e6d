/*
 * Static persistence helper over SnappyDB. Each key holds one whole list stored as an array, and
 * every call opens the database, reads or writes that list in full, then closes it. Most public
 * methods are read-modify-write: they load a list, change it in memory and write all of it back.
 * Recommendation lists move through three keys: new candidates enter the waiting list, each
 * recommendation takes its batch from waiting and tops it up from the already-recommended pool,
 * and the previous batch is then returned to that pool. Folders are stored together as one list,
 * so any song or video change rewrites every folder.
 */
package com.example.playernew.free.model.helper;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.loader.RecommendLoader;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DBHelper {
    /**
     * Each constant is a SnappyDB key whose value is a single serialized array.
     */
    private static final String TABLE_CHANNEL = "channel";
    private static final String TABLE_ALREADY_RECOMMEND_PLAYLISTS = "alreadyRecommendPlaylists";
    private static final String TABLE_ALREADY_RECOMMEND_VIDEOS = "alreadyRecommendVideos";
    private static final String TABLE_FOLDER = "folder";
    private static final String TABLE_GENRES_INTERESTS = "genresInterests";
    private static final String TABLE_LATEST_RECOMMEND_ARTISTS = "latestRecommendArtists";
    private static final String TABLE_LATEST_RECOMMEND_PLAYLISTS = "latestRecommendPlaylists";
    private static final String TABLE_LATEST_RECOMMEND_VIDEOS = "latestRecommendVideos";
    private static final String TABLE_MUSIC_LATEST_PLAYING_QUEUE = "musicLatestPlayingQueue";
    private static final String TABLE_PLAYLIST = "playlist";
    private static final String TABLE_RECENT_VIDEO = "recentVideo";
    private static final String TABLE_SEARCH_HISTORY = "searchHistory";
    private static final String TABLE_THEME_INTERESTS = "themeInterests";
    private static final String TABLE_VIDEO_LATEST_PLAYING_QUEUE = "videoLatestPlayingQueue";
    private static final String TABLE_VIDEO_PLAYED_TIMES = "videoPlayedTimes";
    private static final String TABLE_WAITING_RECOMMEND_PLAYLISTS = "waitingRecommendPlaylists";
    private static final String TABLE_WAITING_RECOMMEND_VIDEOS = "waitingRecommendVideos";

    /**
     * Drops candidates already present in the latest, waiting or already-recommended lists,
     * matched by equals, then merges the rest into the waiting list. It changes the caller's list,
     * and duplicates inside the input are not removed. Example: the input is [A, B, C], latest
     * holds A and already holds C, so only B is added.
     */
    public static void addNewPlaylistsToWaiting(Context context, List<PlaylistBean> playlistBeans) {
        List<PlaylistBean> latestRecommendPlaylists = queryLatestRecommendPlaylists(context);
        List<PlaylistBean> waitingRecommendPlaylists = queryWaitingRecommendPlaylists(context);
        List<PlaylistBean> alreadyRecommendPlaylists = queryAlreadyRecommendPlaylists(context);
        playlistBeans.removeAll(latestRecommendPlaylists);
        playlistBeans.removeAll(waitingRecommendPlaylists);
        playlistBeans.removeAll(alreadyRecommendPlaylists);
        Collections.shuffle(playlistBeans);
        // The whole waiting list is shuffled again after the insert, so new entries are mixed with
        // older ones rather than kept at the front.
        waitingRecommendPlaylists.addAll(0, playlistBeans);
        Collections.shuffle(waitingRecommendPlaylists);
        updateWaitingRecommendPlaylists(context, waitingRecommendPlaylists);
    }

    /**
     * Same flow as the playlist version, applied to videos and the video keys.
     */
    public static void addNewVideosToWaiting(Context context, List<VideoBean> videoBeanList) {
        List<VideoBean> latestRecommendVideos = queryLatestRecommendVideos(context);
        List<VideoBean> waitingRecommendVideos = queryWaitingRecommendVideos(context);
        List<VideoBean> alreadyRecommendVideos = queryAlreadyRecommendVideos(context);
        videoBeanList.removeAll(latestRecommendVideos);
        videoBeanList.removeAll(waitingRecommendVideos);
        videoBeanList.removeAll(alreadyRecommendVideos);
        Collections.shuffle(videoBeanList);
        waitingRecommendVideos.addAll(0, videoBeanList);
        Collections.shuffle(waitingRecommendVideos);
        updateWaitingRecommendVideos(context, waitingRecommendVideos);
    }

    /**
     * Removes the first equal entry, then puts the key at the front, so a repeated search moves to
     * the top instead of being duplicated. Example: [b, a, c] plus a gives [a, b, c]. The history
     * has no size limit.
     */
    public static void addSearchHistory(Context context, String key) {
        List<String> searchHistory = querySearchHistory(context);
        searchHistory.remove(key);
        searchHistory.add(0, key);
        updateSearchHistory(context, searchHistory);
    }

    /**
     * Writes an empty array instead of deleting the key, so later reads return an empty list.
     */
    public static void deleteAllSearchHistory(Context context) {
        updateSearchHistory(context, new ArrayList<>());
    }

    public static boolean isSongInDefaultFolder(Context context, LocalSongBean songBean) {
        return isSongInFolder(context, FolderBean.getDefaultFolder(context, false), songBean);
    }

    /**
     * Finds the stored folder that equals the given one and checks its song list; the passed
     * folder's own song list is never looked at. It returns false when no such folder is stored.
     */
    public static boolean isSongInFolder(Context context, FolderBean folderBean, LocalSongBean songBean) {
        List<FolderBean> folderBeanList = queryFolders(context);
        int index = folderBeanList.indexOf(folderBean);
        return index != -1 && folderBeanList.get(index).songList.contains(songBean);
    }

    public static boolean isVideoInDefaultFolder(Context context, VideoBean videoBean) {
        return isVideoInFolder(context, FolderBean.getDefaultFolder(context, true), videoBean);
    }

    public static boolean isVideoInFolder(Context context, FolderBean folderBean, VideoBean videoBean) {
        List<FolderBean> folderBeanList = queryFolders(context);
        int index = folderBeanList.indexOf(folderBean);
        return index != -1 && folderBeanList.get(index).videoList.contains(videoBean);
    }

    private static List<PlaylistBean> queryAlreadyRecommendPlaylists(Context context) {
        return queryDatas(context, TABLE_ALREADY_RECOMMEND_PLAYLISTS, PlaylistBean.class);
    }

    private static List<VideoBean> queryAlreadyRecommendVideos(Context context) {
        return queryDatas(context, TABLE_ALREADY_RECOMMEND_VIDEOS, VideoBean.class);
    }

    public static List<ChannelBean> queryChannels(Context context) {
        return queryDatas(context, TABLE_CHANNEL, ChannelBean.class);
    }

    /**
     * Always returns a new mutable ArrayList. It is empty when the key is absent or when SnappyDB
     * throws, because the exception is only printed, so callers cannot tell a missing table from a
     * read failure.
     */
    private static <T> List<T> queryDatas(Context context, String tableName, Class<T> tClass) {
        List<T> list = new ArrayList<>();
        DB snapDB = null;
        try {
            snapDB = DBFactory.open(context);
            if (snapDB.exists(tableName)) {
                list.addAll(Arrays.asList(snapDB.getObjectArray(tableName, tClass)));
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            // Closed on every path, so a failed read or write leaves no open handle.
            if (snapDB != null) snapDB.close();
        }
        return list;
    }

    /**
     * Returns the stored folder matching a new FolderBean(name, isVideo). If none matches, it
     * returns that new, empty folder, which is not saved.
     */
    public static FolderBean queryFolder(Context context, String name, boolean isVideo) {
        FolderBean folderBean = new FolderBean(name, isVideo);
        List<FolderBean> folderBeanList = queryFolders(context);
        int index = folderBeanList.indexOf(folderBean);
        if (index != -1)
            folderBean = folderBeanList.get(index);
        return folderBean;
    }

    public static List<FolderBean> queryFolders(Context context) {
        return queryDatas(context, TABLE_FOLDER, FolderBean.class);
    }

    public static List<GenresBean> queryGenresInterests(Context context) {
        return queryDatas(context, TABLE_GENRES_INTERESTS, GenresBean.class);
    }

    public static List<ChannelBean> queryLatestRecommendArtists(Context context) {
        return queryDatas(context, TABLE_LATEST_RECOMMEND_ARTISTS, ChannelBean.class);
    }

    public static List<PlaylistBean> queryLatestRecommendPlaylists(Context context) {
        return queryDatas(context, TABLE_LATEST_RECOMMEND_PLAYLISTS, PlaylistBean.class);
    }

    public static List<VideoBean> queryLatestRecommendVideos(Context context) {
        return queryDatas(context, TABLE_LATEST_RECOMMEND_VIDEOS, VideoBean.class);
    }

    public static List<LocalSongBean> queryMusicLatestPlayingQueue(Context context) {
        return queryDatas(context, TABLE_MUSIC_LATEST_PLAYING_QUEUE, LocalSongBean.class);
    }

    public static List<PlaylistBean> queryPlaylists(Context context) {
        return queryDatas(context, TABLE_PLAYLIST, PlaylistBean.class);
    }

    public static List<VideoBean> queryRecentVideos(Context context) {
        return queryDatas(context, TABLE_RECENT_VIDEO, VideoBean.class);
    }

    public static List<String> querySearchHistory(Context context) {
        List<String> searchHistory = new ArrayList<>();
        DB snapDB = null;
        try {
            snapDB = DBFactory.open(context);
            if (snapDB.exists(TABLE_SEARCH_HISTORY)) {
                // Search history is a String array read with getArray, unlike the object tables
                // read through queryDatas, and it must stay matched with the String[] written in
                // updateSearchHistory.
                String[] searchHistoryArray = snapDB.getArray(TABLE_SEARCH_HISTORY, String.class);
                searchHistory.addAll(Arrays.asList(searchHistoryArray));
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            if (snapDB != null) snapDB.close();
        }
        return searchHistory;
    }

    public static List<GenresBean> queryThemeInterests(Context context) {
        return queryDatas(context, TABLE_THEME_INTERESTS, GenresBean.class);
    }

    public static List<VideoBean> queryVideoLatestPlayingQueue(Context context) {
        return queryDatas(context, TABLE_VIDEO_LATEST_PLAYING_QUEUE, VideoBean.class);
    }

    public static List<VideoBean> queryVideoPlayedTimes(Context context) {
        return queryDatas(context, TABLE_VIDEO_PLAYED_TIMES, VideoBean.class);
    }

    private static List<PlaylistBean> queryWaitingRecommendPlaylists(Context context) {
        return queryDatas(context, TABLE_WAITING_RECOMMEND_PLAYLISTS, PlaylistBean.class);
    }

    private static List<VideoBean> queryWaitingRecommendVideos(Context context) {
        return queryDatas(context, TABLE_WAITING_RECOMMEND_VIDEOS, VideoBean.class);
    }

    /**
     * Picks up to 8 random hot artists that were not in the previous batch, then saves them as the
     * new batch. Example: 20 hot artists minus 8 previous leaves 12, and 8 of them are returned;
     * with only 5 left, all 5 are returned. removeAll and shuffle act on the list returned by
     * getArtist.
     */
    public static List<ChannelBean> recommendNewArtists(Context context) {
        List<ChannelBean> recommends = new ArrayList<>();
        List<ChannelBean> latestChannelBeans = queryLatestRecommendArtists(context);
        List<ChannelBean> totalChannelBeans = YoutubeDataHelper.getArtist(context).hots;
        totalChannelBeans.removeAll(latestChannelBeans);
        Collections.shuffle(totalChannelBeans);
        recommends.addAll(totalChannelBeans.subList(0, Math.min(totalChannelBeans.size(), 8)));
        updateLatestRecommendArtists(context, recommends);
        return recommends;
    }

    /**
     * Takes up to 6 from the front of the waiting list. If fewer than 6 remain, it fills the gap
     * with random playlists from the already-recommended pool and removes the picks from that
     * pool. Example: waiting holds 4 and the pool 10, so 4 + 2 are returned; waiting becomes
     * empty, and the pool keeps 8 plus the previous batch.
     */
    public static List<PlaylistBean> recommendNewPlaylists(Context context) {
        List<PlaylistBean> recommends = new ArrayList<>();
        List<PlaylistBean> waitingPlaylistBean = queryWaitingRecommendPlaylists(context);
        List<PlaylistBean> totalPlaylistBean = queryAlreadyRecommendPlaylists(context);
        // The subList view is copied into recommends before waitingPlaylistBean is modified;
        // keeping the view itself would break once removeAll changes its parent list.
        recommends.addAll(waitingPlaylistBean.subList(0, Math.min(waitingPlaylistBean.size(), 6)));
        waitingPlaylistBean.removeAll(recommends);
        if (recommends.size() < 6) {
            Collections.shuffle(totalPlaylistBean);
            recommends.addAll(totalPlaylistBean.subList(0, Math.min(totalPlaylistBean.size(), 6 - recommends.size())));
            totalPlaylistBean.removeAll(recommends);
        }
        totalPlaylistBean.addAll(queryLatestRecommendPlaylists(context));
        updateLatestRecommendPlaylists(context, recommends);
        updateWaitingRecommendPlaylists(context, waitingPlaylistBean);
        updateAlreadyRecommendPlaylists(context, totalPlaylistBean);
        return recommends;
    }

    /**
     * Same rotation as recommendNewPlaylists, with a batch size of 20 instead of 6.
     */
    public static List<VideoBean> recommendNewVideos(Context context) {
        List<VideoBean> recommends = new ArrayList<>();
        List<VideoBean> waitingVideoBean = queryWaitingRecommendVideos(context);
        List<VideoBean> totalVideoBean = queryAlreadyRecommendVideos(context);
        recommends.addAll(waitingVideoBean.subList(0, Math.min(waitingVideoBean.size(), 20)));
        waitingVideoBean.removeAll(recommends);
        if (recommends.size() < 20) {
            Collections.shuffle(totalVideoBean);
            recommends.addAll(totalVideoBean.subList(0, Math.min(totalVideoBean.size(), 20 - recommends.size())));
            totalVideoBean.removeAll(recommends);
        }
        totalVideoBean.addAll(queryLatestRecommendVideos(context));
        updateLatestRecommendVideos(context, recommends);
        updateWaitingRecommendVideos(context, waitingVideoBean);
        updateAlreadyRecommendVideos(context, totalVideoBean);
        return recommends;
    }

    /**
     * Moves the video to the front of the recent list and keeps at most 100 entries. When the
     * video is already first, nothing is written. When it is found further down, the stored
     * instance is moved rather than the passed one. Example: with 100 stored and a new video, the
     * list grows to 101 and only the first 100 are written, so the oldest is dropped.
     */
    public static void recordNewRecentVideos(Context context, VideoBean videoBean) {
        List<VideoBean> recentVideos = queryRecentVideos(context);
        int index = recentVideos.indexOf(videoBean);
        if (index != 0) {
            if (index != -1)
                videoBean = recentVideos.remove(index);
            recentVideos.add(0, videoBean);
            updateRecentVideos(context, recentVideos.size() > 100 ? recentVideos.subList(0, 100) : recentVideos);
        }
    }

    /**
     * Adds one to the stored count, or starts a new video at 1, then sorts by play count, highest
     * first. The sort is stable, so ties keep their earlier order. The return value is the number
     * of distinct videos recorded, not this video's count.
     */
    public static int recordNewVideoPlayedTimes(Context context, VideoBean videoBean) {
        List<VideoBean> videoBeanList = queryVideoPlayedTimes(context);
        int index = videoBeanList.indexOf(videoBean);
        if (index != -1) {
            videoBeanList.get(index).playedTimes = videoBeanList.get(index).playedTimes + 1;
        } else {
            videoBean.playedTimes = 1;
            videoBeanList.add(videoBean);
        }
        Collections.sort(videoBeanList, new Comparator<VideoBean>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public final int compare(VideoBean v1, VideoBean v2) {
                return Long.compare(v2.playedTimes, v1.playedTimes);
            }
        });
        updateVideoPlayedTimes(context, videoBeanList);
        return videoBeanList.size();
    }

    /**
     * Removes one equal entry from every folder's song list and writes all folders back, even when
     * the song was in none of them.
     */
    public static void removeSongFromAllFolders(Context context, LocalSongBean songBean) {
        List<FolderBean> folderBeanList = queryFolders(context);
        for (FolderBean folderBean : folderBeanList)
            folderBean.songList.remove(songBean);
        updateFolders(context, folderBeanList);
    }

    /**
     * Changes nothing and writes nothing when no stored folder equals the given one.
     */
    public static void renameFolder(Context context, FolderBean folderBean, String newName) {
        List<FolderBean> folderBeanList = queryFolders(context);
        int index = folderBeanList.indexOf(folderBean);
        if (index != -1) {
            folderBeanList.get(index).name = newName;
            updateFolders(context, folderBeanList);
        }
    }

    public static boolean toggleSongInDefaultFolder(Context context, LocalSongBean songBean) {
        return toggleSongInFolder(context, FolderBean.getDefaultFolder(context, false), songBean);
    }

    /**
     * Returns true only when the song was added; it returns false both when the song was removed
     * and when the folder is not stored. New songs go to the front of the folder.
     */
    public static boolean toggleSongInFolder(Context context, FolderBean folderBean, LocalSongBean songBean) {
        List<FolderBean> folderBeanList = queryFolders(context);
        int index = folderBeanList.indexOf(folderBean);
        boolean isAdded = false;
        if (index != -1) {
            List<LocalSongBean> songBeanList = folderBeanList.get(index).songList;
            if (songBeanList.contains(songBean)) {
                songBeanList.remove(songBean);
            } else {
                songBeanList.add(0, songBean);
                isAdded = true;
            }
            updateFolders(context, folderBeanList);
        }
        return isAdded;
    }

    public static boolean toggleVideoInDefaultFolder(Context context, VideoBean videoBean) {
        return toggleVideoInFolder(context, FolderBean.getDefaultFolder(context, true), videoBean);
    }

    public static boolean toggleVideoInFolder(Context context, FolderBean folderBean, VideoBean videoBean) {
        List<FolderBean> folderBeanList = queryFolders(context);
        int index = folderBeanList.indexOf(folderBean);
        boolean isAdded = false;
        if (index != -1) {
            List<VideoBean> videoBeanList = folderBeanList.get(index).videoList;
            if (videoBeanList.contains(videoBean)) {
                videoBeanList.remove(videoBean);
            } else {
                videoBeanList.add(0, videoBean);
                isAdded = true;
                // Only adding a video, not removing one, triggers loading of similar videos for
                // its id.
                RecommendLoader.getInstance().loadSimilarVideos(videoBean.id);
            }
            updateFolders(context, folderBeanList);
        }
        return isAdded;
    }

    private static void updateAlreadyRecommendPlaylists(Context context, List<PlaylistBean> playlistBeans) {
        updateDatas(context, TABLE_ALREADY_RECOMMEND_PLAYLISTS, playlistBeans);
    }

    private static void updateAlreadyRecommendVideos(Context context, List<VideoBean> videoBeans) {
        updateDatas(context, TABLE_ALREADY_RECOMMEND_VIDEOS, videoBeans);
    }

    public static void updateChannels(Context context, List<ChannelBean> channels) {
        updateDatas(context, TABLE_CHANNEL, channels);
    }

    /**
     * Overwrites the key with the list as an Object[], which queryDatas reads back with
     * getObjectArray for the element class. A SnappyDB error is only printed, so a failed write
     * leaves the old value in place without telling the caller.
     */
    private static <T> void updateDatas(Context context, String tableName, List<T> tList) {
        DB snapDB = null;
        try {
            snapDB = DBFactory.open(context);
            snapDB.put(tableName, tList.toArray());
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            if (snapDB != null) snapDB.close();
        }
    }

    public static void updateFolders(Context context, List<FolderBean> folderBeanList) {
        updateDatas(context, TABLE_FOLDER, folderBeanList);
    }

    public static void updateGenresInterests(Context context, List<GenresBean> genresInterests) {
        updateDatas(context, TABLE_GENRES_INTERESTS, genresInterests);
    }

    private static void updateLatestRecommendArtists(Context context, List<ChannelBean> channelBeans) {
        updateDatas(context, TABLE_LATEST_RECOMMEND_ARTISTS, channelBeans);
    }

    private static void updateLatestRecommendPlaylists(Context context, List<PlaylistBean> playlistBeans) {
        updateDatas(context, TABLE_LATEST_RECOMMEND_PLAYLISTS, playlistBeans);
    }

    private static void updateLatestRecommendVideos(Context context, List<VideoBean> videoBeans) {
        updateDatas(context, TABLE_LATEST_RECOMMEND_VIDEOS, videoBeans);
    }

    public static void updateMusicLatestPlayingQueue(Context context, List<LocalSongBean> latestPlayingQueue) {
        updateDatas(context, TABLE_MUSIC_LATEST_PLAYING_QUEUE, latestPlayingQueue);
    }

    public static void updatePlaylists(Context context, List<PlaylistBean> playlists) {
        updateDatas(context, TABLE_PLAYLIST, playlists);
    }

    private static void updateRecentVideos(Context context, List<VideoBean> recentVideos) {
        updateDatas(context, TABLE_RECENT_VIDEO, recentVideos);
    }

    private static void updateSearchHistory(Context context, List<String> searchHistory) {
        DB snapDB = null;
        try {
            snapDB = DBFactory.open(context);
            // Written as a String[] so that the getArray call in querySearchHistory can read it
            // back.
            snapDB.put(TABLE_SEARCH_HISTORY, searchHistory.toArray(new String[0]));
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            if (snapDB != null) snapDB.close();
        }
    }

    public static void updateThemeInterests(Context context, List<GenresBean> themeInterests) {
        updateDatas(context, TABLE_THEME_INTERESTS, themeInterests);
    }

    public static void updateVideoLatestPlayingQueue(Context context, List<VideoBean> latestPlayingQueue) {
        updateDatas(context, TABLE_VIDEO_LATEST_PLAYING_QUEUE, latestPlayingQueue);
    }

    private static void updateVideoPlayedTimes(Context context, List<VideoBean> videoPlayedTimes) {
        updateDatas(context, TABLE_VIDEO_PLAYED_TIMES, videoPlayedTimes);
    }

    private static void updateWaitingRecommendPlaylists(Context context, List<PlaylistBean> playlistBeans) {
        updateDatas(context, TABLE_WAITING_RECOMMEND_PLAYLISTS, playlistBeans);
    }

    private static void updateWaitingRecommendVideos(Context context, List<VideoBean> videoBeans) {
        updateDatas(context, TABLE_WAITING_RECOMMEND_VIDEOS, videoBeans);
    }
}
