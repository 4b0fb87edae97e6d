/*
 * Lists the device's songs from SongLoader and shows their count above the list. A shuffle control
 * plays all listed songs in random order. The song list is read once at init, and deletion events
 * only refresh the count label from the adapter's current data.
 */
package com.example.playernew.free.ui.fragment;

import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerLocalSongAdapter;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.model.loader.SongLoader;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.fragment.base.BaseLocalFragment;

import java.util.ArrayList;
import java.util.Collections;

public class LocalSongFragment extends BaseLocalFragment {

    @BindView(R.id.rv_song)
    RecyclerView mRvSong;
    @BindView(R.id.tv_count)
    TextView mTvCount;

    private RecyclerLocalSongAdapter mSongAdapter;


    private void initRecyclerView() {
        mRvSong.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Songs are read on the calling thread at init; initViews depends on the adapter created
        // here.
        mSongAdapter = new RecyclerLocalSongAdapter(R.layout.recycler_item_local_song,
                SongLoader.getAllSongs(getActivity()));
        mRvSong.setAdapter(mSongAdapter);
    }

    private void initViews() {
        // The count comes from the adapter's current size; for example, 12 loaded songs fill the
        // song_count string with 12.
        mTvCount.setText(getString(R.string.song_count, mSongAdapter.getData().size()));
    }

    @Override
    public void init() {
        initRecyclerView();
        initViews();
    }

    @Override
    public void receiveDeleteSongEvent(LocalSongBean localSongBean) {
        // Only the label is recomputed from the adapter's size; songs are not read again from
        // SongLoader here.
        initViews();
    }

    @OnClick(R.id.tv_shuffle_all)
    public void shuffleAll() {
        // Shuffling a copy leaves the adapter's displayed order untouched.
        ArrayList<LocalSongBean> songBeans = new ArrayList<>(mSongAdapter.getData());

        if (!songBeans.isEmpty()) {
            Collections.shuffle(songBeans);
            // Playback starts at index 0 of the shuffled copy, so the first song is random too.
            MusicService.showSongs(getActivity(), songBeans, 0);
        } else {
            Toast.makeText(getActivity(), R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.fragment_local_song;
    }

}
