/*
 * Plain holder of two playlist lists, charts and tracks, each starting as an empty list.
 */
package com.example.playernew.free.bean;

import java.util.ArrayList;
import java.util.List;

public class ChartBean {
    public List<PlaylistBean> charts = new ArrayList<>();
    public List<PlaylistBean> tracks = new ArrayList<>();
}
