/*
 * Plain holder of a track's id, title, artist, thumbnail URL, duration, current position, and
 * favorite and error flags, with no behavior.
 */
package com.example.playernew.free.bean;

public class MusicInfoBean {
    public boolean error;
    public String id;
    public String title;
    public String artist;
    public String thumbUrl;
    public long duration;
    public long currentMsec;
    public boolean favorite;
}
