// Stand-in for the unserved BaseRecyclerViewAdapterHelper library, written from this app's callers.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Rows: [header row] data rows [load-more row], or [header row if header-and-empty] empty row when
 * the data is empty and an empty view is set. Data positions are adapter positions minus the
 * header row count.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOADING_VIEW = 0x10000222;
    public static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;

    private RecyclerView mRecyclerView;
    private MultiTypeDelegate<T> mMultiTypeDelegate;
    private LinearLayout mHeaderLayout;
    private View mEmptyView;
    private boolean mHeadAndEmptyEnable;

    /**
     * Null until setLoadMoreView is called, so no load-more row ever appears without it. The
     * library instead starts with a default SimpleLoadMoreView.
     */
    private LoadMoreView mLoadMoreView;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mNextLoadEnable = true;
    private boolean mLoading;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /**
     * The library, when a load-more listener is set, also turns load-more back on here. This stub
     * leaves the enable flag as it was, for example off after disableLoadMoreIfNotFullPage.
     */
    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mNextLoadEnable = true;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void replaceData(@NonNull Collection<? extends T> data) {
        if (data != mData) {
            List<T> copy = new ArrayList<>(data);
            mData.clear();
            mData.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public void addData(int position, @NonNull T data) {
        insert(position, Collections.singletonList(data));
    }

    public void addData(@NonNull T data) {
        insert(mData.size(), Collections.singletonList(data));
    }

    public void addData(int position, @NonNull Collection<? extends T> newData) {
        insert(position, newData);
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        insert(mData.size(), newData);
    }

    private void insert(int position, Collection<? extends T> items) {
        boolean wasEmpty = mData.isEmpty();
        mData.addAll(position, items);
        if (wasEmpty != mData.isEmpty()) {
            // The empty row or the load-more row comes or goes with the first data.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position + getHeaderLayoutCount(), items.size());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            int internal = position + getHeaderLayoutCount();
            notifyItemRemoved(internal);
            notifyItemRangeChanged(internal, mData.size() - position);
        }
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        mMultiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return mMultiTypeDelegate;
    }

    // ---- header and empty view ----

    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the view as the first header, replacing the one there.
     */
    public void setHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            addHeaderView(header);
        } else if (mHeaderLayout.getChildAt(0) != header) {
            mHeaderLayout.removeViewAt(0);
            mHeaderLayout.addView(header, 0);
        }
    }

    public void removeHeaderView(View header) {
        if (getHeaderLayoutCount() == 0 || header.getParent() != mHeaderLayout) {
            return;
        }
        mHeaderLayout.removeView(header);
        if (mHeaderLayout.getChildCount() == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * When true, the header row stays above the empty row.
     */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        if (getEmptyViewCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        setEmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    private int getEmptyViewCount() {
        return mEmptyView != null && mData.isEmpty() ? 1 : 0;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        int old = getLoadMoreViewCount();
        mRequestLoadMoreListener = requestLoadMoreListener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mNextLoadEnable = true;
        mLoading = false;
        refreshLoadMoreRow(old);
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        int old = getLoadMoreViewCount();
        mLoadMoreView = loadMoreView;
        refreshLoadMoreRow(old);
    }

    private void setEnableLoadMore(boolean enable) {
        int old = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        if (enable) {
            mLoading = false;
            if (mLoadMoreView != null) {
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            }
        }
        refreshLoadMoreRow(old);
    }

    /**
     * Turns load-more off, then back on shortly after unless every data row already fits on
     * screen.
     */
    public void disableLoadMoreIfNotFullPage() {
        setEnableLoadMore(false);
        if (mRecyclerView == null || !(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        final LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean fits = !mData.isEmpty()
                        && manager.findFirstCompletelyVisibleItemPosition() == 0
                        && manager.findLastCompletelyVisibleItemPosition() == getItemCount() - 1;
                if (!fits) {
                    setEnableLoadMore(true);
                }
            }
        }, 50);
    }

    public void loadMoreComplete() {
        int old = getLoadMoreViewCount();
        mLoading = false;
        mNextLoadEnable = true;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        refreshLoadMoreRow(old);
    }

    /**
     * No more pages: the row shows the end view, or goes away when gone is true.
     */
    public void loadMoreEnd(boolean gone) {
        int old = getLoadMoreViewCount();
        mLoading = false;
        mNextLoadEnable = false;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreEndGone(gone);
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        }
        refreshLoadMoreRow(old);
    }

    /**
     * The row shows the fail view; a tap on it asks for the page again.
     */
    public void loadMoreFail() {
        int old = getLoadMoreViewCount();
        mLoading = false;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        }
        refreshLoadMoreRow(old);
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreView == null || mData.isEmpty()) {
            return 0;
        }
        return mNextLoadEnable || !mLoadMoreView.isLoadEndGone() ? 1 : 0;
    }

    private void refreshLoadMoreRow(int oldCount) {
        int newCount = getLoadMoreViewCount();
        int position = getHeaderLayoutCount() + mData.size();
        if (oldCount == 1 && newCount == 1) {
            notifyItemChanged(position);
        } else if (oldCount == 1) {
            notifyItemRemoved(position);
        } else if (newCount == 1) {
            notifyItemInserted(position);
        }
    }

    private void requestLoadMore() {
        mLoading = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        final RequestLoadMoreListener listener = mRequestLoadMoreListener;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        };
        // Posted, as the listener changes the adapter and this runs while binding.
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            request.run();
        }
    }

    // ---- listeners ----

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1 + (mHeadAndEmptyEnable ? getHeaderLayoutCount() : 0);
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (getEmptyViewCount() == 1) {
            return position == 0 && mHeadAndEmptyEnable && headers == 1 ? HEADER_VIEW : EMPTY_VIEW;
        }
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        if (index < mData.size()) {
            return mMultiTypeDelegate != null ? mMultiTypeDelegate.getItemType(mData.get(index)) : 0;
        }
        return LOADING_VIEW;
    }

    public boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final K holder;
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            // Each holder gets its own frame; the shared header/empty view moves into the frame
            // of the holder bound last.
            FrameLayout frame = new FrameLayout(mContext);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    viewType == HEADER_VIEW ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
            holder = createBaseViewHolder(frame);
        } else if (viewType == LOADING_VIEW) {
            holder = createBaseViewHolder(inflater.inflate(mLoadMoreView.getLayoutId(), parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL && !mLoading) {
                        requestLoadMore();
                        notifyItemChanged(getHeaderLayoutCount() + mData.size());
                    }
                }
            });
        } else {
            int layoutResId = mMultiTypeDelegate != null ? mMultiTypeDelegate.getLayoutId(viewType) : mLayoutResId;
            holder = createBaseViewHolder(inflater.inflate(layoutResId, parent, false));
        }
        holder.mAdapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                moveInto((ViewGroup) holder.itemView, mHeaderLayout);
                break;
            case EMPTY_VIEW:
                ViewGroup.LayoutParams emptyParams = mEmptyView.getLayoutParams();
                ViewGroup.LayoutParams frameParams = holder.itemView.getLayoutParams();
                frameParams.width = emptyParams != null ? emptyParams.width : ViewGroup.LayoutParams.MATCH_PARENT;
                frameParams.height = emptyParams != null ? emptyParams.height : ViewGroup.LayoutParams.MATCH_PARENT;
                moveInto((ViewGroup) holder.itemView, mEmptyView);
                break;
            case LOADING_VIEW:
                if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT && !mLoading) {
                    requestLoadMore();
                }
                mLoadMoreView.convert(holder);
                break;
            default:
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                                        holder.getLayoutPosition() - getHeaderLayoutCount());
                            }
                        }
                    });
                }
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    private static void moveInto(ViewGroup frame, View content) {
        if (content == null || content.getParent() == frame) {
            return;
        }
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        frame.removeAllViews();
        frame.addView(content);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
