/*
 * Holds four optional strings, CostType, WorkType, WorkTypeDetails and DeviceOperationMode, and
 * converts them to and from a MISDetails element string. Each public setter stores its value and
 * raises the shared update manager's flag, while parseElement assigns the fields directly and
 * leaves that flag as it was. Both directions treat every attribute the same way: a null field is
 * left out of the output, and an absent attribute leaves the field unchanged on input. The
 * attribute names are public so other code can refer to the same keys.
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

public class MISDetails implements DataObjectInterface {
	public static final String ELEMENT_NAME = "MISDetails";
	public static final String ATTRIBUTE_NAME_COST_TYPE = "CostType";
	public static final String ATTRIBUTE_NAME_DEVICE_OPERATION_MODE = "DeviceOperationMode";
	public static final String ATTRIBUTE_NAME_WORK_TYPE = "WorkType";
	public static final String ATTRIBUTE_NAME_WORK_TYPE_DETAILS = "WorkTypeDetails";

	/**
	 * This manager is shared with the rest of the job model. Every setter calls it, so it must be
	 * non-null before any of them runs.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * All four fields start null, so a fresh instance produces an element with no attributes.
	 */
	private String mCostType;
	private String mDeviceOperationMode;
	private String mWorkType;
	private String mWorkTypeDetails;

	/**
	 * @param updateManager
	 */
	public MISDetails(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
	}

	/**
	 * @return CostType
	 */
	public String getCostType() {
		return mCostType;
	}
	/**
	 * @param costType CostTypeの設定
	 */
	public void setCostType(String costType) {
		this.mCostType = costType;
		// Setting the same value again still raises the update flag, because no comparison with
		// the old value is made.
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * @return DeviceOperationMode
	 */
	public String getDeviceOperationMode() {
		return mDeviceOperationMode;
	}
	/**
	 * @param deviceOperationMode DeviceOperationModeの設定
	 */
	public void setDeviceOperationMode(String deviceOperationMode) {
		this.mDeviceOperationMode = deviceOperationMode;
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * @return WorkType
	 */
	public String getWorkType() {
		return mWorkType;
	}
	/**
	 * @param workType WorkTypeの設定
	 */
	public void setWorkType(String workType) {
		this.mWorkType = workType;
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * @return WorkTypeDetails
	 */
	public String getWorkTypeDetails() {
		return mWorkTypeDetails;
	}
	/**
	 * @param workTypeDetails WorkTypeDetailsの設定
	 */
	public void setWorkTypeDetails(String workTypeDetails) {
		this.mWorkTypeDetails = workTypeDetails;
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * データオブジェクトツリーのパース
	 *
	 * @param property 属性
	 */
	public void parseElement(Properties property) {
		// CostType
		if (property.getProperty(ATTRIBUTE_NAME_COST_TYPE) != null) {
			// Parsing merges into the current state. For example, with CostType already "A" and
			// properties holding only WorkType "B", CostType stays "A" and WorkType becomes "B".
			mCostType = property	.getProperty(ATTRIBUTE_NAME_COST_TYPE);
		}
		// WorkType
		if (property.getProperty(ATTRIBUTE_NAME_WORK_TYPE) != null) {
			mWorkType = property .getProperty(ATTRIBUTE_NAME_WORK_TYPE);
		}
		// WorkTypeDetails
		if (property.getProperty(ATTRIBUTE_NAME_WORK_TYPE_DETAILS) != null) {
			mWorkTypeDetails = property .getProperty(ATTRIBUTE_NAME_WORK_TYPE_DETAILS);
		}
		// DeviceOperationMode
		if (property.getProperty(ATTRIBUTE_NAME_DEVICE_OPERATION_MODE) != null) {
			mDeviceOperationMode = property.getProperty(ATTRIBUTE_NAME_DEVICE_OPERATION_MODE);
		}
	}
	/**
	 * @return 文字列
	 * IOException
	 */
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		try {
			// Exceptions from the writer overload are logged here too and then rethrown.
			this.makeTextElement(writer);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "MISDetails"));
			throw e;
		}
		return writer.toString();
	}

	/**
	 * @param writer　書き込み
	 *  IOException 
	 */
	public void makeTextElement(Writer writer) throws IOException {
		Properties property = new Properties();
		// CostType
		if (mCostType != null) {
			property.setProperty(ATTRIBUTE_NAME_COST_TYPE, this.getCostType());
		}
		// WorkType
		if (mWorkType != null) {
			property.setProperty(ATTRIBUTE_NAME_WORK_TYPE, this.getWorkType());
		}
		// WorkTypeDetails
		if (mWorkTypeDetails != null) {
			property.setProperty(ATTRIBUTE_NAME_WORK_TYPE_DETAILS, this.getWorkTypeDetails());
		}
		// DeviceOperationMode
		if (mDeviceOperationMode != null) {
			property.setProperty(ATTRIBUTE_NAME_DEVICE_OPERATION_MODE, this.getDeviceOperationMode());
		}
		String elementString[] = JobModelUtility.createElementString(ELEMENT_NAME, property, false);
		try {
			// The first entry of the array from createElementString is the element text written
			// out.
			writer.write(elementString[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "MISDetails"));
			throw e;
		}
	}

	/**
	 * No children are kept; the argument is ignored.
	 */
	public void appendChild(DataObjectInterface dataObject) {
	}
}
