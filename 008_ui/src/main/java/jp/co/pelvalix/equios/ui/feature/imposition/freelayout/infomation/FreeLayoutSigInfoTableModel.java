/*
 * Supplies the rows of the free-layout signature information table. getKeyNames decides which row
 * keys appear and in what order, and getValue turns each key into display text read from the
 * signature's PrintSettingData. Row keys are resource word keys, and empty strings serve as
 * separator rows. setSignatureData stores the signature in the superclass and also passes its
 * printing method to the PrintingMethodStateSetting registered in the constructor.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.infomation;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.ItemResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintManager;

public class FreeLayoutSigInfoTableModel extends SignatureInfoTableModel {

	/**
	 * アイテムリソース
	 */
	private ItemResource mItemResource = new ItemResource("feature/imposition/imposition.res", "/feature/imposition/imposition.res");

	/**
	 * 印刷方式状態設定
	 */
	private PrintManager.PrintingMethodStateSetting mPrintingMethodStateSetting;

	/**
	 * コンストラクタ
	 */
	public FreeLayoutSigInfoTableModel() {
		super();
		// Kept in a field, unlike the Pre4m setting, so that setSignatureData can update it
		// whenever the signature changes; both settings are registered with the superclass.
		mPrintingMethodStateSetting = new PrintManager.PrintingMethodStateSetting();
		this.addImpUIStateSetting(new PrintManager.Pre4mStateSetting());
		this.addImpUIStateSetting(mPrintingMethodStateSetting);
	}

	/**
	 * カラム名をキーにデータを取得します。<BR>
	 * @param columnName   カラム名
	 * @return データ
	 */
	@Override
	public String getValue(String columnName) {

		// With no signature, every key yields an empty string, including separators and unknown
		// keys.
		if (this.getSignatureData() == null) {
			return "";
		}

		// The number row needs only the signature, so it is answered before the print settings are
		// read and still shows when they are null.
		if (columnName.equals("word.NumberAbbr")) {
			return String.valueOf(this.getSignatureData().getSignatureID());
		}

		PrintSettingData print = this.getSignatureData().getPrintSettingData();

		if (columnName.equals("word.PrintingMethod")) {

			if (print == null) {
				return "";
			}

			String printingMethod = print.getPrintingMethod();
			return (printingMethod != null) ? this.getItemResource().getResource("item.PrintingMethod", printingMethod) : "";

		} else if (columnName.equals("word.WorkStyle")) {

			if (print == null) {
				return "";
			}

			String workStyle;

			// A set print reads the print style, otherwise the no-print style is read; for
			// example, a style mapping to WORK_AND_BACK shows the word.Turn label.
			if (print.isPrintSet()) {
				workStyle = print.getPrintStile();
			} else {
				workStyle = print.getPrintStile_NoPrint();
			}

			if (workStyle != null) {

				switch (ImpConst.PrintStyle.get(workStyle)) {
				case SIMPLEX:
					return getResource("word.SingleSide");

				case WORK_AND_BACK:
					return getResource("word.Turn");

				case PERFECTING:
					return getResource("word.Tumble");

				case DUPLEX:
					return getResource("word.BothSide");
				}
			}

			// Reached when the style is null or maps to a constant not listed above.
			return "";

		} else if (columnName.equals("word.PlateSize")) {
			if (print == null) {
				return "";
			}
			// Index 0 is written before index 1, each converted to the system unit, with " x "
			// between them.
			return toSystemUnitValue(print.getPlateSize()[0]) + " x " + toSystemUnitValue(print.getPlateSize()[1]);
		} else if (columnName.equals("word.CenterOffset")) {
			if (print == null) {
				return "";
			}
			// The two offset components are separated by a single space rather than " x ".
			return toSystemUnitValue(print.getPlateCenterOffset()[0]) + " " + toSystemUnitValue(print.getPlateCenterOffset()[1]);
		} else if (columnName.equals("word.PaperSize")) {
			if (print == null) {
				return "";
			}
			return toSystemUnitValue(print.getPaperSize()[0]) + " x " + toSystemUnitValue(print.getPaperSize()[1]);
		} else if (columnName.equals("word.GrainDirection")) {
			if (print == null) {
				return "";
			}
			// The paper direction code is shown through the item.GrainDirection labels.
			return this.getItemResource().getResource("item.GrainDirection", print.getPaperDirection());
		} else if (columnName.equals("word.Thickness")) {
			if (print == null) {
				return "";
			}
			return toSystemUnitValue(print.getPaperThickness());
		} else if (columnName.equals("word.PunchedHoleArea")) {
			if (print == null) {
				return "";
			}
			// A punched sheet shows the common PunchedHoleArea setting, otherwise 0.0 is
			// converted; createPrintKeyList lists this row only for punched sheets.
			return toSystemUnitValue((print.isPunchedHole()) ? SysResourceHolder.getCommonResource().getPropertyDouble("PunchedHoleArea") : 0.0);
		} else if (columnName.equals("word.PlateGripperWidth")) {
			if (print == null) {
				return "";
			}
			return toSystemUnitValue(print.getPlateGripperWidth());
		} else if (columnName.equals("word.PaperGripperWidth")) {
			if (print == null) {
				return "";
			}
			return toSystemUnitValue(print.getPaperGripperWidth());
		} else if (columnName.equals("word.InvalidArea")) {
			if (print == null) {
				return "";
			}
			StringBuffer buffer = new StringBuffer();
			// The array holds top, bottom, left and right at indexes 0 to 3, but the labels are
			// written in the order left, right, top, bottom.
			buffer.append(getResourceWithColon("word.Left") + toSystemUnitValue(print.getPaperInvalidArea()[2]) + " ");
			buffer.append(getResourceWithColon("word.Right") + toSystemUnitValue(print.getPaperInvalidArea()[3]) + " ");
			buffer.append(getResourceWithColon("word.Top") + toSystemUnitValue(print.getPaperInvalidArea()[0]) + " ");
			buffer.append(getResourceWithColon("word.Bottom") + toSystemUnitValue(print.getPaperInvalidArea()[1]));

			return buffer.toString();
		} else if (columnName.equals("word.SheetBasePt")) {
			// ベースポイント
			if (print == null) {
				return "";
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append(getResourceWithColon("word.Parts.Plate"));
			// Plate and paper base point codes share the item.SheetBasePoint labels.
			buffer.append(mItemResource.getResource("item.SheetBasePoint", print.getPlateBasePoint()));
			buffer.append("   ");
			buffer.append(getResourceWithColon("word.Paper"));
			buffer.append(mItemResource.getResource("item.SheetBasePoint", print.getPaperBasePoint()));

			// The gripper note appears only with a positive paper gripper width; for instance, a
			// width of 10 with isExcludeGripper true appends the exclude-gripper label in
			// parentheses.
			if (print.getPaperGripperWidth() > 0) {
				buffer.append(" (");
				buffer.append(getResource((print.isExcludeGripper()) ? "word.ExcludeGripper" : "word.IncludeGripper"));
				buffer.append(")");
			}

			return buffer.toString();
		} else if (columnName.equals("word.SheetBasePtOffset")) {
			if (print == null) {
				return "";
			}
			return toSystemUnitValue(print.getPlatePaperOffset()[0]) + " " + toSystemUnitValue(print.getPlatePaperOffset()[1]);
		} else if (columnName.equals("word.Margin")) {
			if (print == null) {
				return "";
			}

			StringBuffer buffer = new StringBuffer();
			// Uses the same index order as the invalid area: 2 left, 3 right, 0 top, 1 bottom.
			buffer.append(getResourceWithColon("word.Left") + toSystemUnitValue(print.getMarginBox()[2]) + " ");
			buffer.append(getResourceWithColon("word.Right") + toSystemUnitValue(print.getMarginBox()[3]) + " ");
			buffer.append(getResourceWithColon("word.Top") + toSystemUnitValue(print.getMarginBox()[0]) + " ");
			buffer.append(getResourceWithColon("word.Bottom") + toSystemUnitValue(print.getMarginBox()[1]));

			return buffer.toString();
		} else if (columnName.equals("word.AllocateRef")) {
			if (print == null) {
				return "";
			}

			// A layout base point type that matches neither TRIM nor FINISHED leaves this branch
			// and reaches the final return of null.
			if (print.getLayoutBasePointType().equals(PressConst.LayoutBasePointType.TRIM.getName())) {
				return getResource("word.FinishedTrim");
			} else if (print.getLayoutBasePointType().equals(PressConst.LayoutBasePointType.FINISHED.getName())) {
				return getResource("word.Finished");
			}

		} else if (columnName.equals("word.BasePoint")) {
			if (print == null) {
				return "";
			}

			// Scans the item.Free.BasePoint combo entries and returns the view text of the first
			// entry whose value equals the stored layout base point; with no match the result is
			// an empty string.
			for (JComboBoxObject combo :
				SysResourceHolder.getResource("feature/imposition/imposition.res").getComboBoxViewsValues("/feature/imposition/imposition.res", "item.Free.BasePoint")) {
				if (combo.getValue().equals(print.getLayoutBasePoint())) {
					return (String) combo.getView();
				}
			}
			return "";
		} else if (columnName.equals("word.Offset")) {
			if (print == null) {
				return "";
			}
			return toSystemUnitValue(print.getLayoutOffset()[0]) + " " + toSystemUnitValue(print.getLayoutOffset()[1]);
		}

		// Once a signature is set, any key not handled above, including the empty separator keys,
		// gives null.
		return null;
	}

	/**
	 * キー名のリストを取得します。<BR>
	 * @return キー名のリスト
	 */
	@Override
	protected String[] getKeyNames() {

		// The array is built only while mKeyNames is null; after that, this method returns the
		// cached array unchanged.
		if (mKeyNames == null) {

			List<String> list = new ArrayList<String>();

			// Without a signature the array built here is empty.
			if (this.getSignatureData() != null) {
				// 印刷情報
				list.addAll(this.createPrintKeyList(this.getSignatureData().getPrintSettingData()));
			}

			mKeyNames = list.toArray(new String[0]);
		}

		return mKeyNames;
	}

	/**
	 * 印刷情報のキーリストを取得します。<BR>
	 * @param print 印刷設定データ
	 *
	 * @return 印刷情報のキーリスト
	 */
	private List<String> createPrintKeyList(PrintSettingData print) {

		List<String> list = new ArrayList<String>();

		// No print settings means no keys at all, not even the number row.
		if (print == null) {
			return list;
		}

		// 番号
		list.add("word.NumberAbbr");

		if (isVisibleControl("PrintingMethod")) {
			// 印刷方式
			list.add("word.PrintingMethod");
		}

		if (isVisibleControl("WorkStyle")) {
			// ワークスタイル
			list.add("word.WorkStyle");
		}
		// Empty entries are separator rows; getValue returns null for them when a signature is
		// set.
		list.add(""); // 区切り

		// Everything after this point is listed only for a set print, so an unset print shows just
		// the number, printing method and work style rows.
		if (print.isPrintSet()) {

			// Plate rows need both plate dimensions to be non-zero; a 0 by 800 plate hides the
			// whole plate group, including its separator.
			if ((print.getPlateSize()[0] != 0) && (print.getPlateSize()[1] != 0)) {

				// Each group key is checked before its item keys, so a hidden group hides its
				// items even when the items themselves pass.
				if (isVisibleControl("Plate")) {
					// 版情報
					if (isVisibleControl("PlateSize")) {
						// 版寸法
						list.add("word.PlateSize");
					}

					if (isVisibleControl("PlateGripper")) {
						// 版グリッパー幅
						list.add("word.PlateGripperWidth");
					}

					if (isVisibleControl("PlateCenterOffset")) {
						// 版中心ずれ
						list.add("word.CenterOffset");
					}

					list.add("");
				}
			}

			// The sheet group adds no separator of its own; the next separator comes only after
			// the invalid-area row.
			if (isVisibleControl("Sheet")) {
				// 紙情報
				if (isVisibleControl("SheetSize")) {
					// 紙寸法
					list.add("word.PaperSize");
				}

				if (isVisibleControl("SheetGripper")) {
					//紙グリッパー幅
					list.add("word.PaperGripperWidth");
				}

				if (isVisibleControl("SheetThickness")) {
					// 紙厚
					list.add("word.Thickness");
				}

				if (isVisibleControl("GrainDirection")) {
					// 目方
					list.add("word.GrainDirection");
				}

				// The punched-hole row needs both visibility and a punched sheet.
				if (isVisibleControl("PunchedHole")) {
					// パンチ穴
					if (print.isPunchedHole()) {
						list.add("word.PunchedHoleArea");
					}
				}
			}

			if (isVisibleControl("InvalidArea")) {
				// 無効域
				list.add("word.InvalidArea");
				list.add("");
			}

			if (isVisibleControl("PlatePaperBasePoint")) {
				//紙・版ベースポイント
				if (isVisibleControl("PlatePaperBasePointPreview")) {
					list.add("word.SheetBasePt");
				}

				if (isVisibleControl("PlatePaperBasePointOffset")) {
					list.add("word.SheetBasePtOffset");
				}

				list.add("");
			}

			if (isVisibleControl("Margin")) {
				// マージン
				list.add("word.Margin");
				list.add("");
			}

			// The last three rows end the list without a trailing separator.
			if (isVisibleControl("AllocateRef")) {
				// 配置基準
				list.add("word.AllocateRef");
			}

			if (isVisibleControl("BasePoint")) {
				// 基準ベースポイント
				list.add("word.BasePoint");
			}

			if (isVisibleControl("Offset")) {
				// オフセット
				list.add("word.Offset");
			}
		}

		return list;
	}

	/**
	 * 面データを設定します。<BR>
	 *
	 * @param sigData 面データ
	 */
	@Override
	public void setSignatureData(SignatureData sigData) {
		super.setSignatureData(sigData);

		// Runs after the superclass stores the data; a null signature or null print settings
		// passes null, otherwise the printing method string is converted through
		// PressConst.PrintingMethod.get.
		mPrintingMethodStateSetting.setPrintingMethod((sigData != null && sigData.getPrintSettingData() != null) ? PressConst.PrintingMethod.get(sigData.getPrintSettingData().getPrintingMethod()) : null);
	}
}
