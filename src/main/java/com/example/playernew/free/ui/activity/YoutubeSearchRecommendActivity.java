/*
 * Search landing screen built from three sources: a horizontal list of themes, recommended search
 * tags from YoutubeDataHelper, and the user's past searches read from DBHelper. Tapping any tag
 * opens YoutubeSearchActivity with the tag text in the "SEARCH" extra. The search box opens the
 * same screen with no extra. init builds the theme list first, then the recommendations, then the
 * history. The history section is rebuilt whenever an "updateSearchHistory" message arrives on the
 * EventBus. The delete-all confirmation started from this screen relies on that message to refresh
 * the view.
 */
package com.example.playernew.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerSearchRecommendAdapter;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.CustomDialog;
import com.example.playernew.free.view.recyclerview.GridDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YoutubeSearchRecommendActivity extends BaseDarkStatusBarActivity {
    @BindView(R.id.layout_history)
    ViewGroup mLayoutHistory;
    @BindView(R.id.rv_theme)
    RecyclerView mRvTheme;
    @BindView(R.id.tag_layout_history)
    TagLayout mTagLayoutHistory;
    @BindView(R.id.tag_layout_recommend)
    TagLayout mTagLayoutRecommend;

    /**
     * Items scroll sideways. The divider spacing is given in dp and converted to pixels, so the
     * gaps scale with screen density.
     */
    private void initRecyclerTheme() {
        mRvTheme.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerSearchRecommendAdapter themeAdapter = new RecyclerSearchRecommendAdapter(YoutubeDataHelper.getThemeList(this));
        mRvTheme.setAdapter(themeAdapter);
        GridDividerItemDecoration grid = new GridDividerItemDecoration(1, RecyclerView.HORIZONTAL, UIUtils.dp2px(this, 17), 0, UIUtils.dp2px(this,14), 0,true);
        mRvTheme.addItemDecoration(grid);
    }

    /**
     * This runs both from init and from the event handler, so it must leave a correct state when
     * called again. With an empty history it hides the whole section and clears old tags, so stale
     * entries cannot reappear when the section is shown later.
     */
    private void initTagLayoutHistory() {
        List<String> searchHistoryList = DBHelper.querySearchHistory(this);
        if (searchHistoryList.isEmpty()) {
            mLayoutHistory.setVisibility(View.GONE);
            mTagLayoutHistory.cleanTags();
        } else {
            mLayoutHistory.setVisibility(View.VISIBLE);
            mTagLayoutHistory.setTags(searchHistoryList);
            // The listener is attached again on every rebuild and replaces the earlier one. Its
            // behaviour matches the recommendation tags.
            mTagLayoutHistory.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text, int tagId) {
                    Intent intent = new Intent(YoutubeSearchRecommendActivity.this, YoutubeSearchActivity.class);
                    intent.putExtra("SEARCH", text);
                    startActivity(intent);
                }
            });
        }
    }

    private void initTagLayoutRecommend() {
        List<String> searchRecommendList = YoutubeDataHelper.getSearchRecommendList(this);
        mTagLayoutRecommend.setTags(searchRecommendList);
        // Sets the checked state on the tags at positions 0, 1 and 2 of the recommendation list.
        mTagLayoutRecommend.setCheckTag(0, 1, 2);
        mTagLayoutRecommend.setTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text, int tagId) {
                Intent intent = new Intent(YoutubeSearchRecommendActivity.this, YoutubeSearchActivity.class);
                intent.putExtra("SEARCH", text);
                startActivity(intent);
            }
        });
    }

    /**
     * Besides returning the layout, this call makes the window fullscreen. The flag is therefore
     * applied whenever the layout id is requested.
     */
    @Override
    public int contentLayoutResId() {
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_search_youtube_recommend;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initRecyclerTheme();
        initTagLayoutRecommend();
        initTagLayoutHistory();
    }

    @OnClick(R.id.layout_search)
    public void goToSearch() {
        startActivity(new Intent(this, YoutubeSearchActivity.class));
    }

    /**
     * The history view is not touched here. It changes only when an "updateSearchHistory" message
     * comes back through updateSearchHistory.
     */
    @OnClick(R.id.iv_delete_history)
    public void deleteHistory() {
        CustomDialog
                .showConfirmDeleteAllSearchHistoryDialog(this);
    }

    /**
     * The override adds no behaviour. It exists so the back icon's click can be bound to finish.
     */
    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    // 更新搜索历史
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSearchHistory(MsgBean msgBean) {
        // Every MsgBean posted on the bus reaches this method. Only the "updateSearchHistory" text
        // triggers a rebuild, and all other messages are ignored.
        if (msgBean.msg.equals("updateSearchHistory")) {
            initTagLayoutHistory();
        }
    }

}
