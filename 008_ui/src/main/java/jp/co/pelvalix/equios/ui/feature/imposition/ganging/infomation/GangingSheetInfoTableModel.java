/*
 * Turns one signature's print settings into rows of label keys and display strings for the sheet
 * information table. getKeyNames decides which keys appear, from whether signature and print
 * setting data exist, whether printing is set, and which GUI controls are visible. getValue then
 * maps each key to a localized or unit-converted string. The key list is built once and cached, so
 * it reflects the data present at the first call.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoTableModel;

/**
 * 連携イメージイメージ面付場：面情報パネルのテーブルモデル
 */
public class GangingSheetInfoTableModel extends SignatureInfoTableModel {

	/**
	 * 指定キーの表示値を取得。
	 *
	 * @param key キー
	 * @return 表示値
	 */
	@Override
	public String getValue(String key){

		// Without signature data every key yields an empty string, before any print setting data
		// is read.
		if(getSignatureData() == null){
			return "";
		}

		// 面ID
		if(key.equals("word.NumberAbbr")){

			// The sheet number is the signature ID as plain text, returned before print settings
			// are read.
			return String.valueOf(getSignatureData().getSignatureID());
		}

		// 印刷設定情報
		PrintSettingData printSettingData = getSignatureData().getPrintSettingData();

		// 印刷設定データ情報
		// 印刷面名称
		if (key.equals("word.SheetName")) {
			return printSettingData.getSheetName();
		}
		// 加工スタイル
		else if(key.equals("word.WorkStyle")){

			if(printSettingData == null){
				return "";
			}

			// 印刷設定の有無を確認
			String style = (printSettingData.isPrintSet())
			? printSettingData.getPrintStile()
			: printSettingData.getPrintStile_NoPrint();

			// The style string was taken from the print style when printing is set and from the
			// no-print style otherwise; it is matched against the names of four ImpConst print
			// styles, and null or any other value shows as an empty string.
			if (style == null) {
				return "";

			} else if(style.equals(ImpConst.PrintStyle.SIMPLEX.getName())){
				return getLangResource().getProperty("word.SingleSide");

			} else if(style.equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())){
				return getLangResource().getProperty("word.Turn");

			} else if(style.equals(ImpConst.PrintStyle.PERFECTING.getName())){
				return getLangResource().getProperty("word.Tumble");

			} else if(style.equals(ImpConst.PrintStyle.DUPLEX.getName())){
				return getLangResource().getProperty("word.BothSide");
			}

			return "";
		}

		// 版サイズ
		else if(key.equals("word.PlateSize")){

			if(printSettingData == null){
				return "";
			}

			// Shown as width and height, each converted to the system unit and joined by " x ";
			// the paper size below uses the same form.
			return this.toSystemUnitValue(printSettingData.getPlateSize()[0])
			+ " x " + this.toSystemUnitValue(printSettingData.getPlateSize()[1]);
		}

		// 紙サイズ
		else if(key.equals("word.PaperSize")){

			if(printSettingData == null){
				return "";
			}

			return this.toSystemUnitValue(printSettingData.getPaperSize()[0])
			+ " x " + this.toSystemUnitValue(printSettingData.getPaperSize()[1]);
		}

		// 目方向
		else if(key.equals("word.GrainDirection")){

			if(printSettingData == null){
				return "";
			}

			return getItemResource().getResource("item.GrainDirection", printSettingData.getPaperDirection());
		}

		// パンチ穴領域
		else if(key.equals("word.PunchedHoleArea")){

			if(printSettingData == null){
				return "";
			}

			// With a punched hole the area is the PunchedHoleArea value from the common system
			// resource, otherwise 0.0, and either is converted to the system unit.
			return this.toSystemUnitValue(printSettingData.isPunchedHole()
				? SysResourceHolder.getCommonResource().getPropertyDouble("PunchedHoleArea") : 0.0);
		}

		// 定型紙
		else if(key.equals("word.PlatePaperTemplate")){

			if(printSettingData == null || printSettingData.getPlatePaperTemplate() == null){
				return "";
			}

			return printSettingData.getPlatePaperTemplate().getName();
		}

		// 版グリッパー幅
		else if(key.equals("word.PlateGripperWidth")){

			if(printSettingData == null){
				return "";
			}

			return this.toSystemUnitValue(printSettingData.getPlateGripperWidth());

		}

		// 紙グリッパー幅情報
		else if(key.equals("word.PaperGripperWidth")){

			if(printSettingData == null){
				return "";
			}

			return this.toSystemUnitValue(printSettingData.getPaperGripperWidth());
		}
		
		// 割付基準表示
		else if(key.equals("word.AllocateRef")){

			if (printSettingData == null) {
				return "";
			}

			// Labels exist here for the TRIM and FINISHED layout base point types, each read from
			// the imposition language resource.
			if(printSettingData.getLayoutBasePointType().equals(PressConst.LayoutBasePointType.TRIM.getName())){
				return LangResourceHolder
					.getResource("/feature/imposition/imposition.res")
					.getProperty("word.FinishedTrim"); // 仕上(断裁) [リソース]
			} else if (printSettingData.getLayoutBasePointType().equals(PressConst.LayoutBasePointType.FINISHED.getName())) {
				return LangResourceHolder
					.getResource("/feature/imposition/imposition.res")
					.getProperty("word.Finished"); // 仕上 [リソース]
			}
			
		}
		
		// 基準点
		else if(key.equals("word.BasePoint")){

			if (printSettingData == null) {
				return "";
			}

			// Scans the combo box entries of the free base point item and returns the view text of
			// the first entry whose value equals the layout base point; with no match the result
			// is an empty string.
			for (JComboBoxObject jcb : SysResourceHolder.getResource("feature/imposition/imposition.res")
					.getComboBoxViewsValues("/feature/imposition/imposition.res", "item.Free.BasePoint")) {
				if (jcb.getValue().equals(printSettingData.getLayoutBasePoint())) {
					return (String) jcb.getView();
				}
			}

			return "";
		}
		
		// オフセット
		else if(key.equals("word.Offset")){

			if (printSettingData == null) {
				return "";
			}

			// Unlike the sizes, the two offset values are joined by a single space rather than " x
			// ".
			return this.toSystemUnitValue(printSettingData.getLayoutOffset()[0])
				+ " " + this.toSystemUnitValue(printSettingData.getLayoutOffset()[1]);
		}
		
		// Keys not handled above return null rather than an empty string.
		return null;
	}


	/**
	 * テーブルのキー一覧配列を取得。
	 *
	 * @return テーブルのキー一覧配列
	 */
	@Override
	protected String[] getKeyNames() {

		// The list is built only while mKeyNames is null; after that the cached array is returned
		// as is.
		if (mKeyNames == null) {

			// Without basic setting, signature or print setting data the list stays empty and the
			// table shows no rows; with all three, the number and the sheet name are listed first.
			List<String> keyNames = new ArrayList<String>();

			// 面情報・印刷設定がある場合のみキーを追加する
			if(getBasicSettingData() != null && getSignatureData() != null && getSignatureData().getPrintSettingData() != null){

				// GUIプロパティの値を取得して、表示するか否かを判断する
				keyNames.add("word.NumberAbbr");
				keyNames.add("word.SheetName");

				// Each optional row is added only when isVisibleControl reports its GUI control
				// name as visible; control names differ from keys, for example PlateGripper adds
				// word.PlateGripperWidth.
				if (isVisibleControl("WorkStyle")) {
					keyNames.add("word.WorkStyle");
				}

				// 印刷設定されている場合のみ以下を返す
				if(getSignatureData().getPrintSettingData().isPrintSet()){

					// 版サイズ0の場合表示しない。
					if(getSignatureData().getPrintSettingData().getPlateSize()[0] != 0
							&& getSignatureData().getPrintSettingData().getPlateSize()[1] != 0){
						// Plate rows need both plate dimensions non-zero: a plate size of 0 x 500
						// leaves out both the plate size and the plate gripper width.
						if (isVisibleControl("PlateSize")) {
							keyNames.add("word.PlateSize");
						}
						if (isVisibleControl("PlateGripper")) {
							keyNames.add("word.PlateGripperWidth");
						}
					}

					if (isVisibleControl("SheetSize")) {
						keyNames.add("word.PaperSize");
					}
					if (isVisibleControl("SheetGripper")) {
						keyNames.add("word.PaperGripperWidth");
					}
					if (isVisibleControl("GrainDirection")) {
						keyNames.add("word.GrainDirection");
					}

					if (isVisibleControl("PunchedHole")) {
						if(getSignatureData().getPrintSettingData().isPunchedHole()) {
							keyNames.add("word.PunchedHoleArea");
						}
					}
					
					// 割付基準表示
					if (isVisibleControl("AllocateRef")) {
						keyNames.add("word.AllocateRef");
					}
					// 基準点
					if (isVisibleControl("BasePoint")) {
						keyNames.add("word.BasePoint");
					}
					// オフセット
					if (isVisibleControl("Offset")) {
						keyNames.add("word.Offset");
					}


				}
			}

			// テーブル貼り付け用情報セット
			mKeyNames = keyNames.toArray(new String[0]);

		}

		return mKeyNames;

	}

}
