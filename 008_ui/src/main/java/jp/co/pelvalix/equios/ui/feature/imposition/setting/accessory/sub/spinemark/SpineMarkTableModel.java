/*
 * Backs a three-column Swing table of spine mark entries: a check state, a localized mark type and
 * an image file name. Rows come from a main list set with setSpineMarkInfos. A parallel list of
 * sub-entry lists, indexed by the same row, adds one sub value per sub-entry to the type and file
 * cells for multi-selection display. Cell reads go through getSpineMarkInfo(int), so a row at or
 * past the list size gives a null status, empty text or a false flag. Removals change the caller's
 * list in place.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.spinemark;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndCheckBoxData;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.MultiSelectCellData;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

public class SpineMarkTableModel extends AbstractTableModelEx {
	/** 状態を保持するカラムインデックス */
	final static int COLMN_ON = 0;

	/** 種別　を保持するカラムインデックス */
	final static int COLMN_TYPE = COLMN_ON + 1;

	/** ファイルパスを保持するカラムインデックス */
	final static int COLMN_FILEPATH = COLMN_TYPE + 1;

	/** 背標情報リスト */
	private List<SpineMarkDetailInfo> mSpineMarkInfos;

	/** 親コンポーネント */
	private Component mParentComponent;

	/** 背標情報リストリスト */
	private List<List<SpineMarkDetailInfo>> mSubSpineMarkInfoListList;

	/** 複数選択されていたかどうか */
	private boolean mIsMultiSelected = false;

	/**
	 * コンストラクタ
	 *
	 * @param component 親コンポーネント
	 */
	public SpineMarkTableModel(Component component) {
		super();
		setParentComponent(component);
	}

	/**
	 * 親コンポーネントを設定する
	 *
	 * @param component 親コンポーネント
	 */
	public void setParentComponent(Component component) {
		mParentComponent = component;
	}

	/**
	 * 親コンポーネントを取得する
	 *
	 * @return 親コンポーネント
	 */
	public Component getParentComponent() {
		return mParentComponent;
	}

	/**
	 * 複数選択されたかどうかを返す
	 *
	 * @return 複数選択されたかどうか
	 */
	public boolean isMultiSelected() {
		return mIsMultiSelected;
	}

	/**
	 * 複数選択されたかどうかを設定する
	 *
	 * @param isMultiSelected 複数選択されたかどうか
	 */
	public void setIsMultiSelected(boolean isMultiSelected) {
		mIsMultiSelected = isMultiSelected;
	}

	/*
	 * (非 Javadoc) {@inheritDoc}
	 */
	@Override
	public int getRowCount() {
		// A null list, as before setSpineMarkInfos is called, reads as an empty table.
		if (mSpineMarkInfos != null) {
			return mSpineMarkInfos.size();
		} else {
			return 0;
		}
	}

	/**
	 * 背標情報を設定する
	 *
	 * @param spineMarkInfos 背標情報リスト
	 */
	public void setSpineMarkInfos(List<SpineMarkDetailInfo> spineMarkInfos) {
		mSpineMarkInfos = spineMarkInfos;
	}

	/**
	 * 背標情報を取得する
	 *
	 * @return 背標情報リスト
	 */
	public List<SpineMarkDetailInfo> getSpineMarkInfo() {
		return mSpineMarkInfos;
	}

	/**
	 * 背標情報を取得する
	 *
	 * @param row 行インデックス
	 * @return 背標情報
	 */
	public SpineMarkDetailInfo getSpineMarkInfo(int row) {
		// Only the upper bound is checked; a row at or past the size gives null, and every caller
		// in this class tests for that null.
		if (mSpineMarkInfos != null && mSpineMarkInfos.size() > row) {
			return mSpineMarkInfos.get(row);
		}
		return null;
	}

	/*
	 * (非 Javadoc) {@inheritDoc}
	 */
	@Override
	public Object getValueAt(int row, int column) {
		switch (column) {
		case COLMN_ON:
			return getStatus(row);
		case COLMN_TYPE:
			return getTypeData(row);
		case COLMN_FILEPATH:
			return getFilePathData(row);
		}
		return null;
	}

	/*
	 * (非 Javadoc) {@inheritDoc}
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		switch (columnIndex) {
		// ON/OFF
		case COLMN_ON:
			// Writing the on/off column sets the used flag and clears the edit flag, so getStatus
			// then returns the plain CHECK_ON or CHECK_OFF status instead of the icon form. The
			// other columns store nothing but still fire a cell update.
			if (getSpineMarkInfo(rowIndex) != null) {
				getSpineMarkInfo(rowIndex).setIsUsedMark((Boolean)aValue);
				getSpineMarkInfo(rowIndex).setIsEdit(false);
			}
			break;
		// 種別
		case COLMN_TYPE:
			break;
		// 画像ファイル
		case COLMN_FILEPATH:
			break;
		}

		// 変更通知
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	/*
	 * (非 Javadoc) {@inheritDoc}
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every column returns false, so the table's own cell editor is never started for any
		// cell.
		switch (columnIndex) {
		// ON/OFF
		case COLMN_ON:
			return false;
		// 種別
		case COLMN_TYPE:
			return false;
		//画像ファイル
		case COLMN_FILEPATH:
			return false;
		}
		return false;
	}

	/**
	 * 状態を取得する
	 *
	 * @param row 行インデックス
	 * @return 状態
	 */
	public Object getStatus(int row) {
		if (getSpineMarkInfo(row) != null) {
			IconAndCheckBoxData data = new IconAndCheckBoxData();
			// 編集中の場合
			if (getSpineMarkInfo(row).isEdit()) {
				data.setIcon(ImageLoader.getImageIcon(IconKeyImposition.EDIT_FOLD_16));
				if (getSpineMarkInfo(row).isUsedMark()) {
					data.setStatus(IconAndCheckBoxData.CHECK_ON_ICON);
				} else {
					data.setStatus(IconAndCheckBoxData.CHECK_OFF_ICON);
				}
			} else {
				// 保存済みの場合
				if (getSpineMarkInfo(row).isUsedMark()) {
					data.setStatus(IconAndCheckBoxData.CHECK_ON);
				} else {
					data.setStatus(IconAndCheckBoxData.CHECK_OFF);
				}
			}
			return data;
		}
		return null;
	}

	/**
	 * 種別名を取得する
	 *
	 * @param row 行インデックス
	 * @return 種別
	 */
	public String getType(int row) {
		String type = "";
		// Both the row and its mark type must be non-null. Otherwise, or for a type not listed in
		// the switch, the empty string is returned, and each listed type maps to its own key in
		// the imposition language resource.
		if (getSpineMarkInfo(row) != null && getSpineMarkInfo(row).getMarkType() != null) {
			switch (getSpineMarkInfo(row).getMarkType()) {
			case SPINE_SPINE:
				type = getLangResource().getProperty("word.CollationMark");
				break;
			case SPINE_COLLATION:
				type = getLangResource().getProperty("word.ClosedFootMark");
				break;

			case SPINE_ORIENTAION:
				type = getLangResource().getProperty("word.SpineOrientaion");
				break;
			}

		}
		return type;
	}

	/**
	 * 種別を取得する
	 *
	 * @param row 行インデックス
	 * @return 種別
	 */
	public MultiSelectCellData getTypeData(int row) {
		// The main object is the row's used flag, or false for a missing row, and each sub-entry
		// adds its own used flag; sub flags true, false give sub objects [true, false].
		MultiSelectCellData data = new MultiSelectCellData(getType(row));
		// 使用されているかどうか
		data.setMainObject((getSpineMarkInfo(row) != null ? getSpineMarkInfo(row).isUsedMark() : false));

		// サブ要素数を設定
		List<SpineMarkDetailInfo> subInfoList = getSubSpineMarkInfoList(row);
		if (subInfoList != null && subInfoList.size() > 0) {
			for(SpineMarkDetailInfo sub : subInfoList){
				data.addSubObject(sub.isUsedMark());
			}
		}

		return data;
	}

	/**
	 * ファイル名を取得する
	 *
	 * @param row 行インデックス
	 * @return ファイル名
	 */
	public String getFilePath(int row) {
		if (getSpineMarkInfo(row) != null && getSpineMarkInfo(row).getFilePath() != null) {
			// Only the last path element is shown, so a path like dir/marks/spine.png displays as
			// spine.png.
			return new File(getSpineMarkInfo(row).getFilePath()).getName();
		}
		return "";
	}

	/**
	 * ファイル名を取得する
	 *
	 * @param row 行インデックス
	 * @return ファイル名
	 */
	public MultiSelectCellData getFilePathData(int row) {
		String str = getFilePath(row);
		MultiSelectCellData data = new MultiSelectCellData(str);
		// The main object and the display text are the same name string, and the sub objects are
		// the sub-entries' file names in list order.
		data.setMainObject(str);

		data.setIsMultiSelected(mIsMultiSelected);

		List<SpineMarkDetailInfo> subInfoList = getSubSpineMarkInfoList(row);
		if (subInfoList != null && subInfoList.size() > 0) {
			for(SpineMarkDetailInfo sub : subInfoList){
				data.addSubObject(new File(sub.getFilePath()).getName());
			}
		}

		return data;
	}

	/**
	 * サブの背標情報リストリストを設定する
	 *
	 * @param subSpineMarkInfoListList サブの背標情報リストリスト
	 */
	public void setSubSpineMarkInfoList(List<List<SpineMarkDetailInfo>> subSpineMarkInfoListList) {
		mSubSpineMarkInfoListList = subSpineMarkInfoListList;
	}

	/**
	 * サブの背標情報リストリストサイズを取得する
	 *
	 * @return サブの背標情報リストリストサイズ
	 */
	public int getSubSpineMarkInfoListSize() {
		if (mSubSpineMarkInfoListList != null) {
			return mSubSpineMarkInfoListList.size();
		} else {
			return 0;
		}
	}

	/**
	 * 背標情報リストを取得する
	 *
	 * @param row 行
	 * @return 背標情報リスト
	 */
	public List<SpineMarkDetailInfo> getSubSpineMarkInfoList(int row) {
		// Negative rows and rows past the outer list both give null, which the cell builders treat
		// as having no sub-entries.
		if (mSubSpineMarkInfoListList != null && getSubSpineMarkInfoListSize() > row && row >= 0) {
			return mSubSpineMarkInfoListList.get(row);
		}
		return null;
	}

	/**
	 * 行を削除する
	 * @param rows 行インデックス配列
	 */
	public void removeRows(int[] rows) {
		if (rows != null && rows.length > 0) {
			// 削除対象の情報を除去リストに入れる
			List<SpineMarkDetailInfo> removeInfos = new ArrayList<SpineMarkDetailInfo>();
			for(int rowIndex : rows){
				SpineMarkDetailInfo spineMarkInfo = getSpineMarkInfo(rowIndex);
				if (spineMarkInfo != null) {
					removeInfos.add(spineMarkInfo);
				}
			}

			// 除去リストの情報を削除する
			List<SpineMarkDetailInfo> spineMarkInfos = getSpineMarkInfo();
			for (SpineMarkDetailInfo removeInfo : removeInfos) {
				// remove(Object) drops the first element equal to each entry, and it changes the
				// list passed to setSpineMarkInfos itself.
				spineMarkInfos.remove(removeInfo);
			}
		}
	}

	/**
	 * 背標情報を削除する
	 *
	 * @param info 削除する背標情報
	 */
	public void removeInfo(SpineMarkDetailInfo info) {
		List<SpineMarkDetailInfo> spineMarkInfos = getSpineMarkInfo();
		// This is the same in-place removal for a single entry. The list must already be set,
		// because it is used without a null check.
		spineMarkInfos.remove(info);
	}

	/**
	 * 言語リソースを取得する
	 *
	 * @return 言語リソース
	 */
	private LangResource getLangResource() {
		// The imposition language resource is looked up on each call, by the same path that
		// ImpSimpleSettingPanel uses.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

}
