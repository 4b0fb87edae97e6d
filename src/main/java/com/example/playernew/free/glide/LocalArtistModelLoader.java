/*
 * Turns a LocalArtistBean into Glide load data: a cache key from the bean's id, plus a fetcher
 * that downloads the artist image. handles always returns true, so this loader accepts every bean.
 */
package com.example.playernew.free.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.example.playernew.free.bean.LocalArtistBean;

import java.io.InputStream;

public class LocalArtistModelLoader implements ModelLoader<LocalArtistBean,InputStream>  {
    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull LocalArtistBean model, int width, int height, @NonNull Options options) {
        // The key uses only the id, so beans with the same id share cached images even if their
        // names differ.
        return new LoadData<>(new ObjectKey(model.getId()),new LocalArtistDataFetcher(model));
    }

    @Override
    public boolean handles(@NonNull LocalArtistBean model) {
        return true;
    }
}
