/*
 * Plain holder of two channel lists, artists and hots, each starting as an empty list.
 */
package com.example.playernew.free.bean;

import java.util.ArrayList;
import java.util.List;

public class ArtistBean {
    public List<ChannelBean> artists = new ArrayList<>();
    public List<ChannelBean> hots = new ArrayList<>();
}
