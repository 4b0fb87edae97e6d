/*
 * Music player notification on id 1002 and channel music_player; init starts it for a
 * MusicService, and updateInfo shows a track's title, artist and favorite flag.
 */
package com.example.playernew.free.service.notification;

import com.example.playernew.free.bean.MusicInfoBean;
import com.example.playernew.free.service.MusicService;

public class MusicNotification extends MediaNotification {

    public MusicNotification() {
        super(1002, "music_player", "Music player");
    }

    public void init(MusicService service) {
        start(service);
    }

    public void updateInfo(MusicInfoBean info) {
        setInfo(info.title, info.artist, info.favorite);
    }
}
