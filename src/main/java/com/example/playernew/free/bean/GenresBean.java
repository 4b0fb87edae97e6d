/*
 * Genre group read by Gson, with an id, a title and a list of playlists; equality and hashing use
 * only id.
 */
package com.example.playernew.free.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GenresBean {
    public String id;
    public String title;
    /**
     * Gson fills this field from either a genresList or a genres JSON key.
     */
    @SerializedName(alternate = {"genres"}, value = "genresList")
    public List<PlaylistBean> genresList = new ArrayList<>();

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GenresBean)) {
            return super.equals(obj);
        }
        String target = ((GenresBean) obj).id;
        // A null id on either side makes genres unequal, even to each other.
        if (target == null || id == null) {
            return false;
        } else {
            return this.id.equals(target);
        }
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
