/*
 * Builds the search home screen from three parts: a horizontal theme list, a group of recommended
 * tags and a group of history tags, each filled in onCreateView from YoutubeDataHelper or
 * DBHelper. Tapping any tag opens YoutubeSearchActivity with the tag text under the SEARCH extra,
 * while tapping the search bar opens it with no extra. The fragment registers on the default
 * EventBus after the views are filled and rebuilds the history group when an updateSearchHistory
 * MsgBean arrives. It unregisters before its views are unbound.
 */
package com.example.playernew.free.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerSearchRecommendAdapter;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.ui.activity.YoutubeSearchActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.CustomDialog;
import com.example.playernew.free.view.recyclerview.GridDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSearchFragment extends Fragment {
    @BindView(R.id.layout_history)
    ViewGroup mLayoutHistory;
    @BindView(R.id.rv_theme)
    RecyclerView mRvTheme;
    @BindView(R.id.tag_layout_history)
    TagLayout mTagLayoutHistory;
    @BindView(R.id.tag_layout_recommend)
    TagLayout mTagLayoutRecommend;
    private View mRootView;
    private Unbinder mUnbinder;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the fullscreen flag on the host activity's window, so it affects the whole
        // activity, not just this fragment, and nothing here clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.mRootView = inflater.inflate(R.layout.activity_search_youtube_recommend, container, false);
        this.mUnbinder = ButterKnife.bind(this, this.mRootView);
        initRecyclerTheme();
        initTagLayoutRecommend();
        initTagLayoutHistory();
        // Registered after binding, because updateSearchHistory touches the bound history views.
        EventBus.getDefault().register(this);
        return this.mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before unbind clears the bound fields, so no event can reach a nulled
        // layout.
        EventBus.getDefault().unregister(this);
        this.mUnbinder.unbind();
    }

    private void initRecyclerTheme() {
        this.mRvTheme.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.mRvTheme.setAdapter(new RecyclerSearchRecommendAdapter(YoutubeDataHelper.getThemeList(getActivity())));
        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(1, RecyclerView.HORIZONTAL, UIUtils.dp2px(getActivity(), 17.0f), 0, UIUtils.dp2px(getActivity(), 14.0f), 0, true);
        this.mRvTheme.addItemDecoration(gridDividerItemDecoration);
    }

    private void initTagLayoutHistory() {
        List<String> searchHistory = DBHelper.querySearchHistory(getActivity());
        // Empty history hides the whole section and removes the old tags, so a refresh after all
        // history is deleted leaves nothing stale on screen.
        if (searchHistory.isEmpty()) {
            this.mLayoutHistory.setVisibility(View.GONE);
            this.mTagLayoutHistory.cleanTags();
            return;
        }
        // Makes the section visible again, which matters when a refresh follows an earlier empty
        // state; the click listener is set again on each refresh.
        this.mLayoutHistory.setVisibility(View.VISIBLE);
        this.mTagLayoutHistory.setTags(searchHistory);
        this.mTagLayoutHistory.setTagClickListener(new TagView.OnTagClickListener() {
            public void onTagClick(int position, String text, int tagId) {
                Intent intent = new Intent(MainSearchFragment.this.getActivity(), YoutubeSearchActivity.class);
                // The tapped tag text becomes the query handed to the search screen.
                intent.putExtra("SEARCH", text);
                MainSearchFragment.this.startActivity(intent);
            }
        });
    }

    private void initTagLayoutRecommend() {
        this.mTagLayoutRecommend.setTags(YoutubeDataHelper.getSearchRecommendList(getActivity()));
        this.mTagLayoutRecommend.setCheckTag(0, 1, 2);
        this.mTagLayoutRecommend.setTagClickListener(new TagView.OnTagClickListener() {
            public void onTagClick(int position, String text, int tagId) {
                Intent intent = new Intent(MainSearchFragment.this.getActivity(), YoutubeSearchActivity.class);
                intent.putExtra("SEARCH", text);
                MainSearchFragment.this.startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_delete_history})
    public void deleteHistory() {
        CustomDialog.showConfirmDeleteAllSearchHistoryDialog(getActivity());
    }

    @OnClick({R.id.layout_search})
    public void goToSearch() {
        startActivity(new Intent(getActivity(), YoutubeSearchActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSearchHistory(MsgBean msgBean) {
        if (msgBean.msg.equals("updateSearchHistory")) {
            // Rebuilds the history section from the database, which covers both added entries and
            // history that was fully deleted.
            initTagLayoutHistory();
        }
    }
}
