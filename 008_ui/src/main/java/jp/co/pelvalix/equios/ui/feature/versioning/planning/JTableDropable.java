/*
 * A non-editable table that accepts file paths dropped from the dialog's list and writes them into
 * the column under the pointer. A drop carries newline-separated paths, which fill consecutive
 * rows from the drop row down. Any value they displace goes back to the dialog's list, and the
 * register button state is then refreshed. Column 0 never takes a drop. Drags starting on this
 * table are recorded by dragGestureRecognized, and the list records its own through
 * setDragSourceComponent, so dragEnter can turn away drags that began in a table.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.ui.common.bean.AutoscrollSupport;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ドロップ可能なテーブルコンポーネント
 *  
 */
class JTableDropable extends JTable implements DropTargetListener, Autoscroll, DragGestureListener {

	/** DataFlavor */
	private static DataFlavor localObjectFlavor = DataFlavor.stringFlavor;

	/** DropTarget */
	private DropTarget dropTarget;

	/**
	 * The dialog supplies the mode, the left file list and the register button update.
	 */
	private VersioningPlanDialog mainAppInstance = null;
	/**
	 * Holds the component where the latest drag began; it is written only by the two gesture paths
	 * below, never cleared.
	 */
	private Component dragSourceComponent = null;
	/**
	 * DragSource
	 */
	DragSource dragSource;
	private static Logger logger = LoggerHolder.getLogger();
	
	private AutoscrollSupport scrollSupport;

	/**
	 * @param dm
	 */
	public JTableDropable(AbstractTableModel dm, VersioningPlanDialog mainAppInstance) {
		super(dm);
		dragSource = new DragSource();
		// Listening to its own gestures records this table as the drag source, so dragEnter
		// refuses drags that start here.
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
		this.mainAppInstance = mainAppInstance;
		new DragSource();
		// Each event's source is compared with this field, which may be replaced after a rejected
		// drag.
		dropTarget = new DropTarget(this, this);
		 // Autoscrolls when the pointer comes within 10 pixels of any edge.
		 scrollSupport = new AutoscrollSupport(this, new Insets(10, 10, 10, 10));
	}
	
	/**
     * テーブルセルを変更不可にする
     * コンストラクタTableModelでJavaDoc指定をすれば同じことが出来る．
	 * @return 常にfalse
     */
    public boolean isCellEditable(int row, int col) {
        // Cells change only through setValueAt in drop.
        return false;
    }
    
	/**
	 * Set the initial size of the columns of the table. The table cells must contains values such as not null and the setRenderer() must be used.
	 */
	public void initColumnSizes() {
		Component comp = null;
		int maxWidth = 0;

		JTable table = this;
		TableModel model = this.getModel();

		// The preferred width is the larger of the header and widest cell width plus 15; a
		// 60-pixel header and a 120-pixel cell give 135.
		for (int i = 0; i < this.getColumnCount(); i++) {
		    //objects
		    TableColumn column = null;
		    Component compheader = null;
		    // retrieve current column
		    column = table.getColumnModel().getColumn(i);

		    // テーブルがレンダラを持っていない場合، JTableHeaderデフォルトレンダラを取得
		    // この情報はヘッダの必要サイズを取得するのに必要
		    // ヘッダセルからタイトル文字列のサイズ必要幅を取得する
		    compheader = table.getDefaultRenderer(column.getClass()).getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, 0);
		    // 最終的なサイズ（ヘッダと中のデータ）を記録する新しい変数を作成する
		    int headerWidth = compheader.getPreferredSize().width;

		    // other components...
		    try {
		    	// A column has no header renderer unless one was set, so this throws; the
		    	// exception is logged at debug level and the default-renderer width is kept.
		    	compheader = column.getHeaderRenderer().getTableCellRendererComponent(
		    			null, column.getHeaderValue(), false, false, 0, 0);
		    	headerWidth = compheader.getPreferredSize().width;
		    } catch (NullPointerException ex) {
		    	logger.debug(new LogMessage(ex.getMessage(),
						"initColumnSizes(JTable,DefaultTableModel)" ,"JTableDroppable"));

		    }

		    // データセルからコンテントが必要とするサイズ幅を取得する
		    // ヘッダをカラムのデフォルトレンダラを有効にして値を設定する
		    for (int row = 0; row < table.getRowCount(); row++) {
			comp = table.getDefaultRenderer(model.getColumnClass(i)).getTableCellRendererComponent(table, this.getValueAt(row, i), false, false, 0, i);
			int cellWidth = comp.getPreferredSize().width;
			if (cellWidth > maxWidth) {
			    maxWidth = cellWidth;
			}
		    }

		    // ヘッダとデータのセルの最大サイズ必要幅を取得して、このデータに
		    // いくつかの広範囲を追加する．ここで +15を追加している
		    column.setPreferredWidth(Math.max(headerWidth + 15, maxWidth + 15));
		}
		table.addNotify();
        }

	/**
	 * ドラッグジェスチャー取得から５個のハンドラのうちType1：ドラッグさせているアイテムがターゲットに入るときに実行されるハンドラ。
	 * @param dtde ドロップターゲットドラッグイベント
	 */
	public void dragEnter(DropTargetDragEvent dtde) {

		// The drag is accepted only from the current drop target, when it did not start in a
		// JTable, and away from column 0.
		if (dtde.getSource() == this.dropTarget && (this.dragSourceComponent == null || !(this.dragSourceComponent instanceof JTable))) {
			int dropCol = this.columnAtPoint(dtde.getLocation());
			if (dropCol == 0) {
				// ドラッグする元素がないときもしくはコンカレントドラッグ
				// を拒否する
				dtde.rejectDrag();
				// A rejection installs a fresh DropTarget, so later events from the old target
				// fail the source checks in dragEnter and drop.
				this.dropTarget = new DropTarget(this, this);
			} else {
				dtde.acceptDrag(DnDConstants.ACTION_MOVE);
			}
		} else {
			// ドラッグする元素がないときもしくはコンカレントドラッグ
			// を拒否する
			dtde.rejectDrag();
			this.dropTarget = new DropTarget(this, this);
        }
		// * 下右のドロップ リストが DnD　アイテムを受け入れしないならば，別の
		// *　ドロップターゲットを新しく構築し直す。

	}

	/**
	 * ドラッグジェスチャー取得から５個のハンドラのうちType4：ドラッグさせたアイテムがターゲットから離れるときに実行されるハンドラ
	 * @param dte ドロップターゲットイベント
	 */
	public void dragExit(DropTargetEvent dte) {
		this.clearSelection();
		this.mainAppInstance.updateRegisterButtonEnabled();
	}

	/**
	 * ドラッグジェスチャー取得から５個のハンドラのうちType2：ドラッグさせているアイテムが右リストで動いている時実行されるハンドラ。 式次第では処理をdropに移行することがある。
	 * @param dtde ドロップターゲットドラッグイベント
	 */
	public void dragOver(DropTargetDragEvent dtde) {
		// columnAtPoint gives -1 outside all columns, which is accepted; only column 0 is refused.
		int col = this.columnAtPoint(dtde.getLocation());
		if (col == 0) {
			// ドラッグしている間のリアクション
			// ドラッグを拒否する
			dtde.rejectDrag();
		} else {
			dtde.acceptDrag(DnDConstants.ACTION_MOVE);
		}
	}

	/**
	 * ドラッグジェスチャー取得から５個のハンドラのうちType5：ドラッグさせているアイテムをマウスの左ボタンを離すと実行されるハンドラ。
	 * @param dtde ドロップターゲットドロップイベント
	 */
	public void drop(DropTargetDropEvent dtde) {
		// Events from a replaced drop target are refused before any data is read.
		if (dtde.getSource() != this.dropTarget) {
			dtde.rejectDrop();
			return;
		}
		boolean successFlag = false;
		try {
			// ドロップ可と表示する
			dtde.acceptDrop(DnDConstants.ACTION_MOVE);
			// ドロップされたデータを取得する
			Object transferData = dtde.getTransferable().getTransferData(this.localObjectFlavor);
			AbstractTableModel dm = (AbstractTableModel) this.getModel();
			int len = 1;
			String[] strTmpArr = transferData.toString().split("\n");
			len = this.getRowCount();
			int row = this.rowAtPoint(dtde.getLocation());
			int col = this.columnAtPoint(dtde.getLocation());
		    int index=0;
			boolean existFlag = false;
		    // Every line must contain '/', since list entries are full paths; a single line
		    // without one rejects the whole drop.
		    for (String strItem : strTmpArr){
		    	//JListからドロップする場合はフルパスで取得するされるのでチェック必要
		    	if(strItem.indexOf("/") == -1) {
		    		dtde.rejectDrop();
		    		return;
		    	}
		    }
		    for (int i = row ; i < row+strTmpArr.length && i < len ; i ++) {
				if (this.getValueAt(i, col) != null
						&& this.getValueAt(i, col).toString().trim().length() > 0) {
					existFlag = true;
					break;
				}
		    }

			// In new mode, nothing is written if any target cell already holds the exact path
			// landing on it; dropping "/a" and "/b" on row 3 compares row 3 with "/a" and row 4
			// with "/b".
			if (this.mainAppInstance.isNewMode()) {
				for (int i = row ; i < row+strTmpArr.length && i < len ; i ++) {
					Object cell = this.getValueAt(i, col);
					if (cell != null && cell.toString().trim().length() > 0
							&& cell.toString().equals(strTmpArr[i - row])) {
						//Error: The same file cannot be dragged to another list
						this.mainAppInstance.updateRegisterButtonEnabled();
						dtde.dropComplete(false);
						return;
					}
				}
			}
			index = 0;
			boolean setOutFlag = false;
		    // Rows fill in order; reaching the row count stops the loop and leaves the remaining
		    // lines unplaced.
		    for (int i = row ; i < row+strTmpArr.length ; i ++) {
				// 処理実施
				String buffer;
				if (i < len) {
					// 範囲内の場合、取得メソッドで取得
					buffer = null;
					if (this.getValueAt(i, col) != null) {
						buffer = this.getValueAt(i, col).toString();
					}
				} else {
					setOutFlag = true;
					break;
				}
				if (buffer != null && buffer.trim().length() > 0) {
					// An occupied cell's old value is returned to the left list before it is
					// overwritten.
					if (this.mainAppInstance.isNewMode()) {
						//switch mode
						if (buffer.equals(strTmpArr[index])) {
							//Error: The same file cannot be dragged to another list 
							return;
						}
						DefaultListModel newDfl = (DefaultListModel) this.mainAppInstance.getLstUnConvenFile().getModel();
						newDfl.addElement(buffer);//左のリストにベースファイルを追加する
					} else {
						String doubleBaseStr = buffer;
						// The version file comes from the row's base-file column and the base file
						// from the drop column header; an old value equal to the model's original
						// path for that pair is not returned to the list.
						String versionFileName = this.getValueAt(i, VersioningPlanTableUtil.getBaseFileColumnIndex(this)).toString();
						String baseFileName = this.getColumnModel().getColumn(col).getHeaderValue().toString();
						String versionFilePath = ((VersioningPlanTableModel) this.getModel()).getOriginalVersionPath(versionFileName, baseFileName);
						if (versionFilePath == null || !versionFilePath.equals(doubleBaseStr)) {
							DefaultListModel newDfl = (DefaultListModel) this.mainAppInstance.getLstUnConvenFile().getModel();
							newDfl.addElement(buffer);//左のリストにベースファイルを追加する
						}
					}
				}
				this.setValueAt(strTmpArr[index], i, col);
				index++;
		    }
			// テーブルの範囲外まで達した場合、設定済みの項目を左のリストから削除する
			if (setOutFlag) {
				// Lines already placed are removed from the left list through its selected
				// indices, last first, so earlier positions stay valid, and the drop reports
				// failure. Three lines dropped on row 8 of a 10-row table place two, so indices[1]
				// and then indices[0] are removed.
				JList lstSet = this.mainAppInstance.getLstUnConvenFile();
				DefaultListModel dfl = (DefaultListModel) lstSet.getModel();
				int[] indices = lstSet.getSelectedIndices();

				for (int i = index - 1; i >= 0; i--) {
					dfl.removeElementAt(indices[i]);
				}
				successFlag = false;
			} else {
				successFlag = true;
			}
			this.clearSelection();
		} catch (IOException ioe) {
			logger.error(new LogMessage(ioe.getMessage() + "\r\n" + ioe.getCause(), "drop(DropTargetDropEvent) " ,"JTableDroppable"));

		} catch (Exception e) {
			logger.error(new LogMessage(e.getMessage() + "\r\n" + e.getCause(), "drop(DropTargetDropEvent) " ,"JTableDroppable"));
		}
		// This runs after success and after caught exceptions; an exception leaves successFlag
		// false.
		this.mainAppInstance.updateRegisterButtonEnabled();
		dtde.dropComplete(successFlag);
	}

	/**
	 * ドラッグジェスチャー取得から５個のハンドラのうちType3ダミー
	 * @param dtde ドロップターゲットドラッグイベント
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {
		// dummy
	}

	/**
	 * @return the scroll support insets
	 */
	public Insets getAutoscrollInsets() {
		return this.scrollSupport.getAutoscrollInsets();
	}

	/**
	 * @param location 場所
	 */
	public void autoscroll(Point location) {
		this.scrollSupport.autoscroll(location);
	}

	/**
	 * ドラッグ元のコンポーネントを記録する
	 * @param dge DragGestureEvent
	 */
	public void dragGestureRecognized(DragGestureEvent dge) {
		// A drag starting here records this table, which dragEnter then refuses as a JTable
		// source.
		this.dragSourceComponent = dge.getComponent();
	}

	/**
	 * @param dragSourceComponent ドラッグ元のコンポーネント
	 */
	public void setDragSourceComponent(Component dragSourceComponent) {
		// The list calls this when a drag starts on it.
		this.dragSourceComponent = dragSourceComponent;
	}

}
