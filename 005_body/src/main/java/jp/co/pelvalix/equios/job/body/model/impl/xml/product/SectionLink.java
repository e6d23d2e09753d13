/*
 * Models one SectionLink element of product.xml: a section name plus optional Type and GroupID
 * attributes, and the SectionProperty loaded from that section's own section.xml. The public
 * setters store a value and then flag the root object given to the constructor as updated, while
 * the Base setters and parseElement store values without flagging. setLinkDataObject loads
 * section.xml and updateLinkDataObject saves it back, both resolving the file from the root's path
 * and the current section name. makeTextElement writes a childless element, and appendChild
 * ignores its argument.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.product;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.PathManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 製品規定(product.xml)内にあるSectionLinkクラスです
 *
 */
public class SectionLink implements DataObjectInterface {

	/** 本クラスのxmlにおける要素名 */
	public static final String ELEMENT_NAME = "SectionLink";

	/** セクション名属性名 */
	private static final String ATTRIBUTE_NAME_SECTION_NAME = "SectionName";
	/** セクションに対しての種類属性名 */
	private static final String ATTRIBUTE_NAME_TYPE = "Type";
	/** セクション グループリンクID属性名 */
	private static final String ATTRIBUTE_NAME_GROUP_ID = "GroupID";

	/** SectionLinkのセクション名 */
	private String mSectionName;
	/** セクションがページにどのように割り当てられるかの属性*/
	private String mType = null;
	/** グループID */
	private String mGroupID = null;

	/** ページアサインメソッドが普通 */
	public static final String PAGE_ASSIGN_METHOD_NORMAL				= "Normal";
	/** ページアサインメソッドが特殊型変数 */
	public static final String PAGE_ASSIGN_METHOD_SIMPLE_VARIABLE	= "SimpleVariable";

	/** リンク先セクションのプロパティ */
	private SectionProperty mSectionProperty = null;

	/** このオブジェクトの所有者 */
	private UpdateManagerInterface mUpdateManager = null;
	/** このオブジェクトのパス */
	private PathManagerInterface mPathManager = null;

	/**
	 * 入力・更新管理クラスを宣言付きのコンストラクタ
	 *
	 * @param manager 更新状態とパスを管理するルートオブジェクト
	 */
	public SectionLink(RootDataObjectInterface manager) {
		// The same root serves as update manager and path manager; if it is null, each public
		// setter and both link methods throw NullPointerException.
		mUpdateManager = manager;
		mPathManager = manager;
	}

	/**
	 * SectionLinkのセクション名を設定します。
	 *
	 * @param name 設定するセクション名
	 */
	private void setSectionNameBase(String name) {
		mSectionName = name;
	}

	/**
	 * SectionLinkのセクション名を設定します。
	 *
	 * @param name 設定するセクション名
	 */
	public void setSectionName(String name) {
		setSectionNameBase(name);
		// Flags the root rather than this link, so ProductProperty reports the change; its
		// makeTextElement clears the flag again after a write.
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * SectionLinkのセクション名を取得します。
	 *
	 * @return name セクション名
	 */
	public String getSectionName() {
		return mSectionName;
	}

	/**
	 * ページアサインメソッドを取得します。
	 *
	 * @return type ページアサインメソッドを表す文字列
	 */
	public String getType() {
		return mType;
	}

	/**
	 * ページアサインメソッドを設定します。
	 *
	 * @param type ページアサインメソッドを表す文字列
	 */
	private void setTypeBase(String type) {
		mType = type;
	}

	/**
	 * ページアサインメソッドを設定します。
	 *
	 * @param type ページアサインメソッドを表す文字列
	 */
	public void setType(String type) {
		setTypeBase(type);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * SectionLinkのGroupIDを取得します。
	 *
	 * @return id GroupIDを表す文字列
	 */
	public String getGrouoID() {
		// Returns null until a GroupID is parsed or set.
		return mGroupID;
	}

	/**
	 * SectionLinkのGroupIDを設定します。
	 *
	 * @param id GroupIDを表す文字列
	 */
	private void setGroupIDBase(String id) {
		mGroupID = id;
	}

	/**
	 * SectionLinkのGroupIDを設定します。
	 *
	 * @param id GroupIDを表す文字列
	 */
	public void setGroupID(String id) {
		setGroupIDBase(id);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * リンク先のセクションプロパティを設定します。<br />
	 * 本メソッドはSectionLinkの使用者以外は呼び出すことはできません。
	 * @throws ParserConfigurationException 構成パラメータが不正
	 * @throws SAXException xmlファイル解析時のエラー
	 * @throws IOException xmlファイル読み出しに失敗
	 */
	public void setLinkDataObject() throws ParserConfigurationException, SAXException, IOException {

		// product.xmlがpath直下に置かれ、section.xmlがセクション名のディレクトリ内に置かれる仕様のため
		// 以下の手順でsection.xmlのパスを設定する
		String xmlPath = mPathManager.getPath() + File.separator + getSectionName() + File.separator + "section.xml";
		// Example: root path "/jobs/a" and section "Body" give "/jobs/a/Body/section.xml" where
		// the separator is "/".
		XMLManagerForSection xmlMsMgr = new XMLManagerForSection();
		File xmlSource = new File(xmlPath);
		// Replaces any previously loaded SectionProperty; if the read throws, the old value is
		// kept.
		mSectionProperty = (SectionProperty) xmlMsMgr.read(xmlSource);
	}

	/**
	 * リンク先のセクションプロパティの更新を反映します。<br />
	 * 本メソッドはSectionLinkの使用者以外は呼び出すことはできません。
	 * @throws IOException xmlファイル書き出しに失敗
	 */
	public void updateLinkDataObject() throws IOException {

		// Nothing is written unless setLinkDataObject has loaded a property and that property
		// reports changes.
		if (null != mSectionProperty && mSectionProperty.IsUpdate()) {
			// The path is rebuilt from the current section name, so renaming the link after
			// loading writes into the new name's directory.
			String xmlPath = mPathManager.getPath() + File.separator + getSectionName() + File.separator + "section.xml";

			XMLManagerForSection xmlMsMgr = new XMLManagerForSection();
			File outputFile = new File(xmlPath);

			xmlMsMgr.write(mSectionProperty, outputFile);
		}
	}

	/**
	 * リンク先のセクションプロパティを返します。<br />
	 * 本メソッドはSectionLinkの使用者以外は呼び出すことはできません。
	 * @return リンク先のセクションプロパティ
	 */
	public SectionProperty getLinkDataObject() {
		return mSectionProperty;
	}

	/**
	 * 本インスタンスの値を元にXML文のテキストを生成して返します。<br/>
	 * 本メソッドはDataObjectInterfaceの使用者以外は呼び出すことはできません。
	 * @return xmlテキスト
	 * @throws IOException XML書き出しに失敗
	 */
	public String makeTextElement() throws IOException {
		// Collects the output of makeTextElement(Writer) in memory and returns it as one string.
		Writer writer = new StringWriter();
		makeTextElement(writer);
		return writer.toString();
	}

	/**
	 * 引数のWriterに本インスタンスの値を元にXML文の要素を書き出します。
	 * このメソッドは、その階層のエレメントの書き出しを自分自身だけでなく子要素も含めて行います。<br/>
	 * 本メソッドはDataObjectInterfaceの使用者以外は呼び出すことはできません。
	 * @param writer 書き込み先
	 * @throws IOException XML書き出しに失敗
	 */
	@Override
	public void makeTextElement(Writer writer) throws IOException {
		Properties prop = new Properties();
		// SectionName is always written; Type and GroupID are added only when non-null, so a link
		// parsed without them is written without them.
		prop.setProperty(ATTRIBUTE_NAME_SECTION_NAME, JobModelUtility.convertString(mSectionName));
		if (null != mType) {
			prop.setProperty(ATTRIBUTE_NAME_TYPE, mType);
		}
		if (null != mGroupID) {
			prop.setProperty(ATTRIBUTE_NAME_GROUP_ID, mGroupID);
		}

		// 子要素がないものとして出力する
		String[] xmlString = JobModelUtility.createElementString(ELEMENT_NAME, prop, false);
		try {
			writer.write(xmlString[0]);

		} catch (IOException ioe) {
			ioe.printStackTrace();
			// Logs the failure and then rethrows it, so the caller still sees the IOException.
			LoggerHolder.getLogger().error(new LogMessage("IOException",
					"makeTextElement", ELEMENT_NAME));
			throw ioe;
		}
		return;
	}

	/**
	 * このオブジェクトのzhuｍまたは書き込み中のインスタンスにプロパティ(属性)の値を設定します。<br/>
	 * 本メソッドはDataObjectInterfaceの使用者以外は呼び出すことはできません。
	 * @param prop プロパティ
	 */
	@Override
	public void parseElement(Properties prop) {
		// Stored directly, without flagging the root; a missing attribute leaves the name null.
		mSectionName = prop.getProperty(ATTRIBUTE_NAME_SECTION_NAME);

		String type = prop.getProperty(ATTRIBUTE_NAME_TYPE);
		// A missing Type keeps the current value (null on a new instance) instead of overwriting
		// it.
		if (null != type) {
			setTypeBase(type);
		}

		String groupID = prop.getProperty(ATTRIBUTE_NAME_GROUP_ID);
		if (null != groupID) {
			setGroupIDBase(groupID);
		}
	}

	/**
	 * このオブジェクトのzhuｍまたは書き込み中のインスタンスに子要素のインスタンスを挿入します。<br/>
	 * 本メソッドはDataObjectInterfaceの使用者以外は呼び出すことはできません。
	 * @param doi 子要素のDataObjectInterface
	 */
	@Override
	public void appendChild(DataObjectInterface doi) {
		// SectionLinkは子エレメントを持たない

	}
}
