package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * カラープールノードクラス
 *
 */
public class ColorPool extends XMLEntity
{
	/**
	 * XML要素名 : ColorPool
	 */
	static public final String NODE_COLORPOOL				= "ColorPool";
	/**
	 * 属性名 : Class
	 */
	static public final String ATT_CLASS					= "Class";
	/**
	 * 属性字句構造    : Nmtoken
	 */
	static public final String ATT_ID						= "ID";
	/**
	 * 属性名 : Status
	 */
	static public final String ATT_STATUS					= "Status";

	/** 属性パラメータ : [Class] */
	private String mClass = null;
	/** 属性パラメータ : [ID] */
	private String mID = null;
	/** 属性パラメータ : [Status] */
	private String mStatus = null;

	/**
	 * コンストラクタ
	 */
	public ColorPool()
	{
		// This is an empty element holding only Class, ID and Status.
		super(NODE_COLORPOOL, "");
	}

	/**
	 * 複数リソースのオブジェクトの初期化をする
	 */
	@Override
	public void clear()
	{
		mClass = null;
		mID = null;
		mStatus = null;
	}

	/**
	 * Class属性パラメータを取得する。
	 *
	 * @return Class属性パラメータ
	 */
	public String getAttClass()
	{
		return mClass;
	}

	/**
	 * IDの属性パラメータを取得する。
	 *
	 * @return IDの属性パラメータ
	 */
	public String getAttID()
	{
		return mID;
	}

	/**
	 * Status属性パラメータを取得する。
	 *
	 * @return Status属性パラメータ
	 */
	public String getAttStatus()
	{
		return mStatus;
	}

	/**
	 * Class属性パラメータをセットする。
	 *
	 * @param attClass Class属性パラメータ
	 */
	public void setAttClass(String attClass)
	{
		mClass = attClass;
	}

	/**
	 * IDの属性パラメータをセットする。
	 *
	 * @param attID IDの属性パラメータ
	 */
	public void setAttID(String attID)
	{
		mID = attID;
	}

	/**
	 * Status属性パラメータをセットする。
	 *
	 * @param attStatus Status属性パラメータ
	 */
	public void setAttStatus(String attStatus)
	{
		mStatus = attStatus;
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
		// Keys are matched case-sensitively, and unknown keys are ignored.
		if (key.equals(ATT_CLASS))
		{
			setAttClass(str);
		}
		else if (key.equals(ATT_ID))
		{
			setAttID(str);
		}
		else if (key.equals(ATT_STATUS))
		{
			setAttStatus(str);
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
		menu.append("<" + NODE_COLORPOOL);
		// Attributes that are still null are left out, so a cleared pool is written as a bare
		// ColorPool element.
		if (mClass != null)
		{
			menu.append(" " + ATT_CLASS + "=\"" + mClass + "\"");
		}
		if (mID != null)
		{
			menu.append(" " + ATT_ID + "=\"" + mID + "\"");
		}
		if (mStatus != null)
		{
			menu.append(" " + ATT_STATUS + "=\"" + mStatus + "\"");
		}
		menu.append(">\n");
		menu.append("</" + NODE_COLORPOOL + ">\n");

		return menu.toString();
	}

}
