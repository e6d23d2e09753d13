/*
 * Stores an IsValid flag and an integer Type for the WhiteInfo XML element and writes them out as
 * an element with attributes and no children. The same fields can be read and written through
 * typed accessors or by attribute name as strings, which is how generic XML loading and saving
 * reach them. Both save paths, a save visitor or a returned string, produce the same element text.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpDocSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * <P>
 * 使用禁止情報
 * </P>
 *
 */
public class WhiteInfo extends XMLEntity
{
	/**
	 * WhiteInfo notation String
	 */
	public static final String NODE_WHITEINFO = "WhiteInfo";

	/**
	 * WhiteInfoのプロパティ(IsValid) notation String
	 */
	public static final String ATT_ISVALID = "IsValid";

	/**
	 * WhiteInfoのプロパティ(Type) notation String
	 */
	public static final String ATT_TYPE = "Type";

	/**
	 * IsValid属性値
	 */
	private boolean mIsValid;

	/**
	 * Type属性値
	 */
	private int mType;

	/**
	 * default constructor
	 */
	public WhiteInfo()
	{
		super(WhiteInfo.NODE_WHITEINFO, "");
		mIsValid = false;
		mType = 0;
	}

	/**
	 * constructor
	 * 
	 * @param white
	 *            コピー元
	 */
	public WhiteInfo(WhiteInfo white)
	{
		// The base class copy runs first, and then copy brings over the two fields this class
		// adds.
		super(white);
		copy(white);
	}

	/**
	 * コピー
	 * 
	 * @param white
	 *            コピー元
	 */
	private void copy(WhiteInfo white)
	{
		mIsValid = white.mIsValid;
		mType = white.mType;
	}

	/**
	 * Does nothing, so both fields keep their values after a clear.
	 */
	@Override
	public void clear()
	{
	}

	/**
	 * IsValid属性値を取得します。
	 * 
	 * @return IsValid属性値
	 */
	public boolean getAttIsValid()
	{
		return mIsValid;
	}

	/**
	 * Type属性値を取得します。
	 * 
	 * @return Type属性値
	 */
	public int getAttType()
	{
		return mType;
	}

	/**
	 * IsValid属性値をセットします。
	 * 
	 * @param isValid
	 *            IsValid属性値
	 */
	public void setAttIsValid(boolean isValid)
	{
		mIsValid = isValid;
	}

	/**
	 * Type属性値をセットします。
	 * 
	 * @param type
	 *            Type属性値
	 */
	public void setAttType(int type)
	{
		mType = type;
	}

	/**
	 * Getter
	 * 
	 * @param propertyName
	 *            プロパティ名（IsValid,Type）
	 */
	@Override
	public String getAttribute(String propertyName)
	{
		// Values come back as text, e.g. "true" or "3". An unknown name gives null, and a null
		// name throws NullPointerException because equals is called on it.
		if (propertyName.equals(ATT_ISVALID))
			return "" + mIsValid;
		else if (propertyName.equals(ATT_TYPE))
			return "" + mType;

		return null;
	}

	/**
	 * Setter
	 * 
	 * @param propertyName
	 *            プロパティ名（IsValid,Type）
	 * @param propertyValue
	 *            プロパティ値
	 */
	@Override
	public void setAttribute(String propertyName, String propertyValue)
			throws ServiceException
	{
		// Boolean.valueOf yields true only for "true" in any case, so "yes" or null become false.
		// Integer.parseInt throws NumberFormatException on text such as "3.5" or "". Unknown names
		// are ignored without error.
		if (propertyName.equals(ATT_ISVALID))
			setAttIsValid(Boolean.valueOf(propertyValue));
		else if (propertyName.equals(ATT_TYPE))
			setAttType(Integer.parseInt(propertyValue));
	}

	/**
	 * 子ノードの文字列を取得します。
	 * 
	 * @param saveVisitor
	 *            オブジェクト保存クラスの抽象インターフェース
	 */
	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor saveVisitor)
	{
		if (saveVisitor == null)
			return;

		// A visitor of any other IImpositionDocumentSaveVisitor type causes a ClassCastException
		// here.
		ImpDocSaveVisitor visitor = (ImpDocSaveVisitor) saveVisitor;
		StringBuffer wargStr = new StringBuffer();
		visitor.appentXmlString("<" + WhiteInfo.NODE_WHITEINFO);

		// The attributes are collected in a separate buffer in IsValid then Type order, and the
		// buffer is appended after the tag name.
		makeTextDocument(wargStr, ATT_ISVALID);
		makeTextDocument(wargStr, ATT_TYPE);

		visitor.appentXmlString(wargStr.toString());
		visitor.appentXmlString(">\n");

		// The closing tag comes right after the opening one because this element has no child
		// content.
		visitor.appentXmlString("</" + WhiteInfo.NODE_WHITEINFO + ">\n");
	}

	/**
	 * テキストドキュメントを作成します。
	 * 
	 * @return 作成されたテキストドキュメント
	 */
	@Override
	public String makeTextDocument() throws ServiceException
	{
		// Builds the same text as makeTextChildNode but returns it as a string and does not write
		// to a visitor.
		StringBuffer buf = new StringBuffer();

		buf.append("<" + WhiteInfo.NODE_WHITEINFO);

		makeTextDocument(buf, ATT_ISVALID);
		makeTextDocument(buf, ATT_TYPE);

		buf.append(">\n");
		buf.append("</" + WhiteInfo.NODE_WHITEINFO + ">\n");

		return buf.toString();
	}

	/**
	 * XMLエンティティ更新
	 * 
	 * @param childElement
	 *            エレメント
	 */
	@Override
	public boolean setChildNode(Element childElement) throws ServiceException
	{
		// Always reports that no child element was taken, so any children of a WhiteInfo element
		// are not stored here.
		return false;
	}

}
