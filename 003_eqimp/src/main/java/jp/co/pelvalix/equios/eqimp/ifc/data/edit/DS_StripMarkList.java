/*
 * Holds the ordered list of strip mark groups for one edit and applies list-wide operations to
 * them. Deletions run from the end of the list back to the start, so removing an entry never
 * shifts an index that has not yet been visited. Fold and sheet numbers and the modify and
 * transform flags are pushed through each group to its marks. orderSort reorders the groups by
 * their drawing order, from high to low.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;

/**
 * 電子データ割付データ修正マークリストデータ
 */
public class DS_StripMarkList implements Cloneable, Serializable {
	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = -6088241757563996047L;

	/**
	 * 電子データ割付マークグループリスト
	 */
	private List<DS_StripMarkGroup> mDSStripMarkGroupList = new ArrayList<DS_StripMarkGroup>();

	/**
	 * クローニング
	 *
	 * @return オブジェクト複製
	 */
	@Override
	public DS_StripMarkList clone() {
		// Deep copy: each group is cloned, and each group clone in turn clones its marks.
		DS_StripMarkList newObj = null;

		try {
			// DS_StripMarkListの複製（参照データの複製）
			newObj = (DS_StripMarkList)super.clone();
			if (mDSStripMarkGroupList != null) {
				newObj.mDSStripMarkGroupList = new ArrayList<DS_StripMarkGroup>();
				for (DS_StripMarkGroup stripMarkGroup : mDSStripMarkGroupList) {
					newObj.mDSStripMarkGroupList.add(stripMarkGroup.clone());
				}
			}
			return newObj;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * クリアー
	 */
	public void clear() {
		mDSStripMarkGroupList.clear();
	}

	/**
	 * まとめ対象のマークグループを削除します。
	 * @param FormsChange trueの場合、丁合・背位置・背・フォリオのグループは削除しない
	 */
	public void delectLumpStripMarkGroup( boolean FormsChange ){
		int size = mDSStripMarkGroupList.size();
		for ( int i=size-1; i>=0; i-- ){
			DS_StripMarkGroup group = mDSStripMarkGroupList.get(i);
			if ( FormsChange ){
				// With FormsChange true, the spine collation, spine orientation, spine and folio
				// groups are kept. For example, the list [FOLIO, other, individual] loses only
				// "other".
				if ( (group.getMarkDetailType().getValue().equals( AMarkDetailInfo.MarkDetailType.SPINE_COLLATION.getValue())) ||
					 (group.getMarkDetailType().getValue().equals( AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION.getValue())) ||
					 (group.getMarkDetailType().getValue().equals( AMarkDetailInfo.MarkDetailType.SPINE_SPINE.getValue())) ||
					 (group.getMarkDetailType().getValue().equals( AMarkDetailInfo.MarkDetailType.FOLIO.getValue())) ){
					continue;
				}
			}
			// Individual-imposition groups are never removed, whatever the argument.
			if ( group.isIndividuality() == true ){ // 個別面付のマーク指定は削除しない
				continue;
			}
			deleteDSStripMarkGroup(i);
		}
	}


	/**
	 * 変更フラグ設定
	 * @param modified 変更フラグ
	 */
	public void setIsModify(boolean modified) {
		for (DS_StripMarkGroup stripMarkGroup : mDSStripMarkGroupList) {
			stripMarkGroup.setIsModify(modified);
		}
	}

	/**
	 * 変換フラグ設定
	 * @param modified 変換フラグ
	 */
	public void setIsTransformation(boolean modified) {
		for (DS_StripMarkGroup stripMarkGroup : mDSStripMarkGroupList) {
			stripMarkGroup.setIsTransformation(modified);
		}
	}

	/**
	 * マークグループリストを取得します。
	 *
	 * @return マークグループリスト
	 */
	public List<DS_StripMarkGroup> getList() {
		return mDSStripMarkGroupList;
	}

	/**
	 * マークグループリストを設定します。
	 *
	 * @param list マークグループリスト
	 */
	public void setList(List<DS_StripMarkGroup> list) {
		// Stores the caller's list as it is, so later edits through either reference affect both.
		mDSStripMarkGroupList = list;
	}

	/**
	 * マークグループを追加します。
	 *
	 * @param stripMarkGroup 割付マークグループ
	 */
	public void addDSStripMarkGroup(DS_StripMarkGroup stripMarkGroup) {
		mDSStripMarkGroupList.add(stripMarkGroup);
	}

	/**
	 * マークグループを取得します。
	 *
	 * @param index 取得インデックス
	 * @return 割付マークグループ
	 */
	public DS_StripMarkGroup getDSStripMarkGroup(int index) {
		// No bounds check; an out-of-range index throws from List.get.
		return mDSStripMarkGroupList.get(index);
	}

	/**
	 * マークグループを削除します。
	 *
	 * @param index 削除インデックス
	 */
	public void deleteDSStripMarkGroup(int index) {
		mDSStripMarkGroupList.remove(index);
	}

	/**
	 * 折章番号を変更します
	 * @param foldNo 折章番号
	 */
	public void changeFoldNo(int foldNo) {
		for (DS_StripMarkGroup group : mDSStripMarkGroupList) {
			group.setFoldNo(foldNo);
		}
	}

	/**
	 * 代数番号を変更します
	 * @param sheetIndex 代数番号
	 */
	public void changeSheetIndex(int sheetIndex) {
		for (DS_StripMarkGroup group : mDSStripMarkGroupList) {
			group.setSheetIndex(sheetIndex);
		}
	}

	/** 描画順の降順でソート */
	public void orderSort() {
		// Collections.sort is stable, so groups with equal order values keep their relative
		// positions.
		Collections.sort( mDSStripMarkGroupList, new OrderGroupComparator() );
	}

    /**
     * Sorts from high to low: order values 1, 3, 2 end up as 3, 2, 1.
     */
    private static class OrderGroupComparator implements Comparator<DS_StripMarkGroup> {
    	public int compare( DS_StripMarkGroup src, DS_StripMarkGroup dst ) {
    		if ( src.getOrd() < dst.getOrd() ) {
        		return 1;
        	} else if ( src.getOrd() > dst.getOrd() ) {
        		return -1;
        	}
        	return 0;
        }
    }

	/**
	 * フォリオマークグループが存在するか確認します。<br>
	 * @return ture: 存在する　false:存在しない
	 */
	public boolean isFolioGroup() {
		for (DS_StripMarkGroup group : mDSStripMarkGroupList) {
			// Compares by identity, which works because the detail types are enum constants.
			if (group.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.FOLIO) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 裏マークの場合、削除して裏→表に変換します。
	 */
	public void backToFront() {
		List<DS_StripMarkGroup> group = getList();
		if (group != null) {
			for (int i = group.size() - 1; i >= 0; i--) {
				DS_StripMarkGroup stripMarkGroup = group.get(i);
				// Only register-mark groups on the back side are removed; the groups that remain
				// have their marks set to the front side. Register-mark groups need a non-null
				// mark side, which means at least one mark.
				if (stripMarkGroup.getMarkDetailType().isRegisterMark()
						&& stripMarkGroup.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
					group.remove(i);
				}
				stripMarkGroup.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
			}
		}

	}
}
