/*
 * Holds one name/value option with an optional descriptive name, written as a single childless
 * element and read back from parsed attributes. The public setters mark the shared update manager
 * as changed, while parseElement and clone use flag-free base setters. Unlike the containers that
 * hold it, its makeTextElement leaves the update flag as it is, so the parent's successful write
 * is what clears it.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

// OptionParamsクラス
public class OptionParams implements DataObjectInterface {

	public static final String ELEMENT_NAME = "OptionParams";

	private static final String ATTRIBUTE_NAME_NAME = "Name";
	private static final String ATTRIBUTE_NAME_VALUE = "Value";
	private static final String ATTRIBUTE_NAME_DESCRIPTIVE_NAME = "DescriptiveName";

	private String mName = null;
	private String mValue = null;
	private String mDescriptiveName = null;
	/**
	 * The public setters call this unconditionally, so they need a non-null manager.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	// コンストラクタ
	public OptionParams(UpdateManagerInterface argUpdateManager) {
		mUpdateManager = argUpdateManager;
	}

	// Name 設定メソッド（更新フラグ設定無し）
	private void setNameBase(String argName) {
		mName = argName;
	}

	// Name 設定メソッド
	public void setName(String argName) {
		this.setNameBase(argName);
		// Marks the model changed; this class's makeTextElement never clears the flag.
		mUpdateManager.setIsUpdate(true);
	}

	// Name 取得メソッド
	public String getName() {
		return mName;
	}

	// Value 設定メソッド（更新フラグ設定無し）
	private void setValueBase(String argValue) {
		mValue = argValue;
	}

	// Value 設定メソッド
	public void setValue(String argValue) {
		this.setValueBase(argValue);
		mUpdateManager.setIsUpdate(true);
	}

	// Value 取得メソッド
	public String getValue() {
		return mValue;
	}

	// DescriptiveName 設定メソッド（更新フラグ設定無し）
	private void setDescriptiveNameBase(String argValue) {
		mDescriptiveName = argValue;
	}

	// DescriptiveName 設定メソッド
	public void setDescriptiveName(String argValue) {
		this.setDescriptiveNameBase(argValue);
		mUpdateManager.setIsUpdate(true);
	}

	// DescriptiveName 取得メソッド
	public String getDescriptiveName() {
		return mDescriptiveName;
	}

	// 要素作成メソッド
	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	// 要素作成メソッド（引数：Writer)
	public void makeTextElement(Writer argWriter) throws IOException {
		Properties localProperties = new Properties();
		// Name and Value are set unconditionally and Properties rejects null values with
		// NullPointerException, so both must be set before writing; DescriptiveName is left out
		// when null.
		localProperties.setProperty(ATTRIBUTE_NAME_NAME, mName);
		localProperties.setProperty(ATTRIBUTE_NAME_VALUE, mValue);
		if (mDescriptiveName != null) {
			localProperties.setProperty(ATTRIBUTE_NAME_DESCRIPTIVE_NAME, mDescriptiveName);
		}

		// false requests a childless element, so only element[0] is written.
		String[] element = JobModelUtility.createElementString(ELEMENT_NAME, localProperties, false);
		try {
			argWriter.write(element[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger()
					.error(new LogMessage("caught IOException", "makeTextElement", OptionParams.class.getSimpleName()));

			// Rethrown so the caller's write fails too, and a parent makeTextElement then skips
			// its own flag reset.
			throw e;
		}
	}

	// プロパティセット
	public void parseElement(Properties argProperties) {

		// Absent attributes become null; the base setters keep parsing from marking the model
		// changed.
		this.setNameBase(argProperties.getProperty(ATTRIBUTE_NAME_NAME));
		this.setValueBase(argProperties.getProperty(ATTRIBUTE_NAME_VALUE));
		this.setDescriptiveNameBase(argProperties.getProperty(ATTRIBUTE_NAME_DESCRIPTIVE_NAME));
	}

	// 子要素追加
	public void appendChild(DataObjectInterface argDataObj) {
		// OptionParams takes no children, so anything appended is ignored.
		return;
	}

	// OptionParamsオブジェクトの複製
	public OptionParams clone(UpdateManagerInterface argUpdateManager) {
		// Fields are copied through the base setters, then only the new manager is flagged, and
		// only when non-null; the original's manager is not touched.
		OptionParams anObject = new OptionParams(argUpdateManager);

		// プロパティをコピー
		anObject.setDescriptiveNameBase(this.getDescriptiveName());
		anObject.setNameBase(this.getName());
		anObject.setValueBase(this.getValue());

		// 更新管理オブジェクトが指定されていれば更新フラグを立てる
		if (argUpdateManager != null) {
			argUpdateManager.setIsUpdate(true);
		}

		return anObject;

	}
}
