/*
 * Plays the current song from MusicDataHolder with a MediaPlayer inside a started, bindable
 * service, holding audio focus and a notification while it runs. Each playback event (song id,
 * title, thumbnail, duration, position, favorite, play state, error) goes through the
 * OnLocalMusicListener methods. These store the value in mMusicInfo and forward it to every
 * registered listener, so a listener registered later can be brought up to date. onStartCommand
 * either resumes the song already loaded or loads a new one through playAndSeek, which prepares
 * the player asynchronously, and completion moves on to the next song. EventBus messages let other
 * components quit playback or refresh the favorite mark.
 */
package com.example.playernew.free.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.example.playernew.R;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.MusicInfoBean;
import com.example.playernew.free.listener.OnLocalMusicListener;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.model.loader.PlaylistLoader;
import com.example.playernew.free.service.notification.MusicNotification;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicService extends BaseMediaService implements
        AudioManager.OnAudioFocusChangeListener,
        OnLocalMusicListener {

    /**
     * Activities whose sliding player panel is shown when a song loads and hidden when quit clears
     * the song list.
     */
    private final LinkedList<BaseSlidingPlayerActivity> mActivityList = new LinkedList<>();
    /**
     * Created on the service's main thread, so the position loop posted in onStateChange runs
     * there, and removeMessages(0) cancels that loop.
     */
    public Handler mHandler = new Handler();
    /**
     * Null until the first load and again after releasePlayer, which is exactly what
     * isPlayerAppeared reports.
     */
    public MediaPlayer mMediaPlayer;
    private MusicNotification mNotify;
    /**
     * Every access locks on the list itself, so registering from another thread does not overlap a
     * broadcast.
     */
    private final LinkedList<OnLocalMusicListener> mListenerList = new LinkedList<>();
    /**
     * Last value of each event, kept so onListen can replay the current state to a new listener
     * and the notification can show it.
     */
    private MusicInfoBean mMusicInfo = new MusicInfoBean();
    private AudioManager mAudioManager;
    /**
     * Built only on API 26 and later; older versions pass the service itself as the focus listener
     * instead.
     */
    private AudioFocusRequest mAudioFocusRequest;

    /**
     * Releases focus the same way requestAudioFocus took it: the request object on API 26+, the
     * listener otherwise. Failures are only logged.
     */
    private void abandonAudioFocus() {
        if (mAudioManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
                } else {
                    mAudioManager.abandonAudioFocus(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void bindService(Activity activity, ServiceConnection connection) {
        Intent intent = new Intent(activity, MusicService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, so a binding activity gets
        // the binder even before any song is played.
        activity.bindService(intent, connection, BIND_AUTO_CREATE);
    }

    private void createNotify() {
        // Created at most once until releaseNotify sets it back to null, after which the next load
        // builds a fresh notification.
        if (mNotify == null) {
            mNotify = new MusicNotification();
            mNotify.init(this);
        }
    }

    private void initAudioFocus() {
        // Must run before requestAudioFocus, which otherwise finds no AudioManager and reports
        // focus as denied.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setOnAudioFocusChangeListener(this)
                    .build();
        }
    }

    /**
     * Duration and position are reset to zero because the real duration is known only after
     * preparation. Clearing the error flag stops togglePlay from reloading the song once more.
     */
    private void initDataBeforeLoading(LocalSongBean song) {
        mMusicInfo.id = song.id;
        mMusicInfo.title = song.title;
        mMusicInfo.artist = song.artistName;
        mMusicInfo.thumbUrl = song.getThumbUri().toString();
        mMusicInfo.duration = 0;
        mMusicInfo.currentMsec = 0;
        mMusicInfo.favorite = DBHelper.isSongInDefaultFolder(this, song);
        mMusicInfo.error = false;

        // Each call stores its value and broadcasts it, so listeners show the new song before
        // preparation finishes.
        onSongId(mMusicInfo.id);
        onSongTitle(mMusicInfo.title, mMusicInfo.artist);
        onSongThumbUrl(mMusicInfo.thumbUrl);
        onDuration(mMusicInfo.duration);
        onCurrentMills(mMusicInfo.currentMsec);
        onFavorite(mMusicInfo.favorite);
        for (BaseSlidingPlayerActivity activity : mActivityList) {
            activity.showPanel(false);
        }
        EventBus.getDefault().post(new MsgBean("loadNewSong", null));
    }

    /**
     * Sends the whole stored state to one listener; registerLocalMusicListener calls this before
     * adding it to the list.
     */
    private void onListen(OnLocalMusicListener listener) {
        listener.onStateChange(isPlaying());
        listener.onDuration(mMusicInfo.duration);
        listener.onCurrentMills(mMusicInfo.currentMsec);
        listener.onSongTitle(mMusicInfo.title, mMusicInfo.artist);
        listener.onSongId(mMusicInfo.id);
        listener.onSongThumbUrl(mMusicInfo.thumbUrl);
        listener.onFavorite(mMusicInfo.favorite);
        listener.onChangePlayMode();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private synchronized void playAndSeek(int msec) {
        if (requestAudioFocus()) {
            LocalSongBean song = MusicDataHolder.getCurrentSong();
            if (song != null) {
                // Stops the previous song's position loop so it does not read the player while it
                // is being reset.
                mHandler.removeMessages(0);
                createNotify();
                initDataBeforeLoading(song);
                if (mNotify != null) {
                    mNotify.updateInfo(mMusicInfo);
                }
                if (mMediaPlayer != null) {
                    // reset returns a used player to its idle state so setDataSource can be called
                    // again.
                    mMediaPlayer.reset();
                } else {
                    mMediaPlayer = new MediaPlayer();
                }
                try {
                    mMediaPlayer.setDataSource(this, song.getFileUri());
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // Seeking before start lets seekTo resume at a position after the
                            // player was released. For example, seekTo(90000) with no player
                            // prepares the song and starts it at 1:30, while playSong passes 0.
                            mMediaPlayer.seekTo(msec);
                            mMediaPlayer.start();
                            onCurrentMills(msec);
                            onDuration(mMediaPlayer.getDuration());
                            onStateChange(true);
                        }
                    });
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // Advances MusicDataHolder's index and loads the song at the new
                            // index.
                            playNext();
                        }
                    });
                    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            onStateChange(false);
                            MusicService.this.onError();
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // also call the completion listener and skip to the next song.
                            return true;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures before preparation (a bad URI, say) report the error without any
                    // state change.
                    onError();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private synchronized void playSong() {
        playAndSeek(0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void releaseNotify() {
        if (mNotify != null) {
            mNotify.stop();
            mNotify.release();
            mNotify = null;
        }
    }

    /**
     * The playing state is broadcast as false in finally, so the notification and listeners stop
     * showing playback even if stop or release throws.
     */
    private void releasePlayer() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            onStateChange(false);
        }
    }

    /**
     * Returns true only when focus is granted. A missing AudioManager, a thrown exception or a
     * refusal all fall through to the toast and false.
     */
    private boolean requestAudioFocus() {
        if (mAudioManager != null) {
            try {
                int result;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    result = mAudioManager.requestAudioFocus(mAudioFocusRequest);
                } else {
                    result = mAudioManager.requestAudioFocus(
                            this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(this, R.string.audio_focus_denied,
                Toast.LENGTH_SHORT).show();
        return false;
    }

    public static void showSongs(Context context) {
        // A null list keeps the list and index already held.
        showSongs(context, null, 0);
    }

    public static void showSongs(Context context, List<LocalSongBean> songList, int index) {
        // The list and starting index are stored before the service starts, because onStartCommand
        // reads the current song from MusicDataHolder.
        if (songList != null) {
            MusicDataHolder.setSongList(songList, index);
        }

        PlaylistLoader.getInstance().cancelAll();
        ContextCompat.startForegroundService(context, new Intent(context, MusicService.class));
    }

    @Override
    public synchronized boolean isPlayerAppeared() {
        // True for any existing player, even one that is paused or has failed.
        return mMediaPlayer != null;
    }

    @Override
    public synchronized boolean isPlaying() {
        boolean isPlaying = false;
        try {
            // MediaPlayer.isPlaying can throw IllegalStateException in some states; that case is
            // caught and reported as not playing.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                isPlaying = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPlaying;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        // Gaining focus needs nothing here. Permanent or transient loss pauses playback, and any
        // other change is ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                playOrPause(false);
                break;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every one returns this same service instance.
        return new MusicBinder();
    }

    @Override
    public void onChangePlayMode() {
        synchronized (mListenerList) {
            for (OnLocalMusicListener listener : mListenerList) {
                listener.onChangePlayMode();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Shows the notification and the held current song at once, before any start command loads
        // it.
        initAudioFocus();
        createNotify();
        LocalSongBean song = MusicDataHolder.getCurrentSong();
        if (song != null) {
            initDataBeforeLoading(song);
        }
        // Enables quitMusic and updateFavoriteSong; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCurrentMills(long msec) {
        // Called once a second by the position loop and again whenever a song loads or is
        // prepared.
        mMusicInfo.currentMsec = msec;
        synchronized (mListenerList) {
            for (OnLocalMusicListener listener : mListenerList) {
                listener.onCurrentMills(msec);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDestroy() {
        // Releases the notification, the player (broadcasting a stopped state) and the EventBus
        // registration when the service is destroyed.
        super.onDestroy();
        releaseNotify();
        releasePlayer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDuration(long duration) {
        mMusicInfo.duration = duration;
        synchronized (mListenerList) {
            for (OnLocalMusicListener listener : mListenerList) {
                listener.onDuration(duration);
            }
        }
    }

    @Override
    public void onError() {
        // The error flag makes the next togglePlay reload the song instead of resuming the failed
        // player.
        mMusicInfo.error = true;
        // Stops the position loop so it no longer polls the failed player.
        mHandler.removeMessages(0);
        Toast.makeText(this, R.string.cannot_play_this_song,
                Toast.LENGTH_SHORT).show();
        synchronized (mListenerList) {
            for (OnLocalMusicListener listener : mListenerList) {
                listener.onError();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onFavorite(boolean favorite) {
        // Unlike the other stored values, the favorite state is also pushed to the notification.
        mMusicInfo.favorite = favorite;
        if (mNotify != null) {
            mNotify.updateFavoriteState(favorite);
        }
        synchronized (mListenerList) {
            for (OnLocalMusicListener listener : mListenerList) {
                listener.onFavorite(favorite);
            }
        }
    }

    @Override
    public void onSongId(String id) {
        mMusicInfo.id = id;
        synchronized (mListenerList) {
            for (OnLocalMusicListener listener : mListenerList) {
                listener.onSongId(id);
            }
        }
    }

    @Override
    public void onSongThumbUrl(String url) {
        mMusicInfo.thumbUrl = url;
        synchronized (mListenerList) {
            for (OnLocalMusicListener listener : mListenerList) {
                listener.onSongThumbUrl(url);
            }
        }
    }

    @Override
    public void onSongTitle(String title, String artist) {
        mMusicInfo.title = title;
        mMusicInfo.artist = artist;
        synchronized (mListenerList) {
            for (OnLocalMusicListener listener : mListenerList) {
                listener.onSongTitle(title, artist);
            }
        }
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Example: showSongs with index 3 while song 3 is already loaded only resumes it; index 4
        // loads song 4 from the start.
        LocalSongBean song = MusicDataHolder.getCurrentSong();
        // A null intent (a restart after START_STICKY) or no current song quits. The list is
        // cleared and panels hidden only when the held list is already empty.
        if (intent != null && song != null) {
            if (song.id.equals(mMusicInfo.id) && isPlayerAppeared()) {
                playOrPause(true);
            } else {
                // Stops the video side before loading music. The media type recorded after the
                // load is what receiveNotifyBroadcast reads.
                EventBus.getDefault().post(new MsgBean("quitVideo", null));
                playSong();
                SPHelper.setLatestPlayingMediaTypeMusic();
            }
        } else {
            quit(MusicDataHolder.getSongList().isEmpty());
        }
        return START_STICKY;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onStateChange(boolean isPlaying) {
        if (mNotify != null) {
            mNotify.updatePlaybackState(isPlaying);
        }
        if (isPlaying) {
            // Report the playback position every second while playing; a loop already running
            // is dropped first, so only one runs.
            mHandler.removeMessages(0);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the live position, so the loop depends on mMediaPlayer still existing
                    // while it runs.
                    onCurrentMills(mMediaPlayer.getCurrentPosition());
                    mHandler.postDelayed(this, 1000);
                }
            });
        } else {
            mHandler.removeMessages(0);
        }
        synchronized (mListenerList) {
            for (OnLocalMusicListener listener : mListenerList) {
                listener.onStateChange(isPlaying);
            }
        }
    }

    @Override
    public synchronized void playNext() {
        // The index moves first so that playSong loads the song at the new index.
        MusicDataHolder.nextIndex();
        playSong();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void playOrPause(boolean play) {
        if (play) {
            // The state broadcast in finally comes from isPlaying, not from the request. If focus
            // is denied or start throws, listeners are told playback is paused.
            try {
                if (requestAudioFocus()) {
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError();
            } finally {
                onStateChange(isPlaying());
            }
        } else {
            // Pausing needs no focus check; the actual state is broadcast afterwards.
            mMediaPlayer.pause();
            onStateChange(isPlaying());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void playPrevious() {
        // As in playNext, the index moves before the load.
        MusicDataHolder.previousIndex();
        playSong();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void quit() {
        quit(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public  void quit(boolean clearSongListMySelf) {
        // Only when asked does it clear the held song list and hide every registered panel.
        if (clearSongListMySelf) {
            MusicDataHolder.clear();
            for (BaseSlidingPlayerActivity activity : mActivityList) {
                activity.hidePanel();
            }
        }
        releaseNotify();
        releasePlayer();
        abandonAudioFocus();
        // The service stops itself only when no listener is registered. A bound UI therefore keeps
        // it alive, and a later togglePlay reloads the song.
        if(mListenerList.isEmpty()){
            stopSelf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void quitMusic(MsgBean msgBean) {
        String msg = msgBean.msg;
        // Runs on the main thread. SleepTimerService posts this message when its countdown ends;
        // every other message is ignored here.
        if (msg.equals("quitMusic")) {
            quit();
        }
    }

    @Override
    public boolean receiveNotifyBroadcast() {
        return SPHelper.isLatestPlayingMediaTypeMusic();
    }

    public void registerLocalMusicListener(OnLocalMusicListener listener) {
        // State is replayed before the listener is added, so the listener gets the current values
        // once and then every later change.
        onListen(listener);
        synchronized (mListenerList) {
            mListenerList.add(listener);
        }
    }

    public void registerSlidingPlayerActivity(BaseSlidingPlayerActivity activity) {
        synchronized (mActivityList) {
            mActivityList.add(activity);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public synchronized void seekTo(int msec) {
        try {
            // With no player, loads the current song and starts it at msec. Otherwise it only
            // seeks and leaves the play or pause state unchanged.
            if (mMediaPlayer == null) {
                playAndSeek(msec);
            } else {
                mMediaPlayer.seekTo(msec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized boolean toggleFavorite() {
        // Returns false when there is no current song. Otherwise it flips the song's membership in
        // the default folder and returns true if the song was added.
        LocalSongBean song = MusicDataHolder.getCurrentSong();
        if (song == null) {
            return false;
        } else {
            boolean isAdd = DBHelper.toggleSongInDefaultFolder(this, song);
            onFavorite(isAdd);
            // Lets activity views refresh the song. The folder message carries the default folder
            // and the song as an Object array.
            EventBus.getDefault().post(new MsgBean("updateFavoriteSongInActivity", song));
            EventBus.getDefault().post(
                    new MsgBean("updateFavoriteSongInFolder",
                            new Object[]{FolderBean.getDefaultFolder(this, false), song}));
            return isAdd;
        }
    }

    /**
     * After an error, or after quit released the player, a toggle reloads the song instead of
     * pausing or resuming the failed or missing player.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void togglePlay() {
        if (mMusicInfo.error || !isPlayerAppeared()) {
            playSong();
        } else {
            playOrPause(!isPlaying());
        }
    }

    public void unregisterLocalMusicListener(OnLocalMusicListener listener) {
        synchronized (mListenerList) {
            mListenerList.remove(listener);
        }
    }

    public void unregisterSlidingPlayerActivity(BaseSlidingPlayerActivity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void updateFavoriteSong(MsgBean msgBean) {
        String msg = msgBean.msg;

        // Acts only for the song playing now. It re-reads the database instead of trusting the
        // message, so the mark matches what is stored.
        if (msg.equals("updateFavoriteSongInService")) {
            LocalSongBean song = (LocalSongBean) msgBean.obj;

            if (song.equals(MusicDataHolder.getCurrentSong())) {
                onFavorite(DBHelper.isSongInDefaultFolder(this, song));
            }
        }
    }

    /**
     * Returned by onBind; a client in the same process casts it and calls getService to use the
     * service's public methods directly.
     */
    public class MusicBinder extends Binder {

        public MusicService getService() {
            return MusicService.this;
        }
    }
}
