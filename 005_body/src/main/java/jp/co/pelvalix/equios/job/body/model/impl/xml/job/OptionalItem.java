/*
 * Represents a childless OptionalItem element with ID, Value and Type attributes, read from a
 * Properties map and written out as a single element string. Every setter, including those called
 * by parseElement, raises the update flag on the manager given at construction, so parsing alone
 * marks an update. Only the Writer form of makeTextElement produces text.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import java.io.IOException;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * OptionalItem要素
 *
 */
public class OptionalItem implements DataObjectInterface {

	/* タグ名 */
	/**
	 * タグ名:OptionalItem
	 */
	public static final String ELEMENT_NAME = "OptionalItem";

	/* 属性名 */
	/**
	 * 属性名：Type
	 */
	private static final String ATTRIBUTE_NAME_TYPE = "Type";
	/**
	 * 属性名：Value
	 */
	private static final String ATTRIBUTE_NAME_VALUE = "Value";
	/**
	 * 属性名：ID
	 */
	private static final String ATTRIBUTE_NAME_ID = "ID";

	/**
	 * 値：String
	 */
	private static final String ATTR_VALUE_TYPE_STRING = "String";

	/* インスタンス変数 */
	/**
	 * JDFUpadte用Manager
	 */
	private UpdateManagerInterface mUpdateManager;

	/**
	 * ID
	 */
	private String mID;

	/**
	 * Type
	 */
	private String mType;

	/**
	 * Values
	 */
	private String mValues;

	/**
	 * コンストラクタ
	 *
	 * @param rootUpdateManager
	 *            this生存期間中のRootDataObjectへの参照
	 */
	public OptionalItem(UpdateManagerInterface rootUpdateManager) {
		super();
		// Must be non-null, because every setter calls setIsUpdate on it.
		mUpdateManager = rootUpdateManager;
	}

	/* アクセサ */
	/**
	 * ID属性取得
	 *
	 * @return ID属性値
	 */
	public String getID() {
		return mID;
	}

	/**
	 * ID属性設定
	 *
	 * @param ID
	 *            ID属性値
	 */
	public void setID(String ID) {
		// Raises the update flag on every call, even when the value is unchanged.
		mID = ID;
		// Update対応
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Type属性取得
	 *
	 * @return Type属性値
	 */
	public String getType() {
		return mType;
	}

	/**
	 * Type属性設定
	 *
	 * @param string
	 *            Type属性値
	 */
	public void setType(String string) {
		mType = string;
		// Update対応
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Values属性取得
	 *
	 * @return Values属性値
	 */
	public String getValues() {
		return mValues;
	}

	/**
	 * Values属性設定
	 *
	 * @param value
	 *            Values属性値
	 */
	public void setValues(String value) {
		mValues = value;
		// Update対応
		mUpdateManager.setIsUpdate(true);
	}

	/* データオブジェクトIF実装メソッド */
	@Override
	public void parseElement(Properties properties) {

		// Parsing goes through the public setters, so each of these three calls raises the update
		// flag.
		setID(properties.getProperty(ATTRIBUTE_NAME_ID));
		setValues(properties.getProperty(ATTRIBUTE_NAME_VALUE));
		// Type falls back to "String" when the attribute is absent, while ID and Value stay null.
		setType(properties.getProperty(ATTRIBUTE_NAME_TYPE, ATTR_VALUE_TYPE_STRING));
	}

	@Override
	public void appendChild(DataObjectInterface child) {
		// 子要素なし
		return;
	}

	@Override
	public String makeTextElement() throws IOException {

		// Always returns null; text is produced only by makeTextElement(Writer).
		String returnElement = null;

		return returnElement;
	}

	@Override
	public void makeTextElement(Writer writer) throws IOException {

		Properties attr = new Properties();
		// ID and Type must be non-null here, as Properties rejects null values. Value passes
		// through JobModelUtility.convertString first.
		attr.setProperty(ATTRIBUTE_NAME_ID, getID());
		attr.setProperty(ATTRIBUTE_NAME_VALUE, JobModelUtility.convertString(getValues()));
		attr.setProperty(ATTRIBUTE_NAME_TYPE, getType());

		// 子要素なし
		String[] childElement = null;
		// The element never has children, so only the start text at index 0 is written.
		boolean hasChild = false;

		// タグ文字列作成
		String[] contentElement = JobModelUtility.createElementString(ELEMENT_NAME, attr, hasChild);

		try {
			writer.write(contentElement[0]);

		} catch (IOException ioex) {
			ioex.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", ELEMENT_NAME));
			throw ioex;
		}

		return;
	}
}
