/*
 * Shows the device's albums in a vertical list. The album list is read once through AlbumLoader
 * when the fragment initializes. The whole list is read again whenever a song-deletion event
 * reaches this fragment.
 */
package com.example.playernew.free.ui.fragment;

import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerLocalAlbumAdapter;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.model.loader.AlbumLoader;
import com.example.playernew.free.ui.fragment.base.BaseLocalFragment;

public class LocalAlbumFragment extends BaseLocalFragment {

    @BindView(R.id.rv_album)
    RecyclerView mRvAlbum;

    private RecyclerLocalAlbumAdapter mAlbumAdapter;

    private void initRecyclerView() {
        mRvAlbum.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Albums are read on the calling thread at init, so the list is complete before the
        // adapter is attached.
        mAlbumAdapter = new RecyclerLocalAlbumAdapter(R.layout.recycler_item_local_album,
                AlbumLoader.getAllAlbums(getActivity()));
        mRvAlbum.setAdapter(mAlbumAdapter);
    }

    @Override
    public void init() {
        initRecyclerView();
    }

    @Override
    public void receiveDeleteSongEvent(LocalSongBean localSongBean) {
        // Rather than removing one entry, the full album list is reloaded, so albums left with no
        // songs are dropped.
        mAlbumAdapter.replaceData(AlbumLoader.getAllAlbums(getActivity()));
    }

    @Override
    public int layoutResId() {
        // Providing the layout also sets the host activity's window to full screen.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.fragment_local_album;
    }

}
