/*
 * Represents one job in the ganging material list: a job name and root name as attributes, with an
 * ordered list of section children. The section list is built with the same update manager the
 * job's setters notify, and the public section methods use the list's Update variants while
 * appendChild, used during parsing, uses plain add. makeTextElement writes the opening tag, each
 * section through its own makeTextElement, then the closing tag, without any XML declaration.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist;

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

public class GangingMaterialJob implements DataObjectInterface {
	public static final String ELEMENT_NAME = "GangingMaterialJob";

	private static final String ATTRIBUTE_NAME_JOB_NAME = "JobName";
	private static final String ATTRIBUTE_NAME_JOB_ROOT_NAME = "JobRootName";

	private String mJobName = null;
	private String mJobRootName = null;
	private JOBArrayList<GangingMaterialSection> mGangingMaterialSectionList = null;

	private UpdateManagerInterface mUpdateManager;

	public GangingMaterialJob(UpdateManagerInterface um){
		mUpdateManager = um;
		// The list receives the same manager the setters notify.
		mGangingMaterialSectionList = new JOBArrayList<GangingMaterialSection>(um);

	}

	private void setJobNameBase(String jobName) {
		mJobName = jobName;
	}

	public void setJobName(String jobName) {
		setJobNameBase (jobName);
		mUpdateManager.setIsUpdate(true);
	}

	public String getJobName() {
		return mJobName;
	}

	private void setJobRootNameBase(String jobRootName) {
		mJobRootName = jobRootName;
	}

	public void setJobRootName(String jobRootName) {
		setJobRootNameBase (jobRootName);
		mUpdateManager.setIsUpdate(true);
	}

	public String getJobRootName() {
		return mJobRootName;
	}

	public void addGangingMaterialSection(GangingMaterialSection sectitle){
		mGangingMaterialSectionList.addUpdate(sectitle);
	}
	public void addGangingMaterialSection(int index, GangingMaterialSection sectitle){
		mGangingMaterialSectionList.addUpdate(index, sectitle);
	}
	public GangingMaterialSection getGangingMaterialSection(int index){
		return mGangingMaterialSectionList.get(index);
	}


	public void setGangingMaterialSection(int index, GangingMaterialSection sectitle){
		mGangingMaterialSectionList.setUpdate(index, sectitle);
	}
	public GangingMaterialSection removeGangingMaterialSection (int index){
		return mGangingMaterialSectionList.removeUpdate(index);
	}
	public void clearGangingMaterialSection(){
		mGangingMaterialSectionList.clearUpdate();
	}

	public int sizeGangingMaterialSection(){
		return mGangingMaterialSectionList.size();
	}

	/**
	 * Returns null, not an empty array, when there are no sections, so callers must check for
	 * null.
	 */
	public GangingMaterialSection[] getGangingMaterialSectionArray(){

		return (0 == sizeGangingMaterialSection()) ? null :
			mGangingMaterialSectionList.toArray(new GangingMaterialSection[0]);
	}

	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	public void makeTextElement(Writer writer) throws IOException {

		// Decides both whether children are written and whether a closing string follows; with no
		// sections only es[0] is written.
		boolean hasChildNode = (sizeGangingMaterialSection() != 0);

		Properties attr = new Properties();
		// Both names must be set before writing, since Properties throws NullPointerException on a
		// null value.
		attr.setProperty(ATTRIBUTE_NAME_JOB_NAME, mJobName );
		attr.setProperty(ATTRIBUTE_NAME_JOB_ROOT_NAME, mJobRootName );

		String[] es = JobModelUtility.createElementString(ELEMENT_NAME, attr,
				hasChildNode);
		try {
			writer.write(es[0]);
			if (hasChildNode == true) {
				// Sections are written in list order, each appending its own markup to the same
				// writer.
				for (int i = 0; i < sizeGangingMaterialSection(); i++) {
					mGangingMaterialSectionList.get(i).makeTextElement(writer);
				}
				writer.write(es[1]);
			}
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
			throw e;
		}
	}


	/**
	 * Attributes are read through the Base setters, so parsing does not mark the manager as
	 * changed; a missing attribute leaves the field null.
	 */
	public void parseElement(Properties attr) {
		setJobNameBase(attr.getProperty (ATTRIBUTE_NAME_JOB_NAME));
		setJobRootNameBase(attr.getProperty (ATTRIBUTE_NAME_JOB_ROOT_NAME));
	}

	public void appendChild(DataObjectInterface child) {
		// Only sections are kept; any other child is dropped.
		if(child instanceof GangingMaterialSection){
			mGangingMaterialSectionList.add((GangingMaterialSection)child);
		}

	}

}
