/*
 * Callback reporting whether selection mode is on and whether every item is selected.
 */
package com.example.playernew.free.listener;

public interface OnSelectChangedListener {
    void onSelectChanged(boolean isSelectMode, boolean allSelected);
}
