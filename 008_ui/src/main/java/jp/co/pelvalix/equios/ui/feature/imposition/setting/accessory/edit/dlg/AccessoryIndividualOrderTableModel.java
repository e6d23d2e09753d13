/*
 * Supplies the rows of a table in the individual accessory edit dialog by laying four
 * accessory-order lists, grouped by base object (plate, paper, finished area, fold), end to end in
 * one row sequence. The inherited flag mIsUpperLayer picks which side's list of each setting is
 * read and also the block order: plate, paper, finished area, fold on the upper side, and the
 * reverse on the lower side. getLayerMax gives the cumulative end row of each block, containLayer
 * uses it to find the block holding a row, and the row accessors subtract the preceding block
 * sizes to index into that block's list. getValueAt turns the found entry into a localized type
 * label, a file name, a localized base-object label or a fold number.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder.BaseObject;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.AccessoryOrderTableModel;

/**
 * 付属物個別編集ダイアログの一覧テーブルモデル
 * 
 */
public class AccessoryIndividualOrderTableModel extends AccessoryOrderTableModel {
	
	/**
	 * getValueAt maps column 0 to the type label, 1 to the file name, 2 to the base-object label
	 * and 3 to the fold number.
	 */
	private static final int COLUMN_ACCTYPE = 0;
	private static final int COLUMN_FILENAME = 1;
	private static final int COLUMN_BASEOBJ = 2;
	private static final int COLUMN_FOLDNO = 3;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AccessoryOrder getAccessoryOrder(int aRow) {
		// 行番号がマイナスの場合は、対象無しの為nullを返却
		if(aRow < 0) {
			return null;
		}
		
		// Rows map to blocks in the current side's order. For example, on the upper side with 2
		// plate, 3 paper, 1 finished-area and 4 fold entries, row 5 fails blocks 0 and 1 (ends 2
		// and 5) and lands in block 2, giving finished-area index 5 - 2 - 3 = 0. Row 9 reaches the
		// last branch as fold index 9 - 1 - 2 - 3 = 3. A row at or past the total also reaches the
		// last branch, where List.get throws IndexOutOfBoundsException.
		if(mIsUpperLayer) {
			// 表面の場合
			if(containLayer(0, aRow)) {
				// 版
				return getPlateAccessoryOrderList().get(aRow);
			} else if(containLayer(1, aRow)) {
				// 版紙
				return getPaperAccessoryOrderList().get(aRow - getPlateAccessoryOrderList().size());
			} else if(containLayer(2, aRow)) {
				// 仕上寸法
				return getFinishedAreaAccessoryOrderList().get(aRow - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size());
			} else {
				// 折加工線
				return getFoldAccessoryOrderList().get(aRow - getFinishedAreaAccessoryOrderList().size() - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size());
			}
		} else {
			// 裏面の場合
			if(containLayer(0, aRow)) {
				// 折加工線
				return getFoldAccessoryOrderList().get(aRow);
			} else if(containLayer(1, aRow)) {
				// 仕上寸法
				return getFinishedAreaAccessoryOrderList().get(aRow - getFoldAccessoryOrderList().size());
			} else if(containLayer(2, aRow)) {
				// 版紙
				return getPaperAccessoryOrderList().get(aRow - getFinishedAreaAccessoryOrderList().size() - getFoldAccessoryOrderList().size());
			} else {
				// 版
				return getPlateAccessoryOrderList().get(aRow - getFinishedAreaAccessoryOrderList().size() - getPaperAccessoryOrderList().size() - getFoldAccessoryOrderList().size());
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getAccessoryOrderCount() {
		// Sums the four settings' lists for the current side directly, so unlike getRowCount it
		// requires every setting to be non-null.
		if(mIsUpperLayer) {
			// 表面の付属物配置順取得
			return mFinishedAreaAccessoryOrderSetting.getUpperLayerAccessoryOrder().size() 
					+ mFoldAccessoryOrderSetting.getUpperLayerAccessoryOrder().size() 
					+ mPaperAccessoryOrderSetting.getUpperLayerAccessoryOrder().size() 
					+ mPlateAccessoryOrderSetting.getUpperLayerAccessoryOrder().size();
		} else {
			// 裏面の付属物配置順取得
			return mFinishedAreaAccessoryOrderSetting.getLowerLayerAccessoryOrder().size() 
					+ mFoldAccessoryOrderSetting.getLowerLayerAccessoryOrder().size() 
					+ mPaperAccessoryOrderSetting.getLowerLayerAccessoryOrder().size() 
					+ mPlateAccessoryOrderSetting.getLowerLayerAccessoryOrder().size();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getAccessoryOrderList(int aRow, AccessoryOrderSetting aPos) {
		// Starts as the incoming row, which is already the in-list index for block 0 (plate on the
		// upper side, fold on the lower side), so those branches leave it unchanged.
		int returnRow = aRow;
		
		if(mIsUpperLayer) {
			// 表面のリストを取得する。
			if(containLayer(0, aRow)) {
				// 版：位置はそのまま
				aPos.setUpperLayerAccessoryOrder(mPlateAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				// aPos receives both sides' lists of the chosen setting, whichever side is shown.
				// The returned index refers to the current side's list only.
				aPos.setLowerLayerAccessoryOrder(mPlateAccessoryOrderSetting.getLowerLayerAccessoryOrder());
			} else if(containLayer(1, aRow)) {
				// 版紙
				aPos.setUpperLayerAccessoryOrder(mPaperAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mPaperAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				// Example on the upper side with 2 plate entries: row 3 lies in the paper block
				// and becomes paper index 3 - 2 = 1.
				returnRow = aRow - getPlateAccessoryOrderList().size();
			} else if(containLayer(2, aRow)) {
				// 仕上寸法
				aPos.setUpperLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				returnRow = aRow - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size();
			} else {
				// 折加工線
				aPos.setUpperLayerAccessoryOrder(mFoldAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mFoldAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				returnRow = aRow - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size() - getFinishedAreaAccessoryOrderList().size();
			}
		} else {
			// 裏面
			if(containLayer(0, aRow)) {
				// 折加工線
				aPos.setUpperLayerAccessoryOrder(mFoldAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mFoldAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				// returnしたそのままの位置が返却される
			} else if(containLayer(1, aRow)) {
				// 仕上寸法
				aPos.setUpperLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				// Example on the lower side with 4 fold entries: row 4 is the first finished-area
				// row and becomes index 0.
				returnRow = aRow - getFoldAccessoryOrderList().size();
			} else if(containLayer(2, aRow)) {
				// 版紙
				aPos.setUpperLayerAccessoryOrder(mPaperAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mPaperAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				returnRow = aRow - getFoldAccessoryOrderList().size() - getFinishedAreaAccessoryOrderList().size();
			} else {
				// 版
				aPos.setUpperLayerAccessoryOrder(mPlateAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mPlateAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				returnRow = aRow - getFoldAccessoryOrderList().size() - getFinishedAreaAccessoryOrderList().size() - getPaperAccessoryOrderList().size();
			}
		}		
		// As in getAccessoryOrder, a row at or past the total lands in the last branch and yields
		// an index at or past that list's size.
		return returnRow;
	}
	
	/**
	 * 折加工線配置順リストを取得する。
	 * 付属物個別編集ダイアログ側で配置順リストへの配置／配置解除を行う場合に使用すること。
	 * 実際の順とは異なるデータが戻されるので注意すること。
	 * @return 折加工線の配置順リスト
	 */
	public List<AccessoryOrder> getFoldAccessoryOrderList() {
		// A missing setting yields null here. getRowCount checks for that, but the layer and
		// row-mapping methods call size() on the result directly, so they need all four settings
		// set before they are called.
		if(mFoldAccessoryOrderSetting == null) {
			return null;
		}
		// The same flag that selects the block order selects which side's list is returned, so the
		// lists read here match the row layout used by the other methods.
		if(mIsUpperLayer) {
			return mFoldAccessoryOrderSetting.getUpperLayerAccessoryOrder();
		} else {
			return mFoldAccessoryOrderSetting.getLowerLayerAccessoryOrder();
		}
	}
	
	/**
	 * 仕上寸法配置順リストを取得する。
	 * 付属物個別編集ダイアログ側で配置順リストへの配置／配置解除を行う場合に使用すること。
	 * 実際の順とは異なるデータが戻されるので注意すること。
	 * @return 仕上寸法の配置順リスト
	 */
	public List<AccessoryOrder> getFinishedAreaAccessoryOrderList() {
		if(mFinishedAreaAccessoryOrderSetting == null) {
			return null;
		}
		if(mIsUpperLayer) {
			return mFinishedAreaAccessoryOrderSetting.getUpperLayerAccessoryOrder();
		} else {
			return mFinishedAreaAccessoryOrderSetting.getLowerLayerAccessoryOrder();
		}
	}
	
	/**
	 * 版配置順リストを取得する。
	 * 付属物個別編集ダイアログ側で配置順リストへの配置／配置解除を行う場合に使用すること。
	 * 実際の順とは異なるデータが戻されるので注意すること。
	 * @return 版の配置順リスト
	 */
	public List<AccessoryOrder> getPlateAccessoryOrderList() {
		if(mPlateAccessoryOrderSetting == null) {
			return null;
		}
		if(mIsUpperLayer) {
			return mPlateAccessoryOrderSetting.getUpperLayerAccessoryOrder();
		} else {
			return mPlateAccessoryOrderSetting.getLowerLayerAccessoryOrder();
		}
	}
	
	/**
	 * 版紙配置順リストを取得する。
	 * 付属物個別編集ダイアログ側で配置順リストへの配置／配置解除を行う場合に使用すること。
	 * 実際の順とは異なるデータが戻されるので注意すること。
	 * @return 版紙の配置順リスト
	 */
	public List<AccessoryOrder> getPaperAccessoryOrderList() {
		if(mPaperAccessoryOrderSetting == null) {
			return null;
		}
		if(mIsUpperLayer) {
			return mPaperAccessoryOrderSetting.getUpperLayerAccessoryOrder();
		} else {
			return mPaperAccessoryOrderSetting.getLowerLayerAccessoryOrder();
		}
	}

	/**
	 * Counts only the lists that are present, so with no settings loaded the table reports zero
	 * rows instead of failing.
	 */
	public int getRowCount() {
		int rowCount = 0;
		// The total equals getLayerMax(3) whenever all four lists exist, since addition order does
		// not matter.
		if(getFoldAccessoryOrderList() != null) {
			rowCount  += getFoldAccessoryOrderList().size();
		}
		if(getFinishedAreaAccessoryOrderList() != null) {
			rowCount  += getFinishedAreaAccessoryOrderList().size();
		}
		if(getPaperAccessoryOrderList() != null) {
			rowCount  += getPaperAccessoryOrderList().size();
		}
		if(getPlateAccessoryOrderList() != null) {
			rowCount  += getPlateAccessoryOrderList().size();
		}

		return rowCount;
	}
	
	/**
	 * 付属物タイプをリソースにより変換して返却する
	 * @param aAccessoryOrder 付属物配置順
	 * @return 付属物タイプ名称
	 */
	private String toResourceAccessoryType(AccessoryOrder aAccessoryOrder) {
		
		// Register-mark types get a two-part label: the register-mark word from
		// getPropertyAddColon followed by the specific mark's word. The other listed types use one
		// resource word each.
		switch(aAccessoryOrder.getType()) {
			case REG_CORNER:
				// レジスターマーク＞十字コーナー
				return getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.CornerRegisterMark");
			case REG_FOLD_CENTER:
				// レジスターマーク＞中折センター
				return getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.FoldCenterRegisterMark");
			// REG_SPREAD has two labels chosen by base object, so this case calls
			// getBaseObj().equals and needs a non-null base object.
			case REG_SPREAD:
				// レジスターマーク＞見開き or 背
				if(aAccessoryOrder.getBaseObj().equals(BaseObject.FINIDHEDAREA)) {
					// レジスターマーク＞開き
					return getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.SpreadRegisterMark");
				} else {
					// レジスターマーク＞開き（背）
					return getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.SpreadSpineRegisterMark");
				}
			case REG_FACE_SPREAD:
				// レジスターマーク＞地開き
				return getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.SpreadFaceRegisterMark");
			case REG_PAGE_CENTER:
				// レジスターマーク＞綴じセンター
				return getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.PageCenterRegisterMark");
			case REG_CLOSS:
				// レジスターマーク＞クロス
				return getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.CrossRegisterMark");
			case REG_OTHER:
				// レジスターマーク＞その他
				return getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.OtherRegisterMark");
			case SPINE_SPINE:
				// 首合わせマーク
				return getResource().getProperty("word.CollationMark");
			case SPINE_COLLATION:
				// つかみ調子マーク
				return getResource().getProperty("word.ClosedFootMark");
			case SPINE_ORIENTAION:
				// 背方向確認マーク
				return getResource().getProperty("word.SpineOrientaion");
			case FOLIO:
				// ノンブル
				return getResource().getProperty("word.DumpNombre");
			case COLORBAR:
				// カラーバー
				return getResource().getProperty("word.ColorBar");
			case INFORMATION:
				// インフォメーション印刷
				return getResource().getProperty("word.InformationMark");
			case ACCESSORY:
				return getResource().getProperty("word.Accessory");
			case SIMPLE_ACCESSORY:
				return getResource().getProperty("word.SimpleAccessory");
			case BARCODE:
				return getResource().getProperty("word.Barcode");
			// Any type not listed here yields null, which getAccessoryType passes straight on to
			// getValueAt.
			default:
				return null;
		}
	}
	
	/**
	 * 言語リソースとして'/feature/imposition/imposition.res'を読込む
	 * @return 言語リソース
	 */
	private LangResource getResource() {
		// Looks the resource up by path on every call rather than caching it, so each label
		// conversion goes through LangResourceHolder.getResource.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
	
	/**
	 * 対象の行が対象のレイヤ内か否かを取得する
	 * @param aLayer 対象のレイヤ
	 * @param aRow 行数
	 * @return 対象範囲の場合true、それ以外はfalse
	 */
	public boolean containLayer(int aLayer, int aRow) {
		// Block k holds rows from getLayerMax(k - 1) inclusive to getLayerMax(k) exclusive, with
		// block 0 starting at row 0. For block ends 2, 5, 6 and 10, row 5 is in block 2 only. An
		// empty block has equal bounds and contains no row.
		boolean foldLayerContain = false;
		switch(aLayer) {
			case 0:
				// Block 0 has no lower-bound check, so a negative row counts as inside it. The row
				// accessors reject negative rows before calling this.
				if(getLayerMax(0) > aRow) {
					foldLayerContain = true;
				}
				break;
			case 1:
				if(getLayerMax(1) > aRow && getLayerMax(0) <= aRow) {
					foldLayerContain = true;
				}
				break;
			case 2:
				if(getLayerMax(2) > aRow && getLayerMax(1) <= aRow) {
					foldLayerContain = true;
				}
				break;
			case 3:
				if(getLayerMax(3) > aRow && getLayerMax(2) <= aRow) {
					foldLayerContain = true;
				}
				break;
			// Layer numbers outside 0 to 3 are never reported as containing a row.
			default:
				break;
		}
		return foldLayerContain;
	}
	
	/**
	 * 対象のレイヤの開始行を取得する
	 * @param aLayer 対象のレイヤ
	 * @return 対象のレイヤの開始行
	 */
	public int getLayerMin(int aLayer) {
		// Returns the first row of a block, equal to getLayerMax of the previous block; layer 0
		// and unknown layers give 0. For example, on the lower side with 4 fold and 1
		// finished-area entries, block 2 starts at row 5.
		int layerMin = 0;
		
		if(mIsUpperLayer) {
			// 表面の場合
			switch(aLayer) {
				case 0:
					layerMin = 0;
					break;
				case 1:
					layerMin = getPlateAccessoryOrderList().size();
					break;
				case 2:
					layerMin = getPaperAccessoryOrderList().size() + getPlateAccessoryOrderList().size();
					break;
				case 3:
					layerMin = getPaperAccessoryOrderList().size() + getPlateAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size();
					break;
				default:
					break;
			}
		} else {
			// 裏面の場合
			switch(aLayer) {
				case 0:
					layerMin = 0;
					break;
				case 1:
					layerMin = getFoldAccessoryOrderList().size();
					break;
				case 2:
					layerMin = getFoldAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size();
					break;
				case 3:
					layerMin = getFoldAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size() + getPaperAccessoryOrderList().size();
					break;
				default:
					break;
			}
		}
		
		return layerMin;
	}
	
	/**
	 * 対象のレイヤの終了行を取得する
	 * @param aLayer 対象のレイヤ
	 * @return 対象のレイヤの終了行
	 */
	public int getLayerMax(int aLayer) {
		// Returns the exclusive end row of a block in the current side's order, so block 3 equals
		// the total row count; unknown layers give 0. On the upper side with 2 plate, 3 paper, 1
		// finished-area and 4 fold entries, blocks 0 to 3 end at 2, 5, 6 and 10.
		int layerMax = 0;
		
		if(mIsUpperLayer) {
			// 表面の場合
			switch(aLayer) {
				case 0:
					layerMax = getPlateAccessoryOrderList().size();
					break;
				case 1:
					layerMax = getPlateAccessoryOrderList().size() + getPaperAccessoryOrderList().size();
					break;
				case 2:
					layerMax = getPlateAccessoryOrderList().size() + getPaperAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size();
					break;
				case 3:
					layerMax = getPlateAccessoryOrderList().size() + getPaperAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size() + getFoldAccessoryOrderList().size();
					break;
				default:
					break;
			}
		} else {
			// 裏面の場合
			switch(aLayer) {
				case 0:
					layerMax = getFoldAccessoryOrderList().size();
					break;
				case 1:
					layerMax = getFoldAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size();
					break;
				case 2:
					layerMax = getFoldAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size() + getPaperAccessoryOrderList().size();
					break;
				case 3:
					// The sizes are written in upper-side order here, but as a sum the result is
					// the same as the lower-side order.
					layerMax = getPlateAccessoryOrderList().size() + getPaperAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size() + getFoldAccessoryOrderList().size();
					break;
				default:
					break;
			}
		}
		
		return layerMax;
	}

	/** 
	 * {@inheritDoc} 
	 */
	
	public String getAccessoryType(int row) {
		
		// 行番号がマイナスの場合は、対象無しの為nullを返却
		if(row < 0) {
			return null;
		}
		
		// Uses the same row-to-block mapping as getAccessoryOrder, then converts the found entry
		// to a localized type label. Negative rows return null before any list is touched.
		if(mIsUpperLayer) {
			// 表面の場合
			if(containLayer(0, row)) {
				// 版
				return toResourceAccessoryType(getPlateAccessoryOrderList().get(row));
			} else if(containLayer(1, row)) {
				// 版紙
				return toResourceAccessoryType(getPaperAccessoryOrderList().get(row - getPlateAccessoryOrderList().size()));
			} else if(containLayer(2, row)) {
				// 仕上寸法
				return toResourceAccessoryType(getFinishedAreaAccessoryOrderList().get(row - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size()));
			} else {
				// 折加工線
				return toResourceAccessoryType(getFoldAccessoryOrderList().get(row - getFinishedAreaAccessoryOrderList().size() - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size()));
			}
		} else {
			// 裏面の場合
			if(containLayer(0, row)) {
				// 折加工線
				return toResourceAccessoryType(getFoldAccessoryOrderList().get(row));
			} else if(containLayer(1, row)) {
				// 仕上寸法
				return toResourceAccessoryType(getFinishedAreaAccessoryOrderList().get(row - getFoldAccessoryOrderList().size()));
			} else if(containLayer(2, row)) {
				// 版紙
				return toResourceAccessoryType(getPaperAccessoryOrderList().get(row - getFinishedAreaAccessoryOrderList().size() - getFoldAccessoryOrderList().size()));
			} else {
				// 版
				return toResourceAccessoryType(getPlateAccessoryOrderList().get(row - getPaperAccessoryOrderList().size() - getFinishedAreaAccessoryOrderList().size() - getFoldAccessoryOrderList().size()));
			}
		}
	}
	
	/**
	 * 付属物の基準物をリソースにより変換して返却する
	 * @param aBaseObj 付属物の基準物
	 * @return 付属物の基準物
	 */
	public String toResourceBaseObj(BaseObject aBaseObj) {

		// Calls equals on the argument, so a null base object throws NullPointerException. A base
		// object outside the four handled ones gives null.
		String obj = null;
		
		if(aBaseObj.equals(BaseObject.FINIDHEDAREA)) {
			obj = getResource().getProperty("word.FoldLayoutArea.Paper");
		} else if(aBaseObj.equals(BaseObject.FOLD)) {
			obj = getResource().getProperty("word.Fold");
		} else if(aBaseObj.equals(BaseObject.PAPER)) {
			obj = getResource().getProperty("word.Paper");
		} else if(aBaseObj.equals(BaseObject.PLATE)) {
			obj = getResource().getProperty("word.Parts.Plate");
		}
		
		return obj;
	}

	/** 
	 * {@inheritDoc} 
	 */
	
	public String getBaseObj(int row) {
		
		// 行番号がマイナスの場合は、対象無しの為nullを返却
		if(row < 0) {
			return null;
		}
		
		// Uses the same row mapping as getAccessoryOrder, but labels the entry's own base object
		// rather than the block it was found in.
		if(mIsUpperLayer) {
			// 表面の場合
			if(containLayer(0, row)) {
				// 版
				return toResourceBaseObj(getPlateAccessoryOrderList().get(row).getBaseObj());
			} else if(containLayer(1, row)) {
				// 版紙
				return toResourceBaseObj(getPaperAccessoryOrderList().get(row - getPlateAccessoryOrderList().size()).getBaseObj());
			} else if(containLayer(2, row)) {
				// 仕上寸法
				return toResourceBaseObj(getFinishedAreaAccessoryOrderList().get(row - getPaperAccessoryOrderList().size() - getPlateAccessoryOrderList().size()).getBaseObj());
			} else {
				// 折加工線
				return toResourceBaseObj(getFoldAccessoryOrderList().get(row - getFinishedAreaAccessoryOrderList().size() - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size()).getBaseObj());
			}
		} else {
			// 裏面の場合
			if(containLayer(0, row)) {
				// 折加工線
				return toResourceBaseObj(getFoldAccessoryOrderList().get(row).getBaseObj());
			} else if(containLayer(1, row)) {
				// 仕上寸法
				return toResourceBaseObj(getFinishedAreaAccessoryOrderList().get(row - getFoldAccessoryOrderList().size()).getBaseObj());
			} else if(containLayer(2, row)) {
				// 版紙
				return toResourceBaseObj(getPaperAccessoryOrderList().get(row - getFinishedAreaAccessoryOrderList().size() - getFoldAccessoryOrderList().size()).getBaseObj());
			} else {
				// 版
				return toResourceBaseObj(getPlateAccessoryOrderList().get(row - getPaperAccessoryOrderList().size() - getFinishedAreaAccessoryOrderList().size() - getFoldAccessoryOrderList().size()).getBaseObj());
			}
		}
	}
	
	/** 
	 * {@inheritDoc} 
	 */
	
	public String getFileName(int row) {
		
		// 行番号がマイナスの場合は、対象無しの為nullを返却
		if(row < 0) {
			return null;
		}
		
		// Uses the same row mapping as getAccessoryOrder, but casts each entry to
		// DetailAccessoryOrder. Every entry reached here must be of that type, or a
		// ClassCastException is thrown.
		if(mIsUpperLayer) {
			// 表面の場合
			if(containLayer(0, row)) {
				// 版
				return ((DetailAccessoryOrder)getPlateAccessoryOrderList().get(row)).getMFileName();
			} else if(containLayer(1, row)) {
				// 版紙
				return ((DetailAccessoryOrder)getPaperAccessoryOrderList().get(row - getPlateAccessoryOrderList().size())).getMFileName();
			} else if(containLayer(2, row)) {
				// 仕上寸法
				return ((DetailAccessoryOrder)getFinishedAreaAccessoryOrderList().get(row - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size())).getMFileName();
			} else {
				// 折加工線
				return ((DetailAccessoryOrder)getFoldAccessoryOrderList().get(row - getFinishedAreaAccessoryOrderList().size() - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size())).getMFileName();
			}
		} else {
			// 裏面の場合
			if(containLayer(0, row)) {
				// 折加工線
				return ((DetailAccessoryOrder)getFoldAccessoryOrderList().get(row)).getMFileName();
			} else if(containLayer(1, row)) {
				// 仕上寸法
				return ((DetailAccessoryOrder)getFinishedAreaAccessoryOrderList().get(row - getFoldAccessoryOrderList().size())).getMFileName();
			} else if(containLayer(2, row)) {
				// 版紙
				return ((DetailAccessoryOrder)getPaperAccessoryOrderList().get(row - getFinishedAreaAccessoryOrderList().size() - getFoldAccessoryOrderList().size())).getMFileName();
			} else {
				// 版
				return ((DetailAccessoryOrder)getPlateAccessoryOrderList().get(row - getPaperAccessoryOrderList().size() - getFinishedAreaAccessoryOrderList().size() - getFoldAccessoryOrderList().size())).getMFileName();
			}
		}
	}
	
	/** 
	 * {@inheritDoc} 
	 */
	
	public long getFoldNo(int row) {
		// 行番号がマイナスの場合は、対象無しの為0を返却
		if(row < 0) {
			// 0 stands for no value. getValueAt turns a 0 fold number into null, so a negative row
			// and a stored fold number of 0 both give null in the table.
			return 0;
		}
		
		// Uses the same row mapping and DetailAccessoryOrder cast as getFileName.
		if(mIsUpperLayer) {
			// 表面の場合
			if(containLayer(0, row)) {
				// 版
				return ((DetailAccessoryOrder)getPlateAccessoryOrderList().get(row)).getMFoldNo();
			} else if(containLayer(1, row)) {
				// 版紙
				return ((DetailAccessoryOrder)getPaperAccessoryOrderList().get(row - getPlateAccessoryOrderList().size())).getMFoldNo();
			} else if(containLayer(2, row)) {
				// 仕上寸法
				return ((DetailAccessoryOrder)getFinishedAreaAccessoryOrderList().get(row - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size())).getMFoldNo();
			} else {
				// 折加工線
				return ((DetailAccessoryOrder)getFoldAccessoryOrderList().get(row - getFinishedAreaAccessoryOrderList().size() - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size())).getMFoldNo();
			}
		} else {
			// 裏面の場合
			if(containLayer(0, row)) {
				// 折加工線
				return ((DetailAccessoryOrder)getFoldAccessoryOrderList().get(row)).getMFoldNo();
			} else if(containLayer(1, row)) {
				// 仕上寸法
				return ((DetailAccessoryOrder)getFinishedAreaAccessoryOrderList().get(row - getFoldAccessoryOrderList().size())).getMFoldNo();
			} else if(containLayer(2, row)) {
				// 版紙
				return ((DetailAccessoryOrder)getPaperAccessoryOrderList().get(row - getFinishedAreaAccessoryOrderList().size() - getFoldAccessoryOrderList().size())).getMFoldNo();
			} else {
				// 版
				return ((DetailAccessoryOrder)getPlateAccessoryOrderList().get(row - getPaperAccessoryOrderList().size() - getFinishedAreaAccessoryOrderList().size() - getFoldAccessoryOrderList().size())).getMFoldNo();
			}
		}
	}

	
	/** 
	 * {@inheritDoc} 
	 */
	
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		// Each column does its own row lookup, so every cell access runs the containLayer checks
		// again.
		switch(columnIndex) {

		case COLUMN_ACCTYPE:
			return getAccessoryType(rowIndex);
		case COLUMN_FILENAME:
			return getFileName(rowIndex);
		case COLUMN_BASEOBJ:
			return getBaseObj(rowIndex);
		case COLUMN_FOLDNO:
			long foldNo = getFoldNo(rowIndex);
			// A fold number of 0 is returned as null. Any other value is returned as a boxed Long.
			if(foldNo==0){
				return null;
			}else{
				return foldNo;
			}
			
		default:
		}
		// Column indexes other than the four constants fall through to null.
		return null;
	}

	/**
	 * Overload that picks the block by the entry's base object instead of by row. It turns aIndex,
	 * a row in the combined sequence, into an index within that block's current-side list, and
	 * fills aPos with both sides' lists as the row-based version does.
	 */
	@Override
	public int getAccessoryOrderList(AccessoryOrder aAcccessoryOrder, int aIndex, AccessoryOrderSetting aPos) {
		// If the base object matches none of the four groups, aPos is left untouched and aIndex
		// comes back unchanged.
		int returnRow = aIndex;
		
		if(mIsUpperLayer) {
			// 表面
			if(aAcccessoryOrder.getBaseObj().equals(BaseObject.PLATE)) {
				// 版
				aPos.setUpperLayerAccessoryOrder(mPlateAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mPlateAccessoryOrderSetting.getLowerLayerAccessoryOrder());
			} else if(aAcccessoryOrder.getBaseObj().equals(BaseObject.PAPER)) {
				// 版紙
				aPos.setUpperLayerAccessoryOrder(mPaperAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mPaperAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				// With 2 plate entries on the upper side, a paper entry at combined row 4 maps to
				// paper index 4 - 2 = 2.
				returnRow = aIndex - getPlateAccessoryOrderList().size();
			} else if(aAcccessoryOrder.getBaseObj().equals(BaseObject.FINIDHEDAREA)) {
				// 仕上寸法
				aPos.setUpperLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				returnRow = aIndex - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size();
			} else if(aAcccessoryOrder.getBaseObj().equals(BaseObject.FOLD)) {
				// 折加工線
				aPos.setUpperLayerAccessoryOrder(mFoldAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mFoldAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				returnRow = aIndex - getPlateAccessoryOrderList().size() - getPaperAccessoryOrderList().size() - getFinishedAreaAccessoryOrderList().size();
			}
		} else {
			// 裏面
			if(aAcccessoryOrder.getBaseObj().equals(BaseObject.FOLD)) {
				// 折加工線
				aPos.setUpperLayerAccessoryOrder(mFoldAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mFoldAccessoryOrderSetting.getLowerLayerAccessoryOrder());
			} else if(aAcccessoryOrder.getBaseObj().equals(BaseObject.FINIDHEDAREA)) {
				// 仕上寸法
				aPos.setUpperLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				// With 4 fold entries on the lower side, a finished-area entry at combined row 6
				// maps to index 6 - 4 = 2.
				returnRow = aIndex - getFoldAccessoryOrderList().size();
			} else if(aAcccessoryOrder.getBaseObj().equals(BaseObject.PAPER)) {
				// 版紙
				aPos.setUpperLayerAccessoryOrder(mPaperAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mPaperAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				returnRow = aIndex - getFoldAccessoryOrderList().size() - getFinishedAreaAccessoryOrderList().size();
			} else if(aAcccessoryOrder.getBaseObj().equals(BaseObject.PLATE)) {
				// 版
				aPos.setUpperLayerAccessoryOrder(mPlateAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				aPos.setLowerLayerAccessoryOrder(mPlateAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				returnRow = aIndex - getFoldAccessoryOrderList().size() - getFinishedAreaAccessoryOrderList().size() - getPaperAccessoryOrderList().size();
			}
		}		
		return returnRow;
	}
	
	/**
	 * 付属物の基準物に応じた挿入位置を取得する
	 * @param aAcccessoryOrder 対象の付属物配置順
	 * @return 挿入位置
	 */
	@Override
	public int getInsertPositionAccessoryOrder(AccessoryOrder aAcccessoryOrder) {
		// Returns the end row of the entry's block, one past its last current-side row, so the
		// position follows the group's last row. For example, on the upper side with 2 plate and 3
		// paper entries, a PAPER entry gives 5, the same value as getLayerMax(1).
		if(mIsUpperLayer) {
			// 表面
			if(aAcccessoryOrder.getBaseObj().equals(BaseObject.PLATE)) {
				// 版
				return getPlateAccessoryOrderList().size();
			} else if(aAcccessoryOrder.getBaseObj().equals(BaseObject.PAPER)) {
				// 版紙
				return getPlateAccessoryOrderList().size() + getPaperAccessoryOrderList().size();
			} else if(aAcccessoryOrder.getBaseObj().equals(BaseObject.FINIDHEDAREA)) {
				// 仕上寸法
				return getPlateAccessoryOrderList().size() + getPaperAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size();
			} else if(aAcccessoryOrder.getBaseObj().equals(BaseObject.FOLD)) {
				// 折加工線
				return getPlateAccessoryOrderList().size() + getPaperAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size() + getFoldAccessoryOrderList().size();
			}
		} else {
			// 裏面
			if(aAcccessoryOrder.getBaseObj().equals(BaseObject.FOLD)) {
				// 折加工線
				return getFoldAccessoryOrderList().size();
			} else if(aAcccessoryOrder.getBaseObj().equals(BaseObject.FINIDHEDAREA)) {
				// 仕上寸法
				return getFoldAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size();
			} else if(aAcccessoryOrder.getBaseObj().equals(BaseObject.PAPER)) {
				// 版紙
				return getFoldAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size() + getPaperAccessoryOrderList().size();
			} else if(aAcccessoryOrder.getBaseObj().equals(BaseObject.PLATE)) {
				// 版
				return getFoldAccessoryOrderList().size() + getFinishedAreaAccessoryOrderList().size() + getPaperAccessoryOrderList().size() + getPlateAccessoryOrderList().size();
			}
		}		
		// Reached only when the base object is none of the four groups, giving the first row, 0.
		return 0;
	}
}
