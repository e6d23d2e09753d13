/*
 * Edits the first selected parts-list content in an editor dialog chosen by type, while holding a
 * lock on its node. The node is locked, checked for a bystander lock and refreshed if it is not
 * the latest; the dialog then works on a clone of the node's object. The inner PartsDialogChecker
 * writes the result back with edit() when OK is pressed. The lock is released in a finally block
 * on every path, including early returns and errors.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;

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
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.comment.CommentDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.paper.PaperDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.plate.PlateDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;

/**
 * コンテンツとフォルダの「編集」を処理するクラス。
 */
public class EditAction extends PartsListAction {

    /**
     * コンストラクタ。
     * @param name アクション名
     * @param comp このアクションのフォーカスがあたっているコンポーネント
     * @param accessor アクセサ
     */
    public EditAction(final String name, final Component comp,
            final IPartsListWindowAccessor accessor) {
        super(name, -1, comp, accessor);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void syncActionPerformed(final ActionEvent e) {
        // Only the first selected node is edited, so the selection must not be empty.
        final PartsTreeNode node = (PartsTreeNode) getSelectNodes().get(0);
        try {
            // 編集するノードのロック
            node.lock(true);
            // A node locked by a bystander cannot be edited; the finally block still calls unlock.
            if (node.isLockedBystander()) {
                UiUtil.showErrorDialog(SystemManager.window().getDialog(),
                        PartsListWindowUtil.getErrMsgNotEdit());
                return;
            }

            // ローカルが最新か確認するために最新化を行う
            if (!node.isLatest()) {
                // A failed refresh is reported as a missing file, and the view is updated before
                // returning.
                try {
                    node.update();
                } catch (final ServiceException fe) {
                    UiUtil.showErrorDialog(SystemManager.window().getDialog(),
                            PartsListWindowUtil.getErrMsgFileNotExist());
                    updateView();
                    return;
                }
            }
            // A new dialog is built for each edit.
            final IFWObjectDialog dialog = getPartsDialog();

            ((JDialog) dialog).setLocationRelativeTo(SystemManager.window().getDialog());
            // The dialog gets the result of cloneFWObject() rather than the node's own object; the
            // node is changed through edit() in PartsDialogChecker.
            if (dialog.showDialog(node.getFWObject().cloneFWObject(), false)) {
                dialog.getFWObject().setSelected(true);
            }
            // The view is repainted whether the dialog was confirmed or cancelled.
            repaintView();
        } catch (final ServiceException se) {
            // Any ServiceException from locking or from the node checks is reported as not
            // editable.
            UiUtil.showErrorDialog(SystemManager.window().getDialog(),
                    PartsListWindowUtil.getErrMsgNotEdit());
        } finally {
            // Unlock runs on every path, and its own failure is ignored.
            try {
                node.unlock();
            } catch (final ServiceException se) {
            }
        }
    }

    /**
     * コンテンツ編集に使用するダイアログを取得する。
     * @return コンテンツ編集に使用するダイアログ
     */
    private IFWObjectDialog getPartsDialog() {
        // The plugin info type picks a plate, paper or comment dialog and the main dialog's owner
        // picks the parent, as in the create action; the result stays null when no type matches.
        IFWObjectDialog result = null;
        final FWObjectPlgInfo plgInfo = getFWObjectPlgInfo();
        if (plgInfo != null) {
            SystemManager.window().getDialog();
            final Dialog d = SystemManager.window().getDialog();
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

        // 編集結果更新用リスナを追加
        if (result != null) {
            result.addPartsDialogListener(new PartsDialogChecker());
        }

        return result;
    }

    /**
     * 編集結果の更新を行うクラス。
     */
    private class PartsDialogChecker implements FWObjectDialogListener {

        /**
         * Ignores the path and applies the edited object to the first selected node, read again
         * when OK is pressed; it returns false on failure so the OK is rejected.
         */
        @Override
        public boolean clickedOK(final String path, final IFWObject fwDoc) {
            // コンテンツの編集
            try {
                /* 対象のコンテンツの修正 */
                final PartsTreeNode treeNode = (PartsTreeNode) getSelectNodes().get(0);
                treeNode.edit(fwDoc);
            } catch (final ServiceException e) {
                // The message names the plugin, and a newly built dialog serves as the parent of
                // the error dialog.
                final String errMsg = PartsListWindowUtil.getErrMsgEditFaild(getFWObjectPlgInfo().getPluginName());
                UiUtil.showErrorDialog((Component) getPartsDialog(), errMsg);
                return false;
            }
            return true;
        }
    }
}
