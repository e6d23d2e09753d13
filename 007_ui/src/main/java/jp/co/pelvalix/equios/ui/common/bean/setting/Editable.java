/*
 * Lets coalition controls toggle a component's editability instead of its enabled state.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting;

/**
 * 編集可能かをセットするメソッドの集合
 *
 */
public interface Editable {

	public void setEditable(boolean isEditable);
}
