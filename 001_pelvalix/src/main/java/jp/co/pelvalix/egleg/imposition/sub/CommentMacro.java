/*
 * Value holder for a comment mark's macro values: the signature number, the spine mark text and
 * the simple accessory strings, with no checks or defaults beyond Java's.
 */
package jp.co.pelvalix.egleg.imposition.sub;

/**
 * 面付のコメントマーク(マクロ)に埋め込む値
 */
public class CommentMacro {

	/** 折番号 */
	private int mSignatureNo;

	/** 背丁の文字列 */
	private String mSpineMarkString;

	/** 簡易アクセサリの文字列 */
	private String[] mSimpleAcsStrings;

	public int getSignatureNo() {
		return mSignatureNo;
	}

	public void setSignatureNo(int signatureNo) {
		mSignatureNo = signatureNo;
	}

	public String getSpineMarkString() {
		return mSpineMarkString;
	}

	public void setSpineMarkString(String spineMarkString) {
		mSpineMarkString = spineMarkString;
	}

	public String[] getSimpleAcsString() {
		// Returns the stored array itself, so changes made by the caller show here.
		return mSimpleAcsStrings;
	}

	public void setSimpleAcsStrings(String[] simpleAcsStrings) {
		mSimpleAcsStrings = simpleAcsStrings;
	}
}
