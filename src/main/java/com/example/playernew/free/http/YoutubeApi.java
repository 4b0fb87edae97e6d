/*
 * Fetches YouTube channels, playlists, videos and search suggestions, either from the YouTube Data
 * API v3 JSON endpoints or by parsing YouTube HTML result pages, and hands results back through a
 * YoutubeCallback. Most load methods build a URL, start a request through OkHttp, and in the
 * response callback parse the body into one of four shared result lists while holding that list's
 * lock, then post a notification to mHandler so the callback receives that list. JSON API
 * responses first go through isQuotaLimited, which may resend the same request with the next entry
 * of API_KEYS. Paged loads share mNextPageToken: a call with append false fetches the first page
 * and stores the token, and a later call with append true continues from it.
 */
package com.example.playernew.free.http;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.PlaylistItemBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.global.MyApp;
import com.example.playernew.free.model.helper.YoutubeDataHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class YoutubeApi {

    // play video
    public static final String YOUTUBE_VIDEO_BASE_URL = "https://www.youtube.com/watch?v=";

    // search
    public static final String YOUTUBE_COMPLETE_SEARCH_BASE_URL = "https://clients1.google.com/complete/search?client=youtube";
    /**
     * Search page URLs end with "search_query=", so the caller appends the URL-encoded keyword
     * directly; the three variants below differ only in their sp value.
     */
    public static final String YOUTUBE_SEARCH_BASE_URL = "https://www.youtube.com/results?sp=";
    public static final String YOUTUBE_SEARCH_VIDEO_BASE_URL = YOUTUBE_SEARCH_BASE_URL + "EgIQAVAU&search_query=";
    public static final String YOUTUBE_SEARCH_CHANNEL_BASE_URL = YOUTUBE_SEARCH_BASE_URL + "EgIQAlAU&search_query=";
    public static final String YOUTUBE_SEARCH_PLAYLIST_BASE_URL = YOUTUBE_SEARCH_BASE_URL + "EgIQA1AU&search_query=";

    // playlists in the channel
    public static final String CHANNEL_ID = "&channelId=";
    /**
     * The URL ends with "&channelId=", so loadChannelPlaylistData appends the channel id and then
     * the API key, giving at most 50 playlists.
     */
    public static final String PLAYLIST_IN_CHANNEL_BASE_URL = "https://www.googleapis.com/youtube/v3/playlists?part=snippet%2CcontentDetails&maxResults=50" + CHANNEL_ID;
    
    // videos in the playlist
    public static final String PLAYLIST_ID = "&playlistId=";
    /**
     * Query fragments that start with "&" are joined by plain concatenation, so each one must
     * follow a base URL that already contains "?".
     */
    public static final String PAGE_TOKEN = "&pageToken=";
    public static final String MAX_RESULTS = "&maxResults=50";
    public static final String VIDEO_BASE_URL = "https://www.googleapis.com/youtube/v3/videos?part=snippet%2CcontentDetails%2Cstatistics";
    /**
     * Ends with the playlistId parameter, so the playlist id is appended right after it, followed
     * by the key.
     */
    public static final String PLAYLIST_ITEM_BASE_URL = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet" + MAX_RESULTS + PLAYLIST_ID;
    /**
     * Ends with "&pageToken=", so loadPlaylistData appends the token and then adds PLAYLIST_ID
     * itself before the playlist id.
     */
    public static final String PLAYLIST_ITEM_WITH_TOKEN_BASE_URL = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet" + MAX_RESULTS + PAGE_TOKEN;
    /**
     * Takes a comma-separated list of video ids after "id=", as built in getPlaylistItemList.
     */
    public static final String VIDEO_DURATION_BASE_URL = "https://www.googleapis.com/youtube/v3/videos?part=contentDetails&id=";

    // new release
    public static final String REGION_CODE = "&regionCode=";
    public static final String VIDEO_CATEGORY_ID = "&videoCategoryId=10";
    /**
     * First page of the most-popular chart; loadNewReleaseData appends the region code, category
     * and key.
     */
    public static final String SEARCH_LATEST_BASE_URL = VIDEO_BASE_URL + "&chart=mostPopular" + MAX_RESULTS + REGION_CODE;
    /**
     * Continuation form: the page token comes first, so the region code parameter has to be
     * re-added by the caller.
     */
    public static final String SEARCH_LATEST_WITH_TOKEN_BASE_URL = VIDEO_BASE_URL + "&chart=mostPopular" + MAX_RESULTS + PAGE_TOKEN;

    /**
     * Every entry starts with "&key=", so getApiKey's result can be appended to any URL as is, and
     * changeUrl can find and cut the key part off again.
     */
    public static final String[] API_KEYS = {
            "&key=YOUR_YOUTUBE_API_KEY"
    };
    /**
     * Index into API_KEYS used by getApiKey; static, so every YoutubeApi instance shares the same
     * current key.
     */
    public static int sCurrentKeySerial;
    /**
     * Counts key switches made by changeNextKey; it is only incremented here.
     */
    public static int sErrorTimes;

    public interface YoutubeCallback {

        void onChannelSuccessful(List<ChannelBean> channels);

        void onPlaylistSuccessful(List<PlaylistBean> playlists);

        void onVideoSuccessful(List<VideoBean> videos);

        void onSearchTipSuccessful(List<String> tips);

        void onFailure();

    }

    /**
     * Requests still in flight, so cancelCallList can cancel them; each callback removes its own
     * call when it finishes.
     */
    private final List<Call> mCallList = new ArrayList<>();

    private void addCall(Call call) {
        synchronized (mCallList) {
            mCallList.add(call);
        }
    }

    public void removeCall(Call call) {
        synchronized (mCallList) {
            mCallList.remove(call);
        }
    }

    /**
     * Cancels and forgets every tracked call in one locked step, so no callback can add or remove
     * entries halfway through.
     */
    public void cancelCallList() {
        synchronized (mCallList) {
            for (Call call : mCallList) {
                call.cancel();
            }
            mCallList.clear();
        }
    }

    /**
     * Advances cyclically through API_KEYS: with three keys the index goes 0, 1, 2, 0; with a
     * single key it stays at 0.
     */
    private static void changeNextKey() {
        sCurrentKeySerial = (sCurrentKeySerial + 1) % API_KEYS.length;
        sErrorTimes++;
    }

    /**
     * Replaces everything from the first "&key=" onward with the newly selected key, so the key
     * must be the last part of the URL. For "…&id=a&key=K1" with keys {K1,K2}, the result is
     * "…&id=a&key=K2".
     */
    private static String changeUrl(String url) {
        changeNextKey();
        return url.substring(0, url.indexOf("&key=")) + getApiKey();
    }

    public static String getApiKey() {
        return API_KEYS[sCurrentKeySerial];
    }

    /**
     * Result lists shared between the network callbacks and the UI: each response clears and
     * refills one of them while holding that list's lock, and the callback receives the list
     * instance itself.
     */
    public final List<ChannelBean> mChannelList = new ArrayList<>();
    public final List<PlaylistBean> mPlaylistList = new ArrayList<>();
    public final List<String> mTipList = new ArrayList<>();
    public final List<VideoBean> mVideoList = new ArrayList<>();
    /**
     * Token for the next page, written by getVideoList and getPlaylistItemList and read by the
     * append branches of loadNewReleaseData and loadPlaylistData.
     */
    public String mNextPageToken;
    /**
     * The suggestion request is tracked here rather than in mCallList, so only cancelTipCall stops
     * it.
     */
    public Call mTipCall;

    public void cancelTipCall() {
        if (mTipCall != null) {
            mTipCall.cancel();
            mTipCall = null;
        }
    }

    public String getNextPageToken() {
        return mNextPageToken;
    }

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this object; every success and failure notification runs there.
     */
    private Handler mHandler = new Handler();

    public final YoutubeCallback mCallback;

    public YoutubeApi(YoutubeCallback callback) {
        mCallback = callback;
    }

    /**
     * Replaces mPlaylistList with the channel's playlists from the Data API JSON and notifies
     * onPlaylistSuccessful.
     */
    public void loadChannelPlaylistData(String channelId) {

        // 调用YouTube Data API，获取频道的所有播单信息
        final String url = PLAYLIST_IN_CHANNEL_BASE_URL + channelId + getApiKey();
        Call call = OkHttp.getInstance().connect(url, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Only errors that OkHttp classes as network problems are reported to the
                // callback; any other failure just drops the call.
                if (OkHttp.isNetworkProblem(e)) {
                    YoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a quota response the request may already have been resent with another key,
                // so this response is ignored.
                if (isQuotaLimited(url, response, this)) {
                    return;
                }
                synchronized (mPlaylistList) {
                    String result = response.body().string();
                    List<PlaylistBean> list = PlaylistBean.getPlaylistBeanFromJson(result);
                    mPlaylistList.clear();
                    mPlaylistList.addAll(list);
                    onPlaylistSuccessful();
                    removeCall(call);
                }
            }

        });
        addCall(call);
    }

    /**
     * Builds the id of the channel's uploads playlist by replacing the first two characters with
     * "UU", e.g. "UCabc123" becomes "UUabc123", and loads it like any other playlist, paging
     * included.
     */
    public void loadChannelVideoData(String channelId, boolean append) {

        // 频道 UC开头
        // 播单 PL开头
        // 点赞 LL开头
        // 播放 UU开头
        if (channelId.length() > 3) {
            String playListId = "UU" + channelId.substring(2);
            loadPlaylistData(playListId, append);
        }
    }

    /**
     * Loads the most-popular chart for MyApp.sRegionCode. With append true it relies on
     * mNextPageToken from the previous getVideoList response, giving
     * "…&pageToken=<token>&regionCode=<region>&videoCategoryId=10&key=…".
     */
    public void loadNewReleaseData(boolean append) {

        final StringBuilder sb;
        if (!append) {
            sb = new StringBuilder(SEARCH_LATEST_BASE_URL);
        } else {
            sb = new StringBuilder(SEARCH_LATEST_WITH_TOKEN_BASE_URL);
            sb.append(mNextPageToken).append(REGION_CODE);
        }
        sb.append(MyApp.sRegionCode).append(VIDEO_CATEGORY_ID).append(getApiKey());
        getVideoList(sb.toString());
    }

    /**
     * Fetches one page of playlist items; the result reaches the callback only after
     * getPlaylistItemList and getVideoDurationsFromPlaylistItem have both finished.
     */
    public void loadPlaylistData(String playListId, boolean append) {

        final StringBuilder sb;
        if (!append) {
            sb = new StringBuilder(PLAYLIST_ITEM_BASE_URL);
        } else {
            sb = new StringBuilder(PLAYLIST_ITEM_WITH_TOKEN_BASE_URL);
            sb.append(mNextPageToken).append(PLAYLIST_ID);
        }
        sb.append(playListId).append(getApiKey());
        getPlaylistItemList(sb.toString());
    }

    /**
     * Scrapes the channel search results page; the response goes through no quota check because it
     * is HTML rather than a Data API call.
     */
    public void loadSearchChannel(String keyword) {

        String url = YOUTUBE_SEARCH_CHANNEL_BASE_URL + Uri.encode(keyword);
        Call call = OkHttp.getInstance().connect(url, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (OkHttp.isNetworkProblem(e)) {
                    YoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                synchronized (mChannelList) {
                    String html = response.body().string();
                    List<ChannelBean> list = ChannelBean.getChannelListFromHtml(html);
                    mChannelList.clear();
                    mChannelList.addAll(list);
                    onChannelSuccessful();
                    removeCall(call);
                }
            }

        });
        addCall(call);
    }

    /**
     * Same flow as loadSearchChannel, but the HTML is parsed into playlists and fills
     * mPlaylistList, which loadChannelPlaylistData also uses.
     */
    public void loadSearchPlaylist(String keyword) {

        String url = YOUTUBE_SEARCH_PLAYLIST_BASE_URL + Uri.encode(keyword);
        Call call = OkHttp.getInstance().connect(url, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                if (OkHttp.isNetworkProblem(e)) {
                    YoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                synchronized (mPlaylistList) {
                    String html = response.body().string();
                    List<PlaylistBean> list = PlaylistBean.getPlaylistBeanListFromHtml(html);
                    mPlaylistList.clear();
                    mPlaylistList.addAll(list);
                    onPlaylistSuccessful();
                    removeCall(call);
                }
            }

        });
        addCall(call);
    }

    /**
     * Does nothing for a null or empty keyword. Otherwise it asks the suggestion service for
     * completions and always refreshes mTipList, which is left empty when the body is not in the
     * expected form.
     */
    public void loadSearchTip(final String keyword) {

        if (!TextUtils.isEmpty(keyword)) {
            // cp carries the raw keyword length; the keyword is URL-encoded, with spaces sent as "+".
            final String url = YOUTUBE_COMPLETE_SEARCH_BASE_URL + "&hl=" + YoutubeDataHelper.getLanguage() + "&ql=" + MyApp.sRegionCode + "&gs_rn=23&gs_ri=youtube&ds=yt&cp=" + keyword.length() + "&q=" + Uri.encode(keyword, " ").replace(" ", "+");
            mTipCall = OkHttp.getInstance().connect(url, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure resends the same URL with this same callback and stores
                    // the new call in mTipCall, so cancelTipCall still reaches the latest attempt.
                    if (OkHttp.isNetworkProblem(e)) {
                        // retry
                        mTipCall = OkHttp.getInstance().connect(url, this);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    synchronized (mTipList) {
                        String result = response.body().string();
                        List<String> list = new ArrayList<>();
                        // The body is a function-call wrapper. The text between the first "(" and
                        // the last ")" is a JSON array, wrapped in an object so JSONObject can
                        // parse it.
                        if (result.startsWith("window.google.ac.h")) {
                            // Keeps only the text inside the outermost parentheses, e.g.
                            // "window.google.ac.h([\"q\",[[\"a\",0]]])" becomes
                            // "[\"q\",[[\"a\",0]]]".
                            result = result.substring(result.indexOf("(") + 1, result.lastIndexOf(")"));
                            StringBuilder sb = new StringBuilder();
                            sb.append("{\"result\":").append(result).append("}");
                            try {
                                JSONObject jsonObject = new JSONObject(sb.toString());
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // Element 1 of the array holds the suggestions; each one is itself
                                // an array whose first element is the suggestion text.
                                JSONArray resultArray = jsonArray.getJSONArray(1);
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONArray titleArray = resultArray.getJSONArray(i);

                                    String title = titleArray.getString(0);
                                    list.add(title);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mTipList.clear();
                        mTipList.addAll(list);
                        onSearchTipSuccessful();
                    }
                }

            });
        }
    }

    /**
     * Parses the video search results page into mVideoList; mNextPageToken is not changed here.
     */
    public void loadSearchVideo(String keyword) {

        String url = YOUTUBE_SEARCH_VIDEO_BASE_URL + Uri.encode(keyword);
        Call call = OkHttp.getInstance().connect(url, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (OkHttp.isNetworkProblem(e)) {
                    YoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                synchronized (mVideoList) {
                    String html = response.body().string();
                    List<VideoBean> list = VideoBean.getVideoListFromHtml(html);
                    mVideoList.clear();
                    mVideoList.addAll(list);
                    onVideoSuccessful();
                    removeCall(call);
                }
            }

        });
        addCall(call);
    }

    /**
     * Loads the watch page of the given video id and fills mVideoList with the related videos
     * parsed from its HTML.
     */
    public void loadSimilarVideos(String id) {

        String url = YOUTUBE_VIDEO_BASE_URL + id;
        Call call = OkHttp.getInstance().connect(url, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (OkHttp.isNetworkProblem(e)) {
                    YoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                synchronized (mVideoList) {
                    String html = response.body().string();
                    List<VideoBean> list = VideoBean.getSimilarVideosFromHtml(html);
                    mVideoList.clear();
                    mVideoList.addAll(list);
                    onVideoSuccessful();
                    removeCall(call);
                }
            }

        });
        addCall(call);
    }

    /**
     * Returns false when OkHttp reports no quota limit, so the caller parses the response.
     * Otherwise it returns true and either reports failure, when OkHttp reports that all keys are
     * limited, or switches to the next key and resends the URL with the same callback, which then
     * runs this check again on the new response.
     */
    public boolean isQuotaLimited(String url, Response response, Callback callback) {
        if (!OkHttp.isQuotaLimited(response)) {
            return false;
        } else {
            if (OkHttp.allKeyQuotaLimited()) {
                onFailure();
                return true;
            } else {
                OkHttp.getInstance().connect(changeUrl(url), callback);
                return true;
            }
        }
    }

    /**
     * Each on…Successful method posts to mHandler so the callback runs on the Handler's thread
     * instead of the network thread; a null mCallback turns them into no-ops.
     */
    public void onChannelSuccessful() {
        if (mCallback != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mCallback.onChannelSuccessful(mChannelList);
                }
            });
        }
    }

    public void onFailure() {
        if (mCallback != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mCallback.onFailure();

                }
            });
        }
    }

    public void onPlaylistSuccessful() {
        if (mCallback != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mCallback.onPlaylistSuccessful(mPlaylistList);
                }
            });
        }
    }

    public void onSearchTipSuccessful() {
        if (mCallback != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mCallback.onSearchTipSuccessful(mTipList);
                }
            });
        }
    }

    public void onVideoSuccessful() {
        if (mCallback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onVideoSuccessful(mVideoList);
                }
            });
        }
    }

    /**
     * Parses one page of Data API videos into mVideoList and stores the token for the next page
     * before notifying.
     */
    private void getVideoList(final String url) {
        Call call = OkHttp.getInstance().connect(url, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (OkHttp.isNetworkProblem(e)) {
                    YoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (isQuotaLimited(url, response, this)) {
                    return;
                }
                synchronized (mVideoList) {
                    String responseString = response.body().string();
                    mVideoList.clear();
                    mVideoList.addAll(VideoBean.getVideoBeanFromJson(responseString));
                    mNextPageToken = VideoBean.getNextPageTokenFromJson(responseString);
                    onVideoSuccessful();
                    removeCall(call);
                }
            }

        });
        addCall(call);
    }

    /**
     * First stage of a playlist load: it fills mVideoList from the playlist items, then calls
     * getVideoDurationsFromPlaylistItem to fill in durations before notifying. An empty page
     * clears the token and reports the empty list at once.
     */
    private void getPlaylistItemList(final String url) {

        Call call = OkHttp.getInstance().connect(url, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (OkHttp.isNetworkProblem(e)) {
                    YoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (isQuotaLimited(url, response, this)) {
                    return;
                }
                synchronized (mVideoList) {
                    String result = response.body().string();
                    List<PlaylistItemBean> list = PlaylistItemBean.getPlaylistItemListFromJson(result);
                    mVideoList.clear();
                    if (list.isEmpty()) {
                        mNextPageToken = null;
                        onVideoSuccessful();
                        removeCall(call);
                    } else {
                        StringBuilder sb = new StringBuilder(VIDEO_DURATION_BASE_URL);
                        for (PlaylistItemBean item : list) {
                            // Every item carries the page token, so the value from the last item
                            // is the one that stays.
                            mNextPageToken = item.nextPageToken;
                            VideoBean video = item.videoBean;
                            sb.append(video.id).append(",");
                            mVideoList.add(video);
                        }
                        // Removes the trailing comma; for ids a, b and c the URL ends "id=a,b,c"
                        // followed by the key.
                        sb.deleteCharAt(sb.length() - 1).append(getApiKey());
                        getVideoDurationsFromPlaylistItem(sb.toString());
                        removeCall(call);
                    }
                }
            }

        });
        addCall(call);
    }

    /**
     * Second stage of a playlist load: it copies durations into the videos already in mVideoList
     * by position, so the response must list them in the same order and count as the request's
     * ids.
     */
    public void getVideoDurationsFromPlaylistItem(String url) {

        Call call = OkHttp.getInstance().connect(url, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (OkHttp.isNetworkProblem(e)) {
                    YoutubeApi.this.onFailure();
                }
                removeCall(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (isQuotaLimited(url, response, this)) {
                    return;
                }
                synchronized (mVideoList) {
                    String jsonString = response.body().string();
                    List<String> durationList = VideoBean.getDurationListFromJson(jsonString);
                    // A count mismatch means positions cannot be matched, so failure is reported
                    // and the videos keep no durations.
                    if (durationList.size() != mVideoList.size()) {
                        YoutubeApi.this.onFailure();
                    } else {
                        for (int i = 0; i < mVideoList.size(); i++) {
                            VideoBean video = mVideoList.get(i);
                            video.duration = durationList.get(i);
                        }
                        onVideoSuccessful();
                    }
                    removeCall(call);
                }
            }

        });
        addCall(call);
    }

    public final List<String> mVideoList1 = new ArrayList<>();
}
