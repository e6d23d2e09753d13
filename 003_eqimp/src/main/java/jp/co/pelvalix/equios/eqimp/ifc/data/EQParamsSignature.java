/*
 * Groups a signature's per-sheet parameters as an ordered list of EQParamsSheet objects, looked up
 * by list position as the sheet setting index. The list is created lazily on first add, so the
 * count and lookup methods return 0 or null until then. clone copies each sheet with
 * EQParamsSheet.clone.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EQParamsSignature implements Cloneable, Serializable{
	/**
	 * SerialVersionUID
	 */
	private static final long serialVersionUID		= -6491401025309366390L;

	private List<EQParamsSheet> mEQParamsSheetList	= null;

	/**
	 * コンストラクタ
	 */
	public EQParamsSignature() {
	}

	/**
	 * インスタンスのコピーを生成
	 *
	 * @return インスタンスのコピー
	 */
	public EQParamsSignature clone() {
		EQParamsSignature newInstance = null;

		// If super.clone throws, newInstance stays null and null is returned.
		try {
			/* クローンの生成 */
			newInstance = (EQParamsSignature) super.clone();

			if( mEQParamsSheetList != null ) {
				newInstance.mEQParamsSheetList = new ArrayList<EQParamsSheet>();
				for( EQParamsSheet eqparams : mEQParamsSheetList ) {
					newInstance.mEQParamsSheetList.add( eqparams.clone() );
				}
			}
		} catch (CloneNotSupportedException e) {
		}
		return newInstance;
	}
	
	public void addEQParamsSheet(EQParamsSheet eqParmsSheet) {
		if(mEQParamsSheetList == null) {
			mEQParamsSheetList = new ArrayList<EQParamsSheet>();
		}
		
		mEQParamsSheetList.add(eqParmsSheet);
	}
	
	public EQParamsSheet getEQParamsSheet(int sheetSettingIndex) {
		if(mEQParamsSheetList == null) {
			return null;
		}
		
		// An index at or past the end returns null instead of throwing.
		if(mEQParamsSheetList.size() <= sheetSettingIndex) {
			return null;
		}
		
		return mEQParamsSheetList.get(sheetSettingIndex);
	}
	
	/**
	 * Empties the list but keeps it, so the count becomes 0 while getEQParamsSheetList stays
	 * non-null.
	 */
	public void clearEQParamsSheetList() {
		if(mEQParamsSheetList != null) {
			mEQParamsSheetList.clear();
		}
	}
	/**
	 * EQParamsSheetの数を取得、なければ0で返す
	 */
	public int getEQParamsSheetNum() {
		if(mEQParamsSheetList == null) {
			return 0;
		} else {
			return mEQParamsSheetList.size();
		}
	}
	
	public void setEQParamsSheetList(List<EQParamsSheet> eqParamsSheetList) {
		mEQParamsSheetList = eqParamsSheetList;
	}
	
	public List<EQParamsSheet> getEQParamsSheetList() {
		return mEQParamsSheetList;
	}
	
	public void clearSimDSStripMarkList() {
		if(mEQParamsSheetList == null) {
			return;
		}
		for( EQParamsSheet eqParamsSheet : mEQParamsSheetList ) {
			// Clears each sheet's simulation strip mark list in place; the sheets themselves
			// remain.
			eqParamsSheet.getSimDSStripMarkList().clear();
		}
	}
}
