/*
 * Marks the activity as using a dark status bar theme and puts the status bar in light mode once
 * base creation has run. Layout id 0 and the empty init are defaults for subclasses to replace.
 */
package com.example.playernew.free.ui.activity.base;

import android.os.Bundle;

import com.example.playernew.util.QMUIStatusBarHelper;

/**
 * 深色状态栏主题的基本活动
 *
 */

public class BaseDarkStatusBarActivity extends BaseSlidingPlayerActivity {

    @Override
    public int contentLayoutResId() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {}

    @Override
    public boolean isDarkStatusBarTheme() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }
}
