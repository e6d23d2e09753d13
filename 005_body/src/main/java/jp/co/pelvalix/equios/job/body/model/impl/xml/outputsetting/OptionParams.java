/*
 * Holds one named option with an optional descriptive name and a value, and converts it to and
 * from an OptionParams element string. Public setters store through private Base setters and raise
 * the shared update manager's flag, while parseElement uses the Base setters only. Name and Value
 * are always written and always read. DescriptiveName is written and read only when present.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * OptionParams
 *
 */
public class OptionParams implements DataObjectInterface {
	public static final String ELEMENT_NAME = "OptionParams";
	private static final String ATTRIBUTE_NAME_NAME = "Name";
	private static final String ATTRIBUTE_NAME_DESCRIPTIVE_NAME = "DescriptiveName";
	private static final String ATTRIBUTE_NAME_VALUE = "Value";

	/**
	 * These are the option names the Name attribute is documented to take: SpeedMode, Resolution
	 * or SPM.
	 */
	public static final String ENUM_NAME_SPEED_MODE = "SpeedMode";
	public static final String ENUM_NAME_RESOLUTION = "Resolution";
	public static final String ENUM_NAME_SPM = "SPM";

	private String mName;
	private String mDescriptiveName;
	private String mValue;

	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * @param updateManager 更新の管理
	 */
	public OptionParams(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
	}

	/**
	 * @param updateManager 更新の管理
	 * @param name  OptionParamsの設定
	 */
	public OptionParams(UpdateManagerInterface updateManager, String name) {
		mUpdateManager = updateManager;
		// This constructor assigns the field directly, so unlike setName it leaves the update flag
		// alone.
		mName = name;
	}

	/**
	 * @param name　名前の設定(SpeedMode,Resolution,SPM)
	 */
	private void setNameBase(String name) {
		this.mName = name;
	}
	/**
	 * @param name　名前の設定(SpeedMode,Resolution,SPM)
	 */
	public void setName(String name) {
		setNameBase(name);
		// The manager passed to the constructor must be non-null for this call.
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return 名前の取得(SpeedMode,Resolution,SPM)
	 */
	public String getName() {
		return mName;
	}

	/**
	 * @param descriptiveName  OptionParamsの説明的な名前の設定
	 */
	private void setDescriptiveNameBase(String descriptiveName) {
		this.mDescriptiveName = descriptiveName;
	}

	/**
	 * @param descriptiveName  OptionParamsの説明的な名前の設定
	 */
	public void setDescriptiveName(String descriptiveName) {
		setDescriptiveNameBase(descriptiveName);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return descriptiveName   OptionParamsの説明的な名前の取得
	 */
	public String getDescriptiveName() {
		return mDescriptiveName;
	}

	/**
	 * @param value  OptionParamsの値の設定
	 */
	private void setValueBase(String value) {
		this.mValue = value;
	}
	/**
	 * @param value OptionParamsの値の設定
	 */
	public void setValue(String value) {
		setValueBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * @return value   OptionParamsの値の取得
	 */
	public String getValue() {
		return mValue;
	}

	/**
	 * テキストエレメントの生成
	 *
	 * @return  テキストエレメントの文字列
	 * @throws IOException 
	 */
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		this.makeTextElement(writer);
		return writer.toString();
	}

	/**
	 * テキストエレメントの生成
	 *
	 * @param writer  書き込み
	 * @throws IOException 
	 */
	public void makeTextElement(Writer writer) throws IOException {
		Properties property = new Properties();
		// Name and Value must be non-null here, because Properties.setProperty throws
		// NullPointerException on a null value.
		property.setProperty(ATTRIBUTE_NAME_NAME, mName);
		// The descriptive name is optional and is omitted when null.
		if (mDescriptiveName != null) {
			property.setProperty(ATTRIBUTE_NAME_DESCRIPTIVE_NAME, mDescriptiveName);
		}
		property.setProperty(ATTRIBUTE_NAME_VALUE, mValue);
		String elementString[] = JobModelUtility.createElementString(ELEMENT_NAME, property, false);
		try {
			// Only the first entry of createElementString's array is written.
			writer.write(elementString[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "OptionParams"));
			// The exception is logged and rethrown, so the String overload also passes it on.
			throw e;
		}

	}

	/**
	 * @param property 属性
	 */
	public void parseElement(Properties property) {
		// Name and Value are replaced unconditionally. An absent attribute sets them to null, so
		// they must be set again before writing.
		setNameBase(property.getProperty(ATTRIBUTE_NAME_NAME));
		// An absent DescriptiveName keeps the current value.
		if (property.getProperty(ATTRIBUTE_NAME_DESCRIPTIVE_NAME) != null) {
			setDescriptiveNameBase(property.getProperty(ATTRIBUTE_NAME_DESCRIPTIVE_NAME));
		}
		setValueBase(property.getProperty(ATTRIBUTE_NAME_VALUE));
	}

	/**
	 * No children are kept; the argument is ignored.
	 */
	public void appendChild(DataObjectInterface dataObject) {
	}

}
