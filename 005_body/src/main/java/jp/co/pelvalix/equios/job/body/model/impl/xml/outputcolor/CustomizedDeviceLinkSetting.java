/*
 * Holds a device-link name and path plus an ordered list of OptionParams children, and turns them
 * into markup text and back. parseElement and appendChild load state through flag-free paths,
 * while the public setters and list edits report to the shared update manager. makeTextElement
 * writes the attributes, then each child in list order, and clears the update flag only once all
 * writing has succeeded. clone builds a copy bound to a given update manager and clones every
 * child with that same manager.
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

// CustomizedDeviceLinkSettingクラス
public class CustomizedDeviceLinkSetting implements DataObjectInterface {

	public static final String ELEMENT_NAME = "CustomizedDeviceLinkSetting";

	private static final String ATTRIBUTE_NAME_DEVICE_LINK_NAME = "DeviceLinkName";
	private static final String ATTRIBUTE_NAME_DEVICE_LINK_PATH = "DeviceLinkPath";

	private String mDeviceLinkName;
	private String mDeviceLinkPath;
	/**
	 * Created in the constructor with the same update manager as this object, so it is never null
	 * here; list order is the order in which children are written out.
	 */
	private JOBArrayList<OptionParams> mOptionParams = null;
	/**
	 * The public setters call this unconditionally, so they need a non-null manager.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	// コンストラクタ
	public CustomizedDeviceLinkSetting(UpdateManagerInterface argUpdateManager) {
		mUpdateManager = argUpdateManager;

		mOptionParams = new JOBArrayList<OptionParams>(argUpdateManager);
	}

	// DeviceLinkName 設定メソッド（更新フラグ設定無し）
	private void setDeviceLinkNameBase(String argDeviceLinkName) {
		// Base setters only store the value; parseElement and clone use them so that loading or
		// copying does not mark the model as changed.
		mDeviceLinkName = argDeviceLinkName;
	}

	// DeviceLinkName 設定メソッド（更新フラグ設定有り)
	public void setDeviceLinkName(String argDeviceLinkName) {
		this.setDeviceLinkNameBase(argDeviceLinkName);
		// Marks the model changed; the next successful makeTextElement resets the flag.
		mUpdateManager.setIsUpdate(true);
	}

	// DeviceLinkName 取得メソッド
	public String getDeviceLinkName() {
		return mDeviceLinkName;
	}

	// DeviceLinkPath 設定メソッド（更新フラグ設定無し）
	private void setDeviceLinkPathBase(String argDeviceLinkPath) {
		mDeviceLinkPath = argDeviceLinkPath;
	}

	// DeviceLinkPath 設定メソッド（更新フラグ設定有り)
	public void setDeviceLinkPath(String argDeviceLinkPath) {
		this.setDeviceLinkPathBase(argDeviceLinkPath);
		mUpdateManager.setIsUpdate(true);
	}

	// DeviceLinkPath 取得メソッド
	public String getDeviceLinkPath() {
		return mDeviceLinkPath;
	}

	// OptionParams 設定メソッド
	public OptionParams setOptionParams(int argIndex, OptionParams argOptionParams) {
		// Edits go through the list's update variants, whereas appendChild uses plain add while
		// the tree is being built from parsed input.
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
		// An empty list yields null rather than a zero-length array, so callers must check for
		// null before iterating.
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
		// Linear search that returns the first child whose name equals argName; with duplicate
		// names the later entries are never found, a null argName matches nothing, and each child
		// scanned must have a non-null name or equals throws NullPointerException.
		for (int i = 0; i < sizeOptionParams(); i++) {
			OptionParams optionParams = mOptionParams.get(i);
			if (optionParams.getName().equals(argName)) {
				return optionParams;
			}
		}
		return null;
	}

	// 要素作成メソッド
	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	// 要素作成メソッド（引数：Writer)
	public void makeTextElement(Writer argWriter) throws IOException {

		// Attributes whose field is null are left out; for example name "A" with a null path gives
		// an element carrying only DeviceLinkName.
		Properties localProperties = new Properties();
		// DeviceLinkName
		if (mDeviceLinkName != null) {
			localProperties.setProperty(ATTRIBUTE_NAME_DEVICE_LINK_NAME, mDeviceLinkName);
		}
		// DeviceLinkPath
		if (mDeviceLinkPath != null) {
			localProperties.setProperty(ATTRIBUTE_NAME_DEVICE_LINK_PATH, mDeviceLinkPath);
		}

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
					.error(new LogMessage("IOException", "makeTextElement", CustomizedDeviceLinkSetting.class.getSimpleName()));

			// Rethrowing skips the flag reset below, so a failed write leaves the model marked as
			// changed.
			throw e;
		}

		// Reached only after every part was written, so the model now matches its written form.
		mUpdateManager.setIsUpdate(false);
	}

	// プロパティセット
	public void parseElement(Properties argProperties) {
		// DeviceLinkName プロパティ取得
		this.setDeviceLinkNameBase(argProperties.getProperty(ATTRIBUTE_NAME_DEVICE_LINK_NAME));
		// DeviceLinkPath プロパティ取得
		this.setDeviceLinkPathBase(argProperties.getProperty(ATTRIBUTE_NAME_DEVICE_LINK_PATH));
	}

	// 子要素追加
	public void appendChild(DataObjectInterface argDataObj) {
		// Objects of any other type are ignored without notice; plain add is used in keeping with
		// parseElement's use of the base setters.
		if (argDataObj instanceof OptionParams) {
			mOptionParams.add((OptionParams) argDataObj);
		}
	}

	// CustomizedDeviceLinkSettingオブジェクトの複製
	public CustomizedDeviceLinkSetting clone(UpdateManagerInterface argUpdateManager) {
		// The copy gets argUpdateManager for itself and its list; properties go through the base
		// setters, and each child is cloned with the same manager, so no OptionParams object is
		// shared with the original.
		CustomizedDeviceLinkSetting anObject = new CustomizedDeviceLinkSetting(argUpdateManager);

		// プロパティをコピー
		anObject.setDeviceLinkNameBase(this.getDeviceLinkName());
		anObject.setDeviceLinkPathBase(this.getDeviceLinkPath());
		// ArrayListの中身をコピー
		int dataObjectSize = this.sizeOptionParams();
		for (int i = 0; i < dataObjectSize; i++) {
			anObject.addOptionParams(this.getOptionParams(i).clone(argUpdateManager));
		}
		// 更新管理オブジェクトが指定されていれば更新フラグを立てる
		if (argUpdateManager != null) {
			// With a non-null manager the copy is marked changed; with null this step is skipped.
			argUpdateManager.setIsUpdate(true);
		}

		return anObject;
	}

}
