/*
 * Adapts the generic resource-create action to mark resources, choosing behavior from the mark
 * type selected in the owning MarkManagerPanel. showDialog routes INFORMATION, REGISTER_MARK,
 * COLOR_BAR, SPINE_MARK and SIMPLE_ACCESSORY to a name prompt plus MarkEditorExrcuter, whose
 * output ends up in the mark temp folder, and all other types to an IImpEditor built by the
 * panel's dialog factory. enabled() limits creation to the customize table, and for four types
 * also to Windows. The response carries a renamer for the selected type.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.editor.MarkEditorExrcuter;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.editor.NewMarkDialog;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCreateResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCreateResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.MarkResourceImageRenamer;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.OsJudge;

/**
 * リソースの新規作成アクション.<br>
 * <br>
 *
 */
public class CreateResourceMarkAction extends AbstractCreateResourceImageAction {
    /** 面付けエディタ */
    private IImpEditor mImpEditDlg;

    /**
     * コンストラクタ.
     *
     * @param panel このアクションを関連付けたパネル
     * @param key アクション登録の際に利用する認証キー
     */
    public CreateResourceMarkAction(final AbstractImpManagerPanel panel, final AuthorizationKey key) {
        // アクションキーをコンストラクタの第2引数で指定する
        super(panel, key);
        // Starts disabled; the overridden setEnabled short-circuits on false, so enabled() is not
        // consulted yet.
        setEnabled(false);
    }

    /**
     * コンストラクタ.
     *
     * @param panel このアクションを関連付けたパネル
     * @param key アクション登録の際に利用する認証キー
     * @param attr アクション登録の際に利用する認証パターン文字列
     */
    public CreateResourceMarkAction(final AbstractImpManagerPanel panel, final AuthorizationKey key, final String attr) {
        super(panel, key, attr);
        setEnabled(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getClassName() {
        return CreateResourceMarkAction.class.getSimpleName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getNewName() {
        // Default names per selected type, e.g. SPINE_MARK gives "New SpineMark"; ACCESSORY has no
        // case and, like a missing panel, falls through to the empty string.
        MarkManagerPanel panel = (MarkManagerPanel) getPanel();
        if (panel != null) {
            switch (panel.getSelectedMarkType()) {
            case INFORMATION:
                return "New Information";
            case REGISTER_MARK:
                return "New RegisterMark";
            case COLOR_BAR:
                return "New ColorBar";
            case SPINE_MARK:
                return "New SpineMark";
            case BARCODE:
                return "Barcode";
            case SIMPLE_ACCESSORY:
                return "New AccessoryMark";
            case COMMENT:
                return "Comment";
            case PAPER:
                return "Paper";
            case PLATE:
                return "Plate";
            }
        }
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getTemporaryFolderPath() {
        // Same mark temp folder as the copy action; the simplified editor writes into it and
        // showExeEditor flattens its output there.
        return ClientConfigMap.getCanonicalPath(
                ClientConfigMap.getWorkDirTemp()
                + File.separator
                + getSyeResource().getPropertyString("tempfolder.imp.mark")
                + File.separator);
    }

    /**
     * 新規Mark作成時入力ダイアログを表示する<br>
     *
     * @return 編集を行った場合は編集したMarkの名前、行わなかった場合はnull
     */
    private String getNewMarkName(String validMarkName) {
        String newName = null;

        // ダイアログに付随する各種操作を行い、戻り値で処理を分岐
        while (true) {
            // in the launcher's frame the dialog has no owner
            NewMarkDialog dlg = new NewMarkDialog(getWindowAncestor() instanceof JDialog ? (JDialog) getWindowAncestor() : null);
            dlg.getFileNameTextField().setText(validMarkName);

            if (dlg.showDlg() == OptionDialog.RETURN.OK_YES) {
                validMarkName = dlg.getFileNameTextField().getText();
                // A name that already exists reopens the dialog pre-filled with that same name, so
                // the loop only ends on an unused name or on cancel.
                if (isExistSameResourceName(validMarkName)) {
                    continue;
                }
                newName = validMarkName;
                break;
            } else {
                // 新規作成をキャンセルしたケース
                newName = null;
                break;
            }
        }

        return newName;
    }

    /**
     * 簡素化Mark編集ダイアログを表示する<br>
     *
     * @return 編集を行った場合は編集したMarkの名前、行わなかった場合はnull
     */
    private String showExeEditor(Mark.TYPE markType, String validDsrSrcPath, String validMarkName) {
        String editedMarkName = null;

        // 新しい名前入力ダイアログ表示
        editedMarkName = getNewMarkName(validMarkName);

        if (editedMarkName != null) {
            MarkEditorExrcuter markEditor = new MarkEditorExrcuter();
            // On success the editor's output is taken from validDsrSrcPath/editedMarkName; a false
            // return discards the name so the caller sees a cancel.
            if (markEditor.showExeEditor(markType, validDsrSrcPath, editedMarkName, 0)) {
                // エディタが作成したフォルダの中身を一時フォルダ直下へ移す
                File dst = new File(validDsrSrcPath);
                final String validSrcPath = validDsrSrcPath + File.separator + editedMarkName;
                File src = new File(validSrcPath);
                // Flattens the editor output: with temp folder T and name Foo, every entry of
                // T/Foo is copied into T and T/Foo is then deleted, leaving the mark files
                // directly under T.
                File[] list = src.listFiles();
                for (int idx = 0; idx < list.length; idx++) {
                    FileUtil.copyFile(list[idx], dst);
                }
                FileUtil.deleteFolder(src);
            } else {
                editedMarkName = null;
            }
        }

        return editedMarkName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String showDialog(String candidateFolderName, boolean initTarget) {
        MarkManagerPanel panel = (MarkManagerPanel) getPanel();
        if (panel != null) {
            switch (panel.getSelectedMarkType()) {
            case INFORMATION:
            case REGISTER_MARK:
            case COLOR_BAR:
            case SPINE_MARK:
            case SIMPLE_ACCESSORY:
                // These five types return straight from showExeEditor, giving the entered name on
                // success and null on cancel.
                return showExeEditor(panel.getSelectedMarkType(), this.getTemporaryFolderPath(), candidateFolderName);
            }
        }
        // 編集エディタの作成
        if (!initTarget || (mImpEditDlg == null)) {
            mImpEditDlg = ((AbstractImpManagerPanel) getPanel()).getImpDlgFactory().createDlg(
                    this.getWindowAncestor(),
                    this.getTemporaryFolderPath(),
                    candidateFolderName,
                    IImpEditor.MODE.CREATE,
                    null);
        }

        if (mImpEditDlg != null) {
            // Only an OK result logs and returns a name; any other result, or a factory that
            // returned null, yields null.
            if (mImpEditDlg.showDlg() == IImpEditor.RETURN.OK) {
                // ログ出力
                String logCategoryAccessoryName = "Accessory";
                String logCreateAccessoryEvent = "eqlog.Accessory.Create";
                // Log arguments are the selected type string and the editor's new name, in that
                // order.
                String[] args = { MarkUtil.getMarkTypeString(getMarkType()), mImpEditDlg.getNewName() };
                writeOperationLog(logCategoryAccessoryName, logCreateAccessoryEvent, args,
                        "create accessory");

                return mImpEditDlg.getNewName();
            }
        }
        return null;
    }

    /**
     * 選択されているMark種別を返却する.<br>
     * <br>
     *
     * @return 選択情報
     */
    private Mark.TYPE getMarkType() {
        return ((MarkManagerPanel) getPanel()).getSelectedMarkType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AbstractResourceImageOperationResponse createResponse() {
        ResourceImageCreateResponse res = new ResourceImageCreateResponse();

        // The renamer is bound to the type selected when the response is built.
        res.setRenamer(new MarkResourceImageRenamer(this.getMarkType()));

        return res;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean newValue) {
        // A true request takes effect only if enabled() also holds.
        super.setEnabled(newValue && enabled());
    }

    /**
     * アクションが有効かどうかを返却する.
     *
     * @return 有効な場合はtrue
     */
    protected boolean enabled() {
        // 各TypeのTableに対して対応操作が有効であれば有効とする
        MarkManagerPanel panel = (MarkManagerPanel) getPanel();
        // Enabled only when a panel exists and a type is selected. INFORMATION, REGISTER_MARK,
        // SIMPLE_ACCESSORY and SPINE_MARK need the target table titled with the localized
        // word.Customize and a Windows OS; BARCODE needs only the Customize title; every other
        // type, including COLOR_BAR and ACCESSORY, stays disabled.
        if (panel != null) {
            Mark.TYPE selectType = panel.getSelectedMarkType();
            if (selectType != null) {
                switch (selectType) {
                case INFORMATION:
                case REGISTER_MARK:
                case SIMPLE_ACCESSORY:
                case SPINE_MARK:
                    // Windows環境の場合のみ可能にする
                    if (!getTargetDirectoryPanel().getTitle().equals(getLangResource().getProperty("word.Customize"))
                            || !OsJudge.isWinOS()) {
                        return false;
                    }
                    break;
                case BARCODE:
                    if (!getTargetDirectoryPanel().getTitle().equals(getLangResource().getProperty("word.Customize"))) {
                        return false;
                    }
                    break;
                case COLOR_BAR:
                case PLATE:
                case PAPER:
                case COMMENT:
                default:
                    return false;
                }
            } else {
                // 選択されていない場合
                return false;
            }

        } else {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ArrayList<AbstractDirectoryPanel> getSelectCategoryDirectoryPanelList() {
        ArrayList<AbstractDirectoryPanel> list = new ArrayList<AbstractDirectoryPanel>();
        // Original table first, custom second, both for the selected type.
        list.add(((MarkBasePanel) getDirectoryBasePanel()).getOriginalTablePanel(getMarkType()));
        list.add(((MarkBasePanel) getDirectoryBasePanel()).getCustomTablePanel(getMarkType()));
        return list;
    }

}
