/*
 * Video player notification on id 1001 and channel youtube_player, apart from the music one;
 * updateInfo shows the video title, channel title and favorite flag.
 */
package com.example.playernew.free.service.notification;

import com.example.playernew.free.bean.VideoInfoBean;
import com.example.playernew.free.service.YoutubeService;

public class YoutubeNotification extends MediaNotification {

    public YoutubeNotification() {
        super(1001, "youtube_player", "Video player");
    }

    public void init(YoutubeService service) {
        start(service);
    }

    public void updateInfo(VideoInfoBean info) {
        setInfo(info.videoTitle, info.videoChannelTitle, info.favorite);
    }
}
