/*
 * A scroll pane that shows a one-column JTable as a fixed row header on the left and a main JTable
 * in the center, with the header table's column header in the upper-left corner. A ChangeListener
 * on the row header viewport copies its y position onto the main viewport and keeps the main
 * viewport's x. The header column's viewport width follows user resizing through
 * HeaderResizeAdapter. On every validateTree pass the column's width is capped to the visible
 * width.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.scroll;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import jp.co.pelvalix.equios.ui.feature.ticket.common.table.EagleTableHeader;

public class SplitScrollPane extends JScrollPane{

	/* [CLASS FIELDS] */
	private JViewport m_Viewport;				//上段テーブルのViewPort

	private JTable	  m_HeaderTable;			//左側のテーブル
	private JTable	  m_Table;					//上段のテーブル
	private JTableHeader  m_RowHeaderTable;		//左側のテーブルのTableHeader

	private Vector<ListSelectionListener>	m_SelectListener;			//選択イベント
	private ListSelectionListener			m_TableSelListener;			//上段テーブルのSelectionListener
	private ListSelectionListener			m_HeaderSelListener;		//左側のテーブルのSelectionListener

	/* [CONSTRUCTORS] */
	public SplitScrollPane(){
		super();

		m_Viewport = getViewport();
		m_HeaderTable = null;
		m_Table = null;
		m_RowHeaderTable = null;

		m_SelectListener = new Vector<ListSelectionListener>();
		m_TableSelListener = null;
		m_HeaderSelListener = null;


		// Fills the lower-left gap that Swing leaves when a row header and a horizontal scroll bar
		// are shown together.
		JPanel emptyCornerBox = new JPanel();
		emptyCornerBox.setBorder(BorderFactory.createRaisedBevelBorder());
		setCorner(ScrollPaneConstants.LOWER_LEFT_CORNER, emptyCornerBox);
	}

	/* [PUBLIC] */


	public boolean addRowHeaderTable(JTable headerTable){

		// テーブルの設定
		if(headerTable == null || headerTable.getColumnCount() != 1)
			return false;

		// Accepts only a non-null table with exactly one column and returns false otherwise; each
		// accepted call attaches another resize adapter and another scroll listener.
		m_HeaderTable = headerTable;
		m_RowHeaderTable = headerTable.getTableHeader();



		setRowHeaderView(m_HeaderTable);
		setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, m_HeaderTable.getTableHeader());
		m_HeaderTable.getTableHeader().setReorderingAllowed(false);

		//サイズ設定
		int w = 50;

		if(m_HeaderTable.getColumnModel().getColumnCount() != 0){
			w = m_HeaderTable.getColumnModel().getColumn(0).getWidth();
		}
		// The viewport width is the column width plus the column margin, e.g. a width of 80 and a
		// margin of 1 give 81 pixels.
		m_HeaderTable.setPreferredScrollableViewportSize(new Dimension(w + m_HeaderTable.getColumnModel().getColumnMargin(), 0) );

		//Listener設定
		HeaderResizeAdapter adapter = new HeaderResizeAdapter();
		// One adapter handles both clicks and drags on the header, so double-clicks and resizes
		// both resync the viewport width.
		m_RowHeaderTable.addMouseListener(adapter);
		m_RowHeaderTable.addMouseMotionListener(adapter);

		m_HeaderTable.getSelectionModel().addListSelectionListener(m_HeaderSelListener);

		//Scrollpane内のスクロールを同期
		getRowHeader().addChangeListener(new ScrollChangeListener());

		return true;
	}

	public boolean addTable(JTable table){

		//// テーブルの設定
		if(table == null)
			return false;

		m_Table = table;
		// Replaces whatever view the main viewport held before.
		m_Viewport.setView(m_Table);

		m_Table.getSelectionModel().addListSelectionListener(m_TableSelListener);

		return true;
	}

	/** 幅を調整するメソッド
	 *
	 * @param width
	 */
	public void setHeaderTableSize(int width){
		// Sets the preferred width to width minus one, e.g. 100 gives 99, and keeps the current
		// row header view height; addRowHeaderTable must have run first.
		m_HeaderTable.setPreferredScrollableViewportSize(new Dimension(width-1, getRowHeader().getViewSize().height) );
	}

	public void addListSelectionListener(ListSelectionListener  listener){

		if(listener == null)
			return;

		m_SelectListener.addElement(listener);
	}


	/**
	 * Caps the header column so the main table keeps at least 50 pixels plus insets of visible
	 * width. It does nothing while hidden, without a parent, without a header table or with no
	 * visible width yet.
	 */
	private void sizeColumnToFitParentViewPort(){

		Rectangle rect = null;
		Insets insets = null;

		if(!isShowing()){
			return;
		}

		// 親が無い場合は何もしない
		if (getParent() == null){
			return;
		}

		// 左側のテーブルが無い場合は何もしない
		if (m_HeaderTable == null){
			return;
		}

		// 表示領域のサイズ
		rect = getVisibleRect();
		if (rect.width == 0){
			return;
		}

		// Insetsを取得
		insets = getInsets();

		// 先頭の列の最大幅を設定しできる限りスクロールペインの幅にそろえる
		TableColumn column = m_HeaderTable.getColumnModel().getColumn(0);
		// e.g. a visible width of 600 with left and right insets of 2 each gives a maximum width
		// of 546.
		column.setMaxWidth(rect.width - (insets.left + insets.right) - 50);
		// Pins the preferred width to the width the column now has, which setMaxWidth may have
		// lowered.
		column.setPreferredWidth(column.getWidth());

	}

	/**
	 * 先頭列の幅を調整してから検証する
	 * @see java.awt.Container#validateTree()
	 */
	protected void validateTree() {
		// Runs before the superclass lays out the children, so the new column limits take effect
		// in this same pass.
		sizeColumnToFitParentViewPort();
		super.validateTree();
	}


	/**
	 * @see java.awt.Container#validate()
	 */
	public void validate() {
		super.validate();
	}


	/* [INNER CLASS] */
	class HeaderResizeAdapter extends MouseInputAdapter {

		/**
		 * Makes the row header viewport as wide as the header table's total column width and keeps
		 * the current view height; it sets the size only when the two widths differ.
		 */
		public void sizeColumnToFit(){
			int columnResizeDelta = 0;

			//ヘッダテーブルの全カラム幅
			int totalColumnResizeWidth = m_RowHeaderTable.getColumnModel().getTotalColumnWidth();

			if(totalColumnResizeWidth != m_HeaderTable.getPreferredScrollableViewportSize().width){
				m_HeaderTable.setPreferredScrollableViewportSize(
					new Dimension(totalColumnResizeWidth, getRowHeader().getViewSize().height));
			}

		}

		public void mouseDragged(MouseEvent e) {
			Object obj = e.getSource();
			if(obj instanceof EagleTableHeader){

				// Resyncs only while resizing is allowed and the EagleTableHeader reports a column
				// being resized, so other header drags change nothing.
				if(m_RowHeaderTable.getResizingAllowed() && ((EagleTableHeader)obj).superGetResizingColumn() != null ){
					sizeColumnToFit();
				}
			}
		}

		public void mouseClicked(MouseEvent e) {

	        // A double-click, or any higher click count, also resyncs the width.
	        if (e.getClickCount() >= 2){
	        	sizeColumnToFit();
	        }

		}
	}

	class ScrollChangeListener implements ChangeListener{
		public void stateChanged(ChangeEvent e){

	        // 行ヘッダの縦位置に本体の表示位置を合わせる
			if(e.getSource() instanceof JViewport ){

				// Keeps the main view's x so the main table's horizontal scroll position is not
				// reset.
				Point p1 = getViewport().getViewPosition();
				Point p2 = getRowHeader().getViewPosition();
				getViewport().setViewPosition(new Point(p1.x, p2.y) );
			}
		}
	}

}
