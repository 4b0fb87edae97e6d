/*
 * Shows a horizontal row of overlapping round thumbnails for a list of videos. setVideoList throws
 * away the old children and, for each video, adds a PhonogramImageView, sizes it from the layout's
 * outside radius, gives it the inner dot, and overlaps it with its neighbour through a negative
 * start margin. Glide then loads the thumbnail into that view. Finally, the layout's own width is
 * set to fit the overlapped row, so the layout must already have layout params from its parent.
 */
package com.example.playernew.free.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.example.playernew.R;
import com.example.playernew.free.bean.VideoBean;

import java.util.Collections;
import java.util.List;

/**
 * 播放列表图标
 */
public class PhonogramLayout extends LinearLayout {

    private float mImageOutsideRadius, mImageInsideRadius;

    public PhonogramLayout(Context context) {
        this(context, null);
    }

    public PhonogramLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhonogramLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhonogramLayout);
        mImageOutsideRadius = typedArray.getDimension(R.styleable.PhonogramLayout_imageOutsideRadius, mImageOutsideRadius);
        mImageInsideRadius = typedArray.getDimension(R.styleable.PhonogramLayout_imageInsideRadius, mImageInsideRadius);
        typedArray.recycle();
    }

    public void setVideoList(List<VideoBean> videos) {
        removeAllViews();
        // Reverses the caller's list in place, so the last video in that list is drawn leftmost
        // and the caller sees the reversed order afterwards.
        Collections.reverse(videos);
        for (int i = 0; i < videos.size(); i++) {
            VideoBean video = videos.get(i);
            PhonogramImageView imageView = new PhonogramImageView(getContext());
            // Adding the view first gives it LinearLayout params, which setOutsideRadius needs to
            // size it and which the margin cast below depends on.
            addView(imageView);
            imageView.setOutsideRadius(mImageOutsideRadius);
            imageView.setInsideRadius(mImageInsideRadius);
            if (i > 0)
                ((LayoutParams) imageView.getLayoutParams()).setMarginStart((int) -mImageOutsideRadius);
            Glide.with(getContext())
                    .load(video.thumbUrl)
                    .centerCrop()
                    .placeholder(R.color.color_video_placeholder)
                    .override(640, 640)
                    .into(imageView);
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The first image takes 2r and each later one adds r, so n images need (n+1)r. For
        // example, r = 20 with 3 videos gives 80, and an empty list gives 20.
        lp.width = (int) (mImageOutsideRadius * (videos.size() + 1));
        setLayoutParams(lp);
    }
}
