/*
 * Hosts a YouTube IFrame player inside a WebView and turns the page's callbacks into
 * YouTubeListener calls on the main thread. initialize must run first: it enables JavaScript,
 * registers mBridge and loads PAGE. play, pause, seekTo and onLoadVideo reach the page only after
 * the page's onReady has set mReady, because call drops scripts before that. State events set
 * mState, which isPlaying reads. A 500 ms page timer reports the duration when it changes and the
 * position on every tick, both converted from seconds to milliseconds.
 */
package com.example.playernew.free.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * WebView player page on YouTube's IFrame API. The page reports its events through the "Android"
 * JavaScript interface (mBridge); Java drives the page with evaluateJavascript.
 */
public class YoutubePlayerView extends WebView {

    public enum STATE {
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED
    }

    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String quality);

        void onPlaybackRateChange(String rate);

        void onError(int errCode);

        void onApiChange(String api);

        void onDuration(long duration);

        void onCurrentMills(long currentMills);

        void onVideoTitle(String title, String channelTitle);

        void onVideoId(String videoId);

        void onVideoThumbUrl(String thumbUrl);

        void onFavorite(boolean favorite);

        void onChangePlayMode();

        void logs(String log);

        void onLoadingPlaylist(String title, String thumbUrl);
    }

    /**
     * d starts at -1, so the first duration read is always reported; after that, onDuration fires
     * only when getDuration changes, while onCurrentSeconds fires every 500 ms once p has
     * getCurrentTime.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
            + "<style>html,body,#p{margin:0;width:100%;height:100%;background:#000;overflow:hidden}</style></head><body>"
            + "<div id=\"p\"></div><script src=\"https://www.youtube.com/iframe_api\"></script><script>"
            + "var p,d=-1;function onYouTubeIframeAPIReady(){p=new YT.Player('p',{width:'100%',height:'100%',"
            + "playerVars:{controls:0,playsinline:1,rel:0,fs:0,modestbranding:1,iv_load_policy:3},events:{"
            + "onReady:function(){Android.onReady()},"
            + "onStateChange:function(e){Android.onStateChange(e.data)},"
            + "onPlaybackQualityChange:function(e){Android.onPlaybackQualityChange(''+e.data)},"
            + "onPlaybackRateChange:function(e){Android.onPlaybackRateChange(''+e.data)},"
            + "onError:function(e){Android.onError(e.data)},"
            + "onApiChange:function(){Android.onApiChange(''+p.getOptions())}}});"
            + "setInterval(function(){if(!p||!p.getCurrentTime)return;var t=p.getDuration();"
            + "if(t!=d){d=t;Android.onDuration(t)}Android.onCurrentSeconds(p.getCurrentTime())},500)}"
            + "</script></body></html>";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    final Bridge mBridge = new Bridge();
    private YouTubeListener mListener;
    private boolean mReady;
    /**
     * mState stays null until the first recognised state event, so isPlaying returns false before
     * then.
     */
    private STATE mState;

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initialize(YouTubeListener listener) {
        mListener = listener;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(mBridge, "Android");
        // A youtube.com base URL gives the inline page that origin instead of a data: URL.
        loadDataWithBaseURL("https://www.youtube.com", PAGE, "text/html", "utf-8", null);
    }

    public boolean isReady() {
        return mReady;
    }

    public boolean isPlaying() {
        return mState == STATE.PLAYING;
    }

    public void onLoadVideo(String videoId, float start) {
        // JSONObject.quote turns the id into an escaped JavaScript string literal, so quotes or
        // backslashes in it cannot break the script; start is the start offset in seconds passed
        // to loadVideoById.
        call("p.loadVideoById(" + JSONObject.quote(videoId) + "," + start + ")");
    }

    public void play() {
        call("p.playVideo()");
    }

    public void pause() {
        call("p.pauseVideo()");
    }

    /** @param mills position in milliseconds, the scale of onCurrentMills and the seek bars */
    public void seekTo(float mills) {
        // Example: seekTo(90500) sends p.seekTo(90.5,true); the second argument lets the player
        // fetch data that is not yet buffered.
        call("p.seekTo(" + mills / 1000f + ",true)");
    }

    public void onDestroy() {
        mReady = false;
        mListener = null;
        // Dropping the queued posts keeps events already handed to the main thread from running
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
        removeJavascriptInterface("Android");
        stopLoading();
        destroy();
    }

    private void call(String js) {
        // Scripts sent before onReady are dropped, not queued, so callers must wait for onReady or
        // check isReady.
        if (mReady) evaluateJavascript(js, null);
    }

    private void dispatch(Runnable r) {
        mHandler.post(() -> {
            // The null check runs on the main thread when the post executes, so an event posted
            // after onDestroy does nothing.
            if (mListener != null) r.run();
        });
    }

    /** The page's events, called on the WebView's JavaScript thread and handed to the main thread. */
    public class Bridge {
        @JavascriptInterface
        public void onReady() {
            dispatch(() -> {
                // mReady is set inside the post, so code on the main thread sees it only once
                // onReady has been delivered.
                mReady = true;
                mListener.onReady();
            });
        }

        @JavascriptInterface
        public void onStateChange(int code) {
            // IFrame API codes: -1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering, 5 cued.
            final STATE state = code == 5 ? STATE.CUED : code >= -1 && code <= 3 ? STATE.values()[code + 1] : null;
            if (state == null) return;
            dispatch(() -> {
                mState = state;
                mListener.onStateChange(state);
            });
        }

        @JavascriptInterface
        public void onPlaybackQualityChange(String quality) {
            dispatch(() -> mListener.onPlaybackQualityChange(quality));
        }

        @JavascriptInterface
        public void onPlaybackRateChange(String rate) {
            dispatch(() -> mListener.onPlaybackRateChange(rate));
        }

        @JavascriptInterface
        public void onError(int errCode) {
            dispatch(() -> mListener.onError(errCode));
        }

        @JavascriptInterface
        public void onApiChange(String api) {
            dispatch(() -> mListener.onApiChange(api));
        }

        @JavascriptInterface
        public void onDuration(double seconds) {
            // The page reports seconds as a double; 213.4 s becomes 213400 ms after truncation.
            dispatch(() -> mListener.onDuration((long) (seconds * 1000)));
        }

        @JavascriptInterface
        public void onCurrentSeconds(double seconds) {
            // Same conversion as the duration; fractions below one millisecond are truncated.
            dispatch(() -> mListener.onCurrentMills((long) (seconds * 1000)));
        }
    }
}
