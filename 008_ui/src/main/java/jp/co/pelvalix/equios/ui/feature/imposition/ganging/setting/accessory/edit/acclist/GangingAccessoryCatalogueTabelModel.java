/*
 * Table model for ganged accessories that changes only the section column. A column named
 * word.SectionName shows the section name for the row's original section number, every other
 * column comes from the base model, and a column with a null name yields null.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.edit.acclist;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryListInfo;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.acclist.AccessoryCatalogueTabelModel;

/**
 * 付帯情報テーブルモデルクラスです。<br>
 *
 */
public class GangingAccessoryCatalogueTabelModel extends AccessoryCatalogueTabelModel {


	/**
	 * コンストラクタ
	 */
	public GangingAccessoryCatalogueTabelModel() {
		super();
	}

	/**
	 * テーブルモデルで取り扱うデータを返します。
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		String columnName = getColumnName(columnIndex);
		if(columnName!=null){
			if(columnName.equals("word.SectionName")){
				return getOrgSectionName(rowIndex);
			} else{
				return super.getValueAt(rowIndex, columnIndex);
			}
		}
		return null;
	}
	/**
	 * セクション名を取得します。
	 * @param row 行
	 * @return セクション名
	 */
	protected String getOrgSectionName(int row){
		// Returns null when getAccessory finds no entry for the row, so no section lookup is
		// attempted for that row.
		AccessoryListInfo info = getAccessory(row);
		if(info!=null){
			return EQImpositionInterface.getSectionName(info.getOrgSectionNumber());
		} else{
			return null;
		}
	}

}
