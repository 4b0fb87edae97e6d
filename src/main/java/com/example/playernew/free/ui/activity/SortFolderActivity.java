/*
 * Shows the stored folders, except the first two, as a list the user can reorder by dragging and
 * delete by selection. Each drag end and each confirmed delete writes the full folder list back
 * through DBHelper and posts an "updateFolder" MsgBean on the default EventBus. A selection
 * listener keeps the select-all toggle and delete button in step with the adapter. The click
 * handlers all check mSortAdapter, which stays null if setting up the list fails.
 */
package com.example.playernew.free.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;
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
import com.example.playernew.free.adapter.RecyclerSortFolderAdapter;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.listener.OnSelectChangedListener;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;
import com.example.playernew.free.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 排序文件夹
 *
 */
public class SortFolderActivity extends BaseDarkStatusBarActivity {

    @BindView(R.id.rv_playlist)
    RecyclerView mRvFolder;
    @BindView(R.id.tb_select_all)
    ToggleButton mTbSelectAll;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    public RecyclerSortFolderAdapter mSortAdapter;

    @Override
    public int contentLayoutResId() {
        // Side effect of supplying the layout: the window is switched to fullscreen before the
        // content is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_sort_playlist;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initRecyclerView uses mRvFolder, so the bound views must already be set when init runs.
        initRecyclerView();
    }

    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }

    private void initRecyclerView() {
        try {
            List<FolderBean> allFolders = DBHelper.queryFolders(this);
            // The first two folders are held back from editing and deleting; with five stored
            // folders, indices 2 to 4 are shown. This is a view of the queried list, not a copy.
            // With fewer than two folders subList throws, the catch below swallows it, and
            // mSortAdapter stays null.
            List<FolderBean> dataList = allFolders.subList(2, allFolders.size());
            mRvFolder.setLayoutManager(new LinearLayoutManager(this));
            mSortAdapter = new RecyclerSortFolderAdapter(dataList);
            mRvFolder.setAdapter(mSortAdapter);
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
            itemTouchHelper.attachToRecyclerView(mRvFolder);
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
                    // The two held-back folders come from a fresh query and the adapter's
                    // reordered rows are appended after them. From stored [A,B,C,D,E], dragging E
                    // to the top saves [A,B,E,C,D]. This also runs when a row is dropped back
                    // where it started.
                    List<FolderBean> dataList = DBHelper.queryFolders(SortFolderActivity.this).subList(0, 2);
                    dataList.addAll(mSortAdapter.getData());
                    DBHelper.updateFolders(SortFolderActivity.this, dataList);
                    // Listeners for this event name can reload their folder data.
                    EventBus.getDefault().post(new MsgBean("updateFolder", null));
                }
            });

        } catch (Exception e) {
            // Any failure here is only logged; the screen keeps whatever was set up before the
            // exception.
            e.printStackTrace();
        }
    }

    /**
     * 全选
     */
    @OnClick(R.id.tb_select_all)
    public void toggleSelectAll() {
        // Null when initRecyclerView failed, so the click does nothing.
        if (mSortAdapter != null) {
            // ToggleButton flips its checked state before the click reaches this handler, so
            // isChecked is the state the user just chose.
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
    public void deleteFolder() {
        if (mSortAdapter != null) {
            // The boolean passed to the dialog is true only when more than one item is selected.
            CustomDialog.showConfirmDeleteFolderDialog(this, mSortAdapter.getSelectList().size() > 1,
                    new CustomDialog.SimpleDialogActionListener() {
                        @Override
                        public void onPositive() {
                            super.onPositive();
                            // A snapshot of the selection is taken so that removing rows from the
                            // adapter cannot change the list being deleted.
                            List<FolderBean> deleteList = new ArrayList<>(mSortAdapter.getSelectList());
                            mSortAdapter.removeDatas(deleteList);
                            // Deletion is applied to a fresh full query, which still holds the
                            // first two folders. Matching in removeAll uses FolderBean's equals.
                            List<FolderBean> dataList = DBHelper.queryFolders(SortFolderActivity.this);
                            dataList.removeAll(deleteList);
                            DBHelper.updateFolders(SortFolderActivity.this, dataList);
                            EventBus.getDefault().post(new MsgBean("updateFolder", null));
                        }
                    });
        }
    }
}
