/*
 * Once inflated from XML, binds the loading ImageView and has Glide play the loading GIF in it at
 * immediate priority. A LoadingLayout built in code skips this, because onFinishInflate runs only
 * after XML inflation.
 */
package com.example.playernew.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.example.playernew.R;

public class LoadingLayout extends LinearLayout {

    @BindView(R.id.iv_loading)
    ImageView mIvLoading;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initLoading() {
        Glide.with(getContext())
                .asGif()
                .load(R.drawable.ic_loading)
                .priority(Priority.IMMEDIATE)
                .into(mIvLoading);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first; mIvLoading is null until ButterKnife assigns it, and
        // initLoading uses it.
        ButterKnife.bind(this);
        initLoading();
    }
}
