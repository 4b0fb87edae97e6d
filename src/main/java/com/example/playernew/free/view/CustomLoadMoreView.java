/*
 * Gives BaseRecyclerViewAdapterHelper the load-more footer layout plus the ids of its loading,
 * failed and ended sub-views. The adapter shows one sub-view per load state.
 */
package com.example.playernew.free.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.example.playernew.R;

public final class CustomLoadMoreView extends LoadMoreView {
        @Override
        public final int getLayoutId() {
            return R.layout.layout_load_more;
        }
        @Override
        public final int getLoadingViewId() {
            return R.id.layout_loading;
        }
        @Override
        public final int getLoadFailViewId() {
            return R.id.layout_load_fail;
        }
        @Override
        public final int getLoadEndViewId() {
            return R.id.layout_load_end;
        }
}
