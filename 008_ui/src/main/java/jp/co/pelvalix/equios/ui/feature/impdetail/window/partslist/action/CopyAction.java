/*
 * Copies the selected parts-list nodes to the system clipboard and keeps the paste menu item in
 * step with clipboard ownership. A copy first refreshes every selected node and stops with a view
 * update if any refresh fails. It then loads the CopyCutTransferHandler with the nodes and the
 * current list type and exports them as COPY. When the clipboard is taken over, lostOwnership
 * saves the new contents as backup and disables paste unless copy/cut data of the list's current
 * type is still there.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.TransferHandler;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.CopyCutTransferHandler;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;

/**
 * コンテンツとフォルダの「コピー」を処理するクラス。
 */
public class CopyAction extends PartsListAction implements ClipboardOwner {

    /**
     * コンストラクタ。
     * @param name アクション名
     * @param comp このアクションのフォーカスがあたっているコンポーネント
     * @param accessor アクセサ
     */
    public CopyAction(final String name, final Component comp,
            final IPartsListWindowAccessor accessor) {
        super(name, 204, comp, accessor);
    }

    @Override
    public void syncActionPerformed(final ActionEvent e) {
        // Nothing is copied when no node is selected.
        final Vector<PartsTreeNode> nodes = getPartsListModel().getSelectNodes();
        if (UiUtil.isEmpty(nodes)) {
            return;
        }

        // 最新化
        for (int i = 0; i < nodes.size(); i++) {
            // Every node must refresh successfully before anything is exported; on the first
            // failure the view is updated and the clipboard is left as it was.
            if (!PartsListWindowUtil.update(nodes.get(i), this, true)) {
                // ファイルが無い場合はビューを更新して何もしない
                updateView();
                return;
            }
        }

        final Clipboard clipboard = getToolkit().getSystemClipboard();
        // The nodes and the current list type are stored on the handler from PartsListWindowUtil;
        // lostOwnership later compares that stored type with the list's type.
        final CopyCutTransferHandler handler = PartsListWindowUtil.getCopyCutTransferHandler();
        handler.setCopyCutObjects(nodes.toArray(new PartsTreeNode[nodes.size()]));
        handler.setType(getPartsListModel().getCurrentType());
        handler.exportToClipboard(this, clipboard, TransferHandler.COPY);
        // The contents just exported are saved as the backup clipboard contents.
        PartsListWindowUtil.setBackupClipBoardContents(PartsListWindowUtil.getClipBoardContents(this));

        // メニューの「貼り付け」を処理する
        final PastAction pastAction = getPastAction();
        pastAction.setEnabled(true);
        SystemManager.menu().setItem(pastAction);
        repaintView();
    }

    /**
     * Invoked when this object stops owning the clipboard; it first saves the clipboard's new
     * contents as the backup.
     */
    @Override
    public void lostOwnership(final Clipboard clipboard, final Transferable contents) {
        PartsListWindowUtil.setBackupClipBoardContents(PartsListWindowUtil.getClipBoardContents(clipboard, this));
        final PastAction pastAction = getPastAction();
        // Without a paste action there is no menu state to update.
        if (pastAction == null) {
            return;
        }
        // If the clipboard still offers copy/cut data, paste stays enabled only when the handler's
        // stored type equals the list's current type; a different type disables it.
        if (PartsListWindowUtil.isCopyCutDataFlavorSupported(pastAction)) {
            // 自分の保持しているトランスファハンドラのタイプが異なるのならはじく
            if (!UiUtil.isEqual(getCurrentType(), PartsListWindowUtil.getCopyCutTransferHandler().getType())) {
                // メニューの「貼り付け」を無効にする
                pastAction.setEnabled(false);
                SystemManager.menu().setItem(pastAction);
                repaintView();
            }
        } else {
            // For other clipboard data, the display name of the first flavor is written to
            // standard error before paste is disabled.
            final DataFlavor[] flvs = contents.getTransferDataFlavors();
            System.err.println(flvs[0].getHumanPresentableName());
            // メニューの「貼り付け」を無効にする
            pastAction.setEnabled(false);
            SystemManager.menu().setItem(pastAction);
            repaintView();
        }
    }
}
