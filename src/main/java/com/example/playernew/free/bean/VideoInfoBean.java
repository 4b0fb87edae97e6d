/*
 * Plain data holder with public fields for a video's id, title, channel and thumbnail, a
 * YoutubePlayerView.STATE, timing values, text fields and an error code; it has no methods.
 */
package com.example.playernew.free.bean;

import com.example.playernew.free.service.YoutubePlayerView;

public class VideoInfoBean {
    public String videoId;
    public String videoTitle;
    public String videoChannelTitle;
    public String videoThumbUrl;
    public YoutubePlayerView.STATE state;
    public String rate;
    public long duration;
    public long currentMsec;
    public boolean favorite;


    public String log;


    public String api;
    public String quality; // video resolution/quality

    public int errCode;
}
