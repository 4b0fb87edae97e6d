/*
 * Shows the user's stored channels from DBHelper in a vertical RecyclerView under a "favorite
 * artists" title. It also applies full screen and shows an ad when the base activity asks for the
 * layout. When an EventBus "updateChannel" message arrives, it reloads the channels from the
 * database into the adapter.
 */
package com.example.playernew.free.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerArtistAdapter;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;
import com.example.playernew.network.AdsClassnewOne;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YoutubeFavoriteArtistActivity extends BaseDarkStatusBarActivity {
    @BindView(R.id.rv_artist)
    RecyclerView mRvArtist;

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    private RecyclerArtistAdapter mArtistAdapter;

    private void initRecyclerView() {
        mRvArtist.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built from the channel query made at this moment, and later changes
        // arrive only through updateChannel.
        mArtistAdapter = new RecyclerArtistAdapter(R.layout.recycler_item_artist_sticky,
                DBHelper.queryChannels(this));
        mRvArtist.setAdapter(mArtistAdapter);
    }

    private void initViews() {
        mTvToolbarTitle.setText(R.string.favorite_artists);
    }

    /**
     * Apart from returning the layout, this sets full screen and calls AdsClassnewOne.ShowADS each
     * time it is called.
     */
    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);

        return R.layout.activity_artist_more;
    }

    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
        initRecyclerView();
    }

    /**
     * Delivered on the main thread, and any message other than "updateChannel" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChannel(MsgBean msgBean) {
        if (msgBean.msg.equals("updateChannel")) {
            mArtistAdapter.replaceData(DBHelper.queryChannels(this));
        }
    }
}
