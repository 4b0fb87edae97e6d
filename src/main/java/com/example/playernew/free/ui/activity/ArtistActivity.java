/*
 * Shows artist channels grouped under sticky headers, with a letter side bar for jumping between
 * groups. init starts a background task that loads artist data and flattens it into a list of
 * header and content entries. The task then builds the RecyclerView on the main thread, followed
 * by the side bar. initViews must run after initRecyclerView because it reads head names from the
 * adapter. Both the sticky container callback and the side bar translate between head names and
 * positions through that adapter.
 */
package com.example.playernew.free.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerArtistStickyAdapter;
import com.example.playernew.free.bean.ArtistBean;
import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;
import com.example.playernew.free.view.SideBar;
import com.example.playernew.network.AdsClassnewOne;
import com.example.playernew.network.Ads_Management;
import com.example.playernew.util.StickyHeadContainer;
import com.example.playernew.util.StickyHeadEntity;
import com.example.playernew.util.StickyItemDecoration;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtistActivity extends BaseDarkStatusBarActivity {
    @BindView(R.id.rv_artist)
    RecyclerView mRvArtist;
    @BindView(R.id.side_bar)
    SideBar mSideBar;
    @BindView(R.id.shc)
    StickyHeadContainer mStickyContainer;
    @BindView(R.id.tv_dialog)
    TextView mTvDialog;

    public RecyclerArtistStickyAdapter mStickyAdapter;
    public LinearLayoutManager mLayoutManager;

    private InitDataAsyncTask mInitDataTask;

    /**
     * doInBackground runs off the main thread, and its list is handed to onPostExecute on the main
     * thread.
     */
    class InitDataAsyncTask extends AsyncTask<Void, Void, List<StickyHeadEntity<ChannelBean>>> {
        @Override
        public List<StickyHeadEntity<ChannelBean>> doInBackground(Void... voids) {
            ArtistBean artistBean = YoutubeDataHelper.getArtist(ArtistActivity.this);

            // item type 2 is a sticky head, 1 is a content row
            ArrayList<StickyHeadEntity<ChannelBean>> entities = new ArrayList<>();
            // The "Hot" group comes first and keeps the order of artistBean.hots; only the artist
            // list below is sorted.
            entities.add(new StickyHeadEntity<>(ChannelBean.EMPTY_CHANNEL, 2, "Hot"));
            for (ChannelBean channelBean : artistBean.hots)
                entities.add(new StickyHeadEntity<>(channelBean, 1, null));

            Collections.sort(artistBean.artists);
            String lastFirstLetter = "";
            for (ChannelBean channelBean : artistBean.artists) {
                String firstLetter = channelBean.getFirstLetter();
                // A header is added each time the first letter differs from the previous artist's.
                // With first letters A, A, B the entries become headA, a1, a2, headB, b1. A letter
                // whose artists are not adjacent after sorting would get a second header.
                if (!firstLetter.equals(lastFirstLetter)) {
                    entities.add(new StickyHeadEntity<>(ChannelBean.EMPTY_CHANNEL, 2, firstLetter));
                    lastFirstLetter = firstLetter;
                }
                entities.add(new StickyHeadEntity<>(channelBean, 1, null));
            }
            return entities;
        }

        @Override
        public void onPostExecute(List<StickyHeadEntity<ChannelBean>> entities) {
            super.onPostExecute(entities);
            // UI setup is skipped when the task was cancelled or the activity is already
            // destroyed, so views are not touched after teardown.
            if (isCancelled() || isDestroyed()) return;

            initRecyclerView(entities);
            initViews();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initRecyclerView(final List<StickyHeadEntity<ChannelBean>> entities) {
        mStickyContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int adapterPosition) {
                // The adapter position of the current sticky row gives a head name, which the
                // adapter then maps to the position the side bar highlights.
                int position = mStickyAdapter.getHeadPositionInList(mStickyAdapter.getData().get(adapterPosition).getStickyHeadName());
                mSideBar.setChoosePos(position);
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        mRvArtist.setLayoutManager(mLayoutManager);
        mStickyAdapter = new RecyclerArtistStickyAdapter(this, entities);
        mRvArtist.setAdapter(mStickyAdapter);
        // The 2 matches the head item type used when building entities, so only header rows stick.
        mRvArtist.addItemDecoration(new StickyItemDecoration(mStickyContainer, 2));
    }

    public void initViews() {
        // The letters come from the adapter's head names, including "Hot", which is why
        // mStickyAdapter must already be set.
        mSideBar.setLetters(mStickyAdapter.getStickyNameList().toArray(new String[0]));
        mSideBar.setTextView(mTvDialog);
        mSideBar.setTouchable(true);

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // 使用自定义的类似ios的索引Bar的时候，这样定位
                int position = mStickyAdapter.getHeadPositionInAdapter(letter);
                // -1 means no header has that name, so the list stays where it is.
                if (position != -1) {
                    // An offset of 0 places the chosen header at the very top of the list.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                    // 发送 ACTION_CANCEL，中断列表当前的触摸滚动
                    mRvArtist.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                }
            }
        });
    }

    @Override
    public int contentLayoutResId() {
        // Besides returning the layout id, this sets the window to fullscreen and triggers the ad
        // call as side effects.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdsClassnewOne.ShowADS(ArtistActivity.this);

        return R.layout.activity_artist;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mInitDataTask = new InitDataAsyncTask();
        mInitDataTask.execute();

        Ads_Management.loadgooglenativeAdsFragment(this,
                findViewById(R.id.adsLayout), AdSize.BANNER);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a task that is still running is cancelled; onPostExecute also checks isCancelled
        // before touching views.
        if (mInitDataTask != null && mInitDataTask.getStatus() == AsyncTask.Status.RUNNING)
            mInitDataTask.cancel(true);
    }

    /**
     * Overridden so the back icon's click can be bound to it; it only delegates to the superclass.
     */
    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.iv_search)
    public void search() {
        startActivity(new Intent(this, YoutubeSearchRecommendActivity.class));
    }

}
