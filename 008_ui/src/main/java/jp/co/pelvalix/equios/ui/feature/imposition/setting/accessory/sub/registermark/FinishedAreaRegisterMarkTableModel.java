/*
 * Table model for finished-area register marks, one row per register mark entry from the inherited
 * getRegisterMarkInfo(). Type text is chosen from each mark's type. The type cell combines a side
 * icon, that type text, the mark's own used flag and one used flag per sub register mark. Rows are
 * looked up through the inherited accessors, so this class keeps no data of its own.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark;

import java.awt.Component;
import java.util.List;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.MultiSelectCellDataWithIcon;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 登録マーク情報テーブルモデル
 */
public class FinishedAreaRegisterMarkTableModel extends RegisterMarkTableModel {

	/**
	 * コンストラクタ
	 */
	public FinishedAreaRegisterMarkTableModel(Component parent) {
		super(parent);
	}

	/**
	 * 行数取得
	 * @return 登録マーク情報のサイズ
	 */
	@Override
	public int getRowCount() {
		// With no register mark list, the table has zero rows.
		if (getRegisterMarkInfo() != null) {
			return getRegisterMarkInfo().size();
		}
		return 0;
	}

	//**************************************************
	// カラムごとのデータを取得するメソッド
	//**************************************************
	/**
	 * 種別取得
	 * @param row: 行
	 * @return 種別
	 */
	@Override
	public String getType(int row) {
		if (getRegisterMarkInfo(row) != null && getRegisterMarkInfo(row).getMarkType() != null) {
			// Corner, spread and REG_CLOSS types map to localized names; a null entry, a null type
			// or any other type gives an empty string.
			switch(getRegisterMarkInfo(row).getMarkType()) {
				case REG_CORNER:
					return getLangResource().getProperty("word.CornerRegisterMark");
				case REG_SPREAD:
					return getLangResource().getProperty("word.SpreadRegisterMark");
				case REG_CLOSS:
					return getLangResource().getProperty("word.CrossRegisterMark");
			}
		}
		return "";
	}

	/**
	 * 種別取得(サブカテゴリ選択用)
	 * @param row: 行
	 * @return 種別
	 */
	@Override
	public String getTypeforSelectSubCategory(int row) {
		// Uses the same mapping as getType, kept as its own method for sub-category selection.
		if (getRegisterMarkInfo(row) != null && getRegisterMarkInfo(row).getMarkType() != null) {
			switch(getRegisterMarkInfo(row).getMarkType()) {
				case REG_CORNER:
					return getLangResource().getProperty("word.CornerRegisterMark");
				case REG_SPREAD:
					return getLangResource().getProperty("word.SpreadRegisterMark");
				case REG_CLOSS:
					return getLangResource().getProperty("word.CrossRegisterMark");
			}
		}
		return "";
	}

	/**
	 * タイプ取得
	 * @param row : 行
	 * @return タイプ
	 */
	@Override
	public MultiSelectCellDataWithIcon getTypeData(int row) {


		ImageIcon imageIcon = null;

		// The icon is chosen by comparing the target string: the SURFACE name gives the front
		// icon, the REAR_SURFACE name gives the back icon, and any other value gives the
		// both-sides icon.
		if(getRegisterMarkInfo(row).getTarget().equals(AMarkDetailInfo.Target.SURFACE.getName())){
			imageIcon = ImageLoader.getImageIcon(IconKeyImposition.REGMARK_FRONT);
		}
		else if(getRegisterMarkInfo(row).getTarget().equals(AMarkDetailInfo.Target.REAR_SURFACE.getName())){
			imageIcon = ImageLoader.getImageIcon(IconKeyImposition.REGMARK_BACK);
		}
		else{
			imageIcon = ImageLoader.getImageIcon(IconKeyImposition.REGMARK_BOTHSIDE);
		}
		MultiSelectCellDataWithIcon multiSelectCellDataWithIcon = new MultiSelectCellDataWithIcon(imageIcon, getType(row));

		// The main flag is the row's used state, or false when the row has no entry.
		multiSelectCellDataWithIcon.setMainObject(getRegisterMarkInfo(row) != null ? getRegisterMarkInfo(row).isUsedMark() : false);

		//サブカテゴリが存在する場合
		List<RegisterMarkDetailInfo> registerMarkDetailInfoList = getSubRegisterMarkInfoList(row);
		// One sub flag is added per sub register mark, in list order. For example, two sub marks
		// whose used states are true then false give sub flags [true, false]. A null or empty list
		// adds none.
		if (registerMarkDetailInfoList != null && registerMarkDetailInfoList.size() > 0) {
			for (RegisterMarkDetailInfo registerMarkDetailInfo : registerMarkDetailInfoList) {
				multiSelectCellDataWithIcon.addSubObject(registerMarkDetailInfo.isUsedMark());
			}
		}

	    return multiSelectCellDataWithIcon;
	}

	/**
	 * 言語リソース取得
	 * @return LangResource
	 */
	private LangResource getLangResource() {
		// The localized type names used by getType and getTypeforSelectSubCategory come through
		// this getter.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

}
