// Stand-in for the unserved IndicatorSeekBar library (com.warkiz.widget), written from this app's callers.
package com.warkiz.widget;

public class SeekParams {
    public int progress;
    public boolean fromUser;

    SeekParams(int progress, boolean fromUser) {
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
