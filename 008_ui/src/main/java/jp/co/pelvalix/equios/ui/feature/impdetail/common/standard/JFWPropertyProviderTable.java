/*
 * A table that hands its selected properties to other views: getCurrentProperties walks every row
 * of the model, reads the cell in the main column, and keeps each cell that is an IProperty marked
 * as selected. The constructors only pass their arguments to JFWTable, so the model, the columns
 * and the main column index all come from there.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.util.Vector;

import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableSelectionModel;

/**
 * テーブルを拡張した印刷設定ビューを提供します。
 */
public class JFWPropertyProviderTable extends JFWTable implements IPropertyProvider {

	/**
	 * JFWPropertyProviderTable を作成します。
	 */
	public JFWPropertyProviderTable() {
		super();
		// 何もしない
	}

	/**
	 * JFWPropertyProviderTable を作成します。
	 */
	public JFWPropertyProviderTable(JFWTableModel model) {
		super(model);
		// 何もしない
	}

	/**
	 * JFWPropertyProviderTable を作成します。
	 */
	public JFWPropertyProviderTable(JFWTableModel model, TableColumnModel columnModel) {
		super(model, columnModel);
		// 何もしない
	}

	/**
	 * JFWPropertyProviderTable を作成します。
	 */
	public JFWPropertyProviderTable(JFWTableModel model, TableColumnModel columnModel, JFWTableSelectionModel selectionModel) {
		super(model, columnModel, selectionModel);
		// 何もしない
	}

	/**
	 * JFWPropertyProviderTable を作成します。
	 */
	public JFWPropertyProviderTable(int rowCount, int columnCount) {
		super(rowCount, columnCount);
		// 何もしない
	}

	/**
	 * JFWPropertyProviderTable を作成します。
	 */
	public JFWPropertyProviderTable(Vector data, Vector columnNames) {
		super(data, columnNames);
		// 何もしない
	}

	/**
	 * JFWPropertyProviderTable を作成します。
	 */
	public JFWPropertyProviderTable(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		// 何もしない
	}

	/**
	 * JFWPropertyProviderTable を作成します。
	 */
	public JFWPropertyProviderTable(Object[] columnNames) {
		// The cast makes the null match the Object[][] data parameter of the superclass
		// constructor, so only the column names are given.
		super((Object[][])null, columnNames);
		// 何もしない
	}

	/**
	 * JFWPropertyProviderTable を作成します。
	 */
	public JFWPropertyProviderTable(Vector columnNames) {
		super(null, columnNames);
		// 何もしない
	}

	/**
	 * 現在保持しているプロパティのビュー情報を取得します。<br>
	 * このメソッドはメインカラム（現在のカラムモデルインデックスのカラムのセル値）のうち、選択されているプロパティを返します。
	 * @return 選択されているプロパティの配列（該当するプロパティが無い場合は空の配列）
	 */	
	public IProperty[] getCurrentProperties() {
		TableModel model = getModel();
		int rowCount = model.getRowCount();
		Vector addingList = new Vector();
		// The main column index is read once before the loop, so every row is tested in this one
		// column and other columns are never looked at.
		int mainColumnModelIndex = getMainColumnModelIndex();
		for (int i = 0; i < rowCount; i++) {
			Object value = model.getValueAt(i, mainColumnModelIndex);
			// A cell that is null or not an IProperty fails the instanceof test and is skipped
			// without error.
			if (value instanceof IProperty && ((IProperty)value).isSelected()) {
				addingList.add(value);
			}
		}
		// The typed array is sized to the match count, so a table with no selected property
		// returns an empty array, never null.
		return (IProperty[])addingList.toArray(new IProperty[addingList.size()]);
	}
}
