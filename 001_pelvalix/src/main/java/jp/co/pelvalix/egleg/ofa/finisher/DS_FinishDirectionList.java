package jp.co.pelvalix.egleg.ofa.finisher;

import java.util.ArrayList;

/**
 * The finish direction list of a job (FinishDirectionList.xml).
 */
public class DS_FinishDirectionList {
	private ArrayList<DS_FinishDirectionEntry> mFinishDirectionEntry = new ArrayList<DS_FinishDirectionEntry>();

	public ArrayList<DS_FinishDirectionEntry> getFinishDirectionEntry() {
		return mFinishDirectionEntry;
	}

	/**
	 * Where the section is linked: the number of its entry and of its link in the entry.
	 *
	 * @return the first link of the section name, or null when no entry links it
	 */
	public PostPressGroupIndex convertPostPressGroupIndex(String sectionName) {
		for (int i = 0; i < mFinishDirectionEntry.size(); i++) {
			ArrayList<DS_SectionLink> links = mFinishDirectionEntry.get(i).getSectionLink();
			for (int j = 0; j < links.size(); j++) {
				if (links.get(j).getSectionName() != null && links.get(j).getSectionName().equals(sectionName)) {
					return new PostPressGroupIndex(i, j);
				}
			}
		}
		return null;
	}

	/**
	 * Removes the section link at the index.
	 */
	public void removeSectionLink(PostPressGroupIndex index) {
		mFinishDirectionEntry.get(index.getGroupIndex()).getSectionLink().remove(index.getSectionIndex());
	}
}
