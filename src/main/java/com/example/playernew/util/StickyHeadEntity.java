package com.example.playernew.util;

/**
 * One entry of a sticky list: a head (stickyHeadName set) or a content row, told apart by
 * itemType.
 */
public class StickyHeadEntity<T> {
    private final T mData;
    private final int mItemType;
    private final String mStickyHeadName;

    public StickyHeadEntity(T data, int itemType, String stickyHeadName) {
        mData = data;
        mItemType = itemType;
        mStickyHeadName = stickyHeadName;
    }

    public T getData() {
        return mData;
    }

    public int getItemType() {
        return mItemType;
    }

    public String getStickyHeadName() {
        return mStickyHeadName;
    }
}
