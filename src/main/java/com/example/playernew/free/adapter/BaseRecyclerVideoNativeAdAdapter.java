/*
 * Video list that mixes native-ad placeholder rows into its data. When ads are enabled, every
 * change to the data strips old placeholders and inserts new ones before original rows 4, 10 and
 * 18, tagged with ad index 0, 1 and 2; getData hides these rows from callers. Ads are loaded when
 * the adapter attaches to a RecyclerView and destroyed when it detaches. mAdLock guards mAdList
 * between the adapter and the load callbacks. A placeholder row collapses to zero height until ads
 * exist, and other rows are drawn by the subclass through convertRealData.
 */
package com.example.playernew.free.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.playernew.R;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.global.AdConfig;
import com.example.playernew.free.global.NativeAdSdk;
import com.example.playernew.free.global.OnNativeAdCallBack;
import com.example.playernew.free.view.NativeAdTemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class BaseRecyclerVideoNativeAdAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder>{

    /**
     * View-type ids for the MultiTypeDelegate: rows with isAd set use the native-ad layout, and
     * all others use the subclass layout.
     */
    private static final int DATA = 100;
    private static final int AD = 200;

    public List<UnifiedNativeAd> mAdList;
    public final Object mAdLock = new Object();
    private final boolean mDisplayAd;

    public BaseRecyclerVideoNativeAdAdapter(@LayoutRes int layoutResId, @NonNull List<VideoBean> data, boolean displayAd) {
        // No layout id is given here because item layouts come from the delegate registered just
        // after.
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<VideoBean>() {
            @Override
            public int getItemType(VideoBean entity) {
                return entity.isAd ? AD : DATA;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(DATA, layoutResId)
                .registerItemType(AD, R.layout.recycler_item_native_ad);
        mDisplayAd = displayAd;
        checkToInsertAds();
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        if (item.isAd) {
            NativeAdTemplateView nativeAdTemplateView = helper.getView(R.id.native_ad_template_view);
            // Until ads have loaded, or after destroyAds has nulled the list, the placeholder is
            // hidden and given zero height so it takes no space.
            if (mAdList == null || mAdList.isEmpty()) {
                nativeAdTemplateView.setVisibility(View.GONE);
                helper.itemView.getLayoutParams().height = 0;
                return;
            }
            // The modulo spreads placeholders over whatever ads exist; with two ads loaded,
            // adIndex 2 shows ad 0 (2 % 2).
            nativeAdTemplateView.setNativeAd(mAdList.get(item.adIndex % mAdList.size()));
            nativeAdTemplateView.setVisibility(View.VISIBLE);
            helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            convertRealData(helper, item);
        }
    }

    public abstract void convertRealData(BaseViewHolder helper, VideoBean item);

    /**
     * Inserts only when the list is longer than index and the row there is real data. For example,
     * with 8 rows the calls for 18 and 10 do nothing and only the one at 4 inserts.
     */
    private void checkToInsertAd(int index, int adIndex) {
        if (mData != null && mDisplayAd) {
            if (mData.size() > index && !mData.get(index).isAd) { // 正在当前项前插入广告
                mData.add(index, new VideoBean(true, adIndex));
            }
        }
    }

    private void checkToInsertAds() {
        if (mData != null && mDisplayAd){
            Iterator<VideoBean> iterator = mData.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isAd) {
                    iterator.remove();
                }
            }
            // Positions are filled from highest to lowest so each index still refers to an
            // original row; inserting at 4 first would shift original row 10 to 11. With 20 rows,
            // the placeholders end up at 4, 11 and 20, just before original rows 4, 10 and 18.
            checkToInsertAd(18, 2);
            checkToInsertAd(10, 1);
            checkToInsertAd(4, 0);
            // Insertions and removals are not reported one by one, so the whole data set is
            // reported as changed.
            notifyDataSetChanged();
        }
    }

    /**
     * Each add, replace and setNewData override reruns the strip-and-insert pass after the base
     * call. Positions passed in are counted against the list with its current placeholders.
     */
    @Override
    public void addData(int position, @NonNull VideoBean data) {
        super.addData(position, data);
        checkToInsertAds();
    }

    @Override
    public void addData(int position, @NonNull Collection<? extends VideoBean> newData) {
        super.addData(position, newData);
        checkToInsertAds();
    }

    @Override
    public void addData(@NonNull VideoBean newData) {
        super.addData(newData);
        checkToInsertAds();
    }

    @Override
    public void addData(@NonNull Collection<? extends VideoBean> newData) {
        super.addData(newData);
        checkToInsertAds();
    }

    @Override
    public void replaceData(@NonNull Collection<? extends VideoBean> data) {
        super.replaceData(data);
        checkToInsertAds();
    }

    @NonNull
    @Override
    public List<VideoBean> getData() {
        // With ads enabled this returns a new filtered list, so changes to it do not reach the
        // adapter; otherwise it returns whatever the base returns.
        if (mDisplayAd && mData != null) {
            ArrayList<VideoBean> arrayList = new ArrayList<>();
            for (VideoBean item : mData) {
                if (!item.isAd) {
                    arrayList.add(item);
                }
            }
            return arrayList;
        }
        return super.getData();
    }

    @Override
    public void setNewData(@Nullable List<VideoBean> data) {
        super.setNewData(data);
        checkToInsertAds();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        loadAds();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        destroyAds();
    }

    /**
     * Destroys each loaded ad and nulls the list, so the next attach starts a fresh load and
     * callbacks arriving late drop their ad.
     */
    private void destroyAds() {
        synchronized (mAdLock) {
            // no ads were loaded when ads are disabled
            if (mAdList != null) {
                for (UnifiedNativeAd nativeAd : mAdList) {
                    nativeAd.destroy();
                }
            }
            mAdList = null;
        }
    }

    private void loadAds(){
        synchronized (mAdLock) {
            if (mAdList == null && mDisplayAd) {
                // The empty list is created at once, so a second attach before any ad arrives does
                // not start another load.
                mAdList = new ArrayList<>();
                NativeAdSdk.loadNativeAd(AdConfig.MUSIC_NATIVE_IN_LIST, 3, new OnNativeAdCallBack() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        super.onUnifiedNativeAdLoaded(unifiedNativeAd);
                        synchronized (mAdLock) {
                            if (mAdList != null) {
                                mAdList.add(unifiedNativeAd);
                                // Ad rows are refreshed once three ads (the number requested) have
                                // arrived, and again for any ad after that. Adding the header
                                // count turns a data index into an adapter position.
                                if (mAdList.size() >= 3) {
                                    for (int i = 0; i < mData.size(); i++) {
                                        if (mData.get(i).isAd) {
                                            notifyItemChanged(getHeaderLayoutCount() + i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
