/*
 * Holds media settings (group, name, two ICC parameter values and a spot profile path) plus an
 * ordered list of OptionParams children, and turns them into markup text and back. parseElement
 * and appendChild load state through flag-free paths, while the public setters and list edits
 * report to the shared update manager. makeTextElement emits MediaGroup only when it is set but
 * the other four attributes every time, passing each value through JobModelUtility.convertString.
 * It then writes the children in list order and clears the update flag only once all writing has
 * succeeded.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

// CustomizedMediaSettingクラス
public class CustomizedMediaSetting implements DataObjectInterface {

	public static final String ELEMENT_NAME = "CustomizedMediaSetting";

	private static final String ATTRIBUTE_NAME_MEDIA_GROUP = "MediaGroup";
	private static final String ATTRIBUTE_NAME_MEDIA_NAME = "MediaName";
	private static final String ATTRIBUTE_NAME_PARAM_ICC_NAME = "ParamICCName";
	private static final String ATTRIBUTE_NAME_PARAM_ICC_PATH = "ParamICCPath";
	private static final String ATTRIBUTE_NAME_SPOT_PROFILE_PATH = "SpotProfilePath";

	private String mMediaGroup;
	private String mMediaName;
	private String mParamICCName;
	private String mParamICCPath;
	private String mSpotProfilePath;
	/**
	 * Built in the constructor around the same update manager as this object; list order is output
	 * order.
	 */
	private JOBArrayList<OptionParams> mOptionParams = null;
	/**
	 * The public setters call this unconditionally, so they require a non-null manager.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	// コンストラクタ(引数：更新管理オブジェクト)
	public CustomizedMediaSetting(UpdateManagerInterface argUpdateManager) {
		mUpdateManager = argUpdateManager;

		// Giving the list the same manager ties child edits to the same update flag holder as the
		// attribute setters.
		mOptionParams = new JOBArrayList<OptionParams>(argUpdateManager);
	}

	// MediaGroup 設定メソット（更新フラグ設定無し）
	private void setMediaGroupBase(String argMediaGroup) {
		// Base setters only store the value; parseElement uses them so that loading attributes
		// does not mark the model as changed.
		mMediaGroup = argMediaGroup;
	}

	// MediaGroup 設定メソット（更新フラグ全設定有り）
	public void setMediaGroup(String argMediaGroup) {
		this.setMediaGroupBase(argMediaGroup);
		// Marks the model changed; the next successful makeTextElement resets the flag.
		mUpdateManager.setIsUpdate(true);
	}

	// MediaGroup 取得メソット
	public String getMediaGroup() {
		return mMediaGroup;
	}

	// MediaName 設定メソット（更新フラグ設定無し）
	private void setMediaNameBase(String argMediaName) {
		mMediaName = argMediaName;
	}

	// MediaName 設定メソット（更新フラグ全設定有り）
	public void setMediaName(String argMediaName) {
		this.setMediaNameBase(argMediaName);
		mUpdateManager.setIsUpdate(true);
	}

	// MediaName 取得メソット
	public String getMediaName() {
		return mMediaName;
	}

	// ParamICCName 設定メソット（更新フラグ設定無し）
	private void setParamICCNameBase(String argParamICCName) {
		mParamICCName = argParamICCName;
	}

	// ParamICCName 設定メソット（更新フラグ全設定有り）
	public void setParamICCName(String argParamICCName) {
		this.setParamICCNameBase(argParamICCName);
		mUpdateManager.setIsUpdate(true);
	}

	// ParamICCName 取得メソット
	public String getParamICCName() {
		return mParamICCName;
	}

	// ParamICCPath 設定メソット（更新フラグ設定無し）
	private void setParamICCPathBase(String argParamICCPath) {
		mParamICCPath = argParamICCPath;
	}

	// ParamICCPath 設定メソット（更新フラグ全設定有り）
	public void setParamICCPath(String argParamICCPath) {
		this.setParamICCPathBase(argParamICCPath);
		mUpdateManager.setIsUpdate(true);
	}

	// ParamICCPath 取得メソット
	public String getParamICCPath() {
		return mParamICCPath;
	}

	// SpotProfilePath 設定メソット（更新フラグ設定無し）
	private void setSpotProfilePathBase(String argSpotProfilePath) {
		mSpotProfilePath = argSpotProfilePath;
	}

	// SpotProfilePath 設定メソット（更新フラグ全設定有り）
	public void setSpotProfilePath(String argSpotProfilePath) {
		this.setSpotProfilePathBase(argSpotProfilePath);
		mUpdateManager.setIsUpdate(true);
	}

	// SpotProfilePath 取得メソット
	public String getSpotProfilePath() {
		return mSpotProfilePath;
	}

	// OptionParams 設定メソッド
	public OptionParams setOptionParams(int argIndex, OptionParams argOptionParams) {
		// List edits use the update variants; appendChild instead uses plain add, matching the
		// flag-free loading path.
		return mOptionParams.setUpdate(argIndex, argOptionParams);
	}

	// OptionParams 追加メソッド(末尾)
	public void addOptionParams(OptionParams argOptionParams) {
		mOptionParams.addUpdate(argOptionParams);
	}

	// OptionParams 追加メソッド(位置指定)
	public void addOptionParams(int argIndex, OptionParams argOptionParams) {
		mOptionParams.addUpdate(argIndex, argOptionParams);
	}

	// OptionParams 削除メソッド
	public OptionParams removeOptionParams(int argIndex) {
		return mOptionParams.removeUpdate(argIndex);
	}

	// OptionParams オール削除メソッド
	public void clearOptionParams() {
		mOptionParams.clearUpdate();
	}

	// 要素数取得メソッド
	public int sizeOptionParams() {
		return mOptionParams.size();
	}

	// OptionParams 配列取得メソッド（要素無しの場合は null）
	public OptionParams[] toArrayOptionParams() {
		// Returns null, not a zero-length array, when there are no children, so callers must check
		// before iterating.
		if (sizeOptionParams() == 0) {
			return null;
		}

		return mOptionParams.toArray(new OptionParams[0]);
	}

	// OptionParams 取得メソッド（引数：位置）
	public OptionParams getOptionParams(int argIndex) {
		return mOptionParams.get(argIndex);
	}

	// OptionParams 取得メソッド（引数：Name）
	public OptionParams getOptionParams(String argName) {
		// First match wins, so duplicate names hide later entries; each child checked must have a
		// non-null name since equals is called on it, and a null argName matches nothing.
		for (int i = 0; i < sizeOptionParams(); i++) {
			OptionParams optionParams = mOptionParams.get(i);
			if (optionParams.getName().equals(argName)) {
				return optionParams;
			}
		}
		return null;
	}

	// 要素作成メソッド（引数無し）
	public String makeTextElement() throws IOException {
		// Convenience form that collects the Writer overload's output into a string.
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	// 要素作成メソッド
	public void makeTextElement(Writer argWriter) throws IOException {

		Properties localProperties = new Properties();
		// MediaGroup
		if (null != mMediaGroup) {
			// Only MediaGroup is skipped when null; MediaName, ParamICCName, ParamICCPath and
			// SpotProfilePath are set whatever their value, after going through convertString.
			localProperties.setProperty(ATTRIBUTE_NAME_MEDIA_GROUP, JobModelUtility.convertString(mMediaGroup));
		}
		// MediaName
		localProperties.setProperty(ATTRIBUTE_NAME_MEDIA_NAME, JobModelUtility.convertString(mMediaName));

		// ParamICCName
		localProperties.setProperty(ATTRIBUTE_NAME_PARAM_ICC_NAME, JobModelUtility.convertString(mParamICCName));

		// ParamICCPath
		localProperties.setProperty(ATTRIBUTE_NAME_PARAM_ICC_PATH, JobModelUtility.convertString(mParamICCPath));

		// SpotProfilePath
		localProperties.setProperty(ATTRIBUTE_NAME_SPOT_PROFILE_PATH, JobModelUtility.convertString(mSpotProfilePath));

		// haveChild decides both the form requested from createElementString and whether
		// element[1] is written; with no children only element[0] is output.
		boolean haveChild = (0 < mOptionParams.size());
		// Element
		String[] element = JobModelUtility.createElementString(ELEMENT_NAME, localProperties, haveChild);
		try {
			argWriter.write(element[0]);

			if (haveChild) {
				// OptionParams
				for (int i = 0; i < mOptionParams.size(); i++) {
					OptionParams optionParams = mOptionParams.get(i);
					optionParams.makeTextElement(argWriter);
				}

				argWriter.write(element[1]);
			}

		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger()
					.error(new LogMessage("IOException", "makeTextElement", CustomizedMediaSetting.class.getSimpleName()));

			// Rethrowing here skips the flag reset below, so a failed write leaves the model
			// marked as changed.
			throw e;
		}

		// Reached only after every part was written without error.
		mUpdateManager.setIsUpdate(false);
	}

	// プロパティセット
	public void parseElement(Properties argProperties) {
		// MediaGroup
		this.setMediaGroupBase(argProperties.getProperty(ATTRIBUTE_NAME_MEDIA_GROUP));

		// MediaName
		this.setMediaNameBase(argProperties.getProperty(ATTRIBUTE_NAME_MEDIA_NAME));

		// ParamICCName
		this.setParamICCNameBase(argProperties.getProperty(ATTRIBUTE_NAME_PARAM_ICC_NAME));

		// ParamICCPath
		this.setParamICCPathBase(argProperties.getProperty(ATTRIBUTE_NAME_PARAM_ICC_PATH));

		// SpotProfilePath
		this.setSpotProfilePathBase(argProperties.getProperty(ATTRIBUTE_NAME_SPOT_PROFILE_PATH));

	}

	// 子要素追加
	public void appendChild(DataObjectInterface argDataObj) {
		// Children of any other type are dropped without notice; plain add keeps parsing off the
		// list's update variants.
		if (argDataObj instanceof OptionParams) {
			mOptionParams.add((OptionParams) argDataObj);
			return;
		}
	}

}
