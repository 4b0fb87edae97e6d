/*
 * Builds artist tiles from ChannelBean items. Each tile shows a thumbnail with a default artist
 * placeholder, a blurred copy of the same image when the layout has a view for it, and the title.
 * Tapping a tile opens ArtistDetailActivity with the ChannelBean in the "CHANNEL_BEAN" extra.
 */
package com.example.playernew.free.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.R;
import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.glide.BlurTransformation;
import com.example.playernew.free.ui.activity.ArtistDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RecyclerArtistAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public RecyclerArtistAdapter(@LayoutRes int layoutResId) {
        // Starts with an empty list for data to be added later.
        this(layoutResId, new ArrayList<ChannelBean>());
    }

    public RecyclerArtistAdapter(@LayoutRes int layoutResId, @NonNull List<ChannelBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final ChannelBean item) {
        Glide.with(mContext).load(item.thumbUrl).placeholder(R.drawable.ic_default_thumb_artist).priority(Priority.LOW).into((ImageView) helper.getView(R.id.iv_thumb));
        ImageView ivBlur = helper.getView(R.id.iv_blur);
        // The layout id is chosen by the caller, so the blur view may be absent; in that case the
        // second image load is skipped.
        if (ivBlur != null) {
            Glide.with(mContext)
                    .load(item.thumbUrl)
                    .transform(new BlurTransformation(mContext))
                    .into(ivBlur);
        }
        helper.setText(R.id.tv_name, item.title);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArtistDetailActivity.class);
                intent.putExtra("CHANNEL_BEAN", item);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Empties the backing list in place and redraws, so the list passed to the constructor is
     * emptied too.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
