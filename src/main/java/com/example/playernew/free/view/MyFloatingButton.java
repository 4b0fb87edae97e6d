/*
 * Floating button that shrinks to nothing and turns invisible on collapse(), then becomes visible
 * and grows back to its original scale on expand(). Each animation lasts 150 ms, and touches get a
 * scale effect. Both animations are created in onFinishInflate, so the button must be inflated
 * from XML before collapse or expand is called. Calls made while either animation runs, or when
 * the button already has the target visibility, are ignored.
 */
package com.example.playernew.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.example.playernew.util.OnTouchScaleListener;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.github.florent37.expectanim.listener.AnimationEndListener;
import com.github.florent37.expectanim.listener.AnimationStartListener;

public class MyFloatingButton extends FrameLayout {

    private ExpectAnim mAnimCollapse;
    private ExpectAnim mAnimExpand;

    public MyFloatingButton(Context context) {
        super(context);
    }

    public MyFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Guards both directions, so for example an expand requested mid-collapse is dropped rather
     * than queued.
     */
    private boolean isPlaying() {
        return mAnimCollapse.isPlaying() || mAnimExpand.isPlaying();
    }

    private boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void collapse() {
        if (isVisible() && !isPlaying()) {
            mAnimCollapse.start();
        }
    }

    public void expand() {
        // Expands from INVISIBLE and also from GONE, since both fail the VISIBLE test.
        if (!isVisible() && !isPlaying()) {
            mAnimExpand.start();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setOnTouchListener(new OnTouchScaleListener());
        mAnimCollapse = new ExpectAnim()
                .expect(this)
                .toBe(Expectations.invisible(), Expectations.scale(0f, 0f))
                .toAnimation()
                .setDuration(150)
                .addEndListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(ExpectAnim expectAnim) {
                        // Visibility becomes INVISIBLE only when the collapse ends. Until then the
                        // button counts as visible, and the isPlaying guard blocks further calls.
                        setVisibility(INVISIBLE);
                    }
                });

        mAnimExpand = new ExpectAnim()
                .expect(this)
                .toBe(Expectations.visible(), Expectations.atItsOriginalScale())
                .toAnimation()
                .setDuration(150)
                .addStartListener(new AnimationStartListener() {
                    @Override
                    public void onAnimationStart(ExpectAnim expectAnim) {
                        // Set at the start so the button is visible while it grows; afterwards
                        // collapse() sees it as visible.
                        setVisibility(VISIBLE);
                    }
                });
    }
}
