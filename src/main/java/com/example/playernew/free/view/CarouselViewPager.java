/*
 * Builds an auto-advancing banner pager with one rounded image page per playlist that has an image
 * resource, followed by one special page that setRecommendedVideo fills in later. init must run
 * first and does things in order: it builds the pages, installs the adapter and page listener,
 * then inflates one indicator dot per page. After start(), a handler advances one page every five
 * seconds; dragging stops the cycle and reaching idle restarts it. Item positions start at a large
 * multiple of the page count and are reduced modulo that count to pick the selected dot.
 */
package com.example.playernew.free.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.example.playernew.R;
import com.example.playernew.free.adapter.ViewPagerCarouselAdapter;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.YoutubePlaylistActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.imageview.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CarouselViewPager extends ViewPager {

    /**
     * Pages in display order; once init has run, the last entry is the special page.
     */
    public List<View> mViewList = new ArrayList<>();
    /**
     * One indicator dot per page, aligned by index with mViewList.
     */
    public List<ImageView> mPointList = new ArrayList<>();
    public int mPointSelectedSrcId;
    public int mPointUnelectedSrcId;
    private final int MSG_UPDATE = 0;
    private final long MSG_DELAY = 5000;
    /**
     * Any pending advance is removed before moving, so duplicate messages from repeated start()
     * calls collapse into one step; the smooth scroll then settles to idle, and the listener calls
     * start() for the next step.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (hasMessages(MSG_UPDATE)) {
                removeMessages(MSG_UPDATE);
            }
            if (msg.what == MSG_UPDATE) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
        }
    };

    public CarouselViewPager(Context context) {
        this(context, null);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViewPagerCarousel() {
        setAdapter(new ViewPagerCarouselAdapter(mViewList));
        // Starting at a multiple of the page count makes position % size equal 0, which matches
        // the dot selected at creation; with 4 pages the start item is 20000. The listener is
        // added after this call, so it does not fire for the initial item.
        setCurrentItem(mViewList.size() * 5000);
        setPageMargin(UIUtils.dp2px(getContext(), 7));
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        stop();
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        start();
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // After init the page list holds at least the special page, so the modulus is
                // never zero.
                int pos = position % mViewList.size();
                for (int i = 0; i < mPointList.size(); i++) {
                    int resId = i == pos ? mPointSelectedSrcId : mPointUnelectedSrcId;
                    mPointList.get(i).setImageResource(resId);
                }
            }
        });
    }

    private void initViewPagerIndicator(LinearLayout llIndicator, int indicatorId) {
        for (int i = 0; i < mViewList.size(); i++) {
            ImageView indicatorView = (ImageView) inflate(getContext(), indicatorId, null);
            // The first dot starts selected to match the starting item.
            int resId = i == 0 ? mPointSelectedSrcId : mPointUnelectedSrcId;
            indicatorView.setImageResource(resId);
            mPointList.add(indicatorView);
            llIndicator.addView(indicatorView);
        }
    }

    private void loadCarouselData(List<PlaylistBean> playlistDataList, int[] carouselResIds) {
        // Items beyond the shorter of the two lists are ignored; 3 playlists and 5 ids give 3
        // image pages plus the special page.
        for (int i = 0; i < Math.min(playlistDataList.size(), carouselResIds.length); i++) {
            final PlaylistBean dataBean = playlistDataList.get(i);
            RoundImageView iv = new RoundImageView(getContext());
            final int resId = carouselResIds[i];
            iv.setRectRadius(UIUtils.dp2px(getContext(), 5f));
            Glide.with(getContext())
                    .load(resId)
                    .centerCrop()
                    .placeholder(resId)
                    .priority(Priority.IMMEDIATE)
                    .into(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), YoutubePlaylistActivity.class);
                    intent.putExtra("PLAYLIST_BEAN", dataBean);
                    getContext().startActivity(intent);
                }
            });
            mViewList.add(iv);
        }
        // Until setRecommendedVideo replaces this listener, tapping the special page only shows a
        // loading message.
        View view = View.inflate(getContext(), R.layout.layout_carousel_special, null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), R.string.loading_song, Toast.LENGTH_SHORT).show();
            }
        });
        mViewList.add(view);
    }

    public void init(@NonNull List<PlaylistBean> playlistDataList, int[] carouselResIds, LinearLayout llIndicator, int indicatorId, int selectedId, int unselectedId) {
        mPointSelectedSrcId = selectedId;
        mPointUnelectedSrcId = unselectedId;
        loadCarouselData(playlistDataList, carouselResIds);
        initViewPagerCarousel();
        initViewPagerIndicator(llIndicator, indicatorId);
    }

    public void setRecommendedVideo(VideoBean videoBean) {
        // Fills the special page, which loadCarouselData appends last; init must have run, or the
        // list is empty and the lookup throws.
        View lastView = mViewList.get(mViewList.size() - 1);
        ImageView ivThumb = lastView.findViewById(R.id.iv_thumb);
        ImageView ivBlur = lastView.findViewById(R.id.iv_blur);
        TextView tvTitle = lastView.findViewById(R.id.tv_title);
        tvTitle.setText(videoBean.title);
        // The same thumbnail URL loads into both image views of the special page.
        Glide.with(getContext()).load(videoBean.thumbUrl).priority(Priority.HIGH).into(ivThumb);
        Glide.with(getContext()).load(videoBean.thumbUrl).priority(Priority.HIGH).into(ivBlur);
        lastView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<VideoBean> list = new ArrayList<>();
                list.add(videoBean);
                YoutubeService.showVideos(getContext(), list, 0);
            }
        });
    }

    public void start() {
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE, MSG_DELAY);
    }

    /**
     * Removes only the pending advance; a smooth scroll already in progress still finishes and, on
     * reaching idle, restarts the cycle through the listener.
     */
    public void stop() {
        mHandler.removeMessages(MSG_UPDATE);
    }
}
