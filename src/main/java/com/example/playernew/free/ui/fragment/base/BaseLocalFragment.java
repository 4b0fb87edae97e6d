/*
 * Runs a fixed setup order for the local-media tabs. The view is inflated and bound first, then
 * init runs so subclasses can use bound views, and only then is the fragment registered on the
 * default EventBus. onDestroyView reverses this by unregistering before unbinding. Subclasses
 * receive delete events only between those two points.
 */
package com.example.playernew.free.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the local song, album and artist tabs: inflates layoutResId(), binds it, calls init(),
 * and while the view exists hands each "deleteSongFile" event to receiveDeleteSongEvent.
 */
public abstract class BaseLocalFragment extends Fragment {

    private Unbinder mUnbinder;

    public abstract int layoutResId();

    public abstract void init();

    public abstract void receiveDeleteSongEvent(LocalSongBean localSongBean);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // init runs before registration, so no delete event can reach the subclass while init is
        // still running.
        init();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind means no delete event can reach receiveDeleteSongEvent after
        // the bound views are cleared.
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(MsgBean msgBean) {
        // Events with any other message are ignored. For this message, obj is cast without a
        // check, so posters must put a LocalSongBean there.
        if (msgBean.msg.equals("deleteSongFile")) {
            receiveDeleteSongEvent((LocalSongBean) msgBean.obj);
        }
    }
}
