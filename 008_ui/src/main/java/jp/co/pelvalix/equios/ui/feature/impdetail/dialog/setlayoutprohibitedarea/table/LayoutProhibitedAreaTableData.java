/*
 * Holds the table's rows together with the preset name and direction, and turns them into a
 * LayoutProhibitedAreaList. Rows stay in the same order as the table model's rows, so index-based
 * add, remove and get match the visible table. getLayoutXMLData builds a fresh, enabled list on
 * each call, with one area per row in row order.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.table;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;

/**
 * JTable用データクラス
 * LayoutProhibitedAreaListとの対応をとる
 */
public class LayoutProhibitedAreaTableData {

	/**
	 * These defaults match what clearTableRowData in the model sets: direction 0 and an empty
	 * preset name.
	 */
	private int mDirection = 0;
	private String mPresetName = "";

	/** テーブル行データ */
	private List<ProhibitedAreaRowData> rowDataList = new ArrayList<ProhibitedAreaRowData>();

	/**
	 * JTable用行データのセット
	 * @param rowData JTable行データ
	 */
	public void addRowData(ProhibitedAreaRowData rowData) {
		rowDataList.add(rowData);
	}

	/**
	 * JTable用行データの削除
	 * @param idx インデクス
	 */
	public void removeRowData(int idx) {
		// Removal is by position, so every later row shifts down by one index; an index out of
		// range throws IndexOutOfBoundsException.
		rowDataList.remove(idx);
	}

	public ProhibitedAreaRowData getRowData(int idx){
		return rowDataList.get(idx);
	}

	/**
	 * 向きを返す
	 * @return mDirection 向きを返す
	 */
	public int getDirection() {
		return mDirection;
	}

	/**
	 * 向きをセットする
	 * @param direction 向きセット
	 */
	public void setDirection(int direction) {
		this.mDirection = direction;
	}

	/**
	 * プリセット名を返す
	 * @return mPresetName プリセット名を返す
	 */
	public String getPresetName() {
		return mPresetName;
	}

	/**
	 * プリセット名をセットする
	 * @param presetName プリセット名セット
	 */
	public void setPresetName(String presetName) {
		this.mPresetName = presetName;
	}

	/**
	 * 現在の状態のXMLデータを返す
	 * @return 現在の設定から生成したXMLデータオブジェクト
	 */
	public LayoutProhibitedAreaList getLayoutXMLData() {

		// データセット
		LayoutProhibitedAreaList xmlData = new LayoutProhibitedAreaList(new Paper());
		xmlData.setPresetName(mPresetName);
		xmlData.setDirection(mDirection);
		//テーブルに複数データが入っている場合、全て有効とする
		//(テーブルでは無効化出来ないため)
		xmlData.setIsEnable(true);

		int aSize = rowDataList.size();
		for(int i = 0; i < aSize; i++){
			ProhibitedAreaRowData tmp = rowDataList.get(i);
			// Each row is converted with the one shared direction, so every area in the result
			// carries the same direction. With no rows, the list has no areas but is still marked
			// enabled.
			xmlData.addObject(tmp.getLayoutXMLData(mDirection));
		}

		return xmlData;
	}
}
