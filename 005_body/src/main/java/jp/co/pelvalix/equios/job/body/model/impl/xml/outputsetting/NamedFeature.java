/*
 * Holds a name, a root directory and a SetNamedFeature flag, and converts them to and from a
 * NamedFeature element string. Public setters store through private Base setters and then raise
 * the shared update manager's flag. parseElement uses the Base setters only, so reading attributes
 * does not raise that flag. The flag is always written, while RootDir and Name are written only
 * when set.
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
 * NamedFeature
 *
 */
public class NamedFeature implements DataObjectInterface {
	public static final String ELEMENT_NAME = "NamedFeature";
	public static final String ATTRIBUTE_NAME_NAME = "Name";
	public static final String ATTRIBUTE_NAME_ROOT_DIR = "RootDir";
	public static final String ATTRIBUTE_NAME_SET_NAMED_FEATURE = "SetNamedFeature";

	private String mName;
	private String mRootDir;
	/**
	 * The flag starts false, so a fresh instance writes SetNamedFeature as "false".
	 */
	private Boolean mSetNamedFeature = false;

	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * @param updateManager
	 */
	public NamedFeature(UpdateManagerInterface updateManager) {
		// The manager must be non-null before any public setter is called.
		mUpdateManager = updateManager;
	}

	/**
	 *
	 * @param name　NamedFeatureの設定
	 */
	private void setNameBase(String name) {
		this.mName = name;
	}

	/**
	 *
	 * @param　name NamedFeatureの設定
	 */
	public void setName(String name) {
		setNameBase(name);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 *
	 * @return name  NamedFeatureの取得
	 */
	public String getName() {
		return mName;
	}

	/**
	 *
	 * @param rootDir RootDirの設定
	 */
	private void setRootDirBase(String rootDir) {
		this.mRootDir = rootDir;
	}

	/**
	 *
	 * @param　rootDir RootDirの設定
	 */
	public void setRootDir(String rootDir) {
		setRootDirBase(rootDir);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 *
	 * @return rootDir  RootDirの取得
	 */
	public String getRootDir() {
		return mRootDir;
	}

	/**
	 *
	 * @param setNamedFeature  NamedFeatureの設定を行う
	 */
	private void setSetNamedFeatureBase(Boolean setNamedFeature) {
		this.mSetNamedFeature = setNamedFeature;
	}

	/**
	 *
	 * @param setNamedFeature NamedFeatureの設定を行う
	 */
	public void setSetNamedFeature(Boolean setNamedFeature) {
		setSetNamedFeatureBase(setNamedFeature);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return setNamedFeature NamedFeatureの取得を行う.
	 */
	public Boolean getSetNamedFeature() {
		return mSetNamedFeature;
	}

	/**
	 * @return テキストエレメントの文字列
	 * @throws IOException 入出力例外
	 */
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		this.makeTextElement(writer);
		return writer.toString();
	}

	/**
	 * テキストエレメントの生成
	 * @param writer 書き込み
	 * @throws IOException  入出力例外
	 */
	public void makeTextElement(Writer writer) throws IOException {
		Properties property = new Properties();
		// String.valueOf turns the Boolean into "true" or "false", or into "null" if the field was
		// set to null.
		property.setProperty(ATTRIBUTE_NAME_SET_NAMED_FEATURE, String
				.valueOf(mSetNamedFeature));
		if (mRootDir != null) {
			property.setProperty(ATTRIBUTE_NAME_ROOT_DIR, mRootDir);
		}
		// RootDir and Name are left out when null, because Properties.setProperty rejects null
		// values.
		if (mName != null) {
			property.setProperty(ATTRIBUTE_NAME_NAME, mName);
		}
		String elementString[] = JobModelUtility.createElementString(
				ELEMENT_NAME, property, false);
		try {
			// Only the first entry of createElementString's array is written.
			writer.write(elementString[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement",
					"NamedFeature"));
			throw e;
		}

	}

	/**
	 *
	 * @param property 属性
	 */
	public void parseElement(Properties property) {
		// Boolean.valueOf gives true only for "true" in any letter case. An absent attribute gives
		// false and replaces any earlier value.
		setSetNamedFeatureBase(Boolean.valueOf(property
				.getProperty(ATTRIBUTE_NAME_SET_NAMED_FEATURE)));
		// An absent RootDir or Name keeps the current value.
		if (property.getProperty(ATTRIBUTE_NAME_ROOT_DIR) != null) {
			setRootDirBase(property.getProperty(ATTRIBUTE_NAME_ROOT_DIR));
		}
		if (property.getProperty(ATTRIBUTE_NAME_NAME) != null) {
			setNameBase(property.getProperty(ATTRIBUTE_NAME_NAME));
		}
	}

	/**
	 * No child objects are kept; the argument is ignored.
	 */
	public void appendChild(DataObjectInterface dataObject) {
	}

}
