/*
 * Artist search results in their own layout, with the item count capped at three; with seven
 * matches, only rows 0 to 2 are bound.
 */
package com.example.playernew.free.adapter;

import com.example.playernew.R;

public class RecyclerArtistSearchAdapter extends RecyclerArtistAdapter {

    public RecyclerArtistSearchAdapter() {
        super(R.layout.recycler_item_artist_search);
    }

    @Override
    public int getItemCount() {
        return Math.min(mData.size(), 3);
    }
}
