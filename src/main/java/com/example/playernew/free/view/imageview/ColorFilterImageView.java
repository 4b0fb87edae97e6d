/*
 * An image view that reads an optional filterColor attribute from XML and, when the attribute is
 * present and non-zero, tints the drawn image with it through a color filter.
 */
package com.example.playernew.free.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.example.playernew.R;

public class ColorFilterImageView extends AppCompatImageView {

    public ColorFilterImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorFilterImageView);
        // A filter color of 0, whether absent or fully transparent, leaves the image untinted.
        int color = typedArray.getColor(R.styleable.ColorFilterImageView_filterColor, 0);
        // The styled attributes are released as soon as the single color has been read.
        typedArray.recycle();
        if (color != 0) {
            setColorFilter(color);
        }
    }
}
