/*
 * Sorts the files offered for deletion into two lists, targets and non-targets, and shows them in
 * a DeleteDialog. That dialog carries an extra check box which decides whether assigned files
 * count as targets. show copies the caller's list and rebuilds both lists before showing, and
 * toggling the box rebuilds them again. The box state is restored from and saved to the GUI
 * properties, next to the dialog size that the superclass handles.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;

import jp.co.pelvalix.equios.ui.common.bean.dialog.DeleteConfirmDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.DeleteDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

/**
 * RIPファイル削除確認画面.<br>
 *
 */
public class ContentsDeleteConfirmDialog extends DeleteConfirmDialog {

    /** アサイン済みファイル削除許可 */
    private JCheckBox mChkAssignInclude;
    /** 全削除リスト */
    private ArrayList<DeleteFileData> mData = new  ArrayList<DeleteFileData>();

    /**
     * The superclass stores the dialog size under this key.
     */
    private static final String KEY_DELETEDIALOG_SIZE = "JobDetailFrame.DeleteDlg.Size";
    //  アサイン在り除外フラグ
    private static final String KEY_DELETEDIALOG_ASSIGN = "JobDetailFrame.DeleteDlg.Assign";

    /**
     * コンストラクタ.<br>
     * @param parent 親コンポーネント.
     * @param props プロパティ.
     */
    public ContentsDeleteConfirmDialog(Component parent, GUIProperties props) {
        super(parent, props, KEY_DELETEDIALOG_SIZE);
    }

    /**
     * 削除確認処理.<br>
     * @param data 削除データリスト.
     * @return ダイアログの戻り値.
     */
    public int show(ArrayList<DeleteFileData> data) {
        // Copying into mData means a rebuild on toggle works from the list passed to this call,
        // even if the caller later changes its own list.
        mData.clear();
        mData.addAll(data);
        resetDeleteData();
        return  show();
    }

    /**
     * 削除確認画面の取得.<br>
     * @return 削除確認画面.
     * @see jp.co.pelvalix.equios.ui.common.bean.dialog.DeleteConfirmDialog#getDeleteDialog()
     */
    @Override
    public DeleteDialog getDeleteDialog() {
        if (mDialog == null) {
            // The check box is handed to the DeleteDialog, so it is created here before the dialog
            // exists.
            mDialog = new DeleteDialog(mParent, getChkAssignInclude()); //アサイン在り除外チェックボックス
            mDialog.getDialog().setResizable(true);
        }
        return mDialog;
    }

    /**
     * 【アサイン済みファイルを除外】チェックボックス.<br>
     * @return チェックボックス.
     */
    public JCheckBox getChkAssignInclude() {
        if (mChkAssignInclude == null) {
            LangResource res = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
            mChkAssignInclude = new JCheckBox(res.getProperty("word.DeleteExcludeAssignedFile"));
            // Any change of the box, whether by the user or by restoreDialogInfo, sorts the files
            // again at once.
            mChkAssignInclude.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    resetDeleteData();
                }

            });
        }
        return mChkAssignInclude;
    }

    /**
     * 削除リストの再構築.<br>
     */
    private void resetDeleteData() {

        // Both lists are cleared first, so empty data leaves them empty.
        getDeleteDialog().getListModelTarget().clear();
        getDeleteDialog().getListModelNotTarget().clear();

        if (mData == null || mData.isEmpty()) {
            return;
        }

        for (DeleteFileData file : mData) {
            boolean check;
            // A deletable, assigned file is a target only while the box is selected. A file that
            // cannot be deleted is never a target.
            if (getChkAssignInclude().isSelected()) {
                // 削除可能ファイルのみが対象
                check = file.canDelete();
            } else {
                // 削除可能かつアサイン無しが対象
                check = file.canDelete() && !file.isAssign();
            }

            if (check) {
                getDeleteDialog().getListModelTarget().addElement(file.getFileName());
            } else {
                getDeleteDialog().getListModelNotTarget().addElement(file.getFileName());
            }
        }
    }

    @Override
    protected void restoreDialogInfo() {
        super.restoreDialogInfo();

        // With no stored value the box starts selected. setSelected fires the listener when the
        // state changes, which rebuilds the lists.
        getChkAssignInclude().setSelected(mGUIProperties.getPropertyBoolean(KEY_DELETEDIALOG_ASSIGN, true));
    }

    @Override
    protected void saveDialogInfo() {
        super.saveDialogInfo();

        // ダイアログの選択状態を保存する
        mGUIProperties.setProperty(KEY_DELETEDIALOG_ASSIGN, getChkAssignInclude().isSelected());

    }

}
