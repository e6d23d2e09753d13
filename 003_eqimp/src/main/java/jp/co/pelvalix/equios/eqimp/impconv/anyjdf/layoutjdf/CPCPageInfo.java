/*
 * Maps the CPC:PageInfo element to a page geometry matrix and a page trim point, and writes them
 * back. The element name carries the CPC prefix but its attribute names do not, and setAttribute
 * matches them exactly. The string setters convert the attribute text through StrTo. The array and
 * point setters store the given object itself, so later changes the caller makes to it show up in
 * the output.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * ページ情報パラメータノードクラス
 *
 */
public class CPCPageInfo extends XMLEntity
{
	/**
	 * XML要素名 : CPCPageInfo
	 */
	static public final String NODE_CPCPAGEINFO				= "CPC:PageInfo";
	/**
	 * 属性字句構造    : 数値配列
	 */
	static public final String ATT_PAGEGEOMETRYCTM			= "PageGeometryCTM";
	/**
	 * 属性字句構造    : 座標 (x y)
	 */
	static public final String ATT_PAGETRIM					= "PageTrim";

	/** 属性パラメータ : [PageGeometryCTM] */
	private double[] mPageGeometryCTM = null;
	/** 属性パラメータ : [PageTrim] */
	private Point2D.Double mPageTrim = null;

	/**
	 * コンストラクタ
	 */
	public CPCPageInfo()
	{
		super(NODE_CPCPAGEINFO, "");
	}

	/**
	 * 複数リソースのオブジェクトの初期化をする
	 */
	@Override
	public void clear()
	{
		// Both values become null, after which makeTextDocument writes only a bare start tag and
		// end tag.
		mPageGeometryCTM = null;
		mPageTrim = null;
	}

	/**
	 * PageGeometryCTM属性パラメータを取得する
	 *
	 * @return PageGeometryCTM属性パラメータ
	 */
	public double[] getAttPageGeometryCTM()
	{
		return mPageGeometryCTM;
	}

	/**
	 * PageTrim属性パラメータを取得する
	 *
	 * @return PageTrim属性パラメータ
	 */
	public Point2D.Double getAttPageTrim()
	{
		return mPageTrim;
	}

	/**
	 * 属性パラメータをセットする。
	 * PageGeometryCTM属性：[PageGeometryCTM]
	 *
	 * @param attPageGeometryCTM PageGeometryCTM属性パラメータ
	 */
	public void setAttPageGeometryCTM(double[] attPageGeometryCTM)
	{
		mPageGeometryCTM = attPageGeometryCTM;
	}

	/**
	 * 属性パラメータをセットする。
	 * PageGeometryCTM属性：[PageGeometryCTM]
	 *
	 * @param attPageGeometryCTM PageGeometryCTM属性パラメータ(文字列)
	 */
	public void setAttPageGeometryCTM(String attPageGeometryCTM)
	{
		mPageGeometryCTM = StrTo.StrToDoubleArray(attPageGeometryCTM);
	}

	/**
	 * 属性パラメータをセットする。
	 * PageTrim属性：[PageTrim]
	 *
	 * @param attPageTrim PageTrim属性パラメータ(Point2D)
	 */
	public void setAttPageTrim(Point2D.Double attPageTrim)
	{
		mPageTrim = attPageTrim;
	}

	/**
	 * 属性パラメータをセットする。
	 * PageTrim属性：[PageTrim]
	 *
	 * @param attPageTrim PageTrim属性パラメータ(文字列)
	 */
	public void setAttPageTrim(String attPageTrim)
	{
		mPageTrim = StrTo.StrToPoint2DDouble(attPageTrim);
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
		if (key.equals(ATT_PAGEGEOMETRYCTM))
		{
			setAttPageGeometryCTM(str);
		}
		else if (key.equals(ATT_PAGETRIM))
		{
			setAttPageTrim(str);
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
		menu.append("<" + NODE_CPCPAGEINFO);
		// A null matrix or trim is left out of the tag instead of being written as an empty
		// attribute.
		if (mPageGeometryCTM != null)
		{
			// 配列の各値を空白区切りで出力する
			StringBuffer ctm = new StringBuffer();
			// Values are joined with single spaces and no leading or trailing space. The six
			// values 1, 0, 0, 1, 10, 20 become "1.0 0.0 0.0 1.0 10.0 20.0", and an empty array
			// gives PageGeometryCTM="".
			for (int i = 0; i < mPageGeometryCTM.length; i++)
			{
				if (i > 0)
				{
					ctm.append(" ");
				}
				ctm.append(mPageGeometryCTM[i]);
			}
			menu.append(" " + ATT_PAGEGEOMETRYCTM + "=\"" + ctm + "\"");
		}
		if (mPageTrim != null)
		{
			// The point is written as x then y in Double text form, so (595, 842) becomes
			// PageTrim="595.0 842.0".
			menu.append(" " + ATT_PAGETRIM + "=\"" + mPageTrim.x + " " + mPageTrim.y + "\"");
		}
		menu.append(">\n");
		menu.append("</" + NODE_CPCPAGEINFO + ">\n");
		return menu.toString();
	}

}
