/*
 * Pages through a fixed set of views in a loop by reporting ten thousand times as many pages as
 * there are views and mapping each page back with a modulo. The same View objects are reused, so
 * each is detached from any old parent before being added.
 */
package com.example.playernew.free.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerCarouselAdapter extends PagerAdapter {

    private List<View> mViewList;

    public ViewPagerCarouselAdapter(@NonNull List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size() * 10000;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 views the count is 30000, and page 29999 shows view 29999 % 3 = 2.
        View view = mViewList.get(position % mViewList.size());
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    /**
     * Left empty, so views stay attached on destroy; instantiateItem detaches them when a page
     * needs them again.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
