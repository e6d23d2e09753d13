/*
 * Holds the optional Comment attribute of an OutputOption element. parse reads it from a KElement,
 * and build writes it as a namespaced child element. isValid always returns true, so parse and
 * build never fail on this element's content. Comment is copied only when present on read and
 * written only when non-null.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * EquiOSの"OutputOption"要素を表現したクラスです。<br />
 */
public class ScrOutputOption extends PartElement
{
	/**
	 * Element名
	 */
	private static final String ELEMENT_NAME = "OutputOption";

	/**
	 * Comment属性
	 */
	private static final String ATTRIBUTE_COMMENT = "Comment";

	/**
	 * Comment属性の値
	 */
	private String mComment = null;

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
	 * 取得Comment属性値を取得します
	 * 
	 * @return Comment属性値
	 */
	public String getComment()
	{
		return mComment;
	}

	/**
	 * 設定Comment属性値を設定します
	 * 
	 * @param pComment
	 */
	public void setComment(String pComment)
	{
		mComment = pComment;
	}

	/**
	 * ScrOutputOptionのオブジェクトをパースします
	 * 
	 * @param pElement
	 * @return 正常にパースできた場合true、できなかった場合false
	 */
	public boolean parse(KElement pElement)
	{
		// ノードから属性値を取得
		if (pElement.hasAttribute(ATTRIBUTE_COMMENT))
		{
			// Without the attribute, mComment keeps its previous value, which is null on a fresh
			// object.
			setComment(pElement.GetAttribute(ATTRIBUTE_COMMENT));
		}
		return isValid();
	}

	public boolean build(KElement pElement)
	{
		// 妥当性チェック
		if (!isValid())
		{
			return false;
		}
		// 要素構築
		KElement tOutputOption = pElement.AppendElement(JMFUtility
			.getScrNamespacePrefix()
			+ ":" + getElementName(), JMFUtility.getScrNamespaceURI());
		// A null comment still produces an OutputOption element, just one with no attributes.
		String tComment = getComment();
		if (null != tComment)
		{
			tOutputOption.AppendAttribute(ATTRIBUTE_COMMENT, tComment);
		}
		// 終了
		return true;
	}

	/**
	 * 妥当性チェック
	 * 
	 * @return 妥当な場合true、不当な場合false
	 */
	public boolean isValid()
	{
		// No field is required, so every state is valid.
		return true;
	}
}
