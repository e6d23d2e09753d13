/*
 * A leaf element that points at a work-flow part by a RefID string and a ColumnIndex integer.
 * Public setters store the value and raise the shared update flag, while parseElement converts the
 * XML attributes without flagging. It has no children, so makeTextElement writes a single tag and
 * appendChild accepts nothing.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.owl;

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
 * OutputWorkFlowPartRefクラス
 */
public class OutputWorkFlowPartRef implements DataObjectInterface {

	/**
	 * ELEMENT_NAME
	 */
	public static final String ELEMENT_NAME = "OutputWorkFlowPartRef";

	/**
	 * ATTRIBUTE_NAME_REF_ID
	 */
	private static final String ATTRIBUTE_NAME_REF_ID = "RefID";

	/**
	 * ATTRIBUTE_NAME_COLUMN_INDEX
	 */
	private static final String ATTRIBUTE_NAME_COLUMN_INDEX = "ColumnIndex";

	/**
	 * mRefID
	 */
	private String mRefID = null;

	/**
	 * mColumnIndex
	 */
	private Integer mColumnIndex = null;

	/**
	 * UpdateManagerInterface
	 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ
	 *
	 * @param updateManager UpdateManagerInterface
	 */
	public OutputWorkFlowPartRef(UpdateManagerInterface updateManager) {
		super();
		mUpdateManager = updateManager;
	}

	/**
	 * setRefIDBase
	 *
	 * @param refID RefID
	 */
	private void setRefIDBase(String refID) {
		// Stores the value without flagging a change; setRefID and parseElement both use it.
		this.mRefID = refID;
	}

	/**
	 * setRefID
	 *
	 * @param refID RefID
	 */
	public void setRefID(String refID) {
		this.setRefIDBase(refID);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getRefID
	 *
	 * @return refID RefID
	 */
	public String getRefID() {
		return mRefID;
	}

	/**
	 * setColumnIndexBase
	 *
	 * @param columnIndex ColumnIndex
	 */
	private void setColumnIndexBase(Integer columnIndex) {
		this.mColumnIndex = columnIndex;
	}

	/**
	 * setColumnIndex
	 *
	 * @param columnIndex ColumnIndex
	 */
	public void setColumnIndex(Integer columnIndex) {
		this.setColumnIndexBase(columnIndex);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getColumnIndex
	 *
	 * @return ColumnIndex
	 */
	public Integer getColumnIndex() {
		return mColumnIndex;
	}

	/**
	 * OutputWorkFlowPartRefをXML形式の文字列で返す
	 * @return OutputWorkFlowPartRefのXML表現
	 * @throws IOException
	 */
	@Override
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		this.makeTextElement(writer);
		return writer.toString();
	}

	/**
	 * makeTextElement
	 *
	 * @param writer Writer
	 */
	@Override
	public void makeTextElement(Writer writer) throws IOException {
		Properties attribute = new Properties();
		attribute.setProperty(ATTRIBUTE_NAME_REF_ID, this.mRefID);
		// Both values must be non-null here: toString on a null ColumnIndex, or a null RefID
		// passed to Properties, throws NullPointerException.
		attribute.setProperty(ATTRIBUTE_NAME_COLUMN_INDEX, this.mColumnIndex.toString());
		// close is false because this element never has children, so only tag[0] is written.
		String [] tag = JobModelUtility.createElementString(OutputWorkFlowPartRef.ELEMENT_NAME, attribute, false);
		try {
			writer.write(tag[0]);
		} catch (IOException e) {
			// The failure is logged and then rethrown, so the caller still has to handle it.
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", OutputWorkFlowPartRef.ELEMENT_NAME));
			throw e;
		}
	}

	/**
	 * parseElement
	 *
	 * @param attributes Properties
	 */
	@Override
	public void parseElement(Properties attributes) {
		this.setRefIDBase(attributes.getProperty(ATTRIBUTE_NAME_REF_ID));
		// The attribute is parsed as a decimal integer, so "3" becomes 3. A missing or non-numeric
		// value such as "x" throws NumberFormatException, and RefID has already been set by then.
		this.setColumnIndexBase(Integer.valueOf(attributes.getProperty(ATTRIBUTE_NAME_COLUMN_INDEX)));
	}

	/**
	 * appendChild
	 *
	 * @param dataObject DataObjectInterface
	 */
	@Override
	public void appendChild(DataObjectInterface dataObject) {
		// Child elements are ignored because this element holds none.
		;
	}
}
