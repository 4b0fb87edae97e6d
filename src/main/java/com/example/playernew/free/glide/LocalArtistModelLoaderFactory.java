/*
 * Supplies LocalArtistModelLoader to Glide. build ignores the multi-model factory and returns a
 * new stateless loader on every call, and teardown has nothing to release.
 */
package com.example.playernew.free.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.example.playernew.free.bean.LocalArtistBean;

import java.io.InputStream;

public class LocalArtistModelLoaderFactory implements ModelLoaderFactory<LocalArtistBean,InputStream> {

    @NonNull
    @Override
    public ModelLoader<LocalArtistBean, InputStream> build(@NonNull MultiModelLoaderFactory unused) {
        return new LocalArtistModelLoader();
    }

    @Override
    public void teardown() {
        //Do nothing.
    }
}
