/*
 * Serializes the LayoutLink element of a layout JDF. Construction hands the tag name to
 * ResourceLink, and clear and setAttribute leave all their work to it. Child elements are never
 * taken in. makeTextDocument places whatever ResourceLink's own makeTextDocument returns inside
 * the opening tag, then closes the element straight away.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;

import org.w3c.dom.Element;

//------------------------------------------------------------------------
// ＪＤＦエレメント ：  ＬａｙｏｕｔＬｉｎｋ
//------------------------------------------------------------------------
public class LayoutLink extends ResourceLink {

	// タグと属性の定義
	final public static String NODE_LAYOUTLINK	= "LayoutLink";	// このノード

	/**
	 * ＬａｙｏｕｔＬｉｎｋクラスコンストラクタ
	 */
	public LayoutLink() {
		super(NODE_LAYOUTLINK);
	}

	/**
	 * ＬａｙｏｕｔＬｉｎｋクラス初期化メソッド
	 */
	public void clear(){
		super.clear();
	}

	/**
	 * ＬａｙｏｕｔＬｉｎｋクラス属性の値の設定
	 * @param   name は属性の属性名
	 *     value は属性値
	 * @return なし
	 */
	public void setAttribute(String name, String value) {
		super.setAttribute(name,value);
	}

	/**
	 * ＬａｙｏｕｔＬｉｎｋクラスの子の設定
	 * @param elm DOM要素
	 * @return                 常に false
	 */
	public boolean setChildNode(Element elm) throws ServiceImplException {
		// Returns false for every child element, whatever it holds, so no child content is ever
		// stored.
		return false;
	}

	/**
	 * テキストＤｏｍｕｍｅｎｔ生成
	 */
	public String makeTextDocument() throws ServiceImplException {
		StringBuffer textDoc = new StringBuffer();

		textDoc.append("<" + NODE_LAYOUTLINK);
		textDoc.append(super.makeTextDocument());					// 属性値を出力
		textDoc.append(">\n");										// タグの終了

		// The closing tag follows the opening one with nothing between them, giving for example
		// "<LayoutLink ...>\n</LayoutLink>\n".
		textDoc.append("</" + NODE_LAYOUTLINK + ">\n");

		return textDoc.toString();
	}
}
