package jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor;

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
 * One OutputColorSpec element with DeviceType, DeviceName, SettingFilePath and Usage attributes
 * and no children. Values read by parseElement flag nothing, while the public setters flag the
 * shared update manager.
 */
public class OutputColorSpec implements DataObjectInterface {

	/**
	 * Element Name
	 */
	public final static String ELEMENT_NAME = "OutputColorSpec";

	/** 属性DeviceType */
	private final static String ATTRIBUTE_NAME_DEVICE_TYPE = "DeviceType";

	/** 属性値 */
	private String mDeviceType = null;

	/** 属性DeviceName */
	private final static String ATTRIBUTE_NAME_DEVICE_NAME = "DeviceName";

	/** 属性値 */
	private String mDeviceName = null;

	/** 属性SettingFilePath */
	private final static String ATTRIBUTE_NAME_SETTING_FILE_PATH = "SettingFilePath";

	/** 属性値 */
	private String mSettingFilePath = null;

	/** 属性Usage */
	private final static String ATTRIBUTE_NAME_USAGE = "Usage";

	/** 属性値 Unified */
	public final static String USAGE_UNIFIED = "Unified";

	/** 属性値 Direct */
	public final static String USAGE_DIRECT = "Direct";

	/** 属性値 */
	private String mUsage = null;

	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * p receives the update flag from the public setters and from makeTextElement, so it must be
	 * non-null before either is used.
	 */
	public OutputColorSpec(UpdateManagerInterface p) {
		mUpdateManager = p;
	}

	/**
	 * デバイスタイプを設定します(attribute:DeviceType)。
	 * 
	 * @param deviceType String
	 */
	private void setDeviceTypeBase(String deviceType) {
		mDeviceType = deviceType;
	}

	/**
	 * デバイスタイプを設定します(attribute:DeviceType)。
	 * 
	 * @param deviceType String
	 */
	public void setDeviceType(String deviceType) {
		// The Base setter only stores the value; this public one also flags the manager so the
		// change is known to need saving.
		setDeviceTypeBase(deviceType);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return デバイスタイプ(attribute:DeviceType)
	 */
	public String getDeviceType() {
		return mDeviceType;
	}

	/**
	 * デバイスカラープロファイルのデバイス名を設定します(attribute:DeviceName)。
	 * 
	 * @param deviceName String
	 */
	private void setDeviceNameBase(String deviceName) {
		mDeviceName = deviceName;
	}

	/**
	 * デバイスカラープロファイルのデバイス名を設定します(attribute:DeviceName)。
	 * 
	 * @param deviceName String
	 */
	public void setDeviceName(String deviceName) {
		setDeviceNameBase(deviceName);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return デバイスカラープロファイルのデバイス名(attribute:DeviceName)
	 */
	public String getDeviceName() {
		return mDeviceName;
	}

	/**
	 * デバイスカラープロファイルファイルへのフルパスを設定します(attribute:SettingFilePath)。
	 * 
	 * @param settingFilePath String
	 */
	private void setSettingFilePathBase(String settingFilePath) {
		mSettingFilePath = settingFilePath;
	}

	/**
	 * デバイスカラープロファイルファイルへのフルパスを設定します(attribute:SettingFilePath)。
	 * 
	 * @param settingFilePath String
	 */
	public void setSettingFilePath(String settingFilePath) {
		setSettingFilePathBase(settingFilePath);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return デバイスカラープロファイルファイルへのフルパス(attribute:SettingFilePath)
	 */
	public String getSettingFilePath() {
		return mSettingFilePath;
	}

	/**
	 * IDEAlliance HCFからダウンロードしたカラーデータもしくはご自身で作成したカラーチャネルとの対応を設定します(attribute:Usage)。
	 * 
	 * @param usage String
	 */
	private void setUsageBase(String usage) {
		mUsage = usage;
	}

	/**
	 * IDEAlliance HCFからダウンロードしたカラーデータもしくはご自身で作成したカラーチャネルとの対応を設定します(attribute:Usage)。
	 * 
	 * @param usage String
	 */
	public void setUsage(String usage) {
		setUsageBase(usage);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return IDEAlliance HCFからダウンロードしたカラーデータもしくはご自身で作成したカラーチャネルとの対応(attribute:Usage)
	 */
	public String getUsage() {
		return mUsage;
	}

	/**
	 * @return 必要なテキストエレメントをString型で生成します。
	 * @throws IOException エラー発生した場合
	 */
	public String makeTextElement() throws IOException {
		StringWriter buf = new StringWriter();
		makeTextElement(buf);
		return buf.toString();
	}

	/**
	 * 必要なテキストエレメントをWriterへ書き出します。
	 * 
	 * @param writer 出力先
	 * @throws IOException エラー発生した場合
	 */
	public void makeTextElement(Writer writer) throws IOException {

		Properties attributes = new Properties();

		// Every attribute goes through convertString before it is stored in Properties.
		// Properties rejects a null value, so a DeviceType or Usage left null by parseElement is
		// not written.
		if (mDeviceType != null) {
			attributes.setProperty(ATTRIBUTE_NAME_DEVICE_TYPE, JobModelUtility.convertString(mDeviceType));
		}
		attributes.setProperty(ATTRIBUTE_NAME_DEVICE_NAME, JobModelUtility.convertString(mDeviceName));
		attributes.setProperty(ATTRIBUTE_NAME_SETTING_FILE_PATH, JobModelUtility.convertString(mSettingFilePath));
		if (mUsage != null) {
			attributes.setProperty(ATTRIBUTE_NAME_USAGE, JobModelUtility.convertString(mUsage));
		}

		boolean hasChild = false;

		// hasChild is always false here, so only result[0] is written.
		String[] result = JobModelUtility.createElementString(ELEMENT_NAME, attributes, hasChild);

		try {
			// 空の場合はスルーする
			writer.write(result[0]);
			if (hasChild) {
				writer.write(result[1]);
			}

		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", ELEMENT_NAME));
			throw e;
		}

		// Reached only when every write succeeded; on IOException the manager keeps its updated
		// state.
		mUpdateManager.setIsUpdate(false);

	}

	/**
	 * 属性及びテキストから要素をパースします。
	 * 
	 * @param attr 属性
	 */
	public void parseElement(Properties attr) {

		// A missing attribute leaves its field null; a spec read without DeviceType or Usage is
		// written back without them.
		setDeviceTypeBase(attr.getProperty(ATTRIBUTE_NAME_DEVICE_TYPE));
		setDeviceNameBase(attr.getProperty(ATTRIBUTE_NAME_DEVICE_NAME));
		setSettingFilePathBase(attr.getProperty(ATTRIBUTE_NAME_SETTING_FILE_PATH));
		setUsageBase(attr.getProperty(ATTRIBUTE_NAME_USAGE));

	}

	public void appendChild(DataObjectInterface obj) {
		// child element must not exist
	}

}
