/*
 * Maps a ResultSummaryParam element to an OutputItemName flag, an OutputFolderPath and an ordered
 * list of JobName children. parse reads the two attributes and then one JobName per child element.
 * build writes the attributes and asks each stored JobName to build itself under the new element.
 * isValid requires both attributes. The element name already carries the scr prefix and is
 * appended without a namespace URI.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

public class ScrResultSummaryParam {
	private static final String ELEMENT_NAME = "scr:ResultSummaryParam";
	private static final String ATTRINUTE_OUTPUT_ITEM_NAME = "OutputItemName";
	private static final String ATTRINUTE_OUTPUT_FOLDER_PATH = "OutputFolderPath";
	/**
	 * Null until the first addJobName; until then getJobName returns null and getJobNameLength
	 * returns 0.
	 */
	private List<JobName> mJobNameList = null;
	private Boolean mOutputItemName;
	private String mOutputFolderPath;

	public static String getElementName() {
		return ELEMENT_NAME;
	}
		
	public JobName[] getJobName() {
		return null == mJobNameList ? null : mJobNameList.toArray(
				new JobName[0]);
	}

	public int getJobNameLength() {
		return null == mJobNameList ? 0 : mJobNameList.size();
	}

	public void addJobName(JobName value) {
		if (null == mJobNameList) {
			mJobNameList = new ArrayList<JobName>();
		}
		mJobNameList.add(value);
	}

	public Boolean getOutputItemName() {
		return mOutputItemName;
	}

	public void setOutputItemName(Boolean outputItemName) {
		this.mOutputItemName = outputItemName;
	}

	public String getOutputFolderPath() {
		return mOutputFolderPath;
	}

	public void setOutputFolderPath(String outputFolderPath) {
		this.mOutputFolderPath = outputFolderPath;
	}

	public boolean parse(KElement element) {
		if (element.HasAttribute(ATTRINUTE_OUTPUT_ITEM_NAME)) {
			// Boolean.valueOf gives true only for "true" in any letter case, so "yes" becomes
			// false.
			this.setOutputItemName(Boolean.valueOf(element.GetAttribute(ATTRINUTE_OUTPUT_ITEM_NAME)));
		}
		if (element.HasAttribute(ATTRINUTE_OUTPUT_FOLDER_PATH)) {
			this.setOutputFolderPath(element.GetAttribute(ATTRINUTE_OUTPUT_FOLDER_PATH));
		}
		vElement vCS = element.GetChildElementVector(JobName
				.getElementName());
		int len = (null == vCS ? 0 : vCS.size());
		for (int i = 0; i < len; i++) {
			JobName jobNameObj = new JobName();
			// Stops at the first child that fails to parse; the JobName entries added before it
			// stay in the list.
			if (!jobNameObj.parse(new KElement(vCS.Item(i)))) {
				return false;
			}
			this.addJobName(jobNameObj);
		}
		return this.isValid();
	}

	public boolean build(KElement parent) {
		if (!this.isValid()) {
			return false;
		}
		// The element is appended before the children are built, so if a child build fails, false
		// is returned and a partly filled element stays in parent.
		KElement rtn = parent
				.AppendElement(getElementName());
		if (mOutputItemName != null) {
			rtn.AppendAttribute(ATTRINUTE_OUTPUT_ITEM_NAME,
					String.valueOf(mOutputItemName));
		}
		if (mOutputFolderPath != null) {
			rtn.AppendAttribute(ATTRINUTE_OUTPUT_FOLDER_PATH,
					mOutputFolderPath);
		}
		int len = this.getJobNameLength();
		for (int i = 0; i < len; i++) {
			if (!mJobNameList.get(i).build(rtn)) {
				return false;
			}
		}
		return true;
	}

	public boolean isValid() {
		// JobName children are not checked, so a summary with none is valid.
		if (mOutputItemName == null || mOutputFolderPath == null) {
			return false;
		}
		return true;
	}

}
