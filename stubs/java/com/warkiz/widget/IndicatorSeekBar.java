// Stand-in for the unserved IndicatorSeekBar library (com.warkiz.widget), written from this app's callers.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar reporting through OnSeekChangeListener. Max and progress also take float (the app
 * passes millisecond longs). The indicator text is kept as the content description.
 */
public class IndicatorSeekBar extends SeekBar {

    private OnSeekChangeListener mOnSeekChangeListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnSeekChangeListener != null) {
                    mOnSeekChangeListener.onSeeking(new SeekParams(progress, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnSeekChangeListener != null) {
                    mOnSeekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnSeekChangeListener != null) {
                    mOnSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mOnSeekChangeListener = listener;
    }

    public synchronized void setMax(float max) {
        // Fractions are cut off here, where the library keeps float values.
        super.setMax((int) Math.min(max, Integer.MAX_VALUE));
    }

    public synchronized void setProgress(float progress) {
        super.setProgress((int) Math.min(progress, Integer.MAX_VALUE));
    }

    public void setIndicatorTextFormat(String format) {
        // Only kept as content description; the library instead shows it as the indicator text,
        // filling in ${PROGRESS}.
        setContentDescription(format);
    }
}
