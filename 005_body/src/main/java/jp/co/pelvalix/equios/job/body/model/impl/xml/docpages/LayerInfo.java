/*
 * Represents one LayerInfo element (a layer's name, type, hex code text and visibility) and
 * converts it to and from XML attributes. Public setters store the value and then mark the shared
 * update manager as changed. The private base setters, which parseElement uses, store without
 * marking, so loading does not count as an edit. The three layer-type checks compare the stored
 * type with the public type constants. makeTextElement writes one childless element, and
 * appendChild ignores children.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.docpages;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/** LayerInfo
 * @see DataObjectInterface
 */
public class LayerInfo implements DataObjectInterface {

	public static final String ELEMENT_NAME = "LayerInfo";

	private static final String ATTRIBUTE_NAME_LAYER_NAME = "LayerName";		// 文字列
	private static final String ATTRIBUTE_NAME_LAYER_TYPE = "LayerType";		// 文字列
	/**
	 * These are the LayerType values recognised by isBaseLayer, isVersionLayer and isIgnoreLayer.
	 * The setters accept any string, so a type outside these three makes all three checks return
	 * false.
	 */
	public static final String LAYER_TYPE_BASE = "Base";
	public static final String LAYER_TYPE_VERSION = "Version";
	public static final String LAYER_TYPE_IGNORE = "Ignore";
	private static final String ATTRIBUTE_NAME_HEX_UNICODE = "HexUnicode";
	private static final String ATTRIBUTE_NAME_IS_VISIBLE = "IsVisible";	// 真偽値

	//---------------------------------------------------------------------------------------------------------------//

	private String mLayerName;
	private String mLayerType;
	private String mHexUnicode;
	/**
	 * A primitive flag: it defaults to false and, unlike the string fields, is written as "true"
	 * or "false" even when never set.
	 */
	private boolean mIsVisible;

	//---------------------------------------------------------------------------------------------------------------//

	private UpdateManagerInterface mUpdateManager = null;

	//---------------------------------------------------------------------------------------------------------------//

	public LayerInfo(final UpdateManagerInterface updateManager) {
		// Each public setter calls setIsUpdate(true) on this manager right after storing its
		// value.
		mUpdateManager = updateManager;
		
	}

	//---------------------------------------------------------------------------------------------------------------//

	private void setLayerNameBase(final String value) {
		mLayerName = value;
	}

	/**
	 * レイヤー名設定
	 * @param value 設定値
	 */
	public void setLayerName(final String value) {
		setLayerNameBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * レイヤー名取得
	 * @return レイヤー名
	 */
	public String getLayerName() {
		return mLayerName;
	}

	//---------------------------------------------------------------------------------------------------------------//

	private void setLayerTypeBase(final String value) {
		mLayerType = value;
	}

	/**
	 * レイヤー種別設定
	 * @param value 設定値
	 */
	public void setLayerType(final String value) {
		setLayerTypeBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * レイヤー種別取得
	 * @return レイヤー種別
	 */
	public String getLayerType() {
		return mLayerType;
	}

	/**
	 * ベースレイヤー判定
	 * @return ベースレイヤーの場合、true
	 */
	public boolean isBaseLayer() {
		// Calling equals on the constant makes a null mLayerType return false instead of throwing,
		// e.g. before parseElement or setLayerType has run.
		return LAYER_TYPE_BASE.equals(mLayerType);
	}

	/**
	 * バージョンレイヤー判定
	 * @return バージョンレイヤーの場合、true
	 */
	public boolean isVersionLayer() {
		return LAYER_TYPE_VERSION.equals(mLayerType);
	}

	public boolean isIgnoreLayer() {
		return LAYER_TYPE_IGNORE.equals(mLayerType);
	}

	//---------------------------------------------------------------------------------------------------------------//

	private void setHexUnicodeBase(final String value) {
		mHexUnicode = value;
	}

	/**
	 * HexUnicode設定
	 * @param value 設定値
	 */
	public void setHexUnicode(final String value) {
		setHexUnicodeBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * HexUnicode取得
	 * @return HexUnicode
	 */
	public String getHexUnicode() {
		return mHexUnicode;
	}

	//---------------------------------------------------------------------------------------------------------------//

	private void setIsVisibleBase(final boolean value) {
		mIsVisible = value;
	}

	/**
	 * 表示フラグ設定
	 * @param value 設定値
	 */
	public void setIsVisible(final boolean value) {
		setIsVisibleBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 表示フラグ取得
	 * @return 表示フラグ
	 */
	public boolean getIsVisible() {
		return mIsVisible;
	}

	//---------------------------------------------------------------------------------------------------------------//

	/**
	 * @return XMLElement形式の文字列
	 * @throws IOException
	 */
	@Override
	public String makeTextElement() throws IOException {
		final StringWriter sw = new StringWriter();

		makeTextElement(sw);

		return sw.toString();
	}

	//---------------------------------------------------------------------------------------------------------------//

	/**
	 * @param out XMLElement形式の文字列を書き出す対象のWriter
	 * @throws IOException
	 */
	@Override
	public void makeTextElement(final Writer out) throws IOException {
		final Properties props = new Properties();
		// All three string attributes pass through convertString before being stored as attribute
		// values.
		props.setProperty(ATTRIBUTE_NAME_LAYER_NAME, JobModelUtility.convertString(mLayerName));
		props.setProperty(ATTRIBUTE_NAME_LAYER_TYPE, JobModelUtility.convertString(mLayerType));
		props.setProperty(ATTRIBUTE_NAME_HEX_UNICODE, JobModelUtility.convertString(mHexUnicode));
		props.setProperty(ATTRIBUTE_NAME_IS_VISIBLE, Boolean.toString(mIsVisible));

		// The false argument asks for a childless element, so only the first string of the result
		// is written.
		final String[] ary = JobModelUtility.createElementString(ELEMENT_NAME, props, false);

		try {
			out.write(ary[0]);

		} catch (final IOException e) {
			e.printStackTrace();
			// The log entry carries this element's name, so the failing element type can be told
			// apart in the log.
			LoggerHolder.getLogger().error(new LogMessage("IOException",	"makeTextElement",	ELEMENT_NAME));
			throw e;	// 呼び出し元にスローする。
		}
	}

	//---------------------------------------------------------------------------------------------------------------//

	/**
	 * LayerInfo属性値をXMLから読み込む
	 * @param props XMLに記述されたLayerInfo属性ペア
	 */
	@Override
	public void parseElement(final Properties props) {
		// A missing attribute leaves the matching string field null; none of these base setters
		// touch the update flag.
		setLayerNameBase(props.getProperty(ATTRIBUTE_NAME_LAYER_NAME));
		setLayerTypeBase(props.getProperty(ATTRIBUTE_NAME_LAYER_TYPE));
		setHexUnicodeBase(props.getProperty(ATTRIBUTE_NAME_HEX_UNICODE));
		// Boolean.parseBoolean yields true only for "true" in any letter case, so a missing or
		// differently spelled IsVisible, such as "yes", reads as not visible.
		setIsVisibleBase(Boolean.parseBoolean(props.getProperty(ATTRIBUTE_NAME_IS_VISIBLE)));
	}

	//---------------------------------------------------------------------------------------------------------------//

	@Override
	public void appendChild(final DataObjectInterface dataObject) {
		// 子エレメントなし
	}

	//---------------------------------------------------------------------------------------------------------------//

}
