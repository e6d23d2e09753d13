/*
 * Represents one product, identified by its name, that owns an ordered list of ImpSection entries
 * looked up by section name. addSection keeps names unique by refusing a section whose name
 * already exists, and every scan skips null entries. ImpJob finds products through getProductName,
 * and EQImpDocumentManager reaches sections through getSection and deleteSection.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImpProduct extends Object implements Serializable {
	public ImpProduct() {
		
		//フィールドをイニシャライズする。
		this.initialize();
	}

	private void initialize() {
		
		// The name starts as "" so ImpJob's equals-based lookups do not throw on a fresh product.
		mProductName = "";
		mSectionList = new ArrayList();
		mSectionList.clear();
	}
	
	//IDの初期値
	public static final int INIT_JOBID = 1000;
	//セクション名の初期値
	public static final String INIT_SECTIONNAME = "Section";

	//製品名
	private String mProductName;

	//セクションリスト
	private List mSectionList;

	/**
	 * @return
	 */
	public String getProductName() {
		return mProductName;
	}
	/**
	 * @param name
	 */
	public void setProductName(String name) {
		mProductName = name;
	}

	/**
	 * @param sectionName
	 * @return
	 */
	public ImpSection getSection(String sectionName) {
		if(null == sectionName) return null;
		if(mSectionList.isEmpty()) return null;
		
		ImpSection impSection = null;
		for (int i = 0; i < mSectionList.size(); i++) {  //セクションリストから指定された名前のセクションを探す。
			ImpSection tmpSection = (ImpSection) mSectionList.get(i);
			// Null list entries are skipped instead of dereferenced, and the first section whose
			// name matches is returned.
			if (tmpSection != null && tmpSection.getSectionName().equals(sectionName)) {
				impSection = tmpSection;
				break;
			}
		}
		return impSection;
	}

	public void addSection(ImpSection impSection) {
		ImpSection tmpSection = null;
		// A section whose name already exists is silently ignored and the earlier entry stays.
		// setSection is the call that replaces an existing entry.
		for (int i = 0; i < mSectionList.size(); i++) {  //同名のセクションがあれば追加しない。
			tmpSection = (ImpSection) mSectionList.get(i);
			if (tmpSection != null &&
                 tmpSection.getSectionName().equals(impSection.getSectionName())) {
                return;
			}
		}
        mSectionList.add(impSection);
	}

	/**
	 * @param sectionName
	 */
	public void deleteSection(String sectionName) {
		if(null == sectionName) return;
		if(mSectionList.isEmpty()) return;

        ImpSection impSection = null;
		for (int i = 0; i < mSectionList.size(); i++) {
			ImpSection tmpSection = (ImpSection)mSectionList.get(i);
			// The scan removes every matching entry it reaches by index. When addSection has kept
			// names unique, at most one entry matches.
			if (tmpSection != null && tmpSection.getSectionName().equals(sectionName)) {
				impSection = tmpSection;
				mSectionList.remove(i);
			}
		}
	}

	/**
	 * 既存のセクション情報を置き換え、あるいは引数から新規に追加する。
	 * @param sectionName
	 * @param impSection
	 */
	public void setSection(String sectionName, ImpSection impSection) {
		// Matching is by the sectionName argument; when nothing matches, addSection runs, and it
		// can still refuse the section. With sections [S1, S2], calling setSection("S3", x) where
		// x is named "S1" finds no S3, and addSection then sees S1 and adds nothing.
		if(null == sectionName || null == impSection) return;
        ImpSection tmpSection = null;
		for (int i = 0; i < mSectionList.size(); i++) {  //セクションリストから指定された名前のセクションを探す。
			tmpSection = (ImpSection) mSectionList.get(i);
			if (tmpSection != null && tmpSection.getSectionName().equals(sectionName)) {
				mSectionList.set(i, impSection);
                return;
			}
		}
        addSection(impSection);
	}

}
