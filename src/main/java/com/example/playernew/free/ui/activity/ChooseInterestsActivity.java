/*
 * Runs a two-page picker where the user chooses genres on the first page and themes on the second,
 * then saves both choices and queues recommendation content. Each page is a horizontally scrolling
 * grid wrapped in a centring FrameLayout and held by a ViewPager whose page change updates the
 * action text and the two indicator dots. Moving to the themes page needs at least one genre, and
 * finishing needs at least one theme; on finish the selections are written to the database,
 * playlists are queued, and on the first run the main screen is started. SPHelper's first-run flag
 * also hides the back icon and triggers an early playlist load.
 */
package com.example.playernew.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerGenresInterestsAdapter;
import com.example.playernew.free.adapter.RecyclerGenresThemeInterestsAdapter;
import com.example.playernew.free.adapter.ViewPagerListAdapter;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.model.loader.RecommendLoader;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.NoScrollViewPager;
import com.example.playernew.free.view.recyclerview.GridDividerItemDecoration;
import com.example.playernew.network.AdsClassnewOne;
import com.example.playernew.util.OnTouchScaleListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseInterestsActivity extends BaseDarkStatusBarActivity {

    @BindView(R.id.vp_interests)
    NoScrollViewPager mVpInterests;
    @BindView(R.id.iv_dot_0)
    ImageView mIvDot0;
    @BindView(R.id.iv_dot_1)
    ImageView mIvDot1;
    @BindView(R.id.tv_operate)
    TextView mTvOperate;


    /**
     * Created in initRecyclerGenres and read by the navigation checks and when saving, so onClick
     * and operate rely on initViewPager having run in init.
     */
    public RecyclerGenresInterestsAdapter mGenresAdapter;
    public RecyclerGenresThemeInterestsAdapter mThemeAdapter;

    public ViewPagerListAdapter mPagerAdapter;

    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_choose_interests;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // On the first run the first banner playlist starts loading at once; an empty banner list
        // skips this, so get(0) never runs on it.
        if (SPHelper.isFirstChooseInterests()) {
            List<PlaylistBean> bannerBeans = YoutubeDataHelper.getBannerList(this);
            if (!bannerBeans.isEmpty()) {
                RecommendLoader.getInstance().loadPlaylistData(bannerBeans.get(0).id);
            }
        }

        initViews();
        initViewPager();
    }

    private void initViews() {
        mTvOperate.setOnTouchListener(new OnTouchScaleListener());

        // Hides the back icon on the first run; the system back key still goes through
        // onBackPressed.
        if (SPHelper.isFirstChooseInterests()) {
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }
    }

    private void initViewPager() {
        List<View> views = new ArrayList<>();
        // Page order matters: index 0 is genres and index 1 is themes, which onPageSelected,
        // onBackPressed, onClick and operate all assume.
        views.add(initRecyclerGenres());
        views.add(initRecyclerTheme());
        mPagerAdapter = new ViewPagerListAdapter(views);
        mVpInterests.setAdapter(mPagerAdapter);
        // A limit equal to the page count keeps both pages attached instead of letting the pager
        // destroy the one off screen.
        mVpInterests.setOffscreenPageLimit(views.size());

        mVpInterests.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 0 shows Next and page 1 shows the platform OK string, matching what operate
                // does on each page.
                mTvOperate.setText(position == 0 ? R.string.next : android.R.string.ok);
                mIvDot0.setImageResource(position == 0 ? R.drawable.dot_selected : R.drawable.dot_unselected);
                mIvDot1.setImageResource(position == 1 ? R.drawable.dot_selected : R.drawable.dot_unselected);
            }
        });
    }

    private View initRecyclerGenres() {
        RecyclerView recyclerView = new RecyclerView(this);
        // Two rows scrolling sideways; the selection is pre-filled from genre interests already
        // stored in the database.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        mGenresAdapter = new RecyclerGenresInterestsAdapter(YoutubeDataHelper.getGenresList(this));
        mGenresAdapter.setSelectList(DBHelper.queryGenresInterests(this));
        recyclerView.setAdapter(mGenresAdapter);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(
                2, RecyclerView.HORIZONTAL,
                UIUtils.dp2px(this, 16),
                UIUtils.dp2px(this, 15),
                UIUtils.dp2px(this, 30),
                UIUtils.dp2px(this, 15),
                true
        ));
        return addToContentLayout(recyclerView);
    }

    private View initRecyclerTheme() {
        RecyclerView recyclerView = new RecyclerView(this);
        // Three rows for themes, likewise pre-selected from stored theme interests.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false));
        mThemeAdapter = new RecyclerGenresThemeInterestsAdapter(YoutubeDataHelper.getThemeList(this));
        mThemeAdapter.setSelectList(DBHelper.queryThemeInterests(this));
        recyclerView.setAdapter(mThemeAdapter);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(
                3, RecyclerView.HORIZONTAL,
                UIUtils.dp2px(this, 61),
                UIUtils.dp2px(this, 10),
                UIUtils.dp2px(this, 29),
                UIUtils.dp2px(this, 10),
                true
        ));
        return addToContentLayout(recyclerView);
    }

    /**
     * Wraps the grid so it is centred vertically in its page. The params are read after addView
     * because FrameLayout gives the child FrameLayout.LayoutParams at that point, which makes the
     * cast valid; editing that same object before the first layout pass sets gravity, full width
     * and wrapped height.
     */
    private View addToContentLayout(RecyclerView recyclerView) {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(recyclerView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return frameLayout;
    }

    /**
     * On the themes page, back returns to the genres page instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (mVpInterests.getCurrentItem() == 1) {
            mVpInterests.setCurrentItem(0, true);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }

    @OnClick({R.id.iv_dot_0, R.id.iv_dot_1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dot_0:
                mVpInterests.setCurrentItem(0, true);
                break;
            case R.id.iv_dot_1:
                // Jumping to the themes page by its dot needs the same one-genre minimum that
                // operate enforces on page 0.
                if (mGenresAdapter.getSelectList().isEmpty()) {
                    Toast.makeText(this, R.string.choose_interests_at_least, Toast.LENGTH_SHORT).show();
                } else {
                    mVpInterests.setCurrentItem(1, true);
                }
                break;
        }
    }

    @OnClick(R.id.tv_operate)
    public void operate() {
        if (mVpInterests.getCurrentItem() == 0) {
            if (mGenresAdapter.getSelectList().isEmpty()) {
                Toast.makeText(this, R.string.choose_interests_at_least, Toast.LENGTH_SHORT).show();
            } else {
                mVpInterests.setCurrentItem(1, true);
            }
        } else {
            // Saving needs at least one theme; otherwise the toast is shown and the screen stays
            // open.
            if (!mThemeAdapter.getSelectList().isEmpty()) {
                DBHelper.updateGenresInterests(this, mGenresAdapter.getSelectList());
                DBHelper.updateThemeInterests(this, mThemeAdapter.getSelectList());
                addNewVideosToWaiting();
                addNewPlaylistsToWaiting();

                // The flag is cleared after MainActivity is started, so later visits to this
                // screen simply finish without opening it again.
                if (SPHelper.isFirstChooseInterests()) {
                    startActivity(new Intent(this, MainActivity.class));
                    SPHelper.notFirstChooseInterests();
                }
                finish();
            } else {
                Toast.makeText(this, R.string.choose_interests_at_least, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts loading the first two playlists of each selected genre, so each genresList must hold
     * at least two entries or get throws; with genres A and B selected, four loads start: A[0],
     * A[1], B[0], B[1].
     */
    private void addNewVideosToWaiting() {
        RecommendLoader recommendLoader = RecommendLoader.getInstance();

        for (GenresBean genre : mGenresAdapter.getSelectList()) {
            recommendLoader.loadPlaylistData(genre.genresList.get(0).id);
            recommendLoader.loadPlaylistData(genre.genresList.get(1).id);
        }
    }

    /**
     * Queues the remaining playlists: for a genre with five playlists, subList(2, 5) adds indices
     * 2 to 4, leaving out the two already loaded by addNewVideosToWaiting; every playlist of each
     * selected theme is added in full.
     */
    private void addNewPlaylistsToWaiting() {
        List<PlaylistBean> playlistBeanList = new ArrayList<>();

        for (GenresBean genre : mGenresAdapter.getSelectList()) {
            playlistBeanList.addAll(genre.genresList.subList(2, genre.genresList.size()));
        }
        for (GenresBean theme : mThemeAdapter.getSelectList()) {
            playlistBeanList.addAll(theme.genresList);
        }

        DBHelper.addNewPlaylistsToWaiting(this, playlistBeanList);
    }

}
