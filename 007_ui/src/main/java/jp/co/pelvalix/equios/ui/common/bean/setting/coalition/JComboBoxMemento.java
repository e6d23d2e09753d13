/*
 * Remembers every item added so the shown list can be rebuilt from it, either in full or as a
 * subset chosen by index strings.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.coalition;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 連携対応JComboBox(メメント対応) <br>
 *
 */
public class JComboBoxMemento extends JComboBoxCoalition {

	/** ログ用クラス名 */
	public static final String CLASS_NAME = "JComboBoxMemento";

	/** 登録されたアイテム  **/
	private List mItemList = new ArrayList();

	/**
	 * アイテムの設定
	 * @param item
	 */
	@Override
	public void addItem(Object item) {
		super.addItem(item);
		mItemList.add(item);
	}

	/**
	 * メメントで初期化する
	 */
	public void setDefaultItem() {
		removeAllItems();
		for(int i=0; i<mItemList.size(); i++) {
			// Items go through the parent's addItem so the master list is not appended to again;
			// each must be a JComboBoxObject or the cast fails.
			super.addItem((JComboBoxObject) mItemList.get(i));
		}
	}

	/**
	 * 選択項目指定
	 * @param anIndex
	 */
	public void setSelectedIndex(int anIndex) {

		// Indexes at or beyond the item count are ignored.
		if(getItemCount() > anIndex) {
			super.setSelectedIndex(anIndex);
		}
	}

	/**
	 * 表示対象となるアイテムリストを更新する
	 * リストに存在しないインデックスが与えられた場合は登録しない
	 * @param index
	 */
	public void updateItemList(String [] index){

		this.removeAllItems();

		if(index != null) {
			for(int i=0; i<index.length; i++) {

				try {
					String tmp = index[i];
					// Example: {"0","2"} shows master items 0 and 2; a non-numeric or out-of-range
					// entry is logged as a warning and skipped.
					int se = Integer.parseInt(tmp);
					Object o = mItemList.get(se);

					super.addItem(o);
				}
				catch(Exception e) {

					String message = "Catch " + e.getClass() + " : " + e.getMessage();

					LoggerHolder.getLogger().warning(
							new LogMessage(message, "updateItemList(String[])", CLASS_NAME));
				}
			}
		}
	}
}
