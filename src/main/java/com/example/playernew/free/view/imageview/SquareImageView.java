/*
 * A round image view that is always as tall as it is wide, because it measures with the width spec
 * in both directions.
 */
package com.example.playernew.free.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

public class SquareImageView extends RoundImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, with an exact 300 px width the view measures 300 by 300 whatever height the
        // layout requests.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
