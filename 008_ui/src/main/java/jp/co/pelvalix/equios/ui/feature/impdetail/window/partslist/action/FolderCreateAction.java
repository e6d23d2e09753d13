/*
 * Creates a folder under the node chosen as the creation place and gives it a name that does not
 * clash with its siblings. It then makes the new folder the only selected node, rebuilds the list
 * and opens the folder's cell for renaming. A creation failure shows an error dialog and ends the
 * action before the selection is changed.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Vector;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;

/**
 * フォルダ生成アクション<BR>
 * <BR>
 */
public class FolderCreateAction extends PartsListAction {

    /**
     * 各種設定を持ったアクションを構築します。<BR>
     * 
     * @param key
     * @param owner
     * @param accessor
     */
    public FolderCreateAction(String key, Component owner, IPartsListWindowAccessor accessor) {
        super(key, -1, owner, accessor);
    }

    @Override
    public void syncActionPerformed(ActionEvent e) {
        // セル編集を終了する
        editingStopped(true);

        // デフォルト名
        String defName = getDefName();
        // ノード生成位置のノード
        PartsTreeNode f = getCreateNodePlace();
        // Example: with a default name "New Folder" and siblings "New Folder" and "New Folder
        // (2)", createUniqueName returns "New Folder (3)".
        String createName = createUniqueName(defName, f);

        PartsTreeNode newChild = null;
        try {
            // A ServiceException and a null result both show the same creation error on the system
            // window's dialog and return with the old selection unchanged.
            newChild = f.createPartsDocFolder(createName);
            // リストに登録する
            getCurrentListNodes().add(newChild);
            if (newChild == null) {
                UiUtil.showErrorDialog(SystemManager.window().getDialog(),
                        getCreateErrorMsg());
                return;
            }
        } catch (ServiceException e1) {
            UiUtil.showErrorDialog(SystemManager.window().getDialog(), getCreateErrorMsg());
            return;
        }
        // ノードリストのノードの選択を解除
        Vector selectNodes = getSelectNodes();
        // Every previously selected node is deselected, so the new folder is the only selected
        // node when the list is rebuilt.
        if (!UiUtil.isEmpty(selectNodes)) {
            for (int i = 0; i < selectNodes.size(); i++) {
                ((PartsTreeNode) selectNodes.get(i)).setSelected(false);
            }
        }
        // 選択ノードに追加
        newChild.setSelected(true);
        // 再表示
        createAction();
        // リネーム状態にする
        editCell();
    }

    /**
     * デフォルトのフォルダ名
     * @return 名前
     */
    private String getDefName() {
        // The default folder name comes from the plugin info held by the current list model.
        FWObjectPlgInfo plg = getFWObjectPlgInfo();
        return plg.getDefFolderName();
    }

    /**
     * エラーメッセージ（生成失敗）の取得
     * 
     * @return　エラーメッセージ
     */
    private String getCreateErrorMsg() {
        return PartsListWindowUtil.getErrMsgCreate("word.Folder");
    }

}
