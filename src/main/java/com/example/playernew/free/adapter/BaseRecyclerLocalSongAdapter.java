/*
 * Base for local-song lists that remove a song when an EventBus MsgBean with the text
 * "deleteSongFile" arrives on the main thread. Attaching to a RecyclerView registers the adapter
 * with EventBus, and detaching unregisters it, so deletions are only received while attached.
 */
package com.example.playernew.free.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRecyclerLocalSongAdapter extends BaseQuickAdapter<LocalSongBean, BaseViewHolder> {

    public BaseRecyclerLocalSongAdapter(@LayoutRes int layoutResId, @NonNull List<LocalSongBean> data) {
        super(layoutResId, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(MsgBean msg){
        if (msg.msg.equals("deleteSongFile")){
            // indexOf matches by equals on LocalSongBean. A song not in this list gives -1 and is
            // ignored, so one event can be sent to several lists safely.
            int index = mData.indexOf((LocalSongBean) msg.obj);
            if (index != -1) {
                remove(index);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }
}
