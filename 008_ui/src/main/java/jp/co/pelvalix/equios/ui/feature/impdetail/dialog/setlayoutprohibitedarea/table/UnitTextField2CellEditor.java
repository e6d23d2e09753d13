/*
 * Cell editor whose checkValue lets the table ask the UnitTextField2 being edited whether its text
 * is acceptable before the edit ends.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.table;

import javax.swing.DefaultCellEditor;

import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.textfield.UnitTextField2;

/**
 * テーブルセルエディットクラス（現在UnitTextField2使用時のみ適用）<br>
 * エディットから脱出する際に値のチェックを行う。<br>
 *
 */
public class UnitTextField2CellEditor extends DefaultCellEditor {

	/**
	 * コンストラクタ
	 * @param textField：ユニット入力系テキストフィールド
	 */
	public UnitTextField2CellEditor(final UnitTextField2 textField) {
		super(textField);
	}

	public boolean checkValue() {
		// The editor component is the UnitTextField2 passed to the constructor, so the fallback
		// result of true is reached only if editorComponent has been replaced.
		if ( editorComponent instanceof UnitTextField2 ) {
			return ((UnitTextField2)editorComponent).checkValue();
		}
		return true;
	}
}
