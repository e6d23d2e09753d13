/*
 * Creates a new content file from the parts list through an editor dialog chosen by content type.
 * The action ends any cell edit, proposes a unique default name, and opens a plate, paper or
 * comment dialog chosen by the type of the plugin info. The inner PartsDialogChecker checks the
 * name and creates the document when the user presses OK. After a confirmed dialog, the nodes that
 * were selected are deselected, the new object is selected and createAction() runs. A create that
 * hits an existing file asks the user whether to overwrite it.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectDialogListener;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.CommentPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.PaperPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.PlatePlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.comment.CommentDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.paper.PaperDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.plate.PlateDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;

/**
 * 作成したファイルをリストに展開するアクション。
 */
public class ContentsCreateAction extends PartsListAction {
    /**
     * コンストラクタ。
     * @param name アクション名
     * @param comp このアクションのフォーカスがあたっているコンポーネント
     * @param accessor アクセサ
     */
    public ContentsCreateAction(final String name, final Component comp,
            final IPartsListWindowAccessor accessor) {
        super(name, -1, comp, accessor);
    }

    @Override
    public void syncActionPerformed(final ActionEvent e) {
        // Finishes any list cell edit in progress before the name and the dialog are prepared.
        editingStopped(true);

        // The plugin's default contents name is made unique against the node where the new content
        // will be created.
        final String defName = createUniqueName(getDefName(), getCreateNodePlace());

        // A fresh dialog is built on each call, and its attached listener performs the actual
        // creation when OK is pressed.
        final IFWObjectDialog dialog = getPartsDialog();
        dialog.setFileName(defName);
        ((JDialog) dialog).setLocationRelativeTo(SystemManager.window().getDialog());
        // A true result means the dialog was confirmed; otherwise this method changes no
        // selection.
        if (dialog.showDialog(true)) {
            // 選択状態をクリア
            final Vector<PartsTreeNode> selectNodes = getSelectNodes();
            // Deselects every node that was selected before, so that after creation only the new
            // object is marked selected.
            if (!UiUtil.isEmpty(selectNodes)) {
                for (int i = 0; i < selectNodes.size(); i++) {
                    selectNodes.get(i).setSelected(false);
                }
            }
            dialog.getFWObject().setSelected(true);
            createAction();
        }
    }

    /**
     * コンテンツのデフォルト名を取得する。
     * @return コンテンツのデフォルト名
     */
    private String getDefName() {
        return getFWObjectPlgInfo().getDefContentsName();
    }

    /**
     * コンテンツ作成に使用するダイアログを取得する。
     * @return コンテンツ作成に使用するダイアログ
     */
    private IFWObjectDialog getPartsDialog() {
        // Stays null when there is no plugin info or when it is none of the three editor types;
        // otherwise it becomes a new dialog with a PartsDialogChecker attached.
        IFWObjectDialog result = null;
        final FWObjectPlgInfo plgInfo = getFWObjectPlgInfo();
        if (plgInfo != null) {
            SystemManager.window().getDialog();
            final Dialog d = SystemManager.window().getDialog();
            // The owner of the main dialog decides the parent: a Frame owner becomes the parent
            // itself, a Dialog owner makes the main dialog d the parent, and no owner yields a
            // dialog without a parent.
            final Window owner = UiUtil.getOwner(d);
            if ((Object) plgInfo instanceof PlatePlgInfo) {
                // プレートエディタ
                if (owner instanceof Frame) {
                    result = new PlateDialog((Frame) owner);
                } else if (owner instanceof Dialog) {
                    result = new PlateDialog(d);
                } else {
                    result = new PlateDialog();
                }
            } else if ((Object) plgInfo instanceof PaperPlgInfo) {
                // ペーパーエディタ
                if (owner instanceof Frame) {
                    result = new PaperDialog((Frame) owner);
                } else if (owner instanceof Dialog) {
                    result = new PaperDialog(d);
                } else {
                    result = new PaperDialog();
                }
            } else if ((Object) plgInfo instanceof CommentPlgInfo) {
                // コメントエディタ
                if (owner instanceof Frame) {
                    result = new CommentDialog((Frame) owner);
                } else if (owner instanceof Dialog) {
                    result = new CommentDialog(d);
                } else {
                    result = new CommentDialog();
                }
            }
        }

        // ファイル名チェック用リスナを追加
        if (result != null) {
            result.addPartsDialogListener(new PartsDialogChecker());
        }

        return result;
    }

    /**
     * 新規作成するファイルの命名規則チェック用クラス。
     */
    private class PartsDialogChecker implements FWObjectDialogListener {
        /**
         * Called with the entered path when OK is pressed; returning false rejects the OK, and
         * returning true accepts it once the document exists.
         */
        @Override
        public boolean clickedOK(final String path, final IFWObject fwObject) {
            final String[] ext = getPartsListModel().getFWObjectPlgInfo().getExtensions();
            // With no registered extension no file name can be built, so the OK is rejected.
            if (UiUtil.isEmpty(ext)) {
                return false;
            }
            // 拡張子を除いたファイル名のチェック
            final String realFileName = PartsListWindowUtil.removeExtention(path, ext[0]);
            // getPartsDialog() here constructs a new dialog on each call to serve as the parent
            // component of the check.
            if (!PartsListWindowUtil.isSupportedFileName(realFileName, (Component) getPartsDialog())) {
                return false;
            }

            // 拡張子の付加
            final String fileName = realFileName + ext[0];
            fwObject.setPropertyType(1);
            // Creates without overwrite and appends the returned node to the current list; a
            // ServiceException leads to the overwrite path or the error path below.
            try {
                // コンテンツの作成
                getCurrentListNodes().add(getCreateNodePlace()
                        .createPartsDoc(fwObject, fileName, false));
            } catch (final ServiceException e) {
                // Only an already existing file triggers the overwrite prompt; any other failure
                // goes straight to the error dialog.
                if (PartsListWindowUtil.isExistsFile(e)) {
                    // 上書きダイアログの表示
                    final String dialogTitle = ImpDetailResource.getValue("title.Confirm.Overwrite");
                    final String confirmMsg = PartsListWindowUtil.getChkMsgCreateOverwite();

                    final boolean result = UiUtil.showYesNoDialog((Component) getPartsDialog(), dialogTitle,
                            confirmMsg);
                    // Answering No rejects the OK without creating anything.
                    if (!result) {
                        return false;
                    }
                    // コンテンツ作成(上書き)
                    try {
                        // On overwrite the returned node is not added to the current list; a
                        // failure here falls through to the create error below.
                        getCreateNodePlace().createPartsDoc(fwObject, fileName, true);
                        return true;
                    } catch (final ServiceException e2) {
                    }
                }
                // The error message names the plugin taken from the plugin info.
                final String errMsg = PartsListWindowUtil.getErrMsgCreate(getFWObjectPlgInfo().getPluginName());
                UiUtil.showErrorDialog((Component) getPartsDialog(), errMsg);
                return false;
            }
            return true;
        }
    }
}
