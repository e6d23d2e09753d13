/*
 * Represents the ColorPoolLink element as a ResourceLink. Its own setAttribute and setChildNode
 * ignore everything handed to them, while clear defers to ResourceLink.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;

import org.w3c.dom.Element;

/**
 * カラープールリンクノードクラス
 *
 */
public class ColorPoolLink extends ResourceLink
{
	/**
	 * XML要素名 : ColorPoolLink 
	 */
	static public final String NODE_COLORPOOLLINK			= "ColorPoolLink";

	/**
	 * コンストラクタ
	 */
	public ColorPoolLink()
	{
		super(NODE_COLORPOOLLINK);
	}

	/**
	 * 複数リソースのオブジェクトの初期化をする
	 */
	@Override
	public void clear()
	{
		super.clear();
	}

	/**
	 * 属性パラメータをセットする。
	 * ※親に対する属性パラメータは無し
	 * 
	 * @param key 属性名
	 * @param str 属性パラメータ(文字列)
	 */
	@Override
	public void setAttribute(String key, String str)
	{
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
	 * @return ドキュメント
	 * @throws ServiceImplException サービス例外
	 */
	@Override
	public String makeTextDocument()
		throws ServiceImplException
	{

		StringBuffer menu = new StringBuffer();

		menu.append("<" + NODE_COLORPOOLLINK);
		// The text from ResourceLink.makeTextDocument is placed inside the start tag, before the
		// closing bracket, so it stands in the attribute position there.
		menu.append(super.makeTextDocument());
		menu.append(">\n");
		menu.append("</" + NODE_COLORPOOLLINK + ">\n");

		return menu.toString();
	}

}
