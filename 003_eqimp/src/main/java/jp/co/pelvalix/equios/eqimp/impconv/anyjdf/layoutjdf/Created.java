package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;

import org.w3c.dom.Element;

/**
 * Audit entry for the Created element. TemplateID and TemplateVersion are kept here; every other
 * attribute goes to Audit.
 */
public class Created extends Audit {

	////////////////////////////////////
	/// 定数定義                     ///
	////////////////////////////////////
	public static final String NODE_CREATED = "Created";

	public static final String ATT_TEMPLATEID = "TemplateID";
	public static final String ATT_TEMPLATEVERSION = "TemplateVersion";

	////////////////////////////////////
	/// メンバ変数                   ///
	////////////////////////////////////
	// 属性1
	private String mTemplateID = null;
	// 属性2
	private String mTemplateVersion = null;
	// 親要素
	private AuditPool mParent = null;


	////////////////////////////////////
	/// コンストラクター              ///
	////////////////////////////////////
	public Created() {
		super(NODE_CREATED);
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * TemplateIDのゲッター<br>
	 */
	//
	// [詳細]
	//  TemplateIDのゲッター<br>
	//
	// パラメータ:
	//   なし
	//
	//	戻り値:
	//   String ...<O> TemplateID
	//----------------------------------------------------------
	public String getAttTemplateID()
	{
		return mTemplateID;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * TemplateVersionのゲッター<br>
	 */
	//
	// [詳細]
	//  TemplateVersionのゲッター<br>
	//
	// パラメータ:
	//   なし
	//
	//	戻り値:
	//   String ...<O> TemplateVersion
	//----------------------------------------------------------
	public String getAttTemplateVersion()
	{
		return mTemplateVersion;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * 親要素のゲッター<br>
	 */
	//
	// [詳細]
	//  親要素のゲッター<br>
	//
	// パラメータ:
	//   なし
	//
	//	戻り値:
	//   AuditPool ...<O> 親要素
	//----------------------------------------------------------
	public AuditPool getParent()
	{
		return mParent;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * TemplateIDセッター<br>
	 */
	//
	// [詳細]
	//  TemplateIDセッター<br>
	//
	// パラメータ:
	//  String aTemplateID ...<I> TemplateID
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setAttTemplateID(String aTemplateID)
	{
		mTemplateID = aTemplateID;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * TemplateVersionのセッター<br>
	 */
	//
	// [詳細]
	//  TemplateVersionのセッター<br>
	//
	// パラメータ:
	//  String aTemplateVersion ...<I> TemplateVersion
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setAttTemplateVersion(String aTemplateVersion)
	{
		mTemplateVersion = aTemplateVersion;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 *  親要素のセッター<br>
	 */
	//
	// [詳細]
	//  親要素のセッター<br>
	//
	// パラメータ:
	//  AuditPool aParent ...<I> 親要素
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setParent(AuditPool aParent)
	{
		mParent = aParent;
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * 属性のセッター<br>
	 */
	//
	// [詳細]
	//   なし<br>
	//
	// パラメータ:
	//  String aName...<I> 属性名
	//  String aValue ...<I> 属性値
	//
	//	戻り値:
	//   なし
	//----------------------------------------------------------
	public void setAttribute(String aName, String aValue)
	{
		// aName must not be null. Names are matched exactly and case-sensitively; anything else is
		// passed to Audit.setAttribute.
		if (aName.equals(ATT_TEMPLATEID))
		{
			setAttTemplateID(aValue);
		}
		else if (aName.equals(ATT_TEMPLATEVERSION))
		{
			setAttTemplateVersion(aValue);
		}
		else
		{
			super.setAttribute(aName,aValue);
		}
	}

	//----------------------------------------------------------
	// [概略]
	/**
	 * 子要素のセット<br>
	 */
	//
	// [詳細]
	// このエンティティは子要素を含まないので<br>
	// 常にfalseを返す。
	// パラメータ:
	//  Element aNode ...<I> 要素
	//
	//	戻り値:
	//   boolean	...<O> false
	//----------------------------------------------------------
	public boolean setChildNode(Element aNode) throws ServiceImplException
	{
		// Child elements are never stored, so a Created element is always rebuilt without
		// children.
		return false;
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * テキスト文字列取得<br>
	 */
	//
	// [詳細]
	//   なし<br>
	//
	// パラメータ:
	//   なし
	//
	//	戻り値:
	//   String ...<O> テキスト文字列
	//----------------------------------------------------------
	public String makeTextDocument() throws ServiceImplException
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<" +NODE_CREATED);
		// Audit's text goes straight after the tag name, inside the start tag and before
		// TemplateID and TemplateVersion, so it has to be attribute text.
		sb.append(super.makeTextDocument());
		// A null attribute is left out entirely rather than written empty.
		if (mTemplateID != null)
			sb.append(" TemplateID=\"" + mTemplateID + "\"" );
		if (mTemplateVersion != null)
			sb.append(" TemplateVersion=\""+mTemplateVersion + "\"");

		// Always written as a start tag and an end tag with nothing between, e.g. <Created
		// ...>\n</Created>\n.
		sb.append(">\n");


		sb.append("</" +NODE_CREATED +">\n");
		return sb.toString();
	}
	//----------------------------------------------------------
	// [概略]
	/**
	 * 各要素のクリア<br>
	 */
	//
	// [詳細]
	//   なし<br>
	//
	// パラメータ:
	//
	//	戻り値:
	//   void
	//----------------------------------------------------------
	public void clear ()
	{
		// Audit's fields are cleared first, then this class's own, including the parent link.
		super.clear();
		mTemplateID = null ;
		mTemplateVersion = null ;
		mParent = null ;
	}




}
