// Stand-in for the unserved TagLayout library (com.dl7.tag), written from this app's callers.
package com.dl7.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tag: a rounded, outlined label. A checked tag is drawn filled.
 */
public class TagView extends TextView {

    private final GradientDrawable mBackground = new GradientDrawable();
    private boolean mChecked;

    public TagView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (6 * density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Corner, stroke, colors and padding are fixed here; the library lets them be styled.
        mBackground.setCornerRadius(16 * density);
        mBackground.setStroke((int) density, Color.GRAY);
        setBackground(mBackground);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        mBackground.setColor(checked ? Color.GRAY : Color.TRANSPARENT);
        setTextColor(checked ? Color.WHITE : Color.GRAY);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text, int tagId);
    }
}
