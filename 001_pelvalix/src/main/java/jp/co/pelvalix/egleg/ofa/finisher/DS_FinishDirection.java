package jp.co.pelvalix.egleg.ofa.finisher;

import java.util.ArrayList;

/**
 * A finish direction (FinishDirection.xml): name, type, whether it is built in, the number of
 * sections it needs, and its sections.
 */
public class DS_FinishDirection {
	private String mName;
	private String mType;
	private boolean mBuiltIn;
	private String mNeedSectionNum;
	private ArrayList<DS_Section> mSection = new ArrayList<DS_Section>();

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

	public boolean getBuiltIn() {
		return mBuiltIn;
	}

	public void setBuiltIn(boolean builtIn) {
		mBuiltIn = builtIn;
	}

	public String getNeedSectionNum() {
		return mNeedSectionNum;
	}

	public void setNeedSectionNum(String needSectionNum) {
		mNeedSectionNum = needSectionNum;
	}

	public ArrayList<DS_Section> getSection() {
		return mSection;
	}

	/**
	 * Removes the section at the index; an index out of range changes nothing.
	 */
	public void deleteSection(int index) {
		if (index >= 0 && index < mSection.size()) {
			mSection.remove(index);
		}
	}
}
