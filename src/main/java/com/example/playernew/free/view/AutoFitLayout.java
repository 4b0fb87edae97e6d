/*
 * Scales its measured size by how the usable screen compares with a 360 by 640 dp baseline, then
 * measures every child to fill the padded area exactly. Ratios are recomputed on each measure pass
 * and can be clamped by the minRatio and maxRatio attributes. With relative set and both specs
 * exact, the aspect is kept and both sides follow the width or height ratio; otherwise each exact
 * side is scaled on its own when its scale flag is on.
 */
package com.example.playernew.free.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.example.playernew.R;
import com.example.playernew.free.util.UIUtils;

public class AutoFitLayout extends FrameLayout {

    private static final int NONE = 0;

    private static final int RELATIVE_TO_WIDTH = 1;

    private static final int RELATIVE_TO_HEIGHT = 2;
    private boolean mScaleWidth;
    private boolean mScaleHeight;
    /**
     * One of NONE, RELATIVE_TO_WIDTH or RELATIVE_TO_HEIGHT, read from the relative attribute.
     */
    private int mRelative;
    private float mWidthRatio;
    private float mHeightRatio;
    private float mMaxRatio;
    private float mMinRatio;

    public AutoFitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoFitLayout);
        mScaleWidth = a.getBoolean(R.styleable.AutoFitLayout_scaleWidth, false);
        mScaleHeight = a.getBoolean(R.styleable.AutoFitLayout_scaleHeight, false);
        mRelative = a.getInt(R.styleable.AutoFitLayout_relative, NONE);
        mMaxRatio = a.getFloat(R.styleable.AutoFitLayout_maxRatio, 0f);
        mMinRatio = a.getFloat(R.styleable.AutoFitLayout_minRatio, 0f);
        a.recycle();
    }

    /**
     * Each bound applies only if it is positive and max is at least min, so an unset max (0) also
     * disables min. Example: max 1.2 and min 0.8 turn 1.3 into 1.2 and 0.7 into 0.8.
     */
    private float balanceRatio(float ratio) {

        if (mMaxRatio > 0 && mMaxRatio >= mMinRatio) {
            ratio = Math.min(ratio, mMaxRatio);
        }
        if (mMinRatio > 0 && mMaxRatio >= mMinRatio) {
            ratio = Math.max(ratio, mMinRatio);
        }
        return ratio;
    }

    private void resetRatio() {
        Point point = UIUtils.getAppUsableScreenSize(getContext());
        // Sorting the edges keeps the ratios the same in both orientations: if px2dp gives 411 by
        // 731 dp, the width ratio is 411/360 ≈ 1.14 and the height ratio is 731/640 ≈ 1.14.
        int smallerEdge = Math.min(point.x, point.y);
        int largerEdge = Math.max(point.x, point.y);
        mWidthRatio = balanceRatio(UIUtils.px2dp(getContext(), smallerEdge) / 360f);
        mHeightRatio = balanceRatio(UIUtils.px2dp(getContext(), largerEdge) / 640f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        resetRatio();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Example with width ratio 1.2: an exact 300 by 150 spec becomes width 360, and the height
        // keeps the 0.5 aspect of the spec and becomes 180.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY
                && mRelative == RELATIVE_TO_WIDTH) {
            float ratio = (float) height / (float) width;
            width = (int) (width * mWidthRatio + .5f);
            height = (int) (width * ratio + 0.5f);
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY
                && mRelative == RELATIVE_TO_HEIGHT) {
            float ratio = (float) width / (float) height;
            height = (int) (height * mHeightRatio + .5f);
            width = (int) (height * ratio + 0.5f);
        } else {
            if (widthMode == MeasureSpec.EXACTLY && mScaleWidth) {
                width = (int) (width * mWidthRatio + .5f);
            } else {
                // An unscaled side falls back to standard View sizing from its spec and the
                // suggested minimum.
                width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            }

            if (heightMode == MeasureSpec.EXACTLY && mScaleHeight) {
                height = (int) (height * mHeightRatio + .5f);
            } else {
                height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            }
        }
        setMeasuredDimension(width, height);

        // Children get the size minus padding as exact specs, so they fill the content area.
        width = width - getPaddingLeft() - getPaddingRight();
        height = height - getPaddingBottom() - getPaddingTop();

        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
