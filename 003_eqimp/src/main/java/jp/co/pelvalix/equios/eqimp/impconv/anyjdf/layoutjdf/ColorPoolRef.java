/*
 * Keeps the rRef attribute of a ColorPoolRef element and writes it back. setAttribute stores only
 * that attribute and drops any other name, and setChildNode refuses every child element.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * カラープールリソース参照ノードクラス
 *
 */
public class ColorPoolRef extends XMLEntity
{
	/**
	 * XML要素名 : ColorPoolRef
	 */
	static public final String NODE_COLORPOOLREF			= "ColorPoolRef";
	/**
	 * 属性字句構造    : Nmtoken
	 */
	static public final String ATT_RREF						= "rRef";

	// 属性パラメータ
	/** 属性パラメータ : [rRef] */
	private String mRRef = null;

	/**
	 * コンストラクタ
	 */
	public ColorPoolRef()
	{
		super(NODE_COLORPOOLREF, "");
	}

	/**
	 * 複数リソースのオブジェクトの初期化をする
	 */
	@Override
	public void clear()
	{
		mRRef = null;
	}

	/**
	 * カラープールの属性パラメータを取得する。
	 *
	 * @return カラープールの属性パラメータ
	 */
	public String getAttrRef()
	{
		return mRRef;
	}

	/**
	 * カラープールの属性パラメータをセットする。
	 *
	 * @param attRRef カラープールの属性パラメータ(文字列)
	 */
	public void setAttrRef(String attRRef)
	{
		mRRef = attRRef;
	}

	/**
	 * 属性パラメータをセットする。
	 *
	 * @param key 属性名
	 * @param str 属性パラメータ(文字列)
	 */
	@Override
	public void setAttribute(String key, String str)
	{
		if (key.equals(ATT_RREF))
		{
			setAttrRef(str);
		}
	}

	/**
	 * 子要素のセット - なし
	 */
	@Override
	public boolean setChildNode(Element xml)
		throws ServiceImplException
	{
		return false;
	}

	/**
	 * ドキュメントの作成をする。
	 *
	 * @return ドキュメント
	 * @throws ServiceImplException サービス例外
	 */
	@Override
	public String makeTextDocument()
		throws ServiceImplException
	{
		StringBuffer menu = new StringBuffer();

		menu.append("<" + NODE_COLORPOOLREF);
		if (mRRef != null)
		{
			// The value is written out exactly as stored, so an rRef of CP1 produces <ColorPoolRef
			// rRef="CP1">, and a null rRef produces a start tag with no attributes.
			menu.append(" " + ATT_RREF + "=\"" + mRRef + "\"");
		}
		menu.append(">\n");

		// The element closes with a separate end tag on its own line, never as an empty-element
		// tag.
		menu.append("</" + NODE_COLORPOOLREF + ">\n");

		return menu.toString();
	}

}
