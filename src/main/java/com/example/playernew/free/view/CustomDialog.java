/*
 * Builds and shows the app's dialogs: permission prompts, delete confirmations, folder create and
 * rename forms, and a screen-off prompt. The static methods configure a new CustomDialog (or
 * delegate to a sibling method) and end in the overridden show(). show() builds the dialog. When
 * windowType() was set, it shows the dialog only after PermissionHelper reports the overlay
 * permission granted. Outcomes reach callers through OnDialogActionListener callbacks. Data
 * changes go through DBHelper or SPHelper and are announced as MsgBean events on the default
 * EventBus.
 */
package com.example.playernew.free.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.playernew.R;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.MusicDataHelper;
import com.example.playernew.free.model.helper.PermissionHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.model.loader.RecommendLoader;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.util.OnTouchScaleListener;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A MaterialDialog.Builder whose constructor fixes the button colours and whose show() adds the
 * overlay-window path; the static methods are the entry points.
 */
public class CustomDialog extends MaterialDialog.Builder {

    OnDialogActionListener onDialogActionListener;
    /**
     * -1 means an ordinary dialog window. Any other value makes show() request overlay permission
     * first. Every caller here passes TYPE_SYSTEM_ALERT, which show() replaces with
     * TYPE_APPLICATION_OVERLAY on Android O and later.
     */
    protected int windowType = -1; // 对话框窗口的type

    /**
     * Every dialog built from this class gets a grey negative button and a blue positive button
     * unless a caller overrides them.
     */
    public CustomDialog(@NonNull Context context) {
        super(context);
        negativeColor(Color.parseColor("#8E8E8E"))
                .positiveColor(Color.parseColor("#3554EF"));
    }

    /**
     * Allow calls onPositive. Deny, and cancelling with back or an outside touch, both call
     * onNegative, so backing out counts as a refusal. The listener may be null.
     */
    public static void showCheckPermissionsDialog(Context context, String permissionName, OnDialogActionListener onDialogActionListener) {
        new CustomDialog(context)
                .content(context.getString(R.string.dialog_request_normal_permission_msg, permissionName))
                .negativeText(R.string.dialog_request_permission_deny)
                .positiveText(R.string.dialog_request_permission_allow)
                .onNegative((dialog, which) -> {
                    if (onDialogActionListener != null) {
                        onDialogActionListener.onNegative();
                    }
                })
                .onPositive((dialog, which) -> {
                    if (onDialogActionListener != null) {
                        onDialogActionListener.onPositive();
                    }
                })
                .cancelListener(dialog -> {
                    if (onDialogActionListener != null) {
                        onDialogActionListener.onNegative();
                    }
                })
                .show();
    }

    /**
     * Offers an online or a local folder, preselected from the saved default. Continue stores the
     * choice as the new default and opens the create-folder dialog of that type with no media and
     * no listener.
     */
    public static void showChooseCreateFolderTypeDialog(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_create_folder_type, null);

        final MaterialDialog show = new CustomDialog(context).windowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT).customView(view, false).show();


        final ViewGroup layoutOnline = view.findViewById(R.id.layout_online);
        final ViewGroup layoutLocal = view.findViewById(R.id.layout_local);

        boolean createOnlineFolderAsDefaultType = SPHelper.isCreateOnlineFolderAsDefaultType();
        // The two layouts' selected flags hold the choice; the initial state and both click
        // handlers keep exactly one of them selected.
        layoutOnline.setSelected(createOnlineFolderAsDefaultType);
        layoutLocal.setSelected(!createOnlineFolderAsDefaultType);

        layoutOnline.setOnClickListener(v -> {
            layoutOnline.setSelected(true);
            layoutLocal.setSelected(false);
        });
        layoutLocal.setOnClickListener(v -> {
            layoutOnline.setSelected(false);
            layoutLocal.setSelected(true);
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> show.dismiss());

        view.findViewById(R.id.tv_continue).setOnClickListener(v->{

            // Because exactly one layout is selected, a false flag here means the local layout was
            // chosen.
            boolean createOnlineFolder = layoutOnline.isSelected();
            SPHelper.setCreateOnlineFolderAsDefaultType(createOnlineFolder);
            showCreateFolderDialog(context,createOnlineFolder);
            show.dismiss();
        });

        // The dialog is sized to a fixed share of the screen width, truncated by the int cast: a
        // 1080 px wide screen gives 744 px. The transparent resource replaces the default window
        // background.
        final float widthProportion = 0.6888889f;
        int width = (int) (UIUtils.getScreenWidth(context) * widthProportion);
        final Window window = show.getWindow();
        window.getAttributes().width = width;
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * On Delete, clears all search history in the database and posts an "updateSearchHistory"
     * event with no payload; Cancel does nothing.
     */
    public static void showConfirmDeleteAllSearchHistoryDialog(Context context) {
        new CustomDialog(context)
                .content(R.string.dialog_confirm_delete_all_search_history_msg)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.delete)
                .onPositive((dialog, which) -> {
                    DBHelper.deleteAllSearchHistory(context);
                    EventBus.getDefault().post(new MsgBean("updateSearchHistory", null));
                })
                .show();
    }

    /**
     * Deletes nothing itself. isMulti only picks the message text; only the Delete button reaches
     * the listener, and Cancel or dismissal calls nothing.
     */
    public static void showConfirmDeleteFolderDialog(Context context, boolean isMulti, OnDialogActionListener onDialogActionListener) {
        new CustomDialog(context)
                .content(isMulti ? R.string.dialog_confirm_delete_multi_folder_msg : R.string.dialog_confirm_delete_single_folder_msg)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.delete)
                .onPositive((dialog, which) -> {
                    if (onDialogActionListener != null) {
                        onDialogActionListener.onPositive();
                    }
                })
                .show();
    }

    /**
     * Playlists reuse the folder confirmation unchanged, texts included.
     */
    public static void showConfirmDeletePlaylistDialog(Context context, boolean isMulti, OnDialogActionListener onDialogActionListener) {
        showConfirmDeleteFolderDialog(context, isMulti, onDialogActionListener);
    }

    /**
     * On confirm, deletes the file, its MediaStore entry and its folder memberships, then updates
     * the play queue if the song is in it. A file that stays in place is reported and nothing else
     * changes.
     */
    public static void showConfirmDeleteSongFileDialog(Context context, final LocalSongBean localSongBean) {
        new CustomDialog(context)
                .content(context.getString(R.string.dialog_confirm_delete_song_file_msg, localSongBean.title))
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.delete)
                .onPositive((dialog, which) -> {
                    File file = new File(localSongBean.data);
                    // A false return from delete() counts as failure only while the file still
                    // exists. A file that is already gone goes on through the same cleanup as a
                    // successful delete.
                    if (!file.delete() && file.exists()) {
                        Toast.makeText(context, R.string.delete_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MusicDataHelper.deleteFromMediaStore(context, file);
                    DBHelper.removeSongFromAllFolders(context, localSongBean);
                    List<LocalSongBean> songList = MusicDataHolder.getSongList();
                    // indexOf relies on LocalSongBean equality; -1 means the song is not in the
                    // play queue, which is then left alone.
                    int index = songList.indexOf(localSongBean);
                    if (index != -1) {
                        songList.remove(localSongBean);
                        int currentIndex = MusicDataHolder.getCurrentIndex();
                        // The index shifts back only when an earlier song was removed, so the same
                        // song stays current. With 5 songs and current 3, deleting index 1 gives
                        // 2. Deleting index 3 keeps 3, which now points at the following song.
                        // With current 4, deleting index 4 leaves 4 songs, and 4 wraps to 0.
                        int newIndex = index < currentIndex ? currentIndex - 1 : currentIndex;
                        newIndex = newIndex >= songList.size() ? 0 : newIndex;
                        // An emptied queue still reaches this call, with index 0.
                        MusicService.showSongs(context, songList, newIndex);
                    }
                    Toast.makeText(context, R.string.delete_successfully, Toast.LENGTH_SHORT).show();
                    // The deleted bean travels as the event payload.
                    EventBus.getDefault().post(new MsgBean("deleteSongFile", localSongBean));
                })
                .show();
    }

    /**
     * Local folder created with the given songs already in it; the listener fires once it is
     * saved.
     */
    public static void showCreateAndAddToLocalFolderDialog(Context context, List<LocalSongBean> songList, OnDialogActionListener onDialogActionListener) {
        showCreateFolderDialog(context, false, null, songList, onDialogActionListener);
    }

    /**
     * Online folder created with the given videos; the listener fires once it is saved.
     */
    public static void showCreateAndAddToOnlineFolderDialog(Context context, List<VideoBean> videoList, OnDialogActionListener onDialogActionListener) {
        showCreateFolderDialog(context, true, videoList, null, onDialogActionListener);
    }

    /**
     * Creates an empty folder; no listener is involved.
     */
    public static void showCreateFolderDialog(Context context, boolean isOnline) {
        showCreateFolderDialog(context, isOnline, null, null, null);
    }

    /**
     * The media list matching isOnline decides the outcome. A non-empty list files its media into
     * the new folder and calls onPositive. Otherwise an empty folder is created and the listener
     * is not called.
     */
    private static void showCreateFolderDialog(Context context, final boolean isOnline, final List<VideoBean> videoList, final List<LocalSongBean> songList, OnDialogActionListener onDialogActionListener) {

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_create_folder, null);

        final MaterialDialog show = new CustomDialog(context).windowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT).customView(view, false).show();

        // The folder list is read once, when the dialog opens. It serves both as the duplicate
        // check and as the full list written back on success.
        final List<FolderBean> folders = DBHelper.queryFolders(context);
        final EditText editText = show.getCustomView().findViewById(R.id.et_folder_name);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> show.dismiss());

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String folderName = editText.getText().toString().trim();
                // The bean is built before validation so that contains() can test the name and
                // type through FolderBean's equality.
                FolderBean folderBean = new FolderBean(folderName, isOnline);
                if (TextUtils.isEmpty(folderName)) {
                    Toast.makeText(context, R.string.cannot_empty_folder_name, Toast.LENGTH_SHORT).show();
                } else if (folders.contains(folderBean)) {
                    Toast.makeText(context, R.string.exist_folder_name, Toast.LENGTH_SHORT).show();
                } else {
                    // The new folder goes at position 2, after the first two entries; this needs
                    // the queried list to hold at least two folders.
                    folders.add(2, folderBean);
                    // A non-empty songList passed with isOnline true, or videos with false, falls
                    // through to the plain-create branch.
                    if (isOnline && (videoList != null && !videoList.isEmpty())) {
                        folderBean.videoList.addAll(0, videoList);
                        Toast.makeText(context, R.string.add_to_folder_successfully, Toast.LENGTH_SHORT).show();
                        //预加载相似视频
                        for (VideoBean videoBean : videoList) {
                            RecommendLoader.getInstance().loadSimilarVideos(videoBean.id);
                        }
                        // The whole list, including the new folder with its videos, is saved in
                        // one call.
                        DBHelper.updateFolders(context, folders);
                        EventBus.getDefault().post(new MsgBean("updateFolder", folderBean));
                        show.dismiss();
                        // Of the three outcomes, the two that add media call the listener.
                        if (onDialogActionListener != null) {
                            onDialogActionListener.onPositive();
                        }
                    } else if (!isOnline && (songList != null && !songList.isEmpty())) {
                        folderBean.songList.addAll(0, songList);
                        Toast.makeText(context, R.string.add_to_folder_successfully, Toast.LENGTH_SHORT).show();
                        // Same save-announce-dismiss sequence as the online branch, without
                        // preloading similar videos.
                        DBHelper.updateFolders(context, folders);
                        EventBus.getDefault().post(new MsgBean("updateFolder", folderBean));
                        show.dismiss();
                        if (onDialogActionListener != null) {
                            onDialogActionListener.onPositive();
                        }
                    } else {
                        // A plain create posts the same "updateFolder" event but skips the
                        // listener.
                        Toast.makeText(context, R.string.create_folder_successfully, Toast.LENGTH_SHORT).show();
                        DBHelper.updateFolders(context, folders);
                        EventBus.getDefault().post(new MsgBean("updateFolder", folderBean));
                        show.dismiss();
                    }
                }
            }
        });

        //自动弹出键盘
        show.setOnShowListener(dialog -> editText.post(new Runnable() {
            @Override
            public void run() {
                // The call is posted to the EditText's message queue and runs on the UI thread
                // after the show callback returns.
                UIUtils.showSoftInput(context, editText);
            }
        }));

        final float widthProportion = 0.6888889f;
        int width = (int) (UIUtils.getScreenWidth(context) * widthProportion);
        final Window window = show.getWindow();
        window.getAttributes().width = width;
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Reuses the create-folder layout, prefilled with the current name. The rename is applied only
     * for a non-empty name that no existing folder bean equals.
     */
    public static void showRenameFolderDialog(Context context, final FolderBean folderBean) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_create_folder, null);

        final MaterialDialog show = new CustomDialog(context).windowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT).customView(view, false).show();

        final List<FolderBean> folders = DBHelper.queryFolders(context);
        final EditText editText = show.getCustomView().findViewById(R.id.et_folder_name);
        editText.setText(folderBean.name);
        // Puts the cursor after the last character, so typing continues the name rather than
        // prefixing it.
        editText.setSelection(folderBean.name.length());//设置光标位置

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> show.dismiss());

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newFolderName = editText.getText().toString().trim();
                // The candidate keeps the original folder's online flag, so the duplicate test
                // compares it against folders through FolderBean's equality with that flag.
                FolderBean newFolderBean = new FolderBean(newFolderName, folderBean.isOnline);
                if (TextUtils.isEmpty(newFolderName)) {
                    Toast.makeText(context, R.string.cannot_empty_folder_name, Toast.LENGTH_SHORT).show();
                } else if (folders.contains(newFolderBean)) {
                    Toast.makeText(context, R.string.exist_folder_name, Toast.LENGTH_SHORT).show();
                } else {
                    // DBHelper performs the rename using the old bean and the new name. The event
                    // carries no payload, so receivers must requery.
                    DBHelper.renameFolder(context, folderBean, newFolderName);
                    Toast.makeText(context, R.string.rename_successfully, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MsgBean("renameFolder", null));
                    show.dismiss();
                }
            }
        });

        //自动弹出键盘
        show.setOnShowListener(dialog -> editText.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.showSoftInput(context, editText);
            }
        }));

        final float widthProportion = 0.6888889f;
        int width = (int) (UIUtils.getScreenWidth(context) * widthProportion);
        final Window window = show.getWindow();
        window.getAttributes().width = width;
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Explanation step of an AndPermission overlay request. Allow resumes it with execute(); Deny
     * or a cancel aborts it with cancel().
     */
    public static void showRequestOverlayPermissionDialog(Context context, final RequestExecutor requestExecutor) {
        new CustomDialog(context)
                .content(R.string.dialog_request_alert_permission_msg)
                .negativeText(R.string.dialog_request_permission_deny)
                .positiveText(R.string.dialog_request_permission_allow)
                .onNegative((dialog, which) -> {
                    requestExecutor.cancel();
                })
                .onPositive((dialog, which) -> requestExecutor.execute())
                .cancelListener(dialog -> {
                    requestExecutor.cancel();
                })
                .show();
    }

    /**
     * The listener's onShow and onDismiss track the dialog's lifetime. Turn On calls onPositive
     * and then dismisses, so onPositive comes before onDismiss. The close icon only dismisses.
     * onNegative is not called here.
     */
    public static void showScreenOffPromptDialog(Context context, OnDialogActionListener onDialogActionListener) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_offscreen_prompt, null);
        final MaterialDialog show = new CustomDialog(context)
                .windowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                .customView(view, true)
                .showListener(dialog -> {
                    if (onDialogActionListener != null) {
                        onDialogActionListener.onShow();
                    }
                })
                .dismissListener(dialog -> {
                    if (onDialogActionListener != null) {
                        onDialogActionListener.onDismiss();
                    }
                })
                .show();

        // One scale-on-touch listener instance serves both the Turn On text and the close icon.
        final OnTouchScaleListener onTouchScaleListener = new OnTouchScaleListener();
        final TextView tvTurnOn = view.findViewById(R.id.tv_turn_on);
        tvTurnOn.setOnTouchListener(onTouchScaleListener);
        tvTurnOn.setOnClickListener(v -> {
            if (onDialogActionListener != null) {
                onDialogActionListener.onPositive();
            }
            show.dismiss();
        });

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnTouchListener(onTouchScaleListener);
        ivClose.setOnClickListener(v -> show.dismiss());

        show.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Builds the dialog once and returns it whether or not it was shown. With windowType unset, it
     * shows immediately. Otherwise it shows only in onGranted, after the window type has been set,
     * so a refused permission leaves the returned dialog unshown. Exceptions thrown while this
     * method runs are printed and swallowed.
     */
    @Override
    public MaterialDialog show() {
        final MaterialDialog dialog = build();
        try {
            if (windowType != -1) {
                PermissionHelper.requestOverlayPermission(getContext(), new PermissionHelper.SimpleRequestListener() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        requestTypeApplicationOverlay(dialog);
                    }

                    private void requestTypeApplicationOverlay(MaterialDialog dialog) {
                        // On Android O and later, apps must use TYPE_APPLICATION_OVERLAY for
                        // overlay windows, so the stored type is used only below O.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                        } else {
                            dialog.getWindow().setType(windowType);
                        }
                        dialog.show();
                    }
                });
            } else {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Must be called before show(), which reads the field; returns this for chaining.
     */
    public CustomDialog windowType(int windowType) {
        this.windowType = windowType;
        return this;
    }

    /**
     * No-op base, so callers override only the callbacks a given dialog fires.
     */
    public static class SimpleDialogActionListener implements OnDialogActionListener {
        @Override
        public void onShow() {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onPositive() {
        }

        @Override
        public void onNegative() {
        }
    }

    /**
     * Which callbacks fire depends on the dialog. The permission prompt uses onPositive and
     * onNegative; the screen-off prompt uses onShow, onDismiss and onPositive.
     */
    public interface OnDialogActionListener {
        void onShow();

        void onDismiss();

        void onPositive();

        void onNegative();
    }
}
