/*
 * Binds a list of artist channels interleaved with section headers into a RecyclerView, using view
 * type 2 for header rows and 1 for artist rows. The constructor scans the data once and records
 * each header's name and index, so callers can turn a section name into an adapter position or
 * into its index among the headers. Header rows show the section name. Artist rows load a
 * thumbnail and a backdrop through Glide and open the artist detail screen on tap. Each artist row
 * also gets a bottom margin that sets the last artist of a section apart from the next header. The
 * lookup tables are filled only in the constructor, so they describe the list passed in there.
 */
package com.example.playernew.free.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.example.playernew.R;
import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.ui.activity.ArtistDetailActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.util.RecyclerViewAdapter;
import com.example.playernew.util.RecyclerViewHolder;
import com.example.playernew.util.StickyHeadEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * Sticky Header 艺术家列表 Adapter
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class RecyclerArtistStickyAdapter extends RecyclerViewAdapter<ChannelBean, StickyHeadEntity<ChannelBean>> {

    public Context mContext;
    /**
     * Keys are header names. If two headers share a name, the later put overwrites the earlier
     * index.
     */
    private Map<String, Integer> mHeadPosMap = new ArrayMap<>();    // 每个 Header 在数据列表中的原始位置
    /**
     * Header names in data order. Unlike the map, duplicates are kept here, and
     * getHeadPositionInList returns the first one.
     */
    private List<String> mStickyNameList = new ArrayList<>();   // 所有 Header 名称

    public RecyclerArtistStickyAdapter(Context context, @NonNull List<StickyHeadEntity<ChannelBean>> data) {
        super(data);
        mContext = context;
        initHeadPosition(data);
    }

    // 提前存入每个 Header 在数据列表中的原始位置
    private void initHeadPosition(List<StickyHeadEntity<ChannelBean>> data) {
        // Every entry whose item type is not 1 (not an artist row) is treated as a header.
        for (StickyHeadEntity<ChannelBean> sticky : data) {
            if (sticky.getItemType() != 1) {
                String name = sticky.getStickyHeadName();
                // indexOf scans from the start and returns the first entry equal to sticky. For a
                // list of distinct entries that is the current loop index, but the scan makes the
                // loop quadratic in list size.
                int position = data.indexOf(sticky);
                mHeadPosMap.put(name, position);
                mStickyNameList.add(name);
            }
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Type 2 is a header and type 1 an artist row. Any other type gets 0, meaning no layout.
        switch (viewType) {
            case 2:
                return R.layout.recycler_item_artist_sticky_header;
            case 1:
                return R.layout.recycler_item_artist_sticky;
            default:
                return 0;
        }
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, int stickyPosition, ChannelBean channelBean) {
        // stickyPosition indexes getData() and is compared with getItemCount(), so it is used as
        // the index in the full list, headers included.
        switch (holder.getItemViewType()) {
            case 2:
                // Header rows take their text from the entity, not from channelBean.
                StickyHeadEntity<ChannelBean> sticky = getData().get(stickyPosition);
                holder.setText(R.id.tv_sticky_header, sticky.getStickyHeadName());
                break;
            case 1:
                Glide.with(mContext).load(channelBean.thumbUrl)
                        .placeholder(R.drawable.ic_default_thumb_artist)
                        .priority(Priority.LOW)
                        .into((ImageView) holder.getView(R.id.iv_thumb));

                // Both image views load the same thumbUrl at low priority and differ only in their
                // placeholder drawable.
                Glide.with(mContext).load(channelBean.thumbUrl)
                        .placeholder(R.drawable.ic_default_thumb_artist_blur)
                        .priority(Priority.LOW)
                        .into(holder.getImageView(R.id.iv_blur));

                holder.setText(R.id.tv_name, channelBean.title);
                // The listener is set again on every bind, so a recycled holder opens the artist
                // of the row it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ArtistDetailActivity.class);
                        intent.putExtra("CHANNEL_BEAN", channelBean);
                        mContext.startActivity(intent);
                    }
                });

                // The holder's own LayoutParams object is changed in place. Every branch below
                // writes bottomMargin, so a margin left by a previous row is always overwritten.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

                // 给 Item 设置底部 Margin
                if (stickyPosition == getItemCount() - 1) {
                    // 最后一条
                    params.bottomMargin = UIUtils.dp2px(mContext, 30.0F);
                } else {
                    // Example: for rows H0, A1, A2, H3, A4, row A1 is followed by content and gets
                    // 0. Row A2 is followed by a header and gets 30dp. Row A4 is last and gets
                    // 30dp from the branch above.
                    if (getItemViewType(stickyPosition + 1) == 1) {
                        // 下一条为内容
                        params.bottomMargin = 0;
                    } else {
                        // dp2px converts 30dp to pixels for the device's screen density.
                        params.bottomMargin = UIUtils.dp2px(mContext, 30.0F);
                    }
                }
                break;
        }
    }

    // 获取指定 Header 在数据列表中的原始位置
    public int getHeadPositionInAdapter(String stickyName) {
        // The containsKey check keeps a missing name from unboxing a null Integer, which would
        // throw. Unknown names return NO_POSITION (-1) instead.
        if (mHeadPosMap.containsKey(stickyName)) {
            return mHeadPosMap.get(stickyName);
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    /**
     * Gives the index among headers only, for the first matching name, or -1 if the name is not
     * there.
     */
    public int getHeadPositionInList(String stickyName) {
        return mStickyNameList.indexOf(stickyName);
    }

    /**
     * Returns the internal list itself, so a caller that changes it also changes what
     * getHeadPositionInList finds.
     */
    public List<String> getStickyNameList() {
        return mStickyNameList;
    }
}
