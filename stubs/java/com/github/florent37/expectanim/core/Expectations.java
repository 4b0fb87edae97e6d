// Stand-in for the unserved ExpectAnim library, written from this app's callers.
package com.github.florent37.expectanim.core;

import android.view.View;

/**
 * One expected end state of a view: a target value for one or two view properties.
 */
public final class Expectations {

    static final int ALPHA = 0;
    static final int SCALE = 1;

    final int mProperty;
    final float mFirst;
    final float mSecond;

    private Expectations(int property, float first, float second) {
        mProperty = property;
        mFirst = first;
        mSecond = second;
    }

    public static Expectations visible() {
        return new Expectations(ALPHA, 1f, 1f);
    }

    public static Expectations invisible() {
        return new Expectations(ALPHA, 0f, 0f);
    }

    public static Expectations scale(float scaleX, float scaleY) {
        return new Expectations(SCALE, scaleX, scaleY);
    }

    public static Expectations atItsOriginalScale() {
        return scale(1f, 1f);
    }

    /**
     * Sets the view's properties at the given fraction between the start values and this target.
     * start holds the values read when the animation began.
     */
    void apply(View view, float[] start, float fraction) {
        if (mProperty == ALPHA) {
            view.setAlpha(start[0] + (mFirst - start[0]) * fraction);
        } else {
            view.setScaleX(start[0] + (mFirst - start[0]) * fraction);
            view.setScaleY(start[1] + (mSecond - start[1]) * fraction);
        }
    }

    float[] read(View view) {
        return mProperty == ALPHA ? new float[]{view.getAlpha()} : new float[]{view.getScaleX(), view.getScaleY()};
    }
}
