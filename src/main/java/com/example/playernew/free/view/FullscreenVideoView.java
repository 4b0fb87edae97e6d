/*
 * Plays a video path or URL without taking audio focus. The view stays fully transparent from
 * inflation until the player reports that the first frame has rendered. While the fullscreen flag
 * is set, it fills the space its parent offers instead of keeping the video's aspect ratio.
 */
package com.example.playernew.free.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.sprylab.android.widget.TextureVideoView;

public class FullscreenVideoView extends TextureVideoView {

    /**
     * If set to true the view will always use the whole screen.
     */
    private boolean mFullscreen = true;

    public FullscreenVideoView(Context context) {
        super(context);
    }

    public FullscreenVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullscreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // hidden until the first video frame is rendered
        setAlpha(0f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mFullscreen) {
            // Set the dimension of the video to the defaults
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void playVideo(String url) {
        // Playback started here does not request audio focus, so other audio such as music
        // playback is not asked to pause.
        setShouldRequestAudioFocus(false);
        setVideoPath(url);
        start();
        // The listener is attached after start(). Only the rendering-start event is consumed, and
        // it makes the view opaque; every other info code returns false.
        setOnInfoListener((mp, what, extra) -> {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                    setAlpha(1f);
                    return true;
                }
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING: {
                    return false;
                }

                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE: {
                    return false;
                }

                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE: {
                    return false;
                }

            }
            return false;
        });
    }
}
