package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * ドラッグ可能な JList クラス
 */
class JListDragable extends JList implements DragGestureListener {
	static DataFlavor localObjectFlavor = DataFlavor.stringFlavor;;
	// ドラッグ可能な JList に設定された DataFlavor の配列
	static DataFlavor supportedFlavors[] = { localObjectFlavor };

	// JList に対する ドラッグ ソース
	private DragSource dragSource = new DragSource();// ドラッグ処理

	// ドラッグされている List インデックス
	int draggedIndex = -1;

	private VersioningPlanDialog mainAppInstance = null;

	/**
	 * JList コンストラクタ
	 * 
	 */
	public JListDragable(VersioningPlanDialog mainAppInstance) {
		// Kept so that a drag started here can be reported to the dialog's table.
		this.mainAppInstance = mainAppInstance;
		// Drag Gesture Recognizer を作成する
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
		// リスト モデルを作成する
		DefaultListModel listModel = new DefaultListModel();
		this.setModel(listModel);
		// DragSource を作成する
		new DragSource();
	}

	// ドラッグ処理の開始を確定するハンドラ
	public void dragGestureRecognized(DragGestureEvent e) {
		// This marks this list as the drag source. The table's dragEnter only accepts drags whose
		// recorded source is not a JTable, and the table's own recognizer would otherwise have
		// recorded the table.
		if (this.mainAppInstance.getTable() != null) {
			if (this.mainAppInstance.getTable() instanceof JTableDropable) {
				JTableDropable table = this.mainAppInstance.getTable();
				table.setDragSourceComponent(this);
			}
		}

	}

}
