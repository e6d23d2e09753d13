/*
 * Cuts the selected parts-list nodes by exporting them to the system clipboard as a MOVE through
 * the CopyCutTransferHandler, after refreshing every node. Once the export is done, paste is
 * enabled and the clipboard contents are saved as backup. When clipboard ownership is lost, paste
 * stays enabled only if copy/cut data of the current list type is still available; otherwise it is
 * disabled.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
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
 * コンテンツとフォルダの「切り取り」を処理するクラス。
 */
public class CutAction extends PartsListAction implements ClipboardOwner {

    /**
     * コンストラクタ。
     * @param name アクション名
     * @param comp このアクションのフォーカスがあたっているコンポーネント
     * @param accessor アクセサ
     */
    public CutAction(final String name, final Component comp,
            final IPartsListWindowAccessor accessor) {
        super(name, 203, comp, accessor);
    }

    @Override
    public void syncActionPerformed(final ActionEvent e) {
        final Vector<PartsTreeNode> nodes = getPartsListModel().getSelectNodes();
        // An empty selection cuts nothing.
        if (UiUtil.isEmpty(nodes)) {
            return;
        }

        // 最新化
        for (int i = 0; i < nodes.size(); i++) {
            // If any node fails to refresh, the cut stops after updating the view, before the
            // clipboard changes.
            if (!PartsListWindowUtil.update(nodes.get(i), this, true)) {
                // ファイルが無い場合はビューを更新して何もしない
                updateView();
                return;
            }
        }

        final CopyCutTransferHandler handler = PartsListWindowUtil.getCopyCutTransferHandler();
        handler.setCopyCutObjects(nodes.toArray(new PartsTreeNode[nodes.size()]));
        handler.setType(getPartsListModel().getCurrentType());
        // MOVE marks the export as a cut, unlike the COPY used by the copy action; the nodes are
        // not removed from the list here.
        handler.exportToClipboard(this, getToolkit().getSystemClipboard(), TransferHandler.MOVE);
        // メニューの「貼り付け」を処理する
        final PastAction pastAction = getPastAction();
        pastAction.setEnabled(true);
        SystemManager.menu().setItem(pastAction);
        // The backup is taken after the menu update, from the contents just exported.
        PartsListWindowUtil.setBackupClipBoardContents(PartsListWindowUtil.getClipBoardContents(this));
        repaintView();
    }

    /**
     * Called when the clipboard contents are replaced; the new contents become the backup first.
     */
    @Override
    public void lostOwnership(final Clipboard clipboard, final Transferable contents) {
        PartsListWindowUtil.setBackupClipBoardContents(PartsListWindowUtil.getClipBoardContents(clipboard, this));
        final PastAction pastAction = getPastAction();
        if (pastAction == null) {
            return;
        }
        // Returning here keeps paste enabled; any other case, including data that is not copy/cut
        // data, falls through to disabling it.
        if (PartsListWindowUtil.isCopyCutDataFlavorSupported(pastAction)) {
            // 自分の保持しているトランスファハンドラのタイプと同一なら何もしない
            if (UiUtil.isEqual(getCurrentType(), PartsListWindowUtil.getCopyCutTransferHandler().getType())) {
                return;
            }
        }
        // メニューの「貼り付け」を無効にする
        pastAction.setEnabled(false);
        SystemManager.menu().setItem(pastAction);
        repaintView();
    }
}
