/*
 * Builds the main screen from four tab fragments and wires two controls: the sleep timer and the
 * ignore-short-songs check box. init attaches a FragmentPagerAdapter to the pager, links the
 * TabLayout to it and restores the check box from SPHelper. MainActivity_ViewBinding fills the
 * annotated view fields and routes the clicks to the two handlers here. A toggle of the check box
 * saves the new value and then announces it to other components on the default EventBus.
 */
package com.example.playernew.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.exit.Exit_Activity;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.free.ui.fragment.MainFavoriteFragment;
import com.example.playernew.free.ui.fragment.MainRadioFragment;
import com.example.playernew.free.ui.fragment.MainSearchFragment;
import com.example.playernew.free.ui.fragment.MainYoutubeFragment;
import com.example.playernew.free.ui.fragment.SleepTimerDialogFragment;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen: the home, favorite, search and radio tabs. Back opens the exit screen.
 */
public class MainActivity extends BaseSlidingPlayerActivity {
    @BindView(R.id.vp_main)
    ViewPager mVpMain;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.cb_ignore_short_songs)
    CheckBox mCbIgnoreShortSongs;

    /**
     * Index order must match the cases in getItem: 0 home is the default case, 1 favorite, 2
     * search, 3 radio. The array length is also getCount, so a new tab needs both an entry here
     * and a case.
     */
    private static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_favorite,
            R.string.main_tab_search, R.string.main_tab_radio};

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * The deprecated adapter constructor keeps BEHAVIOR_SET_USER_VISIBLE_HINT, which
     * MainFavoriteFragment relies on. The favorite tab is not first, so its hint comes after its
     * view exists.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        mVpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0, and any position without a case, falls through to the default
                // MainYoutubeFragment.
                switch (position) {
                    case 1:
                        return new MainFavoriteFragment();
                    case 2:
                        return new MainSearchFragment();
                    case 3:
                        return new MainRadioFragment();
                    default:
                        return new MainYoutubeFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        // setupWithViewPager builds the tabs from the adapter's getCount and getPageTitle, so it
        // has to run after setAdapter.
        mTabs.setupWithViewPager(mVpMain);
        // setChecked only changes the state and does not fire the click listener, so restoring the
        // setting posts no event at startup.
        mCbIgnoreShortSongs.setChecked(SPHelper.isSettingIgnoreSongsLessThan());
    }

    @Override
    public boolean needHandleOthersBeforeBackPressed() {
        // Starts Exit_Activity on every back press and returns true to the base class's back
        // handling.
        startActivity(new Intent(this, Exit_Activity.class));
        return true;
    }

    @OnClick(R.id.tv_sleep_timer)
    public void showSleepTimer() {
        // Each click builds a fresh dialog; the binding's debouncing listener drops a second tap
        // that arrives in the same frame.
        new SleepTimerDialogFragment().show(getSupportFragmentManager());
    }

    /**
     * The check box has already toggled when the click arrives.
     */
    @OnClick(R.id.cb_ignore_short_songs)
    public void toggleIgnoreShortSongs() {
        boolean isIgnore = mCbIgnoreShortSongs.isChecked();
        // The value is saved before the event is posted, so a subscriber that reads SPHelper when
        // the event arrives sees the new value.
        SPHelper.setSettingIgnoreSongsLessThan(isIgnore);
        // Subscribers match on the "updateSettingIgnore" text and find the new boolean in the
        // event's payload.
        EventBus.getDefault().post(new MsgBean("updateSettingIgnore", isIgnore));
    }
}
