package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.util.Calendar;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * 監査ノードクラス
 *
 */
public class Audit extends XMLEntity
{
	/**
	 * XML要素名 : Audit
	 */
	static public final String NODE_AUDIT				= "Audit";
	/**
	 * 属性字句構造    : Agent的な
	 */
	static public final String ATT_AGENTNAME			= "AgentName";
	/**
	 * 属性字句構造    : AgentVersion
	 */
	static public final String ATT_AGENTVERSION			= "AgentVersion";
	/**
	 * 監査対象オブジェクトの作成者
	 * 属性字句構造    : Nmtoken
	 */
	static public final String ATT_AUTHOR				= "Author";
	/**
	 * 属性字句構造    : Nmtoken
	 */
	static public final String ATT_ID					= "ID";
	/**
	 * 作成日/時刻
	 * 属性字句構造    : ISO 8601タイムスタンプ
	 */
	static public final String ATT_TIMESTAMP			= "TimeStamp";

	/** 属性パラメータ : [AgentName]Agent的な */
	private String mAgentName = null;
	/** 属性パラメータ : [AgentVersion]AgentVersion */
	private String mAgenVersion = null;
	/**
	 * 属性パラメータ :
	 * [Author]監査対象オブジェクトの作成者
	 */
	private String mAuthor = null;
	/** 属性パラメータ : [ID] */
	private String mID = null;
	/**
	 * 属性パラメータ :
	 * [TimeStamp]作成日/時刻
	 */
	private Calendar mTimeStamp = null;

	/**
	 * コンストラクタ
	 */
	public Audit()
	{
		// The element name defaults to Audit, and the parent name is empty.
		super(NODE_AUDIT, "");
	}

	/**
	 * コンストラクタ
	 * XML要素名の指定
	 *
	 * @param nodeName XML要素名
	 */
	public Audit(String nodeName)
	{
		// This lets the same attribute handling serve an element with another name.
		super(nodeName, "");
	}

	/**
	 * 複数リソースのオブジェクトの初期化をする
	 */
	@Override
	public void clear()
	{
		mAgentName = null;
		mAgenVersion = null;
		mAuthor = null;
		mID = null;
		// Only the attribute fields are reset. The node name, value and path stay as they are.
		mTimeStamp = null;
	}

	/**
	 * Agent的な属性パラメータを取得する
	 *
	 * @return Agent的な属性パラメータ
	 */
	public String getAttAgentName()
	{
		return mAgentName;
	}

	/**
	 * AgentVersion属性パラメータを取得する
	 *
	 * @return AgentVersion属性パラメータ
	 */
	public String getAttAgentVersion()
	{
		return mAgenVersion;
	}

	/**
	 * 監査対象オブジェクトの作成者属性パラメータを取得する
	 *
	 * @return 監査対象オブジェクトの作成者属性パラメータ
	 */
	public String getAttAuthor()
	{
		return mAuthor;
	}

	/**
	 * IDの属性パラメータ
	 *
	 * @return IDの属性パラメータ
	 */
	public String getAttID()
	{
		return mID;
	}

	/**
	 * 作成日/時刻属性パラメータ
	 *
	 * @return 作成日/時刻属性パラメータ
	 */
	public Calendar getAttTimeStamp()
	{
		return mTimeStamp;
	}

	/**
	 * 属性パラメータをセットする。
	 * Agent的な属性：[AgentName]
	 *
	 * @param attAgentName Agent的な属性パラメータ(Nmtoken)
	 */
	public void setAttAgentName(String attAgentName)
	{
		mAgentName = attAgentName;
	}

	/**
	 * 属性パラメータをセットする。
	 * AgentVersion属性：[AgentVersion]
	 *
	 * @param attAgentVersion AgentVersion属性パラメータ(Nmtoken)
	 */
	public void setAttAgentVersion(String attAgentVersion)
	{
		mAgenVersion = attAgentVersion;
	}

	/**
	 * 属性パラメータをセットする。
	 * 監査対象オブジェクトの作成者属性：[Author]
	 *
	 * @param attAuthor 監査対象オブジェクトの作成者属性パラメータ
	 */
	public void setAttAuthor(String attAuthor)
	{
		mAuthor = attAuthor;
	}

	/**
	 * 属性パラメータをセットする。
	 * ID属性：[ID]
	 *
	 * @param attID ID属性パラメータ
	 */
	public void setAttID(String attID)
	{
		mID = attID;
	}

	/**
	 * 属性パラメータをセットする。
	 * 作成日/時刻属性：[TimeStamp]
	 *
	 * @param attTimeStamp 作成日/時刻属性パラメータ
	 */
	public void setAttTimeStamp(Calendar attTimeStamp)
	{
		mTimeStamp = attTimeStamp;
	}

	/**
	 * 属性パラメータをセットする。
	 * 作成日/時刻属性：[TimeStamp]
	 *
	 * @param attTimeStamp 作成日/時刻属性パラメータ
	 */
	public void setAttTimeStamp(String attTimeStamp)
	{
		// Parsing and its handling of null or malformed input are left to StrTo.StrToDate.
		mTimeStamp = StrTo.StrToDate(attTimeStamp);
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
		// Keys are matched case-sensitively, and unknown keys are ignored. The key must not be
		// null.
		if (key.equals(ATT_AGENTNAME))
		{
			setAttAgentName(str);
		}
		else if (key.equals(ATT_AGENTVERSION))
		{
			setAttAgentVersion(str);
		}
		else if (key.equals(ATT_AUTHOR))
		{
			setAttAuthor(str);
		}
		else if (key.equals(ATT_ID))
		{
			setAttID(str);
		}
		else if (key.equals(ATT_TIMESTAMP))
		{
			setAttTimeStamp(str);
		}
	}

	/**
	 * 子要素のセット - なし
	 */
	@Override
	public boolean setChildNode(Element xml)
		throws ServiceImplException
	{
		// Child elements are never stored, although init still appends text children to the node
		// value.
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
		// The output is only attributes, each preceded by a space, with no element name or
		// brackets, so the caller has to wrap it in a tag.
		StringBuffer menu = new StringBuffer();

		if (mAgentName != null)
		{
			menu.append(" " + ATT_AGENTNAME + "=\"" + mAgentName + "\"");
		}

		if (mAgenVersion != null)
		{
			menu.append(" " + ATT_AGENTVERSION + "=\"" + mAgenVersion + "\"");
		}

		if (mAuthor != null)
		{
			menu.append(" " + ATT_AUTHOR + "=\"" + mAuthor + "\"");
		}

		if (mID != null)
		{
			menu.append(" " + ATT_ID + "=\"" + mID + "\"");
		}

		if (mTimeStamp != null)
		{
			// The timestamp is written in whatever format StrTo.DateToStr produces.
			menu.append(" " + ATT_TIMESTAMP + "=\"" + StrTo.DateToStr(mTimeStamp) + "\"");
		}

		return menu.toString();
	}

}
