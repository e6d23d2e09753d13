/*
 * Holds the origin box name and XY offset of one PDFBasePoint element. It writes them out as a
 * single XML element with no children and fills them in again from a parsed attribute set. Each
 * public setter stores its value through a private base setter and then raises the shared update
 * flag. parseElement uses only the base setters, so reading an element leaves the flag as it was.
 * The XML handler in this package builds an instance when it meets this element name and passes
 * its root data object as the update manager.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * PDFベースポイントに対応するクラスです.<br>
 * 
 */

public class PDFBasePoint implements DataObjectInterface {

	// -----------------------------------------------------------------------
	// 定数
	// -----------------------------------------------------------------------
	/** 要素名 */
	public static final String ELEMENT_NAME = "PDFBasePoint";

	// -----------------------------------------------------------------------
	// ボックスタイプの属性の定数群
	// -----------------------------------------------------------------------
	/** 属性の名前 */
	private final static String ATTRIBUTE_NAME_ORIGIN_BOX = "OriginBox";
	/**
	 * Both makeTextElement and parseElement use these keys, so written and parsed attributes match
	 * only while the two share them.
	 */
	private final static String ATTRIBUTE_NAME_OFFSET_ORIGIN = "OffsetOrigin";

	// -----------------------------------------------------------------------
	// ボックスタイプの定数群
	// -----------------------------------------------------------------------
	/** ボックスタイプの名前 */
	public final static String ORIGIN_BOX_MEDIA_BOX = "MediaBox";
	/**
	 * The three box names offered for OriginBox; neither setOriginBox nor parseElement checks a
	 * value against them.
	 */
	public final static String ORIGIN_BOX_BLEED_BOX = "BleedBox";
	public final static String ORIGIN_BOX_TRIM_BOX = "TrimBox";

	// -----------------------------------------------------------------------
	// メンバ変数
	// -----------------------------------------------------------------------

	/** ボックスタイプ */
	private String mOriginBox = null;

	/** オフセット値 */
	private XYPair mOffsetOrigin = null;

	/** 変更フラグ */
	private UpdateManagerInterface mUpdateManager = null;

	// -----------------------------------------------------------------------
	// コンストラクタ
	// -----------------------------------------------------------------------

	/**
	 * コンストラクタです.
	 * 
	 * @param updateManager */
	public PDFBasePoint(UpdateManagerInterface updateManager) {
		// The reference is stored and every public setter calls setIsUpdate(true) on it, so it
		// must be non-null before any of those setters is used.
		mUpdateManager = updateManager;
	}

	// -----------------------------------------------------------------------
	// メソッド
	// -----------------------------------------------------------------------

	/**
	 * ボックスタイプを設定します.
	 * 
	 * @param originBox */
	private void setOriginBoxBase(String originBox) {
		// Plain assignment with no update flag, shared by the public setter and by parseElement.
		mOriginBox = originBox;
	}

	/**
	 * ボックスタイプを設定します.
	 * 
	 * @param originBox */
	public void setOriginBox(String originBox) {
		// 値を設定します
		setOriginBoxBase(originBox);
		// フラグを変更します
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * ボックスタイプを取得します.
	 * 
	 * @return ボックスタイプ */
	public String getOriginBox() {
		return mOriginBox;
	}

	/**
	 * オフセット値を設定します.
	 * 
	 * @param offsetOrigin */
	private void setOffsetOriginBase(XYPair offsetOrigin) {
		// Stores the reference it is given; the public setter and parseElement both come through
		// here.
		mOffsetOrigin = offsetOrigin;
	}

	/**
	 * オフセット値を設定します.
	 * 
	 * @param offsetOrigin */
	public void setOffsetOrigin(XYPair offsetOrigin) {
		// 値を設定します
		setOffsetOriginBase(offsetOrigin);
		// フラグを変更します
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * オフセット値を取得します.
	 * 
	 * @return オフセット値 */
	public XYPair getOffsetOrigin() {
		return mOffsetOrigin;
	}

	// -----------------------------------------------------------------------
	// 文章生成
	// -----------------------------------------------------------------------

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
	 * @throws
	 */
	@Override
	public
	String makeTextElement() throws IOException {
		// Collects the element in memory by delegating to the Writer overload, so both forms emit
		// the same text.
		Writer strWriter = new StringWriter();
		makeTextElement(strWriter);
		return strWriter.toString();
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement(java.io.Writer)
	 * @throws
	 */
	@Override
	public
	void makeTextElement(final Writer writer) throws IOException {
		// プロパティを作成します
		Properties aProperties = new Properties();
		// Both values must be set before writing, because Properties rejects a null value and the
		// offset is turned into text through getXYPair.
		aProperties.setProperty(ATTRIBUTE_NAME_ORIGIN_BOX, mOriginBox);
		aProperties.setProperty(ATTRIBUTE_NAME_OFFSET_ORIGIN, mOffsetOrigin.getXYPair());
		// 要素文字列を取得します
		final String[] elementsString = JobModelUtility.createElementString(PDFBasePoint.ELEMENT_NAME, aProperties, false);
		// 文字列出力を行います
		try {
			// Only the first string is written because the element was requested without children
			// (false above), so there is no closing part to add.
			writer.write(elementsString[0]);
		} catch (IOException e) {
			// スタックトレースを表示します
			e.printStackTrace();
			// ロギングにもメッセージを出力します
			LoggerHolder.getLogger().error(
					new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", PDFBasePoint.class.getSimpleName()));
			// Rethrown after printing and logging so the caller still sees the failure; text
			// written before it stays in the writer.
			throw e;
		}
	}

	// -----------------------------------------------------------------------
	// 文章解析
	// -----------------------------------------------------------------------

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
	 * @param prop
	 */
	@Override
	public
	void parseElement(Properties prop) {
		// Base setters are used so that reading attributes does not raise the update flag; the
		// offset text is rebuilt into a pair by the XYPair constructor.
		setOriginBoxBase(prop.getProperty(ATTRIBUTE_NAME_ORIGIN_BOX));
		setOffsetOriginBase(new XYPair(prop.getProperty(ATTRIBUTE_NAME_OFFSET_ORIGIN)));
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
	 * @param child
	 */
	@Override
	public
	void appendChild(DataObjectInterface child) {
		// 子要素なし
	}

}
