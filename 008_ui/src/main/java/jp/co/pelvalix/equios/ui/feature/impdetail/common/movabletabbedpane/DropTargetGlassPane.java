/*
 * Transparent panel that MovableTabbedDragSupport puts on the root pane as its glass pane when a
 * tab drag starts, and that acts as the drop target for that drag. On a drop it converts the point
 * to screen coordinates and asks the support object for the tabbed pane under the point and the
 * attach position. It then reads the dragged pane out of the Transferable and hands all three to
 * the target's droppedTabbed. initialize must run after construction to show the panel, and
 * finalized hides it and drops the support reference.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *ドラッグ中にルートペインのガラスペインとして配置され、ドロップ処理を行う<br>
 * OS間のD&D支援Managerと移動可能タブとを橋渡しする<br>
 *自身は透明なパネルとして、ドロップターゲットの役割のみを持つ<br>
 */
public class DropTargetGlassPane extends JPanel implements DropTargetListener {

  /**
   * Drag Source
   */
  private MovableTabbedDragSupport mDragManager;

  /**
   *  コンストラクタ
   * @param manager ドラッグ支援マネージャ
   */
  public DropTargetGlassPane(MovableTabbedDragSupport manager){

    // Not opaque, so the panes underneath stay visible while this panel covers the window.
    mDragManager = manager;
    setOpaque(false);
  }

  /**
   * 初期化
   */
  public void initialize() {

    // A panel that is already showing is only laid out again. A hidden one is shown, which puts it
    // over the window contents so it can receive the drop.
    if(isVisible()){
      revalidate();
    } else {
      setVisible(true);
    }
  }

  /**
   *  終了
   */
  public void finalized() {

    setVisible(false);
    // After this the panel has no support object, so it can no longer resolve a drop location.
    mDragManager = null;
  }

  /////////////////////////////////////////////////////////////////////
  // DropTargetListener Implementation
  /////////////////////////////////////////////////////////////////////


  public void dragEnter(DropTargetDragEvent dtde) {

  }

  /**
   * Drag feedback comes from the drag source's motion listener and not from the target, so these
   * callbacks do nothing.
   */
  public void dragExit(DropTargetEvent dte) {
  }

  public void dragOver(DropTargetDragEvent dtde) {
  }


  /* (非 Javadoc)
   * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
   */
  public void drop(DropTargetDropEvent dtde) {

    // ドロップアクションがMOVEで、ドロップ先が自身かどうか
    int dropAction = dtde.getDropAction();
    // Only MOVE drops aimed at this panel itself are handled. Anything else is rejected before any
    // lookup.
    if(DnDConstants.ACTION_MOVE != dropAction
            || this != dtde.getDropTargetContext().getComponent()) {
      dtde.rejectDrop();
      return;
    }

    // とりあえず受け入れる
    dtde.acceptDrop(DnDConstants.ACTION_MOVE);

    // ドロップ位置にあるドロップ可能タブを探す
    Point dropScreenPoint = new Point(dtde.getLocation());
    // getLocation is relative to this panel, but findDroppableTab and findPosition both work in
    // screen coordinates.
    SwingUtilities.convertPointToScreen(dropScreenPoint, this);
    MovableTabbedPane dropTabbed =
          mDragManager.findDroppableTab(dropScreenPoint);
    if(null == dropTabbed){
      dtde.dropComplete(false);
      return;
    }

    // ドロップ可能タブからタブ付け位置を特定
    int movePosition =
          mDragManager.findPosition(dropTabbed, dropScreenPoint);
    // A point on a tab strip's blank area, or outside every region, gives POINT_DROP_NO, and the
    // drop then ends as failed even though it was accepted.
    if(MovableTabbedDragSupport.POINT_DROP_NO == movePosition) {
      dtde.dropComplete(false);
      return;
    }

    Transferable transfer = dtde.getTransferable();
    MovableTabbedPane dragTabbed = null;
    try {
      // Built from the same MIME string, this flavor equals TabbedTransfer.TABBED_FLAVOR, so the
      // support's Transferable reports it as supported.
      DataFlavor tabbedFlavor =
            new DataFlavor(MovableTabbedDragSupport.TabbedTransfer.MIME_TYPE_TABBED);
      if(transfer.isDataFlavorSupported(tabbedFlavor)) {
        dragTabbed = (MovableTabbedPane)transfer.getTransferData(tabbedFlavor);
      }

    } catch (ClassNotFoundException e) {
      throw new RuntimeException("MIMEタイプが不正");
    } catch (UnsupportedFlavorException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // dragTabbed is still null here if the flavor was not offered or reading the data threw.
    if(null == dragTabbed){
      dtde.dropComplete(false);
      return;
    }

    // 最後にドロップを通告
    dropTabbed.droppedTabbed(dragTabbed, dtde, movePosition);
    // Success is reported only after droppedTabbed has returned.
    dtde.dropComplete(true);
  }

  public void dropActionChanged(DropTargetDragEvent dtde) {
  }
}
