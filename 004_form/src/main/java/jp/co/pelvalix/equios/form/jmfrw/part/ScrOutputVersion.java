/*
 * Holds the single HexUnicode attribute of an OutputVersion element, read from a KElement in parse
 * and written in build; isValid requires it to be non-null. The class does not extend PartElement
 * but follows the same parse/build/isValid pattern. ScrOutputVersionOption parses and builds its
 * OutputVersion children through it.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * EquiOSの"OutputVersion"要素を表現したクラスです。<br />
 */
public class ScrOutputVersion
{
	/**
	 * Element名
	 */
	private static final String ELEMENT_NAME = "OutputVersion";

	/**
	 * HexUnicode属性の属性名
	 */
	private static final String ATTRIBUTE_HEXUNICODE = "HexUnicode";

	/**
	 * HexUnicode属性の値
	 */
	private String mHexUnicode = null;

	/**
	 * Element名を取得します
	 * 
	 * @return Element名
	 */
	public static String getElementName()
	{
		return ELEMENT_NAME;
	}

	/**
	 * HexUnicode属性値を取得します
	 * 
	 * @return HexUnicode属性
	 */
	public String getHexUnicode()
	{
		return mHexUnicode;
	}

	/**
	 * HexUnicode属性値を設定します
	 * 
	 * @param pHexUnicode HexUnicode属性
	 */
	public void setHexUnicode(String pHexUnicode)
	{
		mHexUnicode = pHexUnicode;
	}

	/**
	 * ScrOutputVersionのオブジェクトをパースします
	 * 
	 * @param pElement
	 * @return 正常にパースできた場合true、できなかった場合false。
	 */
	public boolean parse(KElement pElement)
	{
		// ノードから属性値を取得
		setHexUnicode(pElement.GetAttribute(ATTRIBUTE_HEXUNICODE));
		// A null HexUnicode makes parse return false, which in turn makes
		// ScrOutputVersionOption.parse return false.
		return isValid();
	}

	/**
	 * OutputVersion要素を構築します
	 * 
	 * @param pElement
	 *            親となるElement
	 * @return 構築が正常に完了した場合true、異常終了した場合false
	 */
	public boolean build(KElement pElement)
	{
		// 妥当性チェック
		if (!isValid())
		{
			return false;
		}
		// 要素構築
		KElement tOutputVersion = pElement.AppendElement(JMFUtility
			.getScrNamespacePrefix()
			+ ":" + getElementName());
		tOutputVersion.AppendAttribute(ATTRIBUTE_HEXUNICODE,
			getHexUnicode());
		return true;
	}

	/**
	 * Elementの妥当性をチェックします
	 * 
	 * @return 正当な場合true
	 */
	public boolean isValid()
	{
		return (null == getHexUnicode())?false:true;
	}
}
