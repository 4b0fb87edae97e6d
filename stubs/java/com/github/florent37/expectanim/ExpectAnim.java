// Stand-in for the unserved ExpectAnim library, written from this app's callers.
package com.github.florent37.expectanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.github.florent37.expectanim.core.ViewExpectation;
import com.github.florent37.expectanim.listener.AnimationEndListener;
import com.github.florent37.expectanim.listener.AnimationStartListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates each expected view from its current property values to the expected ones.
 */
public class ExpectAnim {

    private final List<ViewExpectation> mViewExpectations = new ArrayList<>();
    private final List<AnimationStartListener> mStartListeners = new ArrayList<>();
    private final List<AnimationEndListener> mEndListeners = new ArrayList<>();
    private long mDuration = 300;
    private boolean mPlaying;

    public ViewExpectation expect(View view) {
        ViewExpectation viewExpectation = new ViewExpectation(this, view);
        mViewExpectations.add(viewExpectation);
        return viewExpectation;
    }

    public ExpectAnim setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public ExpectAnim addStartListener(AnimationStartListener listener) {
        mStartListeners.add(listener);
        return this;
    }

    public ExpectAnim addEndListener(AnimationEndListener listener) {
        mEndListeners.add(listener);
        return this;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public ExpectAnim start() {
        for (ViewExpectation viewExpectation : mViewExpectations) {
            viewExpectation.readStart();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                for (ViewExpectation viewExpectation : mViewExpectations) {
                    viewExpectation.apply(fraction);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (AnimationStartListener listener : mStartListeners) {
                    listener.onAnimationStart(ExpectAnim.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPlaying = false;
                for (AnimationEndListener listener : mEndListeners) {
                    listener.onAnimationEnd(ExpectAnim.this);
                }
            }
        });
        mPlaying = true;
        animator.start();
        return this;
    }
}
