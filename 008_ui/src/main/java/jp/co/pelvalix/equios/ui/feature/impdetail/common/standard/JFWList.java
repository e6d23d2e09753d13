/*
 * Swing list of IElement items, with its model, selection model, renderer and UI installed by
 * initialize in a fixed order. updateView rebuilds the selection from each element's own selected
 * flag. In-place text editing uses one shared JTextField laid over a cell: editCell opens it, and
 * then either cancelEditCell or editingStopped closes it, with the fireEditCellChanged hook
 * deciding whether the text is accepted. Filters, list type and logical age are forwarded to the
 * JFWListModel and JFWListCellRenderer that the list depends on. The nested DDPainter draws the
 * selected items' icons and text on the dialog's glass pane from dragStart to dragEnd, following
 * the points passed to repaint(Point).
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.ImageUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.list.JFWListCellRenderer;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.list.JFWListModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.list.JFWListSelectionModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.list.JFWListUI;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel.ICell;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

public class JFWList extends JList implements ILogicalAge {
	
	/**
	 * Selection colours applied in initialize: white text on a blue background.
	 */
	private static final Color SELECT_FOREGROUND = new Color(255, 255, 255);
	private static final Color SELECT_BACKGROUND = new Color(98, 155, 214);
	/**
	 * Black with alpha 128 of 255, so drag text is drawn about half transparent.
	 */
	protected static final Color DRAG_TEXT_FOREGROUND = new Color(0, 0, 0, 128);
	
	/**
	 * Set only through setScrollPane.
	 */
	private JScrollPane mScrollPane = null;
	/**
	 * Index recorded by editCell; -1 means none, which is the value resetSingleSelectIndex
	 * restores.
	 */
	private int mSingleSelectIndex = -1;
	
	/**
	 * テキストフィールド形式のセル編集用コンポーネント。
	 * <p>
	 * {@link #getEditCell()}経由で生成後再利用すること。
	 */
	private JTextField mEditCell = null;
	
	/**
	 * セル内編集の対応にするか否か
	 */
	private boolean mCellEditable = false;
	
	/**
	 * セル内編集中か否か
	 */
	private boolean mCellEditing = false;
	
	/**
	 * 意味的にこのコンポーネントが親ウィンドウのフォーカスを有しているか否か
	 * <p>
	 * 一時的なフォーカス喪失ではフォーカスを保持しているものとみなし、
	 * 一時的でないフォーカス喪失時のみfalseとする。
	 */
	private boolean mHasFocusVirtually = false;
	
	/**
	 * ドラッグオーバー対象ノード。
	 */
	private Object mDropTargetNode = null;
	
	/**
	 * Created lazily by getDDPainter through the overridable createDDPainter.
	 */
	private DDPainter mDDPainter = null;
	
	/**
	 * Each constructor lets JList build its model first, and then initialize wraps that model in a
	 * JFWListModel and replaces the UI, selection model and renderer.
	 */
	public JFWList(JFWListModel dataModel) {
		super(dataModel);
		initialize();
	}
	
	public JFWList(Object[] listData) {
		super(listData);
		initialize();
	}
	
	public JFWList(Vector listData) {
		super(listData);
		initialize();
	}
	
	public JFWList() {
		super();
		initialize();
	}

	/**
	 * Order matters: the model must already be a JFWListModel when the selection model is built
	 * from getModel(), and the renderer must be set before setListType and setLogicalAge, which
	 * read it back.
	 */
	private void initialize() {
		setUI(createJFWListUI());
		// At this point the selection model is still JList's default, so the setModel override
		// does not link it; createJFWListSelectionModel passes the model in instead.
		setModel(createJFWListModel());
		setSelectionModel(createJFWListSelectionModel());
		
		// リストは折り返しをしない
		setVisibleRowCount(-1);
		
		setCellRenderer(createJFWListCellRenderer());
		
		// Registers MovableListDragSupport as the drag gesture listener for move drags on this
		// list.
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, createMovableListDragSupport());
		
		setFocusCycleRoot(true);
		
		// The type value is handed to the renderer, and the renderer's answer picks vertical or
		// horizontal wrapping in setListType.
		setListType(0);
		
		setLogicalAge("GENERAL");
		
		setSelectionForeground(SELECT_FOREGROUND);
		setSelectionBackground(SELECT_BACKGROUND);
		
		// Repaints on every focus change so the renderer can reflect the virtual focus state; a
		// temporary loss leaves mHasFocusVirtually true.
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				if(!event.isTemporary()){
					mHasFocusVirtually = false;
				}
				repaint();
			}
			public void focusGained(FocusEvent event) {
				mHasFocusVirtually = true;
				repaint();
			}
		});
		
		updateView();
	}
	
	/**
	 * Rebuilds the selection from the model's filtered elements: index i is selected when element
	 * i is an IElement whose isSelected is true. For example, [A selected, B, C selected] gives
	 * selected indices 0 and 2. setCanChangedSelects is false during the rebuild and is set back
	 * to true on both exit paths. With no filtered elements the selection is only cleared and no
	 * repaint follows.
	 */
	public void updateView(){
		JFWListModel listModel = (JFWListModel)getModel();
		JFWListSelectionModel selModel = (JFWListSelectionModel)getSelectionModel();
		selModel.setCanChangedSelects(false);
		selModel.clearSelection();
		Vector filterElems = listModel.getFilterElements();
		if(UiUtil.isEmpty(filterElems)){
			selModel.setCanChangedSelects(true);
			return;
		}
		
		if(!UiUtil.isEmpty(filterElems)){
			int len = filterElems.size();
			for(int i = 0; i < len; i++){
				Object obj = filterElems.get(i);
				if(obj instanceof IElement){
					IElement elem = (IElement)obj;
					if(elem.isSelected()){
						selModel.addSelectionInterval(i, i);
					}
				}
			}
		}
		
		selModel.setCanChangedSelects(true);
		
		repaint();
	}
	
	public void updateView(Object[] elements){
		updateView(UiUtil.convertToVector(elements));
	}
	
	/**
	 * Replaces the model contents with the given elements, treating a null vector as empty. It
	 * then calls updateView() so the selection follows the new elements' flags.
	 */
	public void updateView(Vector elements){
		JFWListModel listModel = (JFWListModel)getModel();
		JFWListSelectionModel selModel = (JFWListSelectionModel)getSelectionModel();
		selModel.setCanChangedSelects(false);
		listModel.removeAllElements();
		elements = nonNullVector(elements);
		for(int i = 0; i < elements.size(); i++){
			listModel.addElement(elements.get(i));
		}
		selModel.setCanChangedSelects(true);
		updateView();
	}
	
	public boolean hasFocusVirtually(){
		return mHasFocusVirtually;
	}
	
	/**
	 * The point is taken in the parent's coordinates, and the result is true for any JFWList found
	 * under it, not only this one.
	 */
	public boolean isList(Point p){
		Container parent = getParent();
		Component cmp = SwingUtilities.getDeepestComponentAt(parent, p.x, p.y);
		
		if(cmp instanceof JFWList)return true;
		return false;
	}
	
	protected DDPainter getDDPainter(){
		if(mDDPainter == null){
			mDDPainter = createDDPainter();
		}
		
		return mDDPainter;
	}
	
	public void setScrollPane(JScrollPane scrollPane){
		mScrollPane = scrollPane;
	}
	
	private JScrollPane getScrollPane(){
		return mScrollPane;
	}
	
	public void scrollStartPosition(boolean horizontal){
		JScrollBar bar = getScrollBar(horizontal);
		if(bar == null){
			return;
		}
		
		bar.setValue(0);
		validate();
	}
	
	public void scrollEndPosition(boolean horizontal){
		JScrollBar bar = getScrollBar(horizontal);
		if(bar == null){
			return;
		}
		
		// JScrollBar limits the value to its maximum minus the visible extent, so this lands at
		// the far end.
		bar.setValue(bar.getMaximum());
		validate();
	}
	
	/**
	 * Returns null when no scroll pane was set, which makes both scroll helpers do nothing.
	 */
	private JScrollBar getScrollBar(boolean horizontal){
		JScrollPane scrPane = getScrollPane();
		if(scrPane == null){
			return null;
		}

		if(horizontal){
			return scrPane.getHorizontalScrollBar();
		}
		
		return scrPane.getVerticalScrollBar();
	}
	
	public void setCellEditable(boolean cellEditable){
		mCellEditable = cellEditable;
	}
	
	public boolean isCellEditable(){
		return mCellEditable;
	}
	
	private void setCellEditing(boolean cellEditing){
		mCellEditing = cellEditing;
	}
	
	/**
	 * エレメント間移動用のドラッグサポートクラスを生成
	 * @return
	 */
	protected MovableListDragSupport createMovableListDragSupport(){
		return new MovableListDragSupport();
	}
	
	/**
	 * ドラッグアイコン描画用DDPainterクラスを生成
	 * @return
	 */
	protected DDPainter createDDPainter(){
		return new DDPainter(this);
	}
	
	public void setDropTargetNode(Object node){
		mDropTargetNode = node;
	}
	
	public Object getDropTargetNode(){
		return mDropTargetNode;
	}
	
	public boolean isCellEditing(){
		return mCellEditing;
	}
	
	// ///////////////////
	// UI Update Method.
	// ///////////////////
	
	/**
	 * nullの場合は空のVectorを返す。
	 */
	private Vector nonNullVector(Vector v){
		return v != null ? v : new Vector();
	}
	
	// ///////////////////////////
	// Overwrite Methods.
	// ///////////////////////////
	
	/**
	 * SelectionModelがJFWListSelectionModelの場合、自身のモデルをListSelectionModelに
	 * セットする。
	 * 
	 * @see javax.swing.JList#setModel(javax.swing.ListModel)
	 */
	public void setModel(ListModel model){
		super.setModel(model);
		if(getSelectionModel() instanceof JFWListSelectionModel){
			((JFWListSelectionModel)getSelectionModel()).setListModel(model);
		}
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.JList#getNextMatch(java.lang.String, int, javax.swing.text.Position.Bias)
	 */
	public int getNextMatch(String prefix, int startIndex, Position.Bias bias){
		// Matches a case-insensitive prefix of each element's text. The scan runs from startIndex
		// toward the end, or toward 0 for a Backward bias, and never wraps; for example, prefix
		// "ab" matches "ABc". An empty model fails the range check and throws.
		ListModel model = getModel();
		int max = model.getSize();
		if(prefix == null || startIndex < 0 || startIndex >= max){
			throw new IllegalArgumentException();
		}
		boolean backward = (bias == Position.Bias.Backward);
		for(int i=startIndex;(backward)?(i>=0):(i<max);i=(backward)?i-1:i+1){
			IElement elem = (IElement)model.getElementAt(i);
			// Every element scanned must be an IElement, or the cast throws ClassCastException.
			if(elem.getText().regionMatches(true, 0, prefix, 0, prefix.length())){
				return i;
			}
		}
		return -1;
	}
	
	// ///////////////////////////
	// Package-public Access Methods.
	// ///////////////////////////
	
	public void setListType(int type){
		// Requires a JFWListCellRenderer. When the renderer's isTypeList is true the list uses
		// column-first VERTICAL_WRAP, otherwise row-first HORIZONTAL_WRAP.
		JFWListCellRenderer listRenderer = (JFWListCellRenderer)getCellRenderer();
		listRenderer.setListType(type);
		if(listRenderer.isTypeList()){
			setLayoutOrientation(JList.VERTICAL_WRAP);
		} else {
			setLayoutOrientation(JList.HORIZONTAL_WRAP);
		}
	}
	
	/**
	 * リストアイテム（セルレンダラコンポーネント）の論理発達段階を設定。
	 * <p>
	 * 内部的にセルレンダラにセットするが、セルレンダラが論理発達段階設定インターフェースを
	 * 持っていなければ、何の効果もない。
	 * 
	 * @param logicalAge
	 */
	public void setLogicalAge(String logicalAge){
		ListCellRenderer renderer = getCellRenderer();
		if(renderer instanceof JFWListCellRenderer){
			((JFWListCellRenderer)renderer).setLogicalAge(logicalAge);
		}
	}
	
	/**
	 * These filter methods require the model to be a JFWListModel and only forward to it; they do
	 * not refresh the selection, which updateView does.
	 */
	public void addElementFilter(IElementFilter filter){
		((JFWListModel)getModel()).addElementFilter(filter);
	}
	
	public IElementFilter getElementFilter(int index){
		return ((JFWListModel)getModel()).getElementFilter(index);
	}
	
	public int getElementFilterCount(){
		return ((JFWListModel)getModel()).getElementFilterCount();
	}
	
	public void removeElementFilter(int index){
		((JFWListModel)getModel()).removeElementFilter(index);
	}
	
	public void remobeElementFilter(IElementFilter filter){
		((JFWListModel)getModel()).removeElementFilter(filter);
	}
	
	// ///////////////////////////
	// Implements Methods.
	// ///////////////////////////
	/**
	 * <em>from {@link ILogicalAge#getLogicalAge()}</em><br>
	 */
	public String getLogicalAge(){
		// Falls back to "GENERAL", the value initialize sets, when the renderer does not implement
		// ILogicalAge.
		ListCellRenderer renderer = getCellRenderer();
		if(renderer instanceof ILogicalAge){
			return ((ILogicalAge)renderer).getLogicalAge();
		}
		return "GENERAL";
	}
	
	// ///////////////////
	// Creator Method.
	// ///////////////////
	
	/**
	 * JFWListUIを生成します。
	 * 
	 * @return JFWListUIのインスタンス。
	 */
	private JFWListUI createJFWListUI(){
		return new JFWListUI();
	}
	
	/**
	 * セルレンダラを生成します。
	 * 
	 * @return JFWListCellRendererのインスンス。
	 */
	protected JFWListCellRenderer createJFWListCellRenderer(){
		return new JFWListCellRenderer();
	}
	
	/**
	 * This runs after setModel in initialize, so getModel() here already returns the JFWListModel.
	 */
	protected ListSelectionModel createJFWListSelectionModel(){
		return new JFWListSelectionModel(getModel());
	}
	
	protected JFWListModel createJFWListModel(){
		// Reuses a JFWListModel as is and wraps any other AbstractListModel, which is the kind
		// JList's array, Vector and no-argument constructors create. Any other model type yields
		// null, which JList.setModel rejects with IllegalArgumentException.
		ListModel model = getModel();
		
		JFWListModel listModel = null;
		if(model instanceof JFWListModel){
			listModel = (JFWListModel)model;
		} else if(model instanceof AbstractListModel){
			listModel = new JFWListModel((AbstractListModel)model);
		}
		
		return listModel;
	}
	
	protected void processMouseEvent(MouseEvent event) {
		// The event goes through UiUtil.normalizeMouseEvent, and the event it returns, not the
		// original, is passed to JList's handling.
		event = UiUtil.normalizeMouseEvent(event);
		super.processMouseEvent(event);
	}
	
	/**
	 * セルエディット中のEnterキーを判定するためのオーバーライド。
	 */
	protected void processKeyEvent(KeyEvent e){
		// Enter commits any open edit and always closes the field; the key still reaches normal
		// handling afterwards.
		if(e.getKeyCode() == KeyEvent.VK_ENTER){
			editingStopped(true);
		}
		super.processKeyEvent(e);
	}
	
	/**
	 * 指定インデックスにてセル編集状態にする。
	 * 
	 * @param index
	 */
	public void editCell(int index){
		// The renderer component for the index, drawn as selected and focused, must implement
		// ICell. Its label text seeds the shared edit field, which is added as a child of the list
		// over the cell.
		setSingleSelectIndex(index);
		
		// レンダラコンポーネントからセルの文字列取得して、このエディットにセットする
		
		setCellEditing(true);
		
		Object object = getModel().getElementAt(index);
		Component comp = getCellRenderer().getListCellRendererComponent(this, object, index, true, true);
		ICell cell = (ICell)comp;
		
		JTextField editCell = getEditCell();
		
		editCell.setText(cell.getLblText().getText());
		
		add(editCell);
		
		// In left-to-right order the field starts at the icon's right edge, so only the text area
		// is covered. For example, icon x 2 and width 16 with cell x 100 put the field at x 118,
		// and a 60-pixel label gives a width of 80. In right-to-left order the field starts at the
		// cell's left edge and is 20 pixels wider.
		Rectangle iconRec = cell.getLblIcon().getBounds();
		int logicalOriginX = iconRec.x + iconRec.width;
		int width = cell.getLblText().getPreferredSize().width + 20 /* テキスト入力のための余裕 */;
		
		Rectangle rec = getCellBounds(index, index);
		
		if(getComponentOrientation().isLeftToRight()){
			editCell.setBounds(rec.x + logicalOriginX, rec.y, width, rec.height);
		}else{
			editCell.setBounds(rec.x, rec.y, width + 20 /* テキスト入力のための余裕 */, rec.height);
		}
		
		// Focus plus full text selection lets typing replace the text at once, and
		// ensureIndexIsVisible scrolls the cell into view.
		editCell.requestFocus();
		editCell.selectAll();
		
		ensureIndexIsVisible(index);
	}
	
	public int getSingleSelectIndex(){
		return mSingleSelectIndex;
	}
	
	public void setSingleSelectIndex(int index){
		mSingleSelectIndex = index;
	}
	
	public void resetSingleSelectIndex(){
		mSingleSelectIndex = -1;
	}
	
	/**
	 * Lazily creates the one text field that every edit reuses, with the system default font and
	 * the list's focus traversal policy.
	 */
	protected JTextField getEditCell(){
		if(mEditCell == null){
			mEditCell = new JTextField();
			mEditCell.setFont(SystemManager.font().getDefaultFont());
			mEditCell.addFocusListener(new FocusAdapter(){
				public void focusLost(FocusEvent event) {
				}
			});
			mEditCell.setFocusTraversalPolicy(getFocusTraversalPolicy());
		}
		
		return mEditCell;
	}
	
	/**
	 * セル編集をキャンセルする。
	 */
	public void cancelEditCell(){
		// Removes the field without calling fireEditCellChanged, so the typed text is discarded;
		// does nothing when no edit is open.
		if(isCellEditing()){
			remove(getEditCell());
			setCellEditing(false);
			repaint();
		}
	}
	
	public void editingStopped(){
		editingStopped(true);
	}
	
	/**
	 * セル編集完了し、変更内容を反映する。
	 * <p>
	 * 変更内容が不適切で、かつ引数がfalseの場合、セル編集を継続する。
	 * 
	 */
	public void editingStopped(boolean singleElementAttr){
		// The field closes when fireEditCellChanged accepts the text or when the argument is true.
		// Only a call with false and rejected text keeps editing: it clears the list selection and
		// reselects the text for correction. Enter, setValueIsAdjusting and the no-argument form
		// all pass true.
		if(isCellEditing()){
			JTextField editCell = getEditCell();
			if(fireEditCellChanged(editCell) || singleElementAttr)
			{
				remove(editCell);
				setCellEditing(false);
			}else{
				// this text is not correct format.
				removeAllSelectionInterval();
				editCell.requestFocus();
				editCell.selectAll();
			}
			repaint();
		}
	}
	
	public void setValueIsAdjusting(boolean b){
		// Any start or end of a selection adjustment closes an open edit.
		super.setValueIsAdjusting(b);
		editingStopped(true);
	}
	
	public void setSelectionInterval(int anchor, int lead){
		super.setSelectionInterval(anchor, lead);
	}
	
	protected void processMouseMotionEvent(MouseEvent e){
		super.processMouseMotionEvent(e);
	}
	
	private void removeAllSelectionInterval(){
		// Deselects each selected index one at a time; an empty selection returns at once.
		int[] indeces = getSelectedIndices();
		if(UiUtil.isEmpty(indeces)){
			return;
		}
		
		for(int i = 0; i < indeces.length; i++){
			int index = indeces[i];
			removeSelectionInterval(index, index);
		}
	}
	
	/**
	 * セルエレメント編集イベント。
	 * <p>
	 * {@link #editingStopped(boolean)}にてフックされ、
	 * 自身のモデルへの伝達内容が適切ならtrue、不適切ならfalseを
	 * 呼出し元に返すこと。
	 * 
	 * @param editCell 編集結果を保持するコンポーネント。内容は矛盾したデータの可能性あり。
	 */
	public boolean fireEditCellChanged(Component editCell){
		// The base implementation accepts every edit; its result decides in editingStopped whether
		// the field closes.
		return true;
	}
	
	// //////////////////////////////////
	// Support Classes.
	// //////////////////////////////////
	protected class MovableListDragSupport implements DragGestureListener,
			DragSourceListener, DragSourceMotionListener {
		
		/**
		 * Each listener callback in this class is empty, and initialize registers it only in its
		 * gesture listener role.
		 */
		public void dragGestureRecognized(DragGestureEvent event) {
			// なにもしない
		}
		
		public void dragEnter(DragSourceDragEvent event) {
			// なにもしない。
			
		}
		
		public void dragOver(DragSourceDragEvent event) {
			// なにもしない。
		}
		
		public void dropActionChanged(DragSourceDragEvent event) {
			// なにもしない。
		}
		
		public void dragDropEnd(DragSourceDropEvent event) {
			// なにもしない。
		}
		
		public void dragExit(DragSourceEvent event) {
			// なにもしない。
		}
		
		public void dragMouseMoved(DragSourceDragEvent event) {
			// なにもしない。
		}
		
		protected MouseEvent createMouseMotionEvent(Point p, Component trigger){
			// Converts the caller's screen point in place into trigger coordinates, so the passed
			// Point is changed. It then builds a MOUSE_DRAGGED event with time 0, no modifiers and
			// one click.
			SwingUtilities.convertPointFromScreen(p, trigger);
			
			MouseEvent me = new MouseEvent(trigger, MouseEvent.MOUSE_DRAGGED,
					0L, 0, p.x, p.y, 1, false);
			
			return me;
		}
		
		protected void fireMouseMotionEvnet(MouseEvent me, Component comp) {
			// Calls mouseDragged directly on each motion listener of comp, bypassing the event
			// queue.
			MouseMotionListener[] listeners = comp.getMouseMotionListeners();
			for (int i = 0; listeners != null && i < listeners.length; i++) {
				listeners[i].mouseDragged(me);
			}
		}
	}
	
	/**
	 * リストのドラッグ中のアイテムイメージ表現クラス。
	 * <p>
	 */
	protected class DDPainter extends JComponent {
		private boolean mDragging = false;
		private JDialog mDialog;
		private JFWList mList;
		private Point mMousePoint;// 相対座標
		/**
		 * The glass pane replaced in dragStart and put back in dragEnd.
		 */
		private Component mOldGlassPane;
		/**
		 * Icon and text for each selected item, offset from the clicked cell; null when nothing
		 * was selected.
		 */
		private PathInfo[] mPathInfos;
		/**
		 * ルートペインの左上スクリーン座標
		 */
		private Point mRootPaneScrnLocation;
		
		public DDPainter(JFWList list) {
			setList(list);
			setFont(list.getFont());
			setOpaque(false);
		}
		
		public void dragStart(Point p) {
			
			// A second call during a drag is ignored, so the saved glass pane is not overwritten
			// with this painter itself.
			if(isDragging()){
				return;
			}
			
			SystemManager.log().debug("call dragStart().", "dragStart",
					getClass());
			
			JFWList list = getList();
			
			Window window = getRootWindow(list);
			// The list must sit in a JDialog, because the root window is cast to one.
			JDialog dialog = (JDialog)window;
			JRootPane rootPane = dialog.getRootPane();
			
			setDialog(dialog);
			
			// The dialog's glass pane is saved before this painter replaces it, so dragEnd can
			// restore it.
			setOldGlassPane(rootPane.getGlassPane());
			rootPane.setGlassPane(this);
			rootPane.getGlassPane().setVisible(true);
			
			setDragging(true);
			
			setPathInfos(createPathInfos(list, p));
			
			// この座標がすべてのロケーション計算の基準となる。
			
			Point scrnLocCmp = getLocation();
			
			// As glass pane this component sits at the root pane's origin, so the converted point
			// is the root pane's top-left corner on screen; paint and repaint(Point) subtract it.
			SwingUtilities.convertPointToScreen(scrnLocCmp, this);
			
			setRootPaneScrnLocation(scrnLocCmp);
		}
		
		// /////////////////////////////
		// Create Models Method
		// /////////////////////////////
		protected PathInfo[] createPathInfos(JFWList list, Point startMousePoint) {
			// 選択されたエレメントの表示文字列とアイコンイメージ情報を設定。
			int[] indeces = list.getSelectedIndices();
			// No selection leaves mPathInfos null, and paint then draws nothing.
			if(UiUtil.isEmpty(indeces)){
				return null;
			}
			
			// このエレメントからの相対座標
			int clickedIdx = list.locationToIndex(startMousePoint);
			// Offsets are measured from the top-left of the cell under the start point. For
			// example, a clicked cell at (0,40) and a selected cell at (0,20) give an offset of
			// (0,-20).
			Point clickLocation = list.indexToLocation(clickedIdx);
			
			PathInfo[] paths = new PathInfo[indeces.length];
			
			for (int i = 0; i < indeces.length; i++) {
				paths[i] = createPathInfo(list, indeces[i], clickLocation);
			}
			
			return paths;
		}
		
		private PathInfo createPathInfo(JFWList list, int idx, Point clickPoint){
			
			ListModel listModel = list.getModel();
			
			Object object = listModel.getElementAt(idx);
			
			// A non-IElement entry leaves a null slot in the array.
			if (!(object instanceof IElement)) {
				return null;
			}
			
			IElement element = (IElement) object;
			
			Image image = null;
			// The icon must be an ImageIcon. A null icon leaves the image null, and paint then
			// draws only the text.
			ImageIcon icon = (ImageIcon) element.getIcon(list);
			if (icon != null) {
				image = icon.getImage();
				
				// 半透明化したイメージを生成
				image = ImageUtil.createPermeateImage(image, 55);
				image.flush();
			}
			
			String text = element.getText();
			Point nodeLoc = list.indexToLocation(idx);
			
			return new PathInfo(image, text,
					nodeLoc.x - clickPoint.x, nodeLoc.y - clickPoint.y);
		}
		
		public void dragEnd() {
			SystemManager.log().debug("call dragEnd().", "dragEnd", getClass());
			
			JDialog dialog = getDialog();
			
			// Restores the saved glass pane and hides it. Clearing the mouse point makes paint
			// draw nothing until the next repaint(Point).
			dialog.getRootPane().setGlassPane(getOldGlassPane());
			dialog.getRootPane().getGlassPane().setVisible(false);
			
			setDragging(false);
			
			// ドラッグイメージクリア
			setMousePoint(null);
		}
		
		public void paint(Graphics g) {
			
			// Nothing is drawn before the first repaint(Point), after dragEnd, or when no items
			// were collected.
			if(getMousePoint() == null || getPathInfos() == null){
				return;
			}
			
			JFWList list = getList();
			// The mouse point, in list coordinates, is converted to screen coordinates, made
			// relative to the root pane's screen origin and moved 10 pixels up and left. For
			// example, screen (500,300) with root (100,50) starts drawing at (390,240).
			Point rootPaneScrnLoc = getRootPaneScrnLocation();
			
			// マウス位置のスクリーン座標取得
			Point scrnPointFram = calcScreenPoint(getMousePoint(), list);
			
			// ドラッグイメージの開始地点
			int fromX = scrnPointFram.x - rootPaneScrnLoc.x - 10;
			int fromY = scrnPointFram.y - rootPaneScrnLoc.y - 10;
			
			// ドラッグイメージクリッピング
			Component scrollPane = list.getParent();
			// Drawing is clipped to the list's parent so the image stays inside that area.
			Rectangle clipRec = calcClipRect(scrollPane, rootPaneScrnLoc);
			g.clipRect(clipRec.x, clipRec.y, clipRec.width, clipRec.height);
			
			Font f = getFont();
			FontMetrics fm = getFontMetrics(f);
			int textH = fm.getAscent();
			
			// 画像と文字を描画
			g.setColor(DRAG_TEXT_FOREGROUND);
			
			PathInfo[] paths = getPathInfos();
			for (int i = 0; i < paths.length; i++) {
				int imgPointX = fromX + paths[i].getRelativeLocation().x;
				int imgPointY = fromY + paths[i].getRelativeLocation().y;
				
				Image icon = paths[i].getIcon();
				int cmpH = icon == null ? 0 : icon.getHeight(this);
				// Icon and text are centred on the taller of icon height and font ascent. For
				// example, a 16-pixel icon with ascent 12 puts the icon at the row top and the
				// text baseline 14 pixels below it.
				int centerY = imgPointY + Math.max(cmpH, textH) / 2;
				int imgIY = centerY - cmpH / 2;
				
				if (icon != null) {
					g.drawImage(paths[i].getIcon(), imgPointX, imgIY, this);
				}
				
				int textIY = centerY - textH / 2 + textH;
				
				int iconW = icon == null ? 0 : icon.getWidth(this);
				// Text starts 3 pixels after the icon, or 3 pixels after the item origin when
				// there is no icon.
				g.drawString(paths[i].getText(), imgPointX + iconW + 3, textIY);
			}
		}
		
		private Point calcScreenPoint(Point comp, Component relComp) {
			Point p = new Point(comp);
			SwingUtilities.convertPointToScreen(p, relComp);
			return p;
		}
		
		private Rectangle calcClipRect(Component clippingComp, Point srcRootLoc) {
			// Returns the component's size placed at its converted screen location, made relative
			// to the root pane's screen origin to match the glass pane's coordinates.
			Point locScrnClipComp = calcScreenPoint(clippingComp.getLocation(),
					clippingComp);
			Dimension clipCompSize = clippingComp.getSize();
			
			int relR = locScrnClipComp.x - srcRootLoc.x;
			int relT = locScrnClipComp.y - srcRootLoc.y;
			Rectangle rec = new Rectangle(relR, relT, clipCompSize.width,
					clipCompSize.height);
			return rec;
		}
		
		public void repaint(Point mousePoint) {
			// Stores the latest mouse point, in list coordinates, and repaints only the clip area,
			// so each drag step redraws just the list's parent region.
			setMousePoint(mousePoint);
			
			// クリッピング部分のみ座標変換してrepaint
			Point rootLoc = getRootPaneScrnLocation();
			Rectangle rec = calcClipRect(getList().getParent(), rootLoc);
			repaint(rec);// ドラッグ時の再描画用。
		}
		
		private Window getRootWindow(Container comp) {
			// Walks up the parents to the first Window and returns null when the chain ends
			// without one.
			if (comp == null)
				return null;
			if (comp instanceof Window)
				return (Window) comp;
			return getRootWindow(comp.getParent());
		}
		
		protected class PathInfo {
			/**
			 * The icon may be null; the location is the item's offset from the clicked cell.
			 */
			private Image mIcon;
			private String mText;
			private Point mRelativeLocation;
			
			public PathInfo(Image image, String text, int x, int y) {
				mIcon = image;
				mText = text;
				mRelativeLocation = new Point(x, y);
			}
			
			public Image getIcon() {
				return mIcon;
			}
			
			public String getText() {
				return mText;
			}
			
			public Point getRelativeLocation() {
				return mRelativeLocation;
			}
		}
		
		// ///////////////////////
		// setter / getter
		// ///////////////////////
		private void setMousePoint(Point p) {
			mMousePoint = p;
		}
		
		private void setDialog(JDialog dialog) {
			mDialog = dialog;
		}
		
		private void setList(JFWList list) {
			mList = list;
		}
		
		private void setDragging(boolean dragging) {
			mDragging = dragging;
		}
		
		private void setOldGlassPane(Component oldGlassPane) {
			mOldGlassPane = oldGlassPane;
		}
		
		private void setPathInfos(PathInfo[] pathInfos){
			mPathInfos = pathInfos;
		}
		
		private void setRootPaneScrnLocation(Point loc) {
			mRootPaneScrnLocation = loc;
		}
		
		private Point getMousePoint() {
			return mMousePoint;
		}
		
		private JDialog getDialog() {
			return mDialog;
		}
		
		private JFWList getList() {
			return mList;
		}
		
		private boolean isDragging() {
			return mDragging;
		}
		
		private Component getOldGlassPane() {
			return mOldGlassPane;
		}
		
		private PathInfo[] getPathInfos(){
			return mPathInfos;
		}
		
		private Point getRootPaneScrnLocation() {
			return mRootPaneScrnLocation;
		}
	}
}
