/*
 * Deletes the selected parts-list contents or folders after a confirmation dialog. The title and
 * message depend on the selection: one folder, one file, or several items. Each node is refreshed,
 * then deleted and removed from the current list. Failures are collected and reported together in
 * one error dialog before the view is repainted. The two title fields cache resource strings that
 * do not depend on the model.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;

/**
 * コンテンツとフォルダの「削除」を処理するクラス。
 */
public class DeleteAction extends PartsListAction {
    /** 単一フォルダの削除時に表示するタイトル。 */
    private String mDlgTitleDeleteFolder = null;

    /** 複数選択時の削除時に表示するタイトル。 */
    private String mDlgTitleDelteMultiFile = null;

    /**
     * コンストラクタ。
     * @param name アクション名
     * @param comp このアクションのフォーカスがあたっているコンポーネント
     * @param accessor アクセサ
     */
    public DeleteAction(final String name, final Component comp,
            final IPartsListWindowAccessor accessor) {
        super(name, 206, comp, accessor);
    }

    @Override
    public void syncActionPerformed(final ActionEvent e) {
        // 入力途中の場合は編集を取り消す
        cancelListCellEditing();
        final Vector<PartsTreeNode> nodes = getPartsListModel().getSelectNodes();
        // Nothing happens when the selection is empty.
        if (UiUtil.isEmpty(nodes)) {
            return;
        }

        String msg = null;
        String dlgTitle = null;
        // A single node picks folder or file wording; for example, one folder gets the folder
        // title and a folder message, while two files get the multiple-files title.
        if (nodes.size() == 1) {
            // フォルダー削除か、単数ファイルの削除。
            final PartsTreeNode node = nodes.get(0);
            if (PartsListWindowUtil.isFolder(node)) {
                dlgTitle = getDlgTitleDeleteFolder();
                msg = PartsListWindowUtil.getChkMsgDeleteFolder(node);
            } else {
                dlgTitle = getDlgTitleDeleteFile();
                msg = PartsListWindowUtil.getChkMsgDelete(nodes);
            }
        } else {
            // 複数選択時
            dlgTitle = getDlgTitleDelteMultiFile();
            msg = PartsListWindowUtil.getChkMsgDelete(nodes);
        }

        // ダイアログでの確認
        if (!UiUtil.showYesNoDialog(SystemManager.window().getDialog(), dlgTitle, msg, false)) {
            // Declining the confirmation deletes nothing.
            return;
        }

        // Deleted nodes are also removed from this current list so the view no longer shows them.
        final List<PartsTreeNode> list = getCurrentListNodes();
        final Vector<PartsTreeNode> errList = new Vector<PartsTreeNode>();
        for (int i = 0; i < nodes.size(); i++) {
            final PartsTreeNode node = nodes.get(i);
            try {
                // A node whose refresh fails stops the whole loop: nodes deleted earlier stay
                // deleted, later ones are not touched, and errors collected so far are not shown.
                if (!PartsListWindowUtil.update(node, SystemManager.window().getDialog(), true)) {
                    // ファイルが無い場合はビューを更新して何もしない
                    updateView();
                    return;
                }
                // The delete runs before removal from the list, so a node whose delete throws
                // stays listed and is added to errList.
                node.deletePartsDoc();
                list.remove(node);
            } catch (final ServiceException ee) {
                errList.add(node);
            }
        }
        // All failures are reported once, under the dialog title chosen above.
        if (!UiUtil.isEmpty(errList)) {
            UiUtil.showErrorDialog(SystemManager.window().getDialog(),
                    dlgTitle, PartsListWindowUtil.getErrMsgDelete(errList));
        }
        repaintView();

    }

    /**
     * フォルダの削除時に表示するダイアログタイトルを取得する。
     * @return ダイアログタイトル
     */
    private String getDlgTitleDeleteFolder() {
        // Built on first use and cached; the title is the delete-parts text filled in with the
        // folder word.
        if (mDlgTitleDeleteFolder == null) {
            mDlgTitleDeleteFolder = ImpDetailResource.getValue("title.Confirm.DeleteParts",
                    ImpDetailResource.getValue("word.Folder"));
        }
        return mDlgTitleDeleteFolder;
    }

    /**
     * 単一ファイルの削除時に表示するダイアログタイトルを取得する。
     * @return ダイアログタイトル
     */
    private String getDlgTitleDeleteFile() {
        // Not cached: the plugin name is read from the model on every call.
        return ImpDetailResource.getValue("title.Confirm.DeleteParts", getPartsListModel().getPluginName());
    }

    /**
     * 複数ファイルの削除時に表示するダイアログタイトルを取得する。
     * @return ダイアログタイトル
     */
    private String getDlgTitleDelteMultiFile() {
        // Built on first use and cached like the folder title, using the multiple-files word.
        if (mDlgTitleDelteMultiFile == null) {
            mDlgTitleDelteMultiFile = ImpDetailResource.getValue("title.Confirm.DeleteParts",
                    ImpDetailResource.getValue("word.MuitipleFiles"));
        }
        return mDlgTitleDelteMultiFile;
    }

}
