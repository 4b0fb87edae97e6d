/*
 * Seven named playback quality levels, from small to highres, plus auto.
 */
package com.example.playernew.free.service;

public enum PlaybackQuality {
    small, medium, large, hd720, hd1080, highres, auto
}
