/*
 * Wraps the FolioMarkSetting element, whose only content is a list of FolioMarkInfo children that
 * callers append one at a time, read back as a typed array, or remove together.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * ECDファイル用要素<b>FolioMarkSetting</b>
 * 
 * <pre>
 * DTD:
 * <!ELEMENT FolioMarkSetting ( FolioMarkInfo* )>
 * </pre>
 */
public class EQ_FolioMarkSetting extends EQElement {
	/** 要素名 */
	public static final String EL_FOLIOMARKSETTING= "FolioMarkSetting";

	/**
	 * コンストラクタ
	 */
	public EQ_FolioMarkSetting() {
		super();
	}

	/**
	 * 要素名を返す
	 */
	public String getElementName() {
		return EL_FOLIOMARKSETTING;
	}

	// FolioMarkInfo
	/**
	 * 要素を追加する
	 * 
	 * @return 追加したFolioMarkInfoノード
	 */
	public EQ_FolioMarkInfo createFolioMarkInfo() {
		// A new FolioMarkInfo is built on every call and passed to appendChildElement, and the
		// result is cast back so the caller can set its attributes.
		return (EQ_FolioMarkInfo) appendChildElement(new EQ_FolioMarkInfo());
	}

	/**
	 * 要素を取得する
	 * 
	 * @return 取得したFolioMarkInfoノードの配列
	 */
	public EQ_FolioMarkInfo[] getFolioMarkInfo() {
		// The lookup uses the child's own name constant, which matches what getElementName on
		// EQ_FolioMarkInfo returns.
		return (EQ_FolioMarkInfo[]) getChildElements(EQ_FolioMarkInfo.EL_FOLIOMARKINFO,
				EQ_FolioMarkInfo.class);
	}

	/**
	 * 要素をクリアする
	 */
	public void clearFolioMarkInfo() {
		// Removal uses the same name constant as the lookup above.
		removeChildren(EQ_FolioMarkInfo.EL_FOLIOMARKINFO);
	}

}
