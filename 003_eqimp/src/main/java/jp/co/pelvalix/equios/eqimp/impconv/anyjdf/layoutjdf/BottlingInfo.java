/*
 * Maps the scr:BottlingInfo element to a center point and a rotation angle, and writes them back
 * as an element with no content. init passes each attribute to setAttribute, which matches the
 * prefixed names exactly, so an unprefixed Center or RotateDeg is ignored. makeTextDocument then
 * rebuilds the start and end tags from the stored values.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * ボトリング情報ノードクラス
 *
 */
public class BottlingInfo extends XMLEntity
{
	/**
	 * XML要素名 : BottlingInfo
	 */
	static public final String NODE_BOTTLINGINFO			= "scr:BottlingInfo";
	/**
	 * 属性字句構造    : 座標 (x y)
	 */
	static public final String ATT_CENTER					= "scr:Center";
	/**
	 * パターンの回転角(度)
	 * 属性字句構造    : double
	 */
	static public final String ATT_ROTATEDEG				= "scr:RotateDeg";

	/**
	 * 属性パラメータ : [Center] Center */
	private Point2D.Double mCenter = null;
	/**
	 * 属性パラメータ : [RotateDeg]*/
	private double mRotateDeg = -1;

	/**
	 * コンストラクタ
	 */
	public BottlingInfo()
	{
		super(NODE_BOTTLINGINFO, "");
	}

	/**
	 * 複数リソースのオブジェクトの初期化をする
	 */
	@Override
	public void clear()
	{
		// Only the center is reset; mRotateDeg keeps its last value, which is -1 if it was never
		// set.
		mCenter = null;
	}

	/**
	 * Center属性パラメータを取得する
	 *
	 * @return point2D.Double
	 */
	public Point2D.Double getAttCenter()
	{
		return mCenter;
	}

	/**
	 * RotateDeg属性パラメータを取得する
	 *
	 * @return RotateDeg属性パラメータ
	 */
	public double getAttRotateDeg()
	{
		return mRotateDeg;
	}

	/**
	 * 属性パラメータをセットする。
	 * Center属性：[Center]
	 *
	 * @param attPageGeometryCTM Center属性パラメータ
	 */
	public void setAttCenter(Point2D.Double attPageGeometryCTM)
	{
		mCenter = attPageGeometryCTM;
	}

	/**
	 * Center属性パラメータ(文字列)をセットする。
	 *
	 * @param attPageGeometryCTM Center属性パラメータ(文字列)
	 */
	public void setAttCenter(String attPageGeometryCTM)
	{
		mCenter = StrTo.StrToPoint2DDouble(attPageGeometryCTM);
	}

	/**
	 * RotateDeg属性
	 *
	 * @param attRotateDeg RotateDeg属性パラメータ(double)
	 */
	public void setAttRotateDeg(double attRotateDeg)
	{
		mRotateDeg = attRotateDeg;
	}

	/**
	 * RotateDeg属性パラメータ(文字列)をセットする。
	 * null・空文字の場合は何もしない。
	 *
	 * @param attRotateDeg RotateDeg属性パラメータ(文字列)
	 */
	public void setAttRotateDeg(String attRotateDeg)
	{
		// A missing or empty value keeps the previous angle. Any other text that is not a number
		// makes new Double throw NumberFormatException, which load turns into
		// ServiceImplException(10).
		if (attRotateDeg == null
		 || attRotateDeg.length() == 0)
		{
			return;
		}
		mRotateDeg = (new Double(attRotateDeg)).doubleValue();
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
		if (key.equals(ATT_CENTER))
		{
			setAttCenter(str);
		}
		else if (key.equals(ATT_ROTATEDEG))
		{
			setAttRotateDeg(str);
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
		menu.append("<" + NODE_BOTTLINGINFO);
		if (mCenter != null)
		{
			// Both coordinates use Double's text form, so a center of (10, 20) is written as
			// scr:Center="10.0 20.0".
			menu.append(" " + ATT_CENTER + "=\"" + mCenter.x + " " + mCenter.y + "\"");
		}
		// The angle is written even when it was never set, so a fresh object yields
		// scr:RotateDeg="-1.0".
		menu.append(" " + ATT_ROTATEDEG + "=\"" + mRotateDeg + "\"");
		menu.append(">\n");
		menu.append("</" + NODE_BOTTLINGINFO + ">\n");
		return menu.toString();
	}

}
