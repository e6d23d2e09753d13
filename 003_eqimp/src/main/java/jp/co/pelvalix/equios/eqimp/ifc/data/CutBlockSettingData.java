/*
 * Groups a signature's cut-block setting: cut parameter and paper media IDs, mutable lists of cut
 * lines and cut blocks, and a snapshot taken by backUp. clone rebuilds both lists from each
 * element's own clone and drops the snapshot. backUp stores such a clone, so adding or removing
 * list entries afterwards does not change the snapshot.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 折丁のカットブロック設定（切断パラメータのID、用紙メディアID、切断線とカットブロックの一覧）。
 */
public class CutBlockSettingData implements Cloneable, Serializable {
	/** 切断パラメータID */
	private String mID;
	/** 用紙メディアID */
	private String mPaperMediaID;
	/** 切断線一覧 */
	private List<CutLineParams> mCutLineParamsList = new ArrayList<CutLineParams>();
	/** カットブロック一覧 */
	private List<CutBlockParams> mCutBlockParamsList = new ArrayList<CutBlockParams>();
	/** 設定時点の控え */
	private CutBlockSettingData mBackUp;

	/**
	 * 一覧の要素も複製します。控えは引き継ぎません。
	 */
	@Override
	public CutBlockSettingData clone() {
		try {
			CutBlockSettingData copy = (CutBlockSettingData) super.clone();
			// super.clone copies only the list references, so fresh lists are needed here;
			// otherwise the copy and this object would share one list.
			copy.mCutLineParamsList = new ArrayList<CutLineParams>();
			for (CutLineParams line : mCutLineParamsList) {
				copy.mCutLineParamsList.add(line.clone());
			}
			copy.mCutBlockParamsList = new ArrayList<CutBlockParams>();
			for (CutBlockParams block : mCutBlockParamsList) {
				copy.mCutBlockParamsList.add(block.clone());
			}
			// Without this, each backUp would store a copy that still points to the previous
			// snapshot, building a chain of backups.
			copy.mBackUp = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * 現在の内容を控えに取ります。
	 */
	public void backUp() {
		mBackUp = clone();
	}

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		mID = id;
	}

	public String getPaperMediaID() {
		return mPaperMediaID;
	}

	public void setPaperMediaID(String id) {
		mPaperMediaID = id;
	}

	/**
	 * Returns the live list, so edits made through it change this setting directly.
	 */
	public List<CutLineParams> getCutLineParamsList() {
		return mCutLineParamsList;
	}

	public void addCutLineParams(CutLineParams params) {
		mCutLineParamsList.add(params);
	}

	public void clearCutLineParamsList() {
		mCutLineParamsList.clear();
	}

	public List<CutBlockParams> getCutBlockParamsList() {
		return mCutBlockParamsList;
	}

	public void addCutBlockParams(CutBlockParams params) {
		mCutBlockParamsList.add(params);
	}

	public void clearCutBlockParamsList() {
		mCutBlockParamsList.clear();
	}
}
