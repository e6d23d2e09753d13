package jp.co.pelvalix.egleg.ofa.finisher;

import java.util.ArrayList;

/**
 * A section of a finish direction: its ID ("001" ...), its type and its processes in order.
 */
public class DS_Section {
	private String mID;
	private String mSectionType;
	private ArrayList<DS_Process> mProcess = new ArrayList<DS_Process>();

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		mID = id;
	}

	public String getSectionType() {
		return mSectionType;
	}

	public void setSectionType(String sectionType) {
		mSectionType = sectionType;
	}

	public ArrayList<DS_Process> getProcess() {
		return mProcess;
	}
}
