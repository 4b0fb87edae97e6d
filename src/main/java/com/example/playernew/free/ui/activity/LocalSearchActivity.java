/*
 * Searches the device's local songs, artists and albums as the user types and shows the matches in
 * three sections of one result screen. initData loads the full lists under mLock. Every text
 * change calls search, which cancels the running SearchAsyncTask and starts a new one; that task
 * filters the lists off the main thread, then fills the three adapters, count labels and section
 * visibility. A delete event reloads the lists and reruns the current query. Focus moves between
 * the search field and the result layout, so the keyboard and clear button follow whether the user
 * is editing.
 */
package com.example.playernew.free.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerLocalAlbumAdapter;
import com.example.playernew.free.adapter.RecyclerLocalArtistAdapter;
import com.example.playernew.free.adapter.RecyclerLocalSongAdapter;
import com.example.playernew.free.bean.LocalAlbumBean;
import com.example.playernew.free.bean.LocalArtistBean;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.loader.AlbumLoader;
import com.example.playernew.free.model.loader.ArtistLoader;
import com.example.playernew.free.model.loader.SongLoader;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.free.view.recyclerview.FixedRecyclerView;
import com.example.playernew.network.AdsClassnewOne;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalSearchActivity extends BaseDarkStatusBarActivity {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.iv_search)
    ToggleImageView mIvSearch;
    @BindView(R.id.layout_album)
    ViewGroup mLayoutAlbum;
    @BindView(R.id.layout_artist)
    ViewGroup mLayoutArtist;
    @BindView(R.id.layout_empty)
    ViewGroup mLayoutEmpty;
    @BindView(R.id.layout_result)
    ViewGroup mLayoutResult;
    @BindView(R.id.layout_song)
    ViewGroup mLayoutSong;
    @BindView(R.id.rv_album)
    FixedRecyclerView mRvAlbum;
    @BindView(R.id.rv_artist)
    FixedRecyclerView mRvArtist;
    @BindView(R.id.rv_song)
    FixedRecyclerView mRvSong;
    @BindView(R.id.tv_album_count)
    TextView mTvAlbumCount;
    @BindView(R.id.tv_artist_count)
    TextView mTvArtistCount;
    @BindView(R.id.tv_song_count)
    TextView mTvSongCount;
    /**
     * Guards the three full lists: initData replaces them on the main thread while SearchAsyncTask
     * reads them in the background, so both sides hold this lock.
     */
    public final Object mLock = new Object();
    /**
     * Full, unfiltered lists from the loaders; a search with an empty key copies them whole into
     * its results.
     */
    public List<LocalAlbumBean> mAllAlbums;
    public List<LocalArtistBean> mAllArtists;
    public List<LocalSongBean> mAllSongs;
    public RecyclerLocalAlbumAdapter mAlbumAdapter;
    public RecyclerLocalArtistAdapter mArtistAdapter;
    public RecyclerLocalSongAdapter mSongAdapter;
    /**
     * The latest search, kept so the next search or onDestroy can cancel it; a cancelled AsyncTask
     * never reaches onPostExecute, so stale results never overwrite newer ones.
     */
    private AsyncTask mSearchTask;

    /**
     * Does nothing before the first search has been started.
     */
    private void cancelSearchTask() {
        if (mSearchTask != null){mSearchTask.cancel(true);}
    }
    /**
     * Leaves editing mode: hides the keyboard, makes the field unfocusable and hands focus to the
     * result layout. The clear button is hidden even if text remains, matching the rule in
     * onTextChanged.
     */
    public void closeInput() {
        UIUtils.closeSoftInput(this);
        mEtSearch.setFocusable(false);
        mEtSearch.setFocusableInTouchMode(false);
        mIvSearch.setChecked(false);
        mIvClear.setVisibility(View.GONE);
        mLayoutResult.setFocusable(true);
        mLayoutResult.setFocusableInTouchMode(true);
    }
    private void initData() {
        synchronized (mLock) {
            mAllSongs = SongLoader.getAllSongs(this);
            mAllArtists = ArtistLoader.getAllArtists(this);
            mAllAlbums = AlbumLoader.getAllAlbums(this);
        }
    }
    private void initEditSearch() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action closes the input. Any other action returns false so the
                // default handling still runs.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                LocalSearchActivity.this.closeInput();
                return true;
            }
        });
        // Re-enters editing mode on the first touch after closeInput. Returning false lets the
        // EditText still handle the touch, so it takes focus and places the cursor now that
        // focusability is restored.
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!LocalSearchActivity.this.mEtSearch.isFocusable()) {
                    LocalSearchActivity.this.mEtSearch.setFocusable(true);
                    LocalSearchActivity.this.mEtSearch.setFocusableInTouchMode(true);
                    LocalSearchActivity.this.mIvSearch.setChecked(true);
                    LocalSearchActivity.this.mIvClear.setVisibility(TextUtils.isEmpty(LocalSearchActivity.this.mEtSearch.getText()) ? View.GONE : View.VISIBLE);
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Runs a fresh search on every edit with the trimmed text, so " abc " and "abc" give
            // the same results; the clear button shows only when there is text and the field is in
            // editing mode.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                LocalSearchActivity.this.mIvClear.setVisibility((TextUtils.isEmpty(charSequence) || !LocalSearchActivity.this.mEtSearch.isFocusable()) ? View.GONE : View.VISIBLE);
                LocalSearchActivity.this.search(charSequence.toString().trim());
            }
        });
        // Posted so it runs after init returns, once all three adapters exist for onPostExecute.
        // An empty field still searches, which lists every song, artist and album, and also opens
        // the keyboard; a field with restored text only searches.
        mEtSearch.post(new Runnable() {
            public void run() {
                String query = LocalSearchActivity.this.mEtSearch.getText().toString().trim();
                LocalSearchActivity.this.search(query);
                if (TextUtils.isEmpty(query))
                    UIUtils.showSoftInput(LocalSearchActivity.this,LocalSearchActivity.this.mEtSearch);
            }
        });
    }
    private void initRecyclerAlbum() {
        mRvAlbum.setLinearLayoutManager(new LinearLayoutManager(this));
        mAlbumAdapter = new RecyclerLocalAlbumAdapter(R.layout.recycler_item_local_album_in_search);
        mRvAlbum.setAdapter(mAlbumAdapter);
    }

    private void initRecyclerArtist() {
        mRvArtist.setLinearLayoutManager(new LinearLayoutManager(this));
        mArtistAdapter = new RecyclerLocalArtistAdapter(R.layout.recycler_item_local_artist_in_search);
        mRvArtist.setAdapter(mArtistAdapter);
    }
    private void initRecyclerSong() {
        mRvSong.setLinearLayoutManager(new LinearLayoutManager(this));
        mSongAdapter = new RecyclerLocalSongAdapter(R.layout.recycler_item_local_song_in_search);
        mRvSong.setAdapter(mSongAdapter);
    }
    private void initViews() {
        mIvSearch.setChecked(true);
    }
    /**
     * Filters the three lists for one query into its own result lists and publishes them on the
     * main thread. An AsyncTask runs only once, so search creates a new instance per query.
     */
    class SearchAsyncTask extends AsyncTask<String, Void, Void> {
        List<LocalSongBean> songList = new ArrayList<>();
        List<LocalArtistBean> artistList = new ArrayList<>();
        List<LocalAlbumBean> albumList = new ArrayList<>();

        private SearchAsyncTask() {
        }
        /**
         * Matches case-insensitively on the plain text first, then on pinyin. toPinyin joins one
         * token per character with commas, and each token is checked for the key in upper case.
         * For example, the key "zhang" becomes "ZHANG" and matches a title with a character whose
         * token is ZHANG. A key spanning two characters' pinyin never matches in the second step,
         * because tokens are checked one at a time.
         */
        private boolean containsKey(String text, String key) {
            String trimmedText = text.trim();
            String trimmedKey = key.trim();
            if (trimmedText.toLowerCase().contains(trimmedKey.toLowerCase())) {
                return true;
            }
            // Also match against the upper-case pinyin of each character
            for (String pinyin : Pinyin.toPinyin(trimmedText,",").split(",")) {
                if (pinyin.trim().contains(trimmedKey.toUpperCase())) {
                    return true;
                }
            }
            return false;
        }
        /**
         * An empty key returns the whole album list; otherwise the list holds only albums whose
         * title contains the key.
         */
        private void searchAlbum(String key) {
            synchronized (LocalSearchActivity.this.mLock) {
                albumList.clear();
                if (!TextUtils.isEmpty(key)) {
                    for (LocalAlbumBean album : LocalSearchActivity.this.mAllAlbums) {
                        if (containsKey(album.getTitle(), key)) {
                            albumList.add(album);
                        }
                    }
                } else {
                    albumList.addAll(LocalSearchActivity.this.mAllAlbums);
                }
            }
        }
        private void searchArtist(String key) {
            synchronized (mLock) {
                artistList.clear();
                if (!TextUtils.isEmpty(key)) {
                    for (LocalArtistBean artist : mAllArtists) {
                        if (containsKey(artist.getName(), key)) {
                            artistList.add(artist);
                        }
                    }
                } else {
                    artistList.addAll(mAllArtists);
                }
            }
        }
        /**
         * A song matches on its title or its artist name, so searching an artist's name also lists
         * all of that artist's songs.
         */
        private void searchSong(String key) {
            synchronized (mLock) {
                songList.clear();
                if (!TextUtils.isEmpty(key)) {
                    for (LocalSongBean song : mAllSongs) {
                        if (containsKey(song.title, key) || containsKey(song.artistName, key)) {
                            songList.add(song);
                        }
                    }
                } else {
                    songList.addAll(LocalSearchActivity.this.mAllSongs);
                }
            }
        }
        /**
         * queries[0] is the already trimmed query from search. Each section takes mLock on its own,
         * so a reload from deleteSong can land between them.
         */
        public Void doInBackground(String... queries) {
            String query = queries[0];
            searchSong(query);
            searchArtist(query);
            searchAlbum(query);
            return null;
        }

        /**
         * Runs on the main thread and only if the task was not cancelled. Each section shows its
         * list and count and is hidden when empty. The empty layout shows only when all three
         * lists are empty: 0 songs, 0 artists and 2 albums still shows the result layout, with
         * just the album section.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            mSongAdapter.replaceData(songList);
            mTvSongCount.setText(getString(R.string.video_count, songList.size()));
             mLayoutSong.setVisibility(songList.isEmpty() ? View.GONE : View.VISIBLE);
            mArtistAdapter.replaceData(artistList);
            mTvArtistCount.setText(getString(R.string.artist_count, artistList.size()));
            mLayoutArtist.setVisibility(artistList.isEmpty() ? View.GONE : View.VISIBLE);
            mAlbumAdapter.replaceData(albumList);
            mTvAlbumCount.setText(getString(R.string.album_count, albumList.size()));
            mLayoutAlbum.setVisibility(albumList.isEmpty() ? View.GONE : View.VISIBLE);
            boolean hasResult = !songList.isEmpty() || !artistList.isEmpty() || !albumList.isEmpty();
            mLayoutResult.setVisibility(hasResult ? View.VISIBLE : View.GONE);
            mLayoutEmpty.setVisibility(hasResult ? View.GONE : View.VISIBLE);
        }
    }
    /**
     * Clearing the text fires onTextChanged, which hides the button and searches with an empty
     * key, listing everything again.
     */
    @OnClick({R.id.iv_clear})
    public void clearSearch() {
        mEtSearch.setText("");
    }
    /**
     * Besides returning the layout, each call sets the window to fullscreen and calls ShowADS.
     */
    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_search_local;
    }
    /**
     * Delivered on the main thread, and only the deleteSongFile message is handled. The lists are
     * reloaded and the current text is searched again, so the deleted song drops out of the
     * results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(MsgBean msgBean) {
        if (msgBean.msg.equals("deleteSongFile")) {
            initData();
            search(mEtSearch.getText().toString().trim());
        }
    }

    /**
     * Bound to the cancel text, so tapping it closes the screen.
     */
    @Override
    @OnClick({R.id.tv_cancel})
    public void finish() {
        super.finish();
    }

    /**
     * initData must come first because the search posted in initEditSearch reads the lists. The
     * adapters are created afterwards, but before that posted search can finish.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        initData();
        initViews();
        initEditSearch();
        initRecyclerSong();
        initRecyclerArtist();
        initRecyclerAlbum();
    }

    /**
     * Cancels a pending search so its onPostExecute never touches the views of a destroyed
     * activity.
     */
    public void onDestroy() {
        super.onDestroy();
        cancelSearchTask();
    }

    /**
     * Cancels the previous task before starting a new one. execute runs AsyncTasks one at a time
     * by default, so a cancelled task that is still filtering finishes before the new one starts.
     */
    public void search(String query) {
        cancelSearchTask();
        mSearchTask = new SearchAsyncTask().execute(query);
    }
}
