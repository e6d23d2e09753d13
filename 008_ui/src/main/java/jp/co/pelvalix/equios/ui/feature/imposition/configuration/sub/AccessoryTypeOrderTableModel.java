/*
 * Presents the four accessory order lists (fold, finished area, paper, plate) as one flat,
 * two-column table. Column 0 shows a localized accessory type label and column 1 a localized base
 * object label. mIsUpperLayer decides whether each setting's upper or lower list is used. The same
 * flag also fixes the order in which the lists are stacked: plate, paper, finished area, fold for
 * the upper layer, and the reverse for the lower one. getLayerMax gives the cumulative end of each
 * band, and containLayer tests a row index against those ends. The row accessors subtract the
 * sizes of earlier bands to reach an index inside one list, and the getAccessoryOrderList
 * overloads and getInsertPositionAccessoryOrder use the same arithmetic to map a table row back
 * onto its underlying list.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * アクセサリの種類を設定編集するテーブルのモデルクラス
 */
public class AccessoryTypeOrderTableModel extends AccessoryOrderTableModel {
	/**
	 * Column index that getValueAt answers with the accessory type label.
	 */
	private final static int COLUMN_ACCTYPE = 0;
	/**
	 * Column index that getValueAt answers with the base object label.
	 */
	private final static int COLUMN_BASEOBJ = 1;

	/**
	 * アクセサリ画像の生成順序を定義するリストの取得<br>
	 * 折アクセサリ用
	 * 
	 * @return 上下のレイヤーに対応した順序マップのリスト
	 */
	public List<AccessoryOrder> getFoldAccessoryOrderList() {
		// A missing setting gives null, not an empty list. getRowCount skips such a list, but the
		// band methods below call size() on the result directly.
		if (mFoldAccessoryOrderSetting == null) {
			return null;
		}
		// mIsUpperLayer picks which of the setting's two lists backs the table; the other three
		// list getters choose the same way.
		if (mIsUpperLayer) {
			return mFoldAccessoryOrderSetting.getUpperLayerAccessoryOrder();

		} else {
			return mFoldAccessoryOrderSetting.getLowerLayerAccessoryOrder();

		}
	}

	/**
	 * アクセサリ画像の生成順序を定義するリストの取得<br>
	 * 完成領域アクセサリ用
	 * 
	 * @return 上下のレイヤーに対応した順序マップのリスト
	 */
	public List<AccessoryOrder> getFinishedAreaAccessoryOrderList() {
		// Same null rule and layer choice as getFoldAccessoryOrderList.
		if (mFinishedAreaAccessoryOrderSetting == null) {
			return null;
		}
		if (mIsUpperLayer) {
			return mFinishedAreaAccessoryOrderSetting
					.getUpperLayerAccessoryOrder();

		} else {
			return mFinishedAreaAccessoryOrderSetting
					.getLowerLayerAccessoryOrder();

		}
	}

	/**
	 * アクセサリ画像の生成順序を定義するリストの取得<br>
	 * 刷版アクセサリ用
	 * 
	 * @return 上下のレイヤーに対応した順序マップのリスト
	 */
	public List<AccessoryOrder> getPlateAccessoryOrderList() {
		if (mPlateAccessoryOrderSetting == null) {
			return null;
		}
		if (mIsUpperLayer) {
			return mPlateAccessoryOrderSetting.getUpperLayerAccessoryOrder();

		} else {
			return mPlateAccessoryOrderSetting.getLowerLayerAccessoryOrder();

		}
	}

	/**
	 * アクセサリ画像の生成順序を定義するリストの取得<br>
	 * 用紙アクセサリ用
	 * 
	 * @return 上下のレイヤーに対応した順序マップのリスト
	 */
	public List<AccessoryOrder> getPaperAccessoryOrderList() {
		if (mPaperAccessoryOrderSetting == null) {
			return null;
		}
		if (mIsUpperLayer) {
			return mPaperAccessoryOrderSetting.getUpperLayerAccessoryOrder();

		} else {
			return mPaperAccessoryOrderSetting.getLowerLayerAccessoryOrder();

		}
	}

	/**
	 * 表示対象のレイヤー（番面）のアクセサリ画像の設定順の件数を返す
	 * 
	 * @return アクセサリ画像の設定順件数
	 */
	@Override
	public int getAccessoryOrderCount() {
		// Reads the four settings' fields directly, so each must be non-null here. When they are,
		// the sum equals getRowCount, e.g. sizes 2, 3, 1 and 4 give 10.
		if (mIsUpperLayer) {
			return mFinishedAreaAccessoryOrderSetting
					.getUpperLayerAccessoryOrder().size()
					+ mFoldAccessoryOrderSetting.getUpperLayerAccessoryOrder()
							.size()
					+ mPaperAccessoryOrderSetting.getUpperLayerAccessoryOrder()
							.size()
					+ mPlateAccessoryOrderSetting
							.getUpperLayerAccessoryOrder().size();

		} else {
			return mFinishedAreaAccessoryOrderSetting
					.getLowerLayerAccessoryOrder().size()
					+ mFoldAccessoryOrderSetting.getLowerLayerAccessoryOrder()
							.size()
					+ mPaperAccessoryOrderSetting.getLowerLayerAccessoryOrder()
							.size()
					+ mPlateAccessoryOrderSetting
							.getLowerLayerAccessoryOrder().size();
		}
	}

	/**
	 * 行数の取得
	 * 
	 * @return 行数
	 */
	public int getRowCount() {
		// Sums only the lists that exist, so with no settings at all the table has zero rows. Each
		// getter is called twice, once for the check and once for the size.
		int count = 0;
		if (getFoldAccessoryOrderList() != null) {
			count += getFoldAccessoryOrderList().size();
		}
		if (getFinishedAreaAccessoryOrderList() != null) {
			count += getFinishedAreaAccessoryOrderList().size();
		}
		if (getPaperAccessoryOrderList() != null) {
			count += getPaperAccessoryOrderList().size();
		}
		if (getPlateAccessoryOrderList() != null) {
			count += getPlateAccessoryOrderList().size();
		}
		return count;
	}

	/**
	 * 指定行·指定列のセルバリューを取得
	 * 
	 * @param row 行
	 * @param column 列
	 */
	public Object getValueAt(int row, int column) {
		// Any column other than the two constants falls through to the null return below.
		switch (column) {
		case COLUMN_ACCTYPE:
			return getAccessoryType(row);
		case COLUMN_BASEOBJ:
			return getBaseObj(row);
		default:
			break;
		}
		return null;
	}
	
	/**
	 * リソース文字列の取得
	 * 
	 * @return リソース文字列
	 */
	private LangResource getResource() {
		// Looks the resource up on every call; every label in this class is read through here.
		return LangResourceHolder
				.getResource("/feature/imposition/imposition.res");
	}
	
	/**
	 * アクセサリタイプをリソースの文字列に変換
	 * 
	 * @param order アクセサリの並び順データ
	 * @return 文字列
	 */
	public String toResourceAccessoryType(AccessoryOrder order) {
		String ret = null;
		// Register mark types build a two-part label: the text getPropertyAddColon returns for
		// word.RegisterMark, followed by the specific mark name. All other types use a single
		// property.
		switch (order.getType()) {
		case REG_CORNER :
			ret = getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.CornerRegisterMark");
			break;
		case REG_FOLD_CENTER:
			ret = getResource().getPropertyAddColon("word.RegisterMark") +  getResource().getProperty("word.FoldCenterRegisterMark");
			break;
		case REG_PAGE_CENTER :
			ret = getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.PageCenterRegisterMark");
			break;
		case REG_CLOSS :
			ret = getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.CrossRegisterMark");
			break;
		case REG_FACE_SPREAD:
			ret = getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.SpreadFaceRegisterMark");
			break;
		case REG_SPREAD:
			// REG_SPREAD is the only type whose label also depends on the base object. Finished
			// area gives word.SpreadRegisterMark, and any other base gives
			// word.SpreadSpineRegisterMark.
			if (order.getBaseObj().equals(AccessoryOrder.BaseObject.FINIDHEDAREA)) {
				ret = getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.SpreadRegisterMark");
			} else {
				ret = getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.SpreadSpineRegisterMark");
			}
			break;
		case REG_OTHER :
			ret = getResource().getPropertyAddColon("word.RegisterMark") + getResource().getProperty("word.OtherRegisterMark");
			break;
		case SPINE_SPINE :
			ret = getResource().getProperty("word.CollationMark");
			break;
		case SPINE_COLLATION:
			ret = getResource().getProperty("word.ClosedFootMark");
			break;
		case SPINE_ORIENTAION:
			ret = getResource().getProperty("word.SpineOrientaion");
			break;
		case FOLIO :
			ret = getResource().getProperty("word.DumpNombre");
			break;
		case COLORBAR:
			ret = getResource().getProperty("word.ColorBar");
			break;	
		case INFORMATION:
			ret = getResource().getProperty("word.InformationMark");
			break;
		case OTHERACCESSORY:
			ret = getResource().getProperty("word.OtherAccessory");
		    break;
		case BARCODE:
			ret = getResource().getProperty("word.Barcode");
			break;	
		// Types not listed above leave ret null, so the method returns null for them.
		default:
			break;
		}
		return ret;
	}

	/**
	 * 該当の行番号がレイヤー数の中にあるかどうかの判定
	 * 
	 * @param layer レイヤー数
	 * @param index 対象の行の番号
	 * @return 含まれていれば<code>true</code>
	 */
	public boolean containLayer(int layer, int index) {
		boolean contained = false;
		// Each band is the half-open range from the previous band's end to its own end, as
		// getLayerMax gives them. With upper-layer sizes plate 2, paper 3, finished area 1 and
		// fold 4, the ends are 2, 5, 6 and 10, so index 4 lies in band 1 because 2 <= 4 < 5.
		switch (layer) {
		case 0:
			// Band 0 has no lower bound, so a negative index also counts as contained.
			// getAccessoryType, getBaseObj and getAccessoryOrder return early for index < 0 before
			// reaching this.
			if (getLayerMax(0) > index) {
				contained = true;
			}
			break;
		case 1:
			if (getLayerMax(1) > index && getLayerMax(0) <= index) {
				contained = true;
			}
			break;
		case 2:
			if (getLayerMax(2) > index && getLayerMax(1) <= index) {
				contained = true;
			}
			break;
		case 3:
			if (getLayerMax(3) > index && getLayerMax(2) <= index) {
				contained = true;
			}
			break;
		// A layer outside 0 to 3 is never contained.
		default:
			break;
		}
		return contained;
	}

	/**
	 * レイヤーに当てはまるアクセサリ種類の開始インデックスを取得
	 * 
	 * @param layer レイヤー数
	 * @return アクセサリ種類の開始インデックス
	 */
	public int getLayerMin(int layer) {
		// Returns the start index of a band, which equals getLayerMax of the band before it. Band
		// 0 always starts at 0, and a layer outside 0 to 3 also gives 0.
		int count = 0;

		if (mIsUpperLayer) {
			// Upper-layer bands run plate, paper, finished area, fold; e.g. sizes 2, 3, 1 and 4
			// give starts 0, 2, 5 and 6.
			switch (layer) {
			case 3:
				count =  getPaperAccessoryOrderList().size()
						+ getPlateAccessoryOrderList().size()
						+ getFinishedAreaAccessoryOrderList().size();
				break;
			case 2:
				count =  getPaperAccessoryOrderList().size()
						+ getPlateAccessoryOrderList().size();
				break;
			case 1:
				count =  getPlateAccessoryOrderList().size();
				break;
			case 0:
				count = 0;
				break;
			default:
				break;
			}

		} else {
			// Lower-layer bands run the other way, fold, finished area, paper, plate; e.g. sizes
			// 4, 1, 3 and 2 give starts 0, 4, 5 and 8.
			switch (layer) {
			case 3:
				count =  getFoldAccessoryOrderList().size()
						+ getFinishedAreaAccessoryOrderList().size()
						+ getPaperAccessoryOrderList().size();
				break;
			case 2:
				count =  getFoldAccessoryOrderList().size()
						+ getFinishedAreaAccessoryOrderList().size();
				break;
			case 1:
				count =  getFoldAccessoryOrderList().size();
				break;
			case 0:
				count = 0;
				break;
			default:
				break;
			}
		}
		return count;
	}

	/**
	 * レイヤーに当てはまるアクセサリ種類の終了インデックスを取得
	 * 
	 * @param layer レイヤー数
	 * @return アクセサリ種類の終了インデックス
	 */
	public int getLayerMax(int layer) {
		// Returns the exclusive end of a band, i.e. the total size of that band and every band
		// before it. The lists are read without null checks, so all four settings must be set.
		int count = 0;

		if (mIsUpperLayer) {
			switch (layer) {
			// Band 3 covers every list, so its end equals the row count, e.g. 2 + 3 + 1 + 4 = 10.
			case 3:
				count =  getPaperAccessoryOrderList().size()
						+ getFoldAccessoryOrderList().size()
						+ getPlateAccessoryOrderList().size()
						+ getFinishedAreaAccessoryOrderList().size();
				break;
			case 2:
				count =  getPaperAccessoryOrderList().size()
						+ getPlateAccessoryOrderList().size()
						+ getFinishedAreaAccessoryOrderList().size();
				break;
			case 1:
				count =  getPaperAccessoryOrderList().size()
						+ getPlateAccessoryOrderList().size();
				break;
			case 0:
				count = getPlateAccessoryOrderList().size();
				break;
			default:
				break;
			}

		} else {
			// With lower-layer sizes fold 4, finished area 1, paper 3 and plate 2, the ends of
			// bands 0 to 3 are 4, 5, 8 and 10.
			switch (layer) {
			case 3:
				count =  getPaperAccessoryOrderList().size()
						+ getPlateAccessoryOrderList().size()
						+ getFinishedAreaAccessoryOrderList().size()
						+ getFoldAccessoryOrderList().size();
				break;
			case 2:
				count =  getPaperAccessoryOrderList().size()
						+ getFoldAccessoryOrderList().size()
						+ getFinishedAreaAccessoryOrderList().size();
				break;
			case 1:
				count =  getFoldAccessoryOrderList().size()
						+ getFinishedAreaAccessoryOrderList().size();
				break;
			case 0:
				count = getFoldAccessoryOrderList().size();
				break;
			default:
				break;
			}
		}
		return count;
	}

	/**
	 * アクセサリタイプを取得
	 * 
	 * @param index 対象の行番号
	 * @return アクセサリタイプの文字列
	 */
	public String getAccessoryType(int index) {
		// Negative rows give null. Otherwise index must be below the row count, because anything
		// past band 2 is treated as the last band and List.get throws if the index runs off that
		// list.
		if (index < 0) {
			return null;
		}
		if (mIsUpperLayer) {
			// Band 0 starts at 0, so the row index is already the list index.
			if (containLayer(0, index)) {
				return toResourceAccessoryType(getPlateAccessoryOrderList().get(
						index));

			} else if (containLayer(1, index)) {
				int i = index - getPlateAccessoryOrderList().size();
				return toResourceAccessoryType(getPaperAccessoryOrderList().get(
						i));

			} else if (containLayer(2, index)) {
				// Subtracting the two earlier bands maps, e.g., row 5 with plate 2 and paper 3 to
				// finished area item 0.
				int i = index - getPaperAccessoryOrderList().size()
				- getPlateAccessoryOrderList().size();
				return toResourceAccessoryType(getFinishedAreaAccessoryOrderList()
						.get(i));

			} else {
				// Row 7 with plate 2, paper 3 and finished area 1 maps to fold item 7 - 1 - 3 - 2
				// = 1.
				int i = index - getFinishedAreaAccessoryOrderList().size()
				- getPaperAccessoryOrderList().size()
				- getPlateAccessoryOrderList().size();
				return toResourceAccessoryType(getFoldAccessoryOrderList().get(i));
			}

		} else {
			// Mirrors the upper branch with the bands reversed, so fold rows come first and plate
			// rows last.
			if (containLayer(0, index)) {
				return toResourceAccessoryType(getFoldAccessoryOrderList().get(index));

			} else if (containLayer(1, index)) {
				int i = index - getFoldAccessoryOrderList().size();
				return toResourceAccessoryType(getFinishedAreaAccessoryOrderList()
						.get(i));

			} else if (containLayer(2, index)) {
				int i = index - getFoldAccessoryOrderList().size()
				- getFinishedAreaAccessoryOrderList().size();
				return toResourceAccessoryType(getPaperAccessoryOrderList().get(i));

			} else {
				// Row 9 with fold 4, finished area 1 and paper 3 maps to plate item 9 - 4 - 1 - 3
				// = 1.
				int i = index - getFoldAccessoryOrderList().size()
				- getFinishedAreaAccessoryOrderList().size()
				- getPaperAccessoryOrderList().size();
				return toResourceAccessoryType(getPlateAccessoryOrderList().get(
						i));
			}
		}
	}
	
	/**
	 * 基準をリソースの文字列に変換
	 * 
	 * @param baseObj 基準
	 * @return 文字列
	 */
	public String toResourceBaseObj(AccessoryOrder.BaseObject baseObj) {
		// A base object matching none of the four constants returns null. baseObj itself must be
		// non-null, since equals is called on it.
		String ret = null;
		if (baseObj.equals(AccessoryOrder.BaseObject.FINIDHEDAREA)) {
			ret = getResource().getProperty("word.FoldLayoutArea.Paper");
		} else if (baseObj.equals(AccessoryOrder.BaseObject.FOLD)) {
			ret = getResource().getProperty("word.Fold");
		} else if (baseObj.equals(AccessoryOrder.BaseObject.PAPER)) {
			ret = getResource().getProperty("word.Paper");
		} else if (baseObj.equals(AccessoryOrder.BaseObject.PLATE)) {
			ret = getResource().getProperty("word.Parts.Plate");
		}
		return ret;
	}
	/**
	 * 基準を取得
	 * 
	 * @param index 対象の行番号
	 * @return 基準の文字列
	 */
	public String getBaseObj(int index) {
		// Uses the same band lookup as getAccessoryType and differs only in reading the base
		// object of the found order.
		if (index < 0) {
			return null;
		}
		if (mIsUpperLayer) {
			if (containLayer(0, index)) {
				return toResourceBaseObj(getPlateAccessoryOrderList().get(index).getBaseObj());

			} else if (containLayer(1, index)) {
				int i = index - getPlateAccessoryOrderList().size();
				return toResourceBaseObj(getPaperAccessoryOrderList().get(i).getBaseObj());

			} else if (containLayer(2, index)) {
				int i = index - getPaperAccessoryOrderList().size()
				- getPlateAccessoryOrderList().size();
				return toResourceBaseObj(getFinishedAreaAccessoryOrderList().get(i).getBaseObj());

			} else {
				int i = index - getFinishedAreaAccessoryOrderList().size()
				- getPaperAccessoryOrderList().size()
				- getPlateAccessoryOrderList().size();
				return toResourceBaseObj(getFoldAccessoryOrderList().get(i).getBaseObj());
			}

		} else {
			if (containLayer(0, index)) {
				return toResourceBaseObj(getFoldAccessoryOrderList().get(index).getBaseObj());

			} else if (containLayer(1, index)) {
				int i = index - getFoldAccessoryOrderList().size();
				return toResourceBaseObj(getFinishedAreaAccessoryOrderList().get(i).getBaseObj());

			} else if (containLayer(2, index)) {
				int i = index - getFoldAccessoryOrderList().size()
				- getFinishedAreaAccessoryOrderList().size();
				return toResourceBaseObj(getPaperAccessoryOrderList().get(i).getBaseObj());

			} else {
				int i = index - getFoldAccessoryOrderList().size()
				- getFinishedAreaAccessoryOrderList().size()
				- getPaperAccessoryOrderList().size();
				return toResourceBaseObj(getPlateAccessoryOrderList().get(i).getBaseObj());
			}
		}
	}
	
	/**
	 * 指定レイヤーの指定インデックスからレイヤーを加味しない実際の並び順インデックスを返します。<br>
	 * <code>index</code>から該当のアクセサリのレイヤーを判別して、それに対応したリストを<br>
	 * <code>setting</code>にセットします。<br>
	 * 
	 * @param index 実際の編集対象のリストインデックス
	 * @param setting 並び順リストの集合体
	 * @return 実際の並び順インデックス
	 */
	@Override
	public int getAccessoryOrderList(int index, AccessoryOrderSetting setting) {
		// The band is found from the row index alone. setting is given both the upper and lower
		// lists of the matching source setting, whichever layer is shown, so a caller can edit the
		// list that holds the row.
		int ret = index;
		if (mIsUpperLayer) {
			// For band 0, ret stays equal to index because that band starts at 0; a negative index
			// also lands here and is returned unchanged.
			if (containLayer(0, index)) {
				setting.setUpperLayerAccessoryOrder(mPlateAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mPlateAccessoryOrderSetting.getLowerLayerAccessoryOrder());
			} else if (containLayer(1, index)) {
				setting.setUpperLayerAccessoryOrder(mPaperAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mPaperAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				ret = index - this.getPlateAccessoryOrderList().size();
			} else if (containLayer(2, index)) {
				setting.setUpperLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				// Example: upper layer with plate 2 and paper 3, row 5 is in band 2 and gives 5 -
				// 2 - 3 = 0 in the finished area list.
				ret = index - this.getPlateAccessoryOrderList().size() - this.getPaperAccessoryOrderList().size();
			} else {
				setting.setUpperLayerAccessoryOrder(mFoldAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mFoldAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				ret = index - this.getPlateAccessoryOrderList().size() - this.getPaperAccessoryOrderList().size() - this.getFinishedAreaAccessoryOrderList().size();
			}	
		} else {
			// Lower layer stacks fold first, so fold rows need no offset and plate rows subtract
			// the other three lists.
			if (containLayer(0, index)) {
				setting.setUpperLayerAccessoryOrder(mFoldAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mFoldAccessoryOrderSetting.getLowerLayerAccessoryOrder());
			} else if (containLayer(1, index)) {
				setting.setUpperLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				ret = index - this.getFoldAccessoryOrderList().size();
			} else if (containLayer(2, index)) {
				setting.setUpperLayerAccessoryOrder(mPaperAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mPaperAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				ret = index - this.getFoldAccessoryOrderList().size() - this.getFinishedAreaAccessoryOrderList().size();
			} else {
				setting.setUpperLayerAccessoryOrder(mPlateAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mPlateAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				// Example: lower layer with fold 4, finished area 1 and paper 3, row 9 gives 9 - 4
				// - 1 - 3 = 1 in the plate list.
				ret = index - this.getFoldAccessoryOrderList().size() - this.getFinishedAreaAccessoryOrderList().size() - this.getPaperAccessoryOrderList().size();
			}
		}
		return ret;
	}
	
	/**
	 * 指定インデックスのアクセサリ並び順オブジェクトを取得します。<br>
	 * 
	 * 
	 * @param index 取得したいアクセサリ並び順オブジェクトインデックス
	 * @return アクセサリ並び順オブジェクト  
	 */
	@Override
	public AccessoryOrder getAccessoryOrder(int index) {
		// Same band lookup as getAccessoryType but returns the order object itself. Rows at or
		// past the row count make List.get throw.
		if (index < 0) {
			return null;
		}
		if (mIsUpperLayer) {
			if (containLayer(0, index)) {
				return getPlateAccessoryOrderList().get(
						index);

			} else if (containLayer(1, index)) {
				int i = index - getPlateAccessoryOrderList().size();
				return getPaperAccessoryOrderList().get(
						i);

			} else if (containLayer(2, index)) {
				int i = index - getPaperAccessoryOrderList().size()
				- getPlateAccessoryOrderList().size();
				return getFinishedAreaAccessoryOrderList()
						.get(i);

			} else {
				int i = index - getFinishedAreaAccessoryOrderList().size()
				- getPaperAccessoryOrderList().size()
				- getPlateAccessoryOrderList().size();
				return getFoldAccessoryOrderList().get(i);
			}

		} else {
			if (containLayer(0, index)) {
				return getFoldAccessoryOrderList().get(index);

			} else if (containLayer(1, index)) {
				int i = index - getFoldAccessoryOrderList().size();
				return  getFinishedAreaAccessoryOrderList()
						.get(i);

			} else if (containLayer(2, index)) {
				int i = index - getFoldAccessoryOrderList().size()
				- getFinishedAreaAccessoryOrderList().size();
				return getPaperAccessoryOrderList().get(i);

			} else {
				int i = index - getFoldAccessoryOrderList().size()
				- getFinishedAreaAccessoryOrderList().size()
				- getPaperAccessoryOrderList().size();
				return  getPlateAccessoryOrderList().get(
						i);
			}
		}
	}
	
	/**
	 * 指定のアクセサリ並び順オブジェクトの実際の並び順とそのアクセサリ並び順オブジェクトの集合体を返します。<br>
	 * <code>AccessoryOrder</code>の基準から該当のアクセサリのレイヤーを判別して、それに対応したリストを<br>
	 * <code>setting</code>にセットし、実際の並び順インデックスを返します。<br>
	 * <br>
	 * ex) 与えられた <code>AccessoryOrder</code> の基準が折の場合<br>
	 * mFoldAccessoryOrderSettingのリストがセットされる。<br>
	 * 
	 * @param target 対象のアクセサリ並び順オブジェクト
	 * @param index 実際の編集対象のリストインデックス
	 * @param setting 並び順リストの集合体
	 * @return 実際の並び順インデックス
	 */
	@Override
	public int getAccessoryOrderList(AccessoryOrder target, int index, AccessoryOrderSetting setting) {
		// Picks the source setting by the target's base object rather than by the row band. It
		// then turns index into an offset by subtracting the bands stacked before that list, so
		// the offset lies inside the list only when index is a row of that base object's band.
		int ret = index;
		if (mIsUpperLayer) {
			// A base object matching none of the four constants leaves setting untouched and
			// returns index unchanged.
			if (target.getBaseObj().equals(AccessoryOrder.BaseObject.PLATE)) {
				setting.setUpperLayerAccessoryOrder(mPlateAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mPlateAccessoryOrderSetting.getLowerLayerAccessoryOrder());
			} else if (target.getBaseObj().equals(AccessoryOrder.BaseObject.PAPER)) {
				setting.setUpperLayerAccessoryOrder(mPaperAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mPaperAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				ret = index - this.getPlateAccessoryOrderList().size();
			} else if (target.getBaseObj().equals(AccessoryOrder.BaseObject.FINIDHEDAREA)) {
				setting.setUpperLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				ret = index - this.getPlateAccessoryOrderList().size() - this.getPaperAccessoryOrderList().size();
			} else if (target.getBaseObj().equals(AccessoryOrder.BaseObject.FOLD)) {
				setting.setUpperLayerAccessoryOrder(mFoldAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mFoldAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				ret = index - this.getPlateAccessoryOrderList().size() - this.getPaperAccessoryOrderList().size() - this.getFinishedAreaAccessoryOrderList().size();
			}	
		} else {
			// Lower-layer bands are stacked fold first, so a fold target needs no offset and a
			// plate target subtracts the three other lists.
			if (target.getBaseObj().equals(AccessoryOrder.BaseObject.FOLD)) {
				setting.setUpperLayerAccessoryOrder(mFoldAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mFoldAccessoryOrderSetting.getLowerLayerAccessoryOrder());
			} else if (target.getBaseObj().equals(AccessoryOrder.BaseObject.FINIDHEDAREA)) {
				setting.setUpperLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mFinishedAreaAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				ret = index - this.getFoldAccessoryOrderList().size();
			} else if (target.getBaseObj().equals(AccessoryOrder.BaseObject.PAPER)) {
				setting.setUpperLayerAccessoryOrder(mPaperAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mPaperAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				ret = index - this.getFoldAccessoryOrderList().size() - this.getFinishedAreaAccessoryOrderList().size();
			} else if (target.getBaseObj().equals(AccessoryOrder.BaseObject.PLATE)) {
				setting.setUpperLayerAccessoryOrder(mPlateAccessoryOrderSetting.getUpperLayerAccessoryOrder());
				setting.setLowerLayerAccessoryOrder(mPlateAccessoryOrderSetting.getLowerLayerAccessoryOrder());
				ret = index - this.getFoldAccessoryOrderList().size() - this.getFinishedAreaAccessoryOrderList().size() - this.getPaperAccessoryOrderList().size();
			}
		}
		return ret;
	}

	/**
	 * 指定のアクセサリ並び順オブジェクトの基準に対応するレイヤーの末尾位置（挿入位置）を返します。
	 * 
	 * @param target 対象のアクセサリ並び順オブジェクト
	 * @return 挿入位置
	 */
	@Override
	public int getInsertPositionAccessoryOrder(AccessoryOrder target) {
		// Returns the exclusive end of the target's band, the same value getLayerMax gives for
		// that band, so a new order goes after the last row with its base object. Example: upper
		// layer with plate 2 and paper 3, a paper target gives 5.
		if (mIsUpperLayer) {
			if (target.getBaseObj().equals(AccessoryOrder.BaseObject.PLATE)) {
				return this.getPlateAccessoryOrderList().size();
			} else if (target.getBaseObj().equals(AccessoryOrder.BaseObject.PAPER)) {
				return this.getPlateAccessoryOrderList().size() + this.getPaperAccessoryOrderList().size();
			} else if (target.getBaseObj().equals(AccessoryOrder.BaseObject.FINIDHEDAREA)) {
				return this.getPlateAccessoryOrderList().size() + this.getPaperAccessoryOrderList().size() + this.getFinishedAreaAccessoryOrderList().size();
			} else if (target.getBaseObj().equals(AccessoryOrder.BaseObject.FOLD)) {
				return this.getPlateAccessoryOrderList().size() + this.getPaperAccessoryOrderList().size() + this.getFinishedAreaAccessoryOrderList().size() + this.getFoldAccessoryOrderList().size();
			}
		} else {
			// Example: lower layer with fold 4 and finished area 1, a finished area target gives
			// 5.
			if (target.getBaseObj().equals(AccessoryOrder.BaseObject.FOLD)) {
				return getFoldAccessoryOrderList().size();
			} else if (target.getBaseObj().equals(AccessoryOrder.BaseObject.FINIDHEDAREA)) {
				return getFoldAccessoryOrderList().size() + this.getFinishedAreaAccessoryOrderList().size();
			} else if (target.getBaseObj().equals(AccessoryOrder.BaseObject.PAPER)) {
				return getFoldAccessoryOrderList().size() + this.getFinishedAreaAccessoryOrderList().size() + this.getPaperAccessoryOrderList().size();
			} else if (target.getBaseObj().equals(AccessoryOrder.BaseObject.PLATE)) {
				return getFoldAccessoryOrderList().size() + this.getFinishedAreaAccessoryOrderList().size() + this.getPaperAccessoryOrderList().size()+ this.getPlateAccessoryOrderList().size();
			}
		}
		// A base object matching none of the four constants gives position 0, the top of the
		// table.
		return 0;
	}
}
