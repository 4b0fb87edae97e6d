// Stand-in for the unserved BaseRecyclerViewAdapterHelper library, written from this app's callers (only its log tag is used).
package com.chad.library.adapter.base.listener;

public abstract class SimpleClickListener {
    public static String TAG = "SimpleClickListener";
}
