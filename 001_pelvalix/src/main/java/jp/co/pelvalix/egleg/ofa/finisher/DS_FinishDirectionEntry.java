package jp.co.pelvalix.egleg.ofa.finisher;

import java.util.ArrayList;

/**
 * An entry of the finish direction list: the ID (the folder of its FinishDirection.xml), name,
 * type and the job sections it takes.
 */
public class DS_FinishDirectionEntry {
	private String mID;
	private String mName;
	private String mType;
	private ArrayList<DS_SectionLink> mSectionLink = new ArrayList<DS_SectionLink>();

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		mID = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		mType = type;
	}

	public ArrayList<DS_SectionLink> getSectionLink() {
		return mSectionLink;
	}
}
