/*
 * Holds one work-flow entry, an ID attribute plus an ordered list of part references, which can be
 * loaded from XML and written back as XML text. The public setters and list mutators report
 * changes to the update manager given at construction, and the child list is given that manager
 * too. parseElement and appendChild, used while loading, fill the same fields without calling
 * setIsUpdate. makeTextElement writes this element and has each part reference write itself into
 * the same Writer, so the children nest in list order.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.owl;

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

/**
 * OutputWorkFlowクラス
 */
public class OutputWorkFlow implements DataObjectInterface {

	/**
	 * ELEMENT_NAME
	 */
	public static final String ELEMENT_NAME = "OutputWorkFlow";

	/**
	 * ATTRIBUTE_NAME_ID
	 */
	private static final String ATTRIBUTE_NAME_ID = "ID";

	/**
	 * mID
	 */
	private String mID = null;

	/**
	 * OutputWorkFlowPartRefリスト
	 */
	private JOBArrayList<OutputWorkFlowPartRef> mOutputWorkFlowPartRef;

	/**
	 * UpdateManagerInterface
	 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ
	 *
	 * @param updateManager UpdateManagerInterface
	 */
	public OutputWorkFlow(UpdateManagerInterface updateManager) {
		super();
		mUpdateManager = updateManager;
		// The child list gets the same update manager, so list updates and this object's setters
		// report to one owner.
		mOutputWorkFlowPartRef = new JOBArrayList<OutputWorkFlowPartRef>(updateManager);
	}

	/**
	 * setIDBase
	 *
	 * @param id ID
	 */
	private void setIDBase(String id) {
		// Stores the ID without flagging a change; setID and parseElement both use it, so loading
		// from XML does not count as an edit.
		this.mID = id;
	}

	/**
	 * setID
	 *
	 * @param id ID
	 */
	public void setID(String id) {
		this.setIDBase(id);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getID
	 *
	 * @return ID
	 */
	public String getID() {
		return mID;
	}

	/**
	 * getOutputWorkFlowPartRef
	 *
	 * @param index index
	 * @return OutputWorkFlowPartRef
	 */
	public OutputWorkFlowPartRef getOutputWorkFlowPartRef(int index) {
		return mOutputWorkFlowPartRef.get(index);
	}

	/**
	 * setOutputWorkFlowPartRef
	 *
	 * @param index index
	 * @param outputWorkFlowPartRef OutputWorkFlowPartRef
	 * @return OutputWorkFlowPartRef
	 */
	public OutputWorkFlowPartRef setOutputWorkFlowPartRef(int index, OutputWorkFlowPartRef outputWorkFlowPartRef) {
		// The flag is raised before setUpdate runs, so it stays set even if setUpdate rejects the
		// index.
		mUpdateManager.setIsUpdate(true);
		return mOutputWorkFlowPartRef.setUpdate(index, outputWorkFlowPartRef);
	}

	/**
	 * addOutputWorkFlowPartRef
	 *
	 * @param outputWorkFlowPartRef OutputWorkFlowPartRef
	 */
	public void addOutputWorkFlowPartRef(OutputWorkFlowPartRef outputWorkFlowPartRef) {
		mOutputWorkFlowPartRef.addUpdate(outputWorkFlowPartRef);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * addOutputWorkFlowPartRef
	 *
	 * @param index index
	 * @param outputWorkFlowPartRef OutputWorkFlowPartRef
	 */
	public void addOutputWorkFlowPartRef(int index, OutputWorkFlowPartRef outputWorkFlowPartRef) {
		mOutputWorkFlowPartRef.addUpdate(index, outputWorkFlowPartRef);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * removeOutputWorkFlowPartRef
	 *
	 * @param index index
	 * @return OutputWorkFlowPartRef
	 */
	public OutputWorkFlowPartRef removeOutputWorkFlowPartRef(int index) {
		// Delegates wholly to removeUpdate and makes no setIsUpdate call here, unlike the add and
		// set methods.
		return mOutputWorkFlowPartRef.removeUpdate(index);
	}

	/**
	 * clearOutputWorkFlowPartRef
	 */
	public void clearOutputWorkFlowPartRef() {
		mOutputWorkFlowPartRef.clearUpdate();
	}

	/**
	 * sizeOutputWorkFlowPartRef
	 *
	 * @return OutputWorkFlowPartRefリストのサイズ
	 */
	public int sizeOutputWorkFlowPartRef() {
		return mOutputWorkFlowPartRef.size();
	}

	/**
	 * toArrayOutputWorkFlowPartRef
	 *
	 * @return OutputWorkFlowPartRefリストの配列
	 */
	public OutputWorkFlowPartRef[] toArrayOutputWorkFlowPartRef() {
		// Returns null rather than an empty array when there are no references, so callers must
		// check for null before iterating.
		return (0 == this.sizeOutputWorkFlowPartRef()) ? null :
			this.mOutputWorkFlowPartRef.toArray(
					new OutputWorkFlowPartRef[0]);
	}

	/**
	 * OutputWorkFlowをXML形式の文字列で返す
	 * @return OutputWorkFlowのXML表現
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
		// Properties does not accept null values, so the ID must be set before writing or this
		// line throws NullPointerException.
		attribute.setProperty(ATTRIBUTE_NAME_ID, this.mID);
		// With no references, close is false and only tag[0] is written. With two references,
		// tag[0] is written, then both child elements in index order, then tag[1].
		boolean close = 0 < this.sizeOutputWorkFlowPartRef();
		String [] tag = JobModelUtility.createElementString(OutputWorkFlow.ELEMENT_NAME, attribute, close);
		try {
			writer.write(tag[0]);
			if (close) {
				for (int i = 0; i < this.sizeOutputWorkFlowPartRef(); i++) {
					this.mOutputWorkFlowPartRef.get(i).makeTextElement(writer);
				}
				writer.write(tag[1]);
			}
		} catch (IOException e) {
			// The failure is logged and rethrown unchanged, so the caller still gets the
			// IOException, possibly after part of the element was written.
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", OutputWorkFlow.ELEMENT_NAME));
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
		// A missing ID attribute leaves mID null, and makeTextElement then fails.
		this.setIDBase(attributes.getProperty(ATTRIBUTE_NAME_ID));
	}

	/**
	 * appendChild
	 *
	 * @param dataObject DataObjectInterface
	 */
	@Override
	public void appendChild(DataObjectInterface dataObject) {
		// Children of any other type are ignored, and accepted ones are appended with add, not
		// addUpdate.
		if (dataObject instanceof OutputWorkFlowPartRef) {
			this.mOutputWorkFlowPartRef.add((OutputWorkFlowPartRef) dataObject);
		}
	}
}
