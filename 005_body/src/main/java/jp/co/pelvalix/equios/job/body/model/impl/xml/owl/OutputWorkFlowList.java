/*
 * Acts as the root of the owl document: it owns the ordered OutputWorkFlow entries, a change flag
 * and a stored path. It passes itself to its list as the update manager, so list updates can raise
 * this one flag. makeTextElement writes the XML declaration, this root element and every work flow
 * in order. It clears the flag only after all of that writing succeeds. parseElement reads
 * nothing, since the root takes no attributes.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.owl;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * OutputWorkFlowListクラス
 *
 */
public class OutputWorkFlowList implements RootDataObjectInterface {

	/**
	 * ELEMENT_NAME
	 */
	public static final String ELEMENT_NAME = "OutputWorkFlowList";

	/**
	 * OutputWorkFlowリスト
	 */
	private JOBArrayList<OutputWorkFlow> mOutputWorkFlow = null;
	{
		// This is an instance initializer, so the list exists before any constructor body runs and
		// is bound to this object.
		mOutputWorkFlow = new JOBArrayList<OutputWorkFlow>(this);
	}

	/**
	 * フラグ(更新があるかを示す)
	 */
	private boolean mIsUpdate = false;

	/**
	 * パス
	 */
	private String mPath = null;

	/**
	 * getOutputWorkFlow
	 *
	 * @param index index
	 * @return outputWorkFlow
	 */
	public OutputWorkFlow getOutputWorkFlow(int index) {
		return mOutputWorkFlow.get(index);
	}

	/**
	 * setOutputWorkFlow
	 *
	 * @param index index
	 * @param outputWorkFlow OutputWorkFlow
	 * @return OutputWorkFlow
	 */
	public OutputWorkFlow setOutputWorkFlow(int index, OutputWorkFlow outputWorkFlow) {
		this.setIsUpdate(true);
		return mOutputWorkFlow.setUpdate(index, outputWorkFlow);
	}

	/**
	 * addOutputWorkFlow
	 *
	 * @param outputWorkFlow OutputWorkFlow
	 */
	public void addOutputWorkFlow(OutputWorkFlow outputWorkFlow) {
		mOutputWorkFlow.addUpdate(outputWorkFlow);
		this.setIsUpdate(true);
	}

	/**
	 * addOutputWorkFlow
	 *
	 * @param index index
	 * @param outputWorkFlow OutputWorkFlow
	 */
	public void addOutputWorkFlow(int index, OutputWorkFlow outputWorkFlow) {
		mOutputWorkFlow.addUpdate(index, outputWorkFlow);
		this.setIsUpdate(true);
	}

	/**
	 * removeOutputWorkFlow
	 *
	 * @param index index
	 * @return OutputWorkFlow
	 */
	public OutputWorkFlow removeOutputWorkFlow(int index) {
		// Delegates wholly to removeUpdate and does not call setIsUpdate here.
		return mOutputWorkFlow.removeUpdate(index);
	}

	/**
	 * clearOutputWorkFlow
	 */
	public void clearOutputWorkFlow() {
		mOutputWorkFlow.clearUpdate();
	}

	/**
	 * sizeOutputWorkFlow
	 *
	 * @return OutputWorkFlowリストのサイズ
	 */
	public int sizeOutputWorkFlow() {
		return mOutputWorkFlow.size();
	}

	/**
	 * toArrayOutputWorkFlow
	 *
	 * @return OutputWorkFlowリストの配列
	 */
	public OutputWorkFlow[] toArrayOutputWorkFlow() {
		// Returns null, not an empty array, when the list is empty.
		return (0 == this.sizeOutputWorkFlow()) ? null :
			mOutputWorkFlow.toArray(
					new OutputWorkFlow[0]);
	}

	/**
	 * 更新があるかを取得
	 * @return 更新があるか
	 */
	public boolean IsUpdate() {
		// Public read of the flag through the private getter.
		return getIsUpdate();
	}

	/**
	 * 更新があるかを設定
	 * @param isUpdate 更新があるか
	 */
	public void setIsUpdate(boolean isUpdate) {
		mIsUpdate = isUpdate;
	}

	/**
	 * 更新があるかを取得
	 * @return 更新があるか
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	/**
	 * OutputWorkFlowListをXML形式の文字列で返す
	 * @return OutputWorkFlowListのXML表現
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
		// The root carries no attributes, so this property set stays empty.
		Properties attribute = new Properties();
		boolean close = 0 < this.sizeOutputWorkFlow();
		String [] tag = JobModelUtility.createElementString(
				OutputWorkFlowList.ELEMENT_NAME, attribute, close);
		try {
			// The declaration goes before the root tag, so the output is a whole document; the
			// nested elements write no declaration of their own.
			writer.write(JobModelUtility.getXmlDeclaration());
			writer.write(tag[0]);
			if (close) {
				for (int i = 0; i < this.sizeOutputWorkFlow(); i++) {
					mOutputWorkFlow.get(i).makeTextElement(writer);
				}
				writer.write(tag[1]);
			}
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", OutputWorkFlowList.ELEMENT_NAME));
			throw e;
		}
		// Reached only when no IOException was thrown, so a failed write leaves the flag set and
		// the data still counted as changed.
		this.setIsUpdate(false);
	}

	/**
	 * parseElement
	 *
	 * @param attributes Properties
	 */
	@Override
	public void parseElement(Properties attributes) {
		;
	}

	/**
	 * appendChild
	 *
	 * @param dataObject DataObjectInterface
	 */
	@Override
	public void appendChild(DataObjectInterface dataObject) {
		if (dataObject instanceof OutputWorkFlow) {
			// Other child types are dropped; loading appends with add and calls no setIsUpdate
			// itself.
			mOutputWorkFlow.add((OutputWorkFlow) dataObject);
		}
	}

	/**
	 * パス設定
	 * @param path パス
	 */
	@Override
	public void setPath(String path) {
		// The path is only stored here and returned by getPath; writing does not read it.
		mPath = path;
	}

	/**
	 * パス取得
	 * @return パス
	 */
	@Override
	public String getPath() {
		return mPath;
	}
}
