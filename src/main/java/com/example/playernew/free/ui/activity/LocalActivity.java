/*
 * Shows the local music library as three swipeable tabs (songs, artists, albums) once storage
 * access is available. init asks for the storage permission group: a grant builds the pager and
 * posts a "grantedStoragePermission" message on EventBus, while a denial closes the screen. When
 * the user comes back from the permission settings screen, onActivityResult checks access again
 * and takes one of the same two paths. A banner-sized ad is loaded into the ads layout whatever
 * the permission outcome, and the search icon opens LocalSearchActivity.
 */
package com.example.playernew.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.PermissionHelper;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;
import com.example.playernew.free.ui.fragment.LocalAlbumFragment;
import com.example.playernew.free.ui.fragment.LocalArtistFragment;
import com.example.playernew.free.ui.fragment.LocalSongFragment;
import com.example.playernew.network.Ads_Management;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yanzhenjie.permission.runtime.Permission;

import org.greenrobot.eventbus.EventBus;

/**
 * 本地音乐界面
 */
public class LocalActivity extends BaseDarkStatusBarActivity {
    @BindView(R.id.vp_local)
    ViewPager mVpLocal;
    @BindView(R.id.tabs)
    TabLayout tab;

    /**
     * Pages are built from the fragment classes in the order listed, so index 0 is songs, 1 is
     * artists and 2 is albums. The tab strip then takes its titles from the adapter's string
     * resources.
     */
    private void initViewPager() {
        mVpLocal.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.songs, LocalSongFragment.class)
                .add(R.string.artists, LocalArtistFragment.class)
                .add(R.string.albums, LocalAlbumFragment.class)
                .create()));
        tab.setupWithViewPager(mVpLocal);
    }

    public void initWhenPermissionGranted() {
        initViewPager();
        // Posted only after the pager exists, so any subscriber waiting for this message can start
        // reading storage-backed data.
        EventBus.getDefault().post(new MsgBean("grantedStoragePermission", null));
    }


    @Override
    public int contentLayoutResId() {
        // Side effect: every request for the layout id also switches the window to full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_local;
    }

    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Pager setup waits for the permission callback, because the tabs list files from storage.
        // Without the grant the activity is closed instead of showing empty pages.
        PermissionHelper.checkPermissions(this, new PermissionHelper.RequestListener() {
            @Override
            public void onDenied() {
                finish();
            }

            @Override
            public void onGranted() {
                initWhenPermissionGranted();
            }
        }, Permission.Group.STORAGE);
        LinearLayout linearLayout = findViewById(R.id.adsLayout);
        Ads_Management.loadgooglenativeAdsFragment(this, linearLayout, AdSize.BANNER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returning from the permission settings screen
        if (requestCode == PermissionHelper.REQ_CODE_PERMISSION) {
            if (PermissionHelper.hasPermissions(this, Permission.Group.STORAGE)) {
                initWhenPermissionGranted();
            } else {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.iv_search)
    public void search() {
        startActivity(new Intent(this, LocalSearchActivity.class));
    }
}
