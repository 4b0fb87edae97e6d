/*
 * Shows every stored playlist as a list the user can reorder by dragging and delete by selection.
 * Each drag end and each confirmed delete saves the playlists through DBHelper and posts an
 * "updatePlaylist" MsgBean on the default EventBus. A selection listener keeps the select-all
 * toggle and delete button in step with the adapter. The click handlers check mSortAdapter, which
 * stays null if building the list throws before the adapter is assigned.
 */
package com.example.playernew.free.ui.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerSortPlaylistAdapter;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.listener.OnSelectChangedListener;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;
import com.example.playernew.free.view.CustomDialog;
import com.example.playernew.network.AdsClassnewOne;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 排序列表
 *
 */
public class SortPlaylistActivity extends BaseDarkStatusBarActivity {

    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.tb_select_all)
    ToggleButton mTbSelectAll;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    public RecyclerSortPlaylistAdapter mSortAdapter;

    @Override
    public int contentLayoutResId() {
        // The ad helper is called each time the layout id is requested, before the id is returned.
        AdsClassnewOne.ShowADS(this);

        return R.layout.activity_sort_playlist;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        try {
            mRvPlaylist.setLayoutManager(new LinearLayoutManager(this));
            // All playlists are shown, none held back, so the adapter's data is the whole list to
            // save.
            mSortAdapter = new RecyclerSortPlaylistAdapter(DBHelper.queryPlaylists(this));
            mRvPlaylist.setAdapter(mSortAdapter);
            mSortAdapter.setOnSelectChangedListener(new OnSelectChangedListener() {
                @Override
                public void onSelectChanged(boolean isSelected, boolean isSelectAll) {
                    // The toggle mirrors "all selected" and the delete button is enabled only
                    // while at least one item is selected.
                    mTbSelectAll.setChecked(isSelectAll);
                    mTvDelete.setEnabled(isSelected);
                }
            });

            // 拖曳排序
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(mSortAdapter));
            itemTouchHelper.attachToRecyclerView(mRvPlaylist);
            // Dragging is started from the row view with id iv_sort.
            mSortAdapter.enableDragItem(itemTouchHelper, R.id.iv_sort, false);
            mSortAdapter.setOnItemDragListener(new OnItemDragListener() {
                @Override
                public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                }

                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                }

                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                    // The adapter's current order is saved as-is. From [A,B,C], dragging C to the
                    // top saves [C,A,B]. This also runs when a row is dropped where it started.
                    DBHelper.updatePlaylists(SortPlaylistActivity.this, mSortAdapter.getData());
                    // Listeners for this event name can reload their playlist data.
                    EventBus.getDefault().post(new MsgBean("updatePlaylist", null));
                }
            });

        } catch (Exception e) {
            // Errors are only logged; if the adapter was not yet assigned, the select-all and
            // delete clicks do nothing.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back})
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 全选
     */
    @OnClick(R.id.tb_select_all)
    public void toggleSelectAll() {
        // Null when initRecyclerView failed before creating the adapter.
        if (mSortAdapter != null) {
            // ToggleButton has already flipped when this handler runs, so isChecked is the state
            // the user just chose.
            if (mTbSelectAll.isChecked()) {
                mSortAdapter.selectAll();
            } else {
                mSortAdapter.deselectAll();
            }
        }
    }

    /**
     * 删除
     */
    @OnClick(R.id.tv_delete)
    public void deletePlaylist() {
        if (mSortAdapter != null) {
            // The boolean passed to the dialog is true only when more than one playlist is
            // selected.
            CustomDialog.showConfirmDeletePlaylistDialog(this, mSortAdapter.getSelectList().size() > 1,
                    new CustomDialog.SimpleDialogActionListener() {
                        @Override
                        public void onPositive() {
                            super.onPositive();
                            // The selection is copied before the adapter removes rows, so the
                            // delete set stays fixed.
                            List<PlaylistBean> deleteList = new ArrayList<>(mSortAdapter.getSelectList());
                            mSortAdapter.removeDatas(deleteList);
                            // Deletion is applied to a fresh query of all playlists. Matching in
                            // removeAll uses PlaylistBean's equals.
                            List<PlaylistBean> dataList = DBHelper.queryPlaylists(SortPlaylistActivity.this);
                            dataList.removeAll(deleteList);
                            DBHelper.updatePlaylists(SortPlaylistActivity.this, dataList);
                            EventBus.getDefault().post(new MsgBean("updatePlaylist", null));
                        }
                    });
        }
    }
}
