/*
 * Holds two AssemblySection attribute values as plain strings, each null until its setter runs. No
 * validation or conversion takes place, so each getter returns exactly what was last set, null
 * included.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.impexe;

/**
 * AssemblySectionのパラメータを保持するクラス
 */
public class AssemblySectionParam {
	
	/** DuplicationAttribute */
	private String mDuplication = null;
	
	/** FoldNumInsectionAttribute */
	private String mFoldNumInsection = null;
	
	/**
	 * DuplicationAttributeを取得します。
	 * @return DuplicationAttribute
	 */
	public String getDuplication() {
		return mDuplication;
	}
	
	/**
	 * DuplicationAttributeを設定します。
	 * @param duplication DuplicationAttribute
	 */
	public void setDuplication(String duplication) {
		this.mDuplication = duplication;
	}
	
	/**
	 * FoldNumInsectionAttributeを取得します。
	 * @return FoldNumInsection
	 */
	public String getFoldNumInsection() {
		return mFoldNumInsection;
	}
	
	/**
	 * FoldNumInsectionAttributeを設定します。
	 * @param foldNumInsection FoldNumInsectionAttribute
	 */
	public void setFoldNumInsection(String foldNumInsection) {
		this.mFoldNumInsection = foldNumInsection;
	}
}
