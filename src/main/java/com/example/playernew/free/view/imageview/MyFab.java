/*
 * A floating action button that hides and shows itself with 150 ms scale-and-fade animations.
 * collapse shrinks the button to zero scale and marks it INVISIBLE when done, and expand marks it
 * VISIBLE first and grows it back to its original scale. Each call is dropped if the button is
 * already in the target state or if either animation is still running. Both animations are built
 * in onFinishInflate, so collapse and expand need the view to have been inflated from XML before
 * they are called.
 */
package com.example.playernew.free.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.listener.AnimationEndListener;
import com.github.florent37.expectanim.listener.AnimationStartListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import static com.github.florent37.expectanim.core.Expectations.atItsOriginalScale;
import static com.github.florent37.expectanim.core.Expectations.invisible;
import static com.github.florent37.expectanim.core.Expectations.scale;
import static com.github.florent37.expectanim.core.Expectations.visible;

/**
 * 我的fab, 可以收起和展开
 */
public class MyFab extends FloatingActionButton {

    private ExpectAnim mAnimCollapse, mAnimExpand;

    public MyFab(Context context) {
        super(context);
    }

    public MyFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isPlaying() {
        // Checking both animations means a collapse requested during an expand is dropped, not
        // queued.
        return mAnimCollapse.isPlaying() || mAnimExpand.isPlaying();
    }

    private boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void collapse() {
        // For example, a visible idle button starts collapsing, while an already invisible one
        // does nothing.
        if (isVisible() && !isPlaying())
            mAnimCollapse.start();
    }

    public void expand() {
        if (!isVisible() && !isPlaying())
            mAnimExpand.start();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mAnimCollapse = new ExpectAnim().expect(this)
                .toBe(invisible(), scale(0, 0))
                .toAnimation()
                .setDuration(150)
                .addEndListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(ExpectAnim expectAnim) {
                        // Setting INVISIBLE at the end keeps the button's layout space and makes
                        // isVisible false, which lets the next expand run.
                        setVisibility(INVISIBLE);
                    }
                });

        mAnimExpand = new ExpectAnim().expect(this)
                .toBe(visible(), atItsOriginalScale())
                .toAnimation()
                .setDuration(150)
                .addStartListener(new AnimationStartListener() {
                    @Override
                    public void onAnimationStart(ExpectAnim expectAnim) {
                        // Becoming VISIBLE at the start lets the growing button be seen and makes
                        // a repeated expand call a no-op.
                        setVisibility(VISIBLE);
                    }

                });
    }

}
