/*
 * Handles the Escape key for the parts list. It first tries to cancel an in-progress cell edit and
 * stops if that succeeds. Otherwise, while a cut is pending, it replaces the system clipboard
 * contents with the default transferable from PartsListWindowUtil.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;

/**
 * エスケープキー操作リスナ<BR>
 * <BR>
 */
public class EscAction extends PartsListAction {

    /**
     * 各種設定を持ったアクションを構築します。<BR>
     * 
     */
    public EscAction(Component owner, IPartsListWindowAccessor accessor) {
        super("Esc", -1, owner, accessor);
    }

    @Override
    public void syncActionPerformed(ActionEvent e) {
        if (cancelListCellEditing()) {// セル編集をキャンセルできたら
            return;
        }

        if (PartsListWindowUtil.isCutting()) {// カット中なら
            Clipboard cb = getToolkit().getSystemClipboard();
            // The toolkit may supply no system clipboard; in that case the clipboard is left
            // untouched.
            if (cb != null) {
                cb.setContents(PartsListWindowUtil.getDefaultTransferable(),
                        null);
            }
        }
    }

}
