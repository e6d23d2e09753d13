/*
 * Root of the ganging material document, holding an ordered list of jobs, a file path and a
 * changed flag. The job list is built with this object, and the public job methods use its Update
 * variants while appendChild, used when parsing, adds directly. makeTextElement writes the XML
 * declaration, the attribute-free root element and every job in order, then clears the changed
 * flag.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist;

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

public class GangingMaterialJobList
	  implements RootDataObjectInterface
{
	public static final String ELEMENT_NAME = "GangingMaterialJobList";

	private JOBArrayList<GangingMaterialJob> mGangingMaterialJobList = null;
	private boolean mIsUpdate = false;
	private String mPath = null;

	public GangingMaterialJobList(){
		mGangingMaterialJobList = new JOBArrayList<GangingMaterialJob>(this);
	}


	public GangingMaterialJob setGangingMaterialJob(int index, GangingMaterialJob job){
		return mGangingMaterialJobList.setUpdate(index, job);
	}
	public void addGangingMaterialJob(GangingMaterialJob job){
		mGangingMaterialJobList.addUpdate(job);
	}
	public void addGangingMaterialJob(int index, GangingMaterialJob job){
		mGangingMaterialJobList.addUpdate(index, job);
	}

	public GangingMaterialJob removeGangingMaterialJob (int index){
		return mGangingMaterialJobList.removeUpdate(index);
	}
	public void clearGangingMaterialJob(){
		mGangingMaterialJobList.clearUpdate();
	}
	public int sizeGangingMaterialJob(){
		return mGangingMaterialJobList.size();
	}
	public GangingMaterialJob getGangingMaterialJob(int index){
		return mGangingMaterialJobList.get(index);
	}
	/**
	 * Returns null rather than an empty array when there are no jobs.
	 */
	public GangingMaterialJob[] getGangingMaterialJobArray(){
		return (0 == sizeGangingMaterialJob() ) ? null :
				mGangingMaterialJobList.toArray(new GangingMaterialJob[0]);
	}

	public boolean IsUpdate() {
		return getIsUpdate();
	}

	public void setIsUpdate(boolean isv) {
		mIsUpdate = isv;
	}

	private boolean getIsUpdate() {
		return mIsUpdate;
	}


	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	public void makeTextElement(Writer writer) throws IOException {
		boolean hasChildNode = (sizeGangingMaterialJob() != 0);
		// No attributes are passed because the root carries none.
		String[] es = JobModelUtility.createElementString(ELEMENT_NAME, null,
				hasChildNode);
		try {
			writer.write(JobModelUtility.getXmlDeclaration());
			writer.write(es[0]);
			// With no jobs, neither a child nor a closing string is written after es[0].
			if (hasChildNode == true) {
				for (int i = 0; i < sizeGangingMaterialJob(); i++) {
					mGangingMaterialJobList.get(i).makeTextElement(writer);
				}
				writer.write(es[1]);
			}
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
			throw e;
		}
		// Runs only after all writes succeed, so a failed write leaves the list marked as changed.
		setIsUpdate(false);
	}

	/**
	 * Nothing to read: the root element has no attributes.
	 */
	public void parseElement(Properties attr) {
	}

	public void appendChild(DataObjectInterface child) {
		// The cast is unchecked, so any child other than a GangingMaterialJob throws
		// ClassCastException.
		mGangingMaterialJobList.add((GangingMaterialJob)child);
	}

	/**
	 * Only stored and returned here; writing does not use it.
	 */
	public void setPath(String path) {
		mPath = path;
	}
	public String getPath() {
		return mPath;
	}

}
