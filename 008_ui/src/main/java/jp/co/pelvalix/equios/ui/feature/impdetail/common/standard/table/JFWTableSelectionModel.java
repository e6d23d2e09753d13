/*
 * Copies a table's row selection onto the IElement objects in its main column. When a selection
 * change is reported, each affected element's selected flag is first set to match its row, and
 * listeners are notified only afterwards, so they see elements already updated.
 * setCanChangedSelects(false) turns this copying off, and changes are then passed straight to
 * listeners.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import javax.swing.DefaultListSelectionModel;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWTable;

public class JFWTableSelectionModel extends DefaultListSelectionModel {

	private JFWTable mTable = null;
	private boolean canChangedSelects = true;// 外部から選択変更可能か

	public JFWTableSelectionModel(JFWTable aTable) {
		initialize(aTable);
	}

	private void initialize(JFWTable aTable) {
		setTable(aTable);
	}

	public void setTable(JFWTable aTable) {
		mTable = aTable;
	}

	private JFWTable getTable() {
		return mTable;
	}

	private TableModel getTableModel() {
		return mTable.getModel();
	}

	private int getMainColumnModelIndex() {
		return getTable() == null ? 0 : getTable().getMainColumnModelIndex();
	}

	public void setCanChangedSelects(boolean aFlag) {
		canChangedSelects = aFlag;
	}

	private boolean istCanChangedSelects() {
		return canChangedSelects;
	}

	/**
	 * JTable側の選択変更時に呼ばれるように元クラスでoverrideされているメソッド 関連づけられているelementのselected状態もここで更新する。
	 */
	protected void fireValueChanged(int firstIndex, int lastIndex) {
		if (!istCanChangedSelects()) {// 無条件に選択状態変更を参照する場合は,後の処理をせずに
			super.fireValueChanged(firstIndex, lastIndex);
			return;
		}
		// IElement以外を含む場合はそのまま通知。IElementの場合は選択状態からselected状態も更新して通知する。
		TableModel defModel = getTableModel();
		if (defModel == null) {
			super.fireValueChanged(firstIndex, lastIndex);
			return;
		}
		int rowcount = defModel.getRowCount();
		// Stops the loop at the last row, because a selection range may reach past the model. Rows
		// 0..4 with range 3..7 update rows 3 and 4, and an empty model updates none, while
		// listeners still get the original range.
		int as = (lastIndex >= rowcount ? rowcount - 1 : lastIndex);

		Object value;
		int column = getMainColumnModelIndex();
		for (int i = firstIndex; i <= as; i++) {
			value = defModel.getValueAt(i, column);
			if (value instanceof IElement) {
				IElement element = (IElement) value;
				boolean selected = isSelectedIndex(i);
				if (selected != element.isSelected()) {
					element.setSelected(selected);
				}
			}
		}
		super.fireValueChanged(firstIndex, lastIndex);
	}

}
