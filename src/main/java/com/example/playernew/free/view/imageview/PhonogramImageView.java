/*
 * A round image view that draws, over its image, a filled white dot of mInsideRadius and a white
 * 2-pixel ring of mMiddleRadius, both centred in the view. The radii come from XML attributes, and
 * the inner one can also be set through setInsideRadius. setOutsideRadius sizes the view as a
 * square twice the given radius wide, which only takes effect once the view has layout params from
 * a parent.
 */
package com.example.playernew.free.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.example.playernew.R;

public class PhonogramImageView extends RoundImageView {

    private float mInsideRadius, mMiddleRadius;
    private Paint mPaint = new Paint();
    private Path mPath = new Path();

    public PhonogramImageView(Context context) {
        super(context);
    }

    public PhonogramImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both radii stay 0 when absent, and the one-argument constructor never reads them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhonogramImageView);
        mInsideRadius = typedArray.getDimension(R.styleable.PhonogramImageView_insideRadius, mInsideRadius);
        mMiddleRadius = typedArray.getDimension(R.styleable.PhonogramImageView_middleRadius, mMiddleRadius);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One Paint is shared across draws and ends each pass in STROKE mode, so style and color
        // are set again on every call.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        // The image is painted first by super.onDraw, and the dot and ring are layered on top,
        // centred on the current width and height.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mInsideRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mMiddleRadius, mPaint);

    }

    public void setInsideRadius(float insideRadius) {
        this.mInsideRadius = insideRadius;
        // Redraws so the new dot size shows at once.
        invalidate();
    }

    public void setOutsideRadius(float outsideRadius) {
        // 根据外层的长度, 设置宽和高
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the view is added to a parent there are no params and the call does nothing. A
        // radius of 24.5 gives a 49 by 49 px view after truncation.
        if (lp != null) {
            lp.width = lp.height = (int) (outsideRadius * 2);
            setLayoutParams(lp);
        }
    }
}
