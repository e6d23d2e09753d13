package jp.co.pelvalix.equios.form.jdfEx;

/**
 * Nested signature and sheet parts come back as IFJdfLayoutEx again, so the levels can be walked
 * recursively.
 */
public interface IFJdfLayoutEx extends IFJdfResourceEx {

	/**
	 * Signature要素を含むかどうか
	 * @return	true Signature要素を含む
	 */
	public boolean isSignatureNamePart();

	/**
	 * 副版要素を含むかどうか
	 * @return	true 副版要素を含む
	 */
	public boolean isSheetNamePart();

	/**
	 * Signature要素の配列を取得
	 * @return	Signature要素
	 */
	public IFJdfLayoutEx[] getSignatureNamePart();

	/** 	副版要素の配列を取得
	 * @return Sheet要素
	 */
	public IFJdfLayoutEx[] getSheetNamePart();

	/** 属性を削除 */
	public void removeAttribute(String attrName);
}
