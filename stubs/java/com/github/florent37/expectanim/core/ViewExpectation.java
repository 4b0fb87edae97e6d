// Stand-in for the unserved ExpectAnim library, written from this app's callers.
package com.github.florent37.expectanim.core;

import android.view.View;

import com.github.florent37.expectanim.ExpectAnim;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The expectations set on one view; returned by ExpectAnim.expect(view).
 */
public final class ViewExpectation {

    private final ExpectAnim mExpectAnim;
    private final View mView;
    private final List<Expectations> mExpectations = new ArrayList<>();
    private final List<float[]> mStartValues = new ArrayList<>();

    public ViewExpectation(ExpectAnim expectAnim, View view) {
        mExpectAnim = expectAnim;
        mView = view;
    }

    public ViewExpectation toBe(Expectations... expectations) {
        mExpectations.addAll(Arrays.asList(expectations));
        return this;
    }

    public ExpectAnim toAnimation() {
        return mExpectAnim;
    }

    public void readStart() {
        mStartValues.clear();
        for (Expectations expectation : mExpectations) {
            mStartValues.add(expectation.read(mView));
        }
    }

    public void apply(float fraction) {
        for (int i = 0; i < mExpectations.size(); i++) {
            mExpectations.get(i).apply(mView, mStartValues.get(i), fraction);
        }
    }
}
