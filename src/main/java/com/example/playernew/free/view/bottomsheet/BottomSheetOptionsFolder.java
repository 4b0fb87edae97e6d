/*
 * Options sheet for one folder, which holds either online videos or local songs. Call setFolder
 * before showing: it stores the folder, fills the thumbnail, name and count, and hides rename and
 * delete for the default folder. Taps reach onClick through the ButterKnife binding made in the
 * constructor. Each action is handed to FolderBean, CustomDialog or DBHelper, and the sheet then
 * dismisses itself. A confirmed delete rewrites the stored folder list and posts an "updateFolder"
 * MsgBean on EventBus so that listeners can refresh.
 */
package com.example.playernew.free.view.bottomsheet;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.playernew.R;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.view.CustomDialog;
import com.example.playernew.free.view.imageview.RoundImageView;
import com.example.playernew.util.OnTouchScaleListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomSheetOptionsFolder extends BaseBottomSheet {
    @BindView(R.id.iv_cloud)
    ImageView mIvCloud;
    @BindView(R.id.iv_thumb)
    RoundImageView mIvThumb;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_rename)
    TextView mTvRename;

    /**
     * Stays null until setFolder runs; onClick then only dismisses, and showFolderData draws
     * nothing.
     */
    public FolderBean mFolderBean;

    public BottomSheetOptionsFolder(@NonNull Context context) {
        super(context);
        setContentView(R.layout.bottom_sheet_options_playlist);
        // Binding must follow setContentView, because the views are looked up in the dialog window
        // and must already be inflated.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTvCancel.setOnTouchListener(new OnTouchScaleListener());
    }

    /**
     * The thumbnail comes from the first item of whichever list matches isOnline, so an online
     * folder ignores songList. An empty list gives a null URL, and Glide then shows the default
     * song placeholder.
     */
    private void showFolderData() {
        if (mFolderBean != null) {
            String thumbUrl = null;
            if (mFolderBean.isOnline) {
                thumbUrl = mFolderBean.videoList.isEmpty() ? null : mFolderBean.videoList.get(0).thumbUrl;
            } else {
                thumbUrl = mFolderBean.songList.isEmpty() ? null : mFolderBean.songList.get(0).getThumbUri().toString();
            }
            Glide.with(getContext())
                    .load(thumbUrl)
                    .placeholder(R.drawable.ic_default_thumb_song)
                    .into(mIvThumb);
            mIvCloud.setVisibility(mFolderBean.isOnline ? View.VISIBLE : View.GONE);
            mTvName.setText(mFolderBean.name);
            // The count follows the same choice: an online folder with 3 videos shows 3, whatever
            // songList holds.
            mTvCount.setText(getContext().getString(R.string.song_count,
                    mFolderBean.isOnline ? mFolderBean.videoList.size() : mFolderBean.songList.size()));
        }
    }

    /**
     * Overridden only so the cancel view can be bound to dismiss.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.tv_delete, R.id.tv_play_all, R.id.tv_rename})
    public void onClick(View v) {
        if (mFolderBean == null) {
            dismiss();
            return;
        }
        // Ids other than the three bound here match no case and go straight to dismiss.
        switch (v.getId()) {
            case R.id.tv_play_all:
                FolderBean.playAll(getContext(), mFolderBean);
                break;
            case R.id.tv_rename:
                CustomDialog.showRenameFolderDialog(getContext(), mFolderBean);
                break;
            case R.id.tv_delete:
                // The folder is removed only in onPositive, after the user confirms. The sheet
                // itself has already been dismissed by then, because onClick continues to dismiss
                // as soon as the dialog is shown.
                CustomDialog.showConfirmDeleteFolderDialog(getContext(), false,
                        new CustomDialog.SimpleDialogActionListener() {
                            @Override
                            public void onPositive() {
                                super.onPositive();
                                List<FolderBean> folders = DBHelper.queryFolders(getContext());
                                // remove matches by FolderBean.equals. If no stored folder
                                // matches, the unchanged list is written back, and the toast and
                                // event still fire.
                                folders.remove(mFolderBean);
                                DBHelper.updateFolders(getContext(), folders);
                                Toast.makeText(getContext(), R.string.delete_successfully, Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new MsgBean("updateFolder", null));
                            }
                        });
                break;
        }
        // Every branch, including the dialog ones, ends here, so the sheet never stays open behind
        // a dialog.
        dismiss();
    }

    public void setFolder(FolderBean folderBean) {
        mFolderBean = folderBean;
        showFolderData();
        // The default-folder check runs after showFolderData, so the texts are filled even for
        // folders that cannot be renamed or deleted.
        boolean isDefaultFolder = FolderBean.isDefaultFolder(getContext(), mFolderBean);
        mTvRename.setVisibility(isDefaultFolder ? View.GONE : View.VISIBLE);
        mTvDelete.setVisibility(isDefaultFolder ? View.GONE : View.VISIBLE);
    }
}
