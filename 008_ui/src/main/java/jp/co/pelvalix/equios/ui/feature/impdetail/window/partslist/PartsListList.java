/*
 * Shows the parts list as an editable list tied to a window accessor, which supplies the list
 * model, the popup menu and the repaint calls. Construction adds a mouse listener, binds Esc and
 * Enter on the in-place edit field, and sets the default font. Mouse handling selects nodes, shows
 * the popup on right release and runs the accessor's double-click action. A left-button drag
 * checks the selection for updates, sets the anchor insertion mode from Alt and Shift, and tracks
 * the hovered node and the cursor. On drop the selection moves into the directory node under the
 * pointer. The renderer dims the icons of nodes being cut and marks only directories as drop
 * targets.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.DirectoryPartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoProvider;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWList;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWPropertyProviderList;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.list.JFWListCellRenderer;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action.EnterAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action.EscAction;

/**
 * 部品リストのリストです。<br>
 *
 */
public class PartsListList extends JFWPropertyProviderList {
	/** パーツリストアクセサ */
	private IPartsListWindowAccessor mAccessor = null;

	/** キー処理の交互判定フラグ */
	private boolean mProcessKeyEventFlg = false;

	/** コンストラクタ。
	 */
	public PartsListList(IPartsListWindowAccessor accessor) {
		initialize(accessor);
	}

	/** 初期化。<br>
	 */
	private void initialize(IPartsListWindowAccessor accessor) {
		//セル編集可能
		setCellEditable(true);
		//アクセサを設定
		setAccessor(accessor);
		//リスナーの追加
		addMouseListener(new ListClickedListener());

		//アクションマップの追加
		JTextField cell = getEditCell();
		// The Esc and Enter actions are built with this list and the accessor, and the key strokes
		// bound below look them up by these same names.
		addActionMap(cell, accessor);

		//入力マップの追加
		addInputMap(cell);

		setName("List");
		setFont(SystemManager.font().getDefaultFont());
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// Taking focus on press, before super handles the event, lets the focused key bindings of
		// this list apply from the first click.
		if(e.getID() == MouseEvent.MOUSE_PRESSED){
			requestFocusInWindow();
		}
		super.processMouseEvent(e);
	}

	/* (非 Javadoc)
	 * @see java.awt.Component#processKeyEvent(java.awt.event.KeyEvent)
	 */
	@Override
	protected void processKeyEvent(KeyEvent e) {
		int keyCode = e.getKeyCode();
		// Only navigation keys and the two Ctrl shortcuts take part in the paired repaint below;
		// other keys go straight to super.
		if (keyCode == KeyEvent.VK_UP ||
				keyCode == KeyEvent.VK_DOWN ||
				keyCode == KeyEvent.VK_LEFT ||
				keyCode == KeyEvent.VK_RIGHT ||
				keyCode == KeyEvent.VK_A ||
				keyCode == KeyEvent.VK_BACK_SLASH ||
				keyCode == KeyEvent.VK_HOME ||
				keyCode == KeyEvent.VK_END ||
				keyCode == KeyEvent.VK_PAGE_UP ||
				keyCode == KeyEvent.VK_PAGE_DOWN) {

			// A and backslash count only with Ctrl, and arrows, Home, End and Page keys only
			// without it. The returns swallow the event, so plain A or Ctrl+Down never reaches the
			// list's own key handling.
			if (keyCode == KeyEvent.VK_A || keyCode == KeyEvent.VK_BACK_SLASH) {
				if (!UiUtil.isCtrlDown(e)) {
					return;
				}
			} else {
				if (UiUtil.isCtrlDown(e)) {
					return;
				}
			}
			// The flag flips on each qualifying event, so the other views repaint on every second
			// one. For example, pressing Down sets the flag, and releasing Down clears it and
			// calls repaintExcludesListView before super sees the release.
			if (mProcessKeyEventFlg) {
				mProcessKeyEventFlg = false;
				getAccessor().repaintExcludesListView();
			} else {
				mProcessKeyEventFlg = true;
			}
		}
		super.processKeyEvent(e);
	}

	/** リストにアクションマップを追加します。<br>
	 * @param 追加するJComponent
	 */
	public  void addActionMap(JComponent cell, IPartsListWindowAccessor accessor) {
		ActionMap map = SwingUtilities.getUIActionMap(cell);
		map.put("ACTION_ESC", new EscAction(this, accessor));
		map.put("ACTION_ENTER", new EnterAction(this, accessor));
	}

	/** リストに入力マップを追加します。<br>
	 * @param 追加するJComponent
	 */
	public  void addInputMap(JComponent textArea) {
		InputMap map = SwingUtilities.getUIInputMap(textArea, JComponent.WHEN_FOCUSED);
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ACTION_ESC");
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ACTION_ENTER");
	}

	/** パーツリストアクセサ設定。<br>
	 * @param accessor　パーツリストアクセサ
	 */
	private void setAccessor(IPartsListWindowAccessor accessor) {
		mAccessor = accessor;
	}

	/** アクセサを取得します。<br>
	 * @return パーツリストのアクセサ
	 */
	private IPartsListWindowAccessor getAccessor() {
		return mAccessor;
	}

	/**
	 * 選択中のノードをセルエディットします。
	 */
	public void editCell() {
		//選択中のノードを取得。
		PartsListModel plModel = getAccessor().getPartsListModel();
		Vector nodes = plModel.getSelectNodes();

		// Editing needs exactly one selected node in the model; none or several leaves the list
		// untouched.
		if (UiUtil.isEmpty(nodes)) {
			return;
		}
		if (nodes.size() != 1) {
			return;
		}
		//更新チェック/更新
		if (!PartsListWindowUtil.update((PartsTreeNode)nodes.get(0), this, true)) {
			updateView();
			return;
		}

		// The editor opens on the list's own first selected index, not on a position looked up
		// from the model node.
		int[] selIndices = getSelectedIndices();
		if (UiUtil.isEmpty(selIndices)) {
			return;
		}

		//セルの編集
		editCell(selIndices[0]);
	}

	/** 編集後の名前で選択中のノードの名前を変更します。<br>
	 * @return 選択が単一でない場合は true、それ以外は名前変更の結果
	 */
	@Override
	public boolean fireEditCellChanged(Component editorComponent) {
		//選択中のノードを取得。
		int selectIndex = getSingleSelectIndex();

		// When no single selected index is available, the edit counts as accepted and nothing is
		// renamed.
		if (selectIndex != -1) {
			PartsTreeNode node = (PartsTreeNode)getModel().getElementAt(selectIndex);
			String newName = ((JTextField)editorComponent).getText();
			// The typed text is passed on unchanged, with the model's plug-in extensions and the
			// main dialog. The rename result becomes the return value, so false reports a failed
			// rename.
			return PartsListWindowUtil.renamePartsDoc(node, newName, getAccessor().getPartsListModel().getFWObjectPlgInfo().getExtensions(), SystemManager.window().getDialog());
		}
		return true;
	}

	/** マウス位置のDirectory及びパーツノードを取得します。<br>
	 * @param mousePos マウス座標
	 * @return マウス座標にあるノード
	 */
	private PartsTreeNode getPartsTreeNode(Point mousePos) {
		//Mouse位置にあるノードを取得します。
		int index = locationToIndex(mousePos);
		// JList.locationToIndex gives -1 only for an empty list; a point below the last row maps
		// to that last row.
		if (index == -1) {
			return null;
		}
		Object node = getModel().getElementAt(index);
		if (node instanceof PartsTreeNode) {
			return (PartsTreeNode)node;
		}
		return null;
	}

	/** オブジェクトがDirectoryノードか否かを判定します。<br>
	 * 引数:対象Object
	 * @return 「Directoryノードか否か」
	 */
	public boolean isDirectoryPartsTreeNode(Object obj) {
		if (obj instanceof DirectoryPartsTreeNode) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected MovableListDragSupport createMovableListDragSupport() {
		return new MovableListDragSupport(){
			//===================ドラッグ＆ドロップ
			@Override
			public void dragGestureRecognized(DragGestureEvent e) {
				//ライトボタンのDragGesture の禁止。
				MouseEvent me = (MouseEvent)e.getTriggerEvent();
				// Drags started with any button other than the left one start nothing.
				if (!SwingUtilities.isLeftMouseButton((MouseEvent)e.getTriggerEvent())) {
					return;
				}

				Component com1 = e.getComponent();
				if (!(com1 instanceof PartsListList)) {
					return;
				}

				//編集中の場合、編集を終了する。
				PartsListList.this.editingStopped();

				//まずマウスの位置に何かあるか？
				//無かったらDnDさせない。
				PartsListList list = (PartsListList)com1;
				Point mousePos = me.getPoint();
				PartsTreeNode scrNode = list.getPartsTreeNode(mousePos);
				// The node under the pointer only gates the drag; what is transferred is the whole
				// current selection.
				if (scrNode == null) {
					//マウスの下に何も無い場合にはDnDしない。
					return;
				}

				//更新チェックを行う。
				Vector nodes = PartsListList.this.getAccessor().getPartsListModel().getSelectNodes();
				// The update check covers every selected node; on failure the views refresh and no
				// drag begins.
				if (!PartsListWindowUtil.update(nodes, SystemManager.window().getDialog(), false)) {
					PartsListList.this.getAccessor().updateView();
					return;
				}

				IAnchorInfoProvider[] obj = SystemManager.window().getAnchorInfoProvider();
				// A drag starts only when exactly one anchor info provider exists; with none or
				// several the gesture is dropped.
				if (obj != null && obj.length == 1) {

					// Altキー | Shiftキー
					// 00 : 通常パラメータ共通(4)
					// 01 : 通常系統割当て(2)
					// 10 : 通常パラメータ割当て(1)
					// 11 : パラメータ系統割当て(3)
					if ((me.isAltDown() && me.isShiftDown())) {
						obj[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_POINT_AND_BACK_FACE);
					} else if (me.isShiftDown()) {
						obj[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_BACK_FACE);
					} else if (me.isAltDown()) {
						obj[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_POINT);
					} else {
						obj[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_NONE);
					}

					//自分のカーソルを変える。
					Cursor cursor = PartsListWindowUtil.getProhibitionCursor();
					// While the pointer is still on this list, the cursor shows that dropping is
					// not allowed.
					com1.setCursor(cursor);

					//転送データのセット
					Transferable trans = PartsListWindowUtil.createInsertFWObjectTransferable(nodes);

					//ドラッグ＆ドロップ開始
					e.startDrag(cursor, com1.createImage(1, 1), new Point(0, 0), trans, this);
					//ドラッグ＆ドロップ用Layerを表示
					PartsListList.this.getDDPainter().dragStart(mousePos);
				}
			}

			@Override
			public void dragOver(DragSourceDragEvent e) {
				draging(e, false);
			}

			@Override
			public void dragExit(DragSourceEvent e) {
				draging(e, true);
			}

			@Override
			public void dragDropEnd(DragSourceDropEvent e) {
				Component com2 = e.getDragSourceContext().getComponent();
				if (!(com2 instanceof PartsListList)) {
					return;
				}

				PartsListList list = (PartsListList)com2;
				IPartsListWindowAccessor accessor = PartsListList.this.getAccessor();

				//どのノードの上でDnDされたのかを取得。
				PartsTreeNode tarNode = (PartsTreeNode)list.getDropTargetNode();

				// Only a drop on a directory node moves anything; any other drop skips straight to
				// the cleanup.
				if((tarNode != null) && isDirectoryPartsTreeNode(tarNode)){
					//移動処理
					PartsListModel model = accessor.getPartsListModel();
					List nodes = model.getSelectNodes();
					//リスト内で移動
					if (!nodes.contains(tarNode)) {
						PartsListWindowUtil.move(nodes, tarNode, model.getCurrentListNodes(), PartsListList.this);
					}
					accessor.repaintView();
				}
				//ドラッグ＆ドロップ用Layerを終了
				PartsListList.this.getDDPainter().dragEnd();

				//カーソルを元に戻します。
				list.setCursor(PartsListWindowUtil.getDefaultCursor());
				//ドロップ対象ノードを初期化
				list.setDropTargetNode(null);

				IAnchorInfoProvider[] obj = SystemManager.window().getAnchorInfoProvider();
				if (obj != null && obj.length == 1) {
					obj[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_NONE);
				}
			}

			/**
			 * ドラッグ中のカーソルとドロップ対象を更新します。
			 * @param e
			 * @param exit リストから出た場合 true
			 */
			private void draging(DragSourceEvent e, boolean exit) {
				// マウス座標にドラッグ表示
				DragSourceContext dsc = e.getDragSourceContext();
				Component com1 = e.getDragSourceContext().getComponent();
				if (!(com1 instanceof PartsListList)) {
					//リストではない。
					return;
				}

				PartsListList list = (PartsListList)com1;
				JFWList.DDPainter ddPinter = getDDPainter();
				//MouseMotionEvent型の作成
				MouseEvent src = createMouseMotionEvent(e.getLocation(), list);
				fireMouseMotionEvnet(src, list);

				Point srcMousePos = src.getPoint();
				PartsTreeNode node = list.getPartsTreeNode(srcMousePos);

				//このドロップターゲットDirectory or ノードの印刻
				list.setDropTargetNode(node);

				//カーソル
				Cursor cursor;
				// On exit, or over the list, the cursor depends on the hovered node. Otherwise it
				// depends on the transferred objects.
				if (exit || isList(srcMousePos)){
					cursor = getDragExitCursor(node);
				} else {
					Transferable trans = dsc.getTransferable();
					cursor = getDragOverCursor(trans);
				}
				dsc.setCursor(cursor);
				//動きのある矢印を表示
				ddPinter.setCursor(cursor);

				// The drag layer repaints at the pointer so the arrow follows the drag.
				ddPinter.repaint(srcMousePos);
			}

			/**
			 * @param node
			 * @return boolean
			 */
			private boolean isSelected(PartsTreeNode node) {
				List nodes = getAccessor().getPartsListModel().getSelectNodes();
				// A null node or an empty selection counts as not selected.
				if((UiUtil.isEmpty(nodes)) || (node == null)) {
					return false;
				}
				return nodes.contains(node);
			}

			/**
			 * ListにExitした時のCursor。
			 * @param node
			 * @return Cursor
			 */
			private Cursor getDragExitCursor(PartsTreeNode node) {
				// Allowed only over a folder that is not part of the dragged selection; otherwise
				// the prohibition cursor is shown.
				if (PartsListWindowUtil.isFolder(node)
						//DnD元が自分自身じゃなければ
						&& !isSelected(node)) {
					return PartsListWindowUtil.getDefaultCursor();
				} else {
					return PartsListWindowUtil.getProhibitionCursor();
				}
			}

			/**
			 * Listの外にいる時の Cursor。
			 * @param trans
			 * @return Cursor
			 */
			private Cursor getDragOverCursor(Transferable trans) {
				Cursor result = null;

				//インサートノードを取得。
				IFWObject[] nodes = PartsListWindowUtil.getInsertObjects(trans);

				// Move-drop is shown only for exactly one object that is not a directory and that
				// the layout window accepts as an insert.
				if (!UiUtil.isEmpty(nodes) && nodes.length == 1
						&& !(nodes[0] instanceof DirectoryPartsTreeNode)
						&& PartsListWindowUtil.isInsertObjectLayoutWindow(nodes[0])) {
					result = DragSource.DefaultMoveDrop;
				} else {
					result = PartsListWindowUtil.getProhibitionCursor();
				}

				return result;
			}
		};
	}

	@Override
	protected JFWListCellRenderer createJFWListCellRenderer() {
		JFWListCellRenderer renderer = new JFWListCellRenderer() {
			@Override
			protected Icon getIcon(IElement element) {
				// Nodes marked for cutting draw with their disabled icon, which shows a pending
				// cut.
				if(PartsListWindowUtil.isCutting(element)) {
					return element.getDisabledIcon(this);
				} else {
					return element.getIcon(this);
				}
			}

			@Override
			protected boolean isDropTagetNode(JFWList list, Object value) {
				// The base drop-target highlight is kept only for directory nodes, matching
				// dragDropEnd, which moves only into directories.
				if (super.isDropTagetNode(list, value)) {
					return isDirectoryPartsTreeNode(value);
				} else {
					return false;
				}
			}
		};

		return renderer;
	}

	/** ListClickedListener
	 * @see java.awt.event.MouseAdapter
	 * パーツリストのマウスリスナ
	 */
	private class ListClickedListener extends MouseAdapter {
		private int[] indices = null;

		/*
		 * 押下時の処理
		 */
		public void mousePressed(MouseEvent e) {
			getAccessor().repaintView();
			JList list = (JList) e.getSource();
			// The selection read at press time is set again, and the field keeps it until the next
			// press.
			indices = list.getSelectedIndices();
			list.setSelectedIndices(indices);
		}

		/*
		 * 解放時の処理
		 */
		public void mouseReleased(MouseEvent e) {
			IPartsListWindowAccessor accessor = getAccessor();

			//マウスが置かれているノードの取得。
			PartsTreeNode node = getPartsTreeNode(e.getPoint());

			// Releasing over no node clears the selection, for right clicks as well as left ones.
			if (node == null) {
				//なにもないところを押下した場合、選択を解除する。
				clearSelection();
			}
			if(UiUtil.isRightButtonDown(e)) {
				editingStopped();
				//未選択のノードなら、そのノードだけを選択する。
				List nodes = accessor.getPartsListModel().getSelectNodes();
				// A right click on a node outside the selection makes it the only selected node;
				// one inside a multi-selection keeps the whole group.
				if(node != null && !nodes.contains(node)) {
					clearSelection();
					node.setSelected(true);
				}
				//再描画
				accessor.repaintView();

				//右クリックだったらポップアップメニュー表示
				JPopupMenu popup = accessor.getPopupMenu();
				// The popup opens at the click point only if it is not already showing.
				if(popup!=null && !popup.isShowing()) {
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			} else {
				accessor.repaintView();
			}
		}

		/* (非 Javadoc)
		 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
		 */
		public void mouseClicked(MouseEvent e) {
			// Two or more clicks of the left button run the accessor's double-click action; other
			// buttons are ignored.
			if (e.getClickCount() >= 2
					&& e.getButton() == MouseEvent.BUTTON1) {
				getAccessor().listDoubleClickedAction();
			}
		}
	}
}
