/*
 * Lists every channel found for a query in a vertical list titled with the query. The query and
 * channels come from the "SEARCH" and "CHANNEL_LIST" extras on first launch, or from the same keys
 * in the saved state after recreation. init must read the data before building the title and
 * adapter, since both use it.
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
import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;

import java.util.ArrayList;

public class YoutubeSearchArtistResultActivity extends BaseDarkStatusBarActivity {

    private String mSearch;
    private ArrayList<ChannelBean> mArtistList = new ArrayList<>();

    @BindView(R.id.rv_artist)
    RecyclerView mRvArtist;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    private void initRecyclerView() {
        mRvArtist.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built from the list set by initData, so this must run after initData.
        RecyclerArtistAdapter artistAdapter = new RecyclerArtistAdapter(R.layout.recycler_item_artist_sticky, mArtistList);
        mRvArtist.setAdapter(artistAdapter);
    }

    private void initViews() {
        // For a query such as "jazz", the title reads "jazz  (" followed by the artists string and
        // ")".
        String title = mSearch + "  (" + getString(R.string.artists) + ")";
        mTvToolbarTitle.setText(title);
    }

    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        return R.layout.activity_artist_more;
    }

    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initData(savedInstanceState);
        initViews();
        initRecyclerView();
    }

    /**
     * A null bundle means a fresh launch, so the Intent extras are read; otherwise the saved
     * values are.
     */
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mSearch = getIntent().getStringExtra("SEARCH");
            mArtistList = getIntent().getParcelableArrayListExtra("CHANNEL_LIST");
        } else {
            mSearch = savedInstanceState.getString("SEARCH");
            mArtistList = savedInstanceState.getParcelableArrayList("CHANNEL_LIST");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SEARCH", mSearch);
        // Saved under the same keys initData reads from the bundle, so recreation restores the
        // same list.
        outState.putParcelableArrayList("CHANNEL_LIST", mArtistList);
    }
}
