/*
 * Models one attribute-only element carrying an IsActive flag, written as the string "true" or
 * "false" and read back with Boolean.parseBoolean. setIsActive raises the shared update flag
 * through the UpdateManagerInterface supplied at construction. parseElement sets the field through
 * the private base setter and leaves the flag untouched. The element has no children, so
 * appendChild ignores whatever it is given.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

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
 * AutoPilotConfig/AutoMainFlow/AutoPageAssign
 */
public class AutoPageAssign implements DataObjectInterface {
	public static final String ELEMENT_NAME = "AutoPageAssign";
	
	// 属性名
	private static final String ATTRIBUTE_NAME_IS_ACTIVE = "IsActive";
	
	/**********************
	 * Attributeデータ *
	 **********************/
	/*	IsActive */
	private  boolean mIsActive = false;
	
	/**
	 * Must be non-null before setIsActive is called, since that setter dereferences it to raise
	 * the update flag.
	 */
	private UpdateManagerInterface mUpdateManager = null;
	
	/**
	 * @param updateManager
	 */
	public AutoPageAssign(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
	}
	
	/**
	 * setIsActiveBase
	 * @param isActive boolean
	 */
	private void setIsActiveBase(boolean isActive) {
		mIsActive = isActive;
	}
	
	/**
	 * set IsActive
	 * @param isActive boolean
	 */
	public void setIsActive(boolean isActive) {
		setIsActiveBase(isActive);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * getIsActive
	 * @return boolean
	 */
	public boolean getIsActive() {
		return mIsActive;
	}
	
	/**
	 * makeTextElement
	 * @return String
	 * @throws IOException IOExceptionが発生した場合にスローされる
	 */
	public String makeTextElement() throws IOException {
		StringWriter xmlBuff = new StringWriter();
		makeTextElement(xmlBuff);
		return xmlBuff.toString();
	}

	/**
	 * makeTextElement
	 * @param xmlBuff Writer
	 * @throws IOException IOExceptionが発生した場合にスローされる
	 */
	public void makeTextElement(Writer xmlBuff) throws IOException {
		
		/* Elementのattributeをセット */
		Properties attributes = new Properties();
		String valueIsActive = Boolean.toString(mIsActive);
		attributes.setProperty(ATTRIBUTE_NAME_IS_ACTIVE, valueIsActive);
		
		// Passed false because nothing is nested; only the first string of the array is written
		// and no end string follows.
		String[] elementStringArray = JobModelUtility.createElementString(
				ELEMENT_NAME, attributes, false);

		try {
			/* Element開始タグ出力 */
			xmlBuff.write(elementStringArray[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException\uff1awriting Writer failed", 
					"makeTextElement(Writer)", ELEMENT_NAME));
			throw e;
		}
	}

	/**
	 * parseElement
	 * @param attributeList 属性種別-属性値のリスト
	 */
	public void parseElement(Properties attributeList) {
		// parseBoolean ignores case and returns false for null or any other text. A missing
		// attribute gives false, "TRUE" gives true, and "yes" gives false.
		setIsActiveBase(Boolean.parseBoolean(attributeList.getProperty(ATTRIBUTE_NAME_IS_ACTIVE)));
	}

	/**
	 * appendChild
	 * @param child DataObjectInterface
	 */
	public void appendChild(DataObjectInterface child) {
		// do nothing
	}
}
