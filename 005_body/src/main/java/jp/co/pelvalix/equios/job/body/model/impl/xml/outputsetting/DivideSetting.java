/*
 * Holds a single divide-type string and converts it to and from a DivideSetting element string
 * with an optional DivideType attribute. setDivideType raises the update manager's flag, while
 * parseElement writes the field directly and leaves the flag alone.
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
 * DivideSetting
 *
 */
public class DivideSetting implements DataObjectInterface {
	static final String ELEMENT_NAME = "DivideSetting";
	private static final String ATTRIBUTE_NAME_DIVIDE_TYPE = "DivideType";

	private String mDivideType;

	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * @param updateManager
	 */
	public DivideSetting(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
	}
	/**
	 * @return 分割プリントの種類
	 */
	public String getDivideType() {
		return mDivideType;
	}

	/**
	 *
	 * @param divideType
	 *            ページの分割のタイプの設定
	 */
	public void setDivideType(String divideType) {
		// The updateManager given to the constructor must be non-null, since every set reaches it.
		this.mDivideType = divideType;
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * データオブジェクトツリーのパース
	 *
	 * @param property 属性
	 */

	public void parseElement(Properties property) {
		// DivideType
		if (property
				.getProperty(ATTRIBUTE_NAME_DIVIDE_TYPE) != null) {
			// A missing DivideType keeps the current value instead of clearing it.
			this.mDivideType = property
					.getProperty(ATTRIBUTE_NAME_DIVIDE_TYPE);
		}
	}

	/**
	 * テキストエレメントの生成
	 *
	 * @return 文字列を返す
	 * 			IOException 
	 */

	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		try {
			// An IOException from the writer overload is logged here as well and then rethrown.
			this.makeTextElement(writer);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "DivideSetting"));
			throw e;
		}
		return writer.toString();
	}

	/**
	 * @param writer 書き込み
	 */
	public void makeTextElement(Writer writer) throws IOException {
		Properties property = new Properties();

		// DivideType
		if (mDivideType != null) {
			property.setProperty(ATTRIBUTE_NAME_DIVIDE_TYPE, this.getDivideType());
		}
		// エレメント文字列の生成
		String elementString[] = JobModelUtility.createElementString(ELEMENT_NAME, property, false);

		try {
			// Only the first entry of createElementString's array is written.
			writer.write(elementString[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "DivideSetting"));
			throw e;
		}
	}


	/**
	 * Takes no children; the argument is ignored.
	 */
	public void appendChild(DataObjectInterface dataObject) {
	}
}
