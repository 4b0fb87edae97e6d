/*
 * Shows the device's artists in a vertical list read through ArtistLoader when the fragment
 * initializes. The whole list is reloaded each time a song-deletion event reaches this fragment.
 */
package com.example.playernew.free.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerLocalArtistAdapter;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.model.loader.ArtistLoader;
import com.example.playernew.free.ui.fragment.base.BaseLocalFragment;

public class LocalArtistFragment extends BaseLocalFragment {

    @BindView(R.id.rv_artist)
    RecyclerView mRvArtist;

    private RecyclerLocalArtistAdapter mArtistAdapter;

    private void initRecyclerView() {
        mRvArtist.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Artists are read on the calling thread before the adapter is attached.
        mArtistAdapter = new RecyclerLocalArtistAdapter(R.layout.recycler_item_local_artist,
                ArtistLoader.getAllArtists(getActivity()));
        mRvArtist.setAdapter(mArtistAdapter);
    }

    @Override
    public void init() {
        initRecyclerView();
    }

    @Override
    public void receiveDeleteSongEvent(LocalSongBean localSongBean) {
        // The full artist list is read again, so artists left without songs disappear from the
        // list.
        mArtistAdapter.replaceData(ArtistLoader.getAllArtists(getActivity()));
    }


    @Override
    public int layoutResId() {
        return R.layout.fragment_local_artist;
    }

}
