/*
 * Lets a subclass choose black status bar text at run time by setting a public flag, which starts
 * as false.
 */
package com.example.playernew.free.ui.activity.base;

/**
 * 基本协调活动
 *
 */

public abstract class BaseCoordinatorActivity extends BaseSlidingPlayerActivity {

    public boolean mMustStatusBarBlackText = false;

    @Override
    public boolean mustStatusBarBlackText() {
        return mMustStatusBarBlackText;
    }
}
