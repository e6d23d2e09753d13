/*
 * Builds the model finisher list from its file binding, turning each device's category text into a
 * list of category names.
 */
package jp.co.pelvalix.egleg.ofa.finisher;

import jp.co.pelvalix.egleg.rlx.finisherlist.FinisherEntry;
import jp.co.pelvalix.egleg.rlx.finisherlist.FinisherList;

/**
 * Converts the finisher list from its file binding (FinisherList) to the model (DS_FinisherList).
 */
public class FinisherListImporter {
	private FinisherListImporter() {
	}

	public static DS_FinisherList toDS_FinisherList(FinisherList in) {
		DS_FinisherList out = new DS_FinisherList();
		for (FinisherEntry e : in.getFinisherEntry()) {
			DS_FinisherEntry entry = new DS_FinisherEntry();
			entry.setName(e.getName());
			if (e.getCategories() != null) {
				// Trims the text and splits it on runs of whitespace, so " Cutter  Folder " gives
				// "Cutter" and "Folder".
				for (String category : e.getCategories().trim().split("\\s+")) {
					// This skips the single empty token that splitting an empty or blank string
					// gives.
					if (category.length() > 0) {
						entry.getCategories().add(category);
					}
				}
			}
			out.getFinisherEntry().add(entry);
		}
		return out;
	}
}
