/*
 * Keeps every row of a Swing table in a full list, while the table shows only the rows that pass a
 * set of element filters. Setting data stores the full list and hands a filtered copy to
 * DefaultTableModel, which then serves reads. Row edits work on the full list, and visible indices
 * are translated by looking up the visible row object in it. Added, inserted, moved or removed
 * rows show only after updateView rebuilds the visible rows. An attached table supplies the column
 * whose cell is tested against the filters.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.IElementFilter;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWTable;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

public class JFWTableModel extends DefaultTableModel {

	/**
	 * Full, unfiltered list of row Vectors; the visible dataVector holds the same row objects, so
	 * a cell change made through either is seen in both.
	 */
	private Vector mRows;// 全行を格納
	/**
	 * Filters run in insertion order, and the first one that rejects a row's main element hides
	 * that row.
	 */
	private Vector mElementFilters = new Vector();
	private JFWTable mTable = null;

	public JFWTableModel() {
		super();
	}

	public JFWTableModel(AbstractTableModel aModel) {
		this();
		setTableModel(aModel);
	}

	public JFWTableModel(int aRowCount, int aColCount) {
		super(aRowCount, aColCount);
	}

	public JFWTableModel(Vector aDataVector, int aColCount) {
		super(aDataVector, aColCount);
	}

	public JFWTableModel(Object[] aNewData, int aColCount) {
		super(aNewData, aColCount);
	}

	public JFWTableModel(Vector aDataVector, Vector aColumnIdentifiers) {
		super(aDataVector, aColumnIdentifiers);
	}

	public JFWTableModel(Object[][] aDataVector, Object[] aColumnIdentifiers) {
		super(aDataVector, aColumnIdentifiers);
	}

	public void setTable(JFWTable aTable) {
		mTable = aTable;
	}

	private JFWTable getTable() {
		return mTable;
	}

	private int getMainColumnModelIndex() {
		return getTable() == null ? 0 : getTable().getMainColumnModelIndex();
	}

	/**
	 * Copies a snapshot of the source's cell values and column names, then also registers each of
	 * the source's listeners on this model; a null source changes nothing.
	 */
	public void setTableModel(AbstractTableModel aModel) {
		if (aModel == null) {
			return;
		}
		setDataVector(getRows(aModel), getColumnNames(aModel));
		TableModelListener[] ls = aModel.getTableModelListeners();
		for (int i = 0; i < ls.length; i++) {
			addTableModelListener(ls[i]);
		}
	}

	public void addElementFilter(IElementFilter aFilter) {
		mElementFilters.add(aFilter);
	}

	private Vector getElementFilters() {
		if (mElementFilters == null) {
			mElementFilters = new Vector();
		}
		return mElementFilters;
	}

	public IElementFilter getElementFilter(int aIndex) {
		return (IElementFilter) getElementFilters().get(aIndex);
	}

	public int getElementFilterCount() {
		return getElementFilters().size();
	}

	public void removeElementFilter(int aIndex) {
		getElementFilters().remove(aIndex);
	}

	public void removeElementFilter(IElementFilter aFilter) {
		getElementFilters().remove(aFilter);
	}

	/**
	 * Returns a new vector of the rows isValid accepts, in their original order; input that
	 * UiUtil.isEmpty reports empty is returned itself, not copied.
	 */
	public Vector createFilterRows(Vector aRows) {

		if (UiUtil.isEmpty(aRows)) {
			return aRows;
		}
		Vector rows = new Vector();
		int rowCount = aRows.size();
		int mainColumnModelIndex = getMainColumnModelIndex();
		for (int i = 0; i < rowCount; i++) {
			Vector row = (Vector) aRows.get(i);
			if (isValid(row, mainColumnModelIndex)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * A row whose main cell is not an IElement passes; otherwise every filter must accept the
	 * element and each IElement cell must report itself valid. A rejected element is deselected so
	 * that a hidden row does not stay selected.
	 */
	protected boolean isValid(Vector aRow, int aMainColumnModeIndex) {

		Vector elementFilters = getElementFilters();
		if (UiUtil.isEmpty(aRow)) {
			return false;
		}
		Object object = aRow.get(aMainColumnModeIndex);
		// 要素が含まれていないときはOK
		if (!(object instanceof IElement)) {
			return true;
		}
		IElement element = (IElement) object;
		Enumeration enFilter = elementFilters.elements();
		while (enFilter.hasMoreElements()) {
			if (!((IElementFilter) enFilter.nextElement()).isValid(element)) {
				element.setSelected(false);
				return false;
			}
		}
		Enumeration enCol = aRow.elements();
		while (enCol.hasMoreElements()) {
			Object cell = enCol.nextElement();
			if (cell instanceof IElement && !((IElement) cell).isValid()) {
				element.setSelected(false);
				return false;
			}
		}
		return true;
	}

	public Vector getRows() {
		return mRows;
	}

	public Vector getDataVector(){
		return super.getDataVector();
	}
	public void setDataVector(Vector aDataVector, Vector aColumnIdentifiers) {

		// The full list keeps the caller's vector, or a new empty one for null, while the
		// superclass receives only the filtered rows.
		mRows = nonNullVector(aDataVector);
		super.setDataVector(createFilterRows(aDataVector), aColumnIdentifiers);

	}

	public void setDataVector(Vector aDataVector) {
		mRows = nonNullVector(aDataVector);
		// Assigns the visible rows directly instead of calling the superclass, so no table-change
		// event is sent from here.
		dataVector = createFilterRows(aDataVector);
	}

	/**
	 * Adds to the full list only; the row appears after updateView.
	 */
	public void addRow(Vector aRowData) {
		mRows.add(aRowData);
	}

	public void insertRow(int aRow, Vector aRowData) {
		// An index equal to the visible row count appends to the end of the full list; any other
		// index inserts before the full-list position of the row now shown there.
		if (aRow == getDataVector().size()) {
			mRows.add(aRowData);
			return;
		}
		mRows.insertElementAt(aRowData, convertRealRow(aRow));
	}

	/**
	 * Translates the indices to full-list positions and rotates the span covering both the block
	 * and its destination. With A B C D E all visible, moving row 1 to 3 gives shift 2, range 1..3
	 * and A C D B E; moving row 3 to 1 gives shift -2 and A D B C E.
	 */
	public void moveRow(int aStartIndex, int aEndIndex, int aToIndex) {

		int from = convertRealRow(aStartIndex);
		int to = convertRealRow(aEndIndex);
		int target = convertRealRow(aToIndex); // 移動先
		int shift = target - from;

		int first, last;
		if (shift < 0) {
			first = target;
			last = to;
		} else {
			first = from;
			last = (to - from) + target;
		}
		rotate(mRows, first, last + 1, shift);
	}

	public void removeRow(int aRow) {
		mRows.removeElementAt(convertRealRow(aRow));
	}

	public void setValueAt(Object aValue, int aRow, int aColumn) {
		((Vector) mRows.elementAt(convertRealRow(aRow))).setElementAt(aValue,
				aColumn);
	}

	public void updateView() {
		dataVector = createFilterRows(getRows());
	}

	/**
	 * Vector.indexOf compares by equals, so rows with equal contents resolve to the first match,
	 * and a row missing from the full list gives -1.
	 */
	private int convertRealRow(int aRow) {
		Object value = getDataVector().get(aRow);
		return mRows.indexOf(value);
	}

	private Vector getRows(TableModel aModel) {

		Vector variable = new Vector();
		int rowCount = aModel.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			variable.add(getRow(i, aModel));
		}
		return variable;
	}

	private Vector getRow(int aRowIndex, TableModel aModel) {

		Vector variable = new Vector();
		int columnCount = aModel.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			variable.add(aModel.getValueAt(aRowIndex, i));
		}
		return variable;
	}

	private Vector getColumnNames(TableModel aModel) {

		Vector variable = new Vector();
		int columnCount = aModel.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			variable.add(aModel.getColumnName(i));
		}
		return variable;
	}

	private static Vector nonNullVector(Vector rows) {

		return rows != null ? rows : new Vector();
	}

	/**
	 * Rotates [first, last) right by shift, following cycles: each slot takes the element start =
	 * length - shift places later, modulo length, and gcd(length, start) cycles cover the range. A
	 * negative shift makes start exceed length and the modulo wraps it; shift 0 moves nothing.
	 */
	private static void rotate(Vector a, int first, int last, int shift) {

		int leng = last - first;
		int start = leng - shift;
		int g1 = gcd(leng, start);
		for (int i = 0; i < g1; i++) {
			int p = i, q = (i + start) % leng;
			Object temp = a.elementAt(first + p);
			while (q != i) {
				a.setElementAt(a.elementAt(first + q), first + p);
				p = q;
				q = (q + start) % leng;
			}
			a.setElementAt(temp, first + p);
		}
	}

	private static int gcd(int i1, int i2) {
		return i2 == 0 ? i1 : gcd(i2, i1 % i2);
	}
}
