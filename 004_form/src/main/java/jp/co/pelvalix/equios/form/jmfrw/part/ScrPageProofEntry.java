/*
 * Holds the ContentsName attribute of a PageProofEntry element, read from a KElement by parse and
 * appended as a namespaced child by build. ContentsName is the only field and it is required. A
 * null value makes isValid fail, so parse returns false and build appends nothing.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * EquiOSの"PageProofEntry"要素を表現したクラスです。<br />
 */
public class ScrPageProofEntry extends PartElement
{
	/**
	 * Element名
	 */
	private static final String ELEMENT_NAME = "PageProofEntry";

	/**
	 * ContentsName属性の属性名
	 */
	private static final String ATTRIBUTE_CONTENTS_NAME = "ContentsName";

	/**
	 * ContentsName属性の値
	 */
	private String mContentsName = null;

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
	 * ContentsName属性の値を取得します
	 * 
	 * @return 取得ContentsName属性の値
	 */
	public String getContentsName()
	{
		return mContentsName;
	}

	/**
	 * ContentsName属性の値を設定します
	 * 
	 * @param pContentsName 設定ContentsName属性の値
	 */
	public void setContentsName(String pContentsName)
	{
		mContentsName = pContentsName;
	}

	/**
	 * Elementがmodelとして作成されます
	 * 
	 * @param pElement パースするElement
	 * @return 妥当な場合true、不当な場合false
	 */
	public boolean parse(KElement pElement)
	{
		// Read unconditionally; an absent attribute fails validation only if GetAttribute reports
		// it as null.
		setContentsName(pElement.GetAttribute(ATTRIBUTE_CONTENTS_NAME));

		return isValid();
	}

	/**
	 * Elementから作成されたmodelの構築を行います
	 * 
	 * @param pElement :構築するElement
	 * @return boolean:構築の成否
	 */
	public boolean build(KElement pElement)
	{
		// 妥当性チェック
		if (!isValid())
		{
			return false;
		}

		// 要素構築
		KElement tPageProofEntry = pElement.AppendElement(JMFUtility
			.getScrNamespacePrefix()
			+ ":" + getElementName(), JMFUtility.getScrNamespaceURI());

		// Reached only after isValid passes, so ContentsName is never null when written.
		tPageProofEntry
			.AppendAttribute(ATTRIBUTE_CONTENTS_NAME, getContentsName());
		return true;
	}

	/**
	 * Elementの妥当性をチェックします
	 * 
	 * @return true:Elementは妥当 false:Elementは不当
	 */
	public boolean isValid()
	{
		// An empty string passes; only null is rejected.
		if (null == getContentsName())
		{
			return false;
		}
		return true;
	}

}
