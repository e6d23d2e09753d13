/*
 * Copies the finish direction list between its file binding and the model through two static
 * methods. Each entry keeps its ID, name and type, and its section links are copied one by one in
 * order.
 */
package jp.co.pelvalix.egleg.ofa.finisher;

import jp.co.pelvalix.egleg.rlx.finishdirectionlist.FinishDirectionEntry;
import jp.co.pelvalix.egleg.rlx.finishdirectionlist.FinishDirectionList;
import jp.co.pelvalix.egleg.rlx.finishdirectionlist.SectionLink;

/**
 * Converts the finish direction list between its file binding (FinishDirectionList) and the
 * model (DS_FinishDirectionList).
 */
public class FinishDirectionListImporter {
	private FinishDirectionListImporter() {
	}

	public static DS_FinishDirectionList toDS_FinishDirectionList(FinishDirectionList in) {
		DS_FinishDirectionList out = new DS_FinishDirectionList();
		for (FinishDirectionEntry e : in.getFinishDirectionEntry()) {
			DS_FinishDirectionEntry entry = new DS_FinishDirectionEntry();
			entry.setID(e.getID());
			entry.setName(e.getName());
			entry.setType(e.getType());
			// Link order matters: a PostPressGroupIndex from convertPostPressGroupIndex counts the
			// links in this order within each entry.
			for (SectionLink l : e.getSectionLink()) {
				DS_SectionLink link = new DS_SectionLink();
				link.setSectionName(l.getSectionName());
				entry.getSectionLink().add(link);
			}
			out.getFinishDirectionEntry().add(entry);
		}
		return out;
	}

	public static FinishDirectionList toFinishDirectionList(DS_FinishDirectionList in) {
		FinishDirectionList out = new FinishDirectionList();
		for (DS_FinishDirectionEntry e : in.getFinishDirectionEntry()) {
			FinishDirectionEntry entry = new FinishDirectionEntry();
			entry.setID(e.getID());
			entry.setName(e.getName());
			entry.setType(e.getType());
			// The model order is written back unchanged, so positions worked out on the model
			// match the file.
			for (DS_SectionLink l : e.getSectionLink()) {
				SectionLink link = new SectionLink();
				link.setSectionName(l.getSectionName());
				entry.addSectionLink(link);
			}
			out.addFinishDirectionEntry(entry);
		}
		return out;
	}
}
