/*
 * setRectRadius stores the corner radius and asks for a redraw. onDraw draws the image normally
 * when the radius is 0 or negative; otherwise it clips the canvas to a rounded rectangle of the
 * view's current size before the normal drawing.
 */
package com.example.playernew.free.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView clipped to a rounded rectangle of radius rectRadius (pixels, 0 = square corners).
 */
public class RoundImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private int mRectRadius;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRectRadius(int rectRadius) {
        mRectRadius = rectRadius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mRectRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The rectangle and path are rebuilt on every draw, so the clip follows size changes. The
        // two fields are reused to avoid allocating during drawing.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRectRadius, mRectRadius, Path.Direction.CW);
        // Saving and then restoring to this count keeps the clip from affecting anything drawn
        // after the image.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
