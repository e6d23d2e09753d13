package jp.co.pelvalix.egleg.ofa.finisher;

import java.util.ArrayList;

/**
 * The finishing devices of the system (FinisherList.xml).
 */
public class DS_FinisherList {
	private ArrayList<DS_FinisherEntry> mFinisherEntry = new ArrayList<DS_FinisherEntry>();

	public ArrayList<DS_FinisherEntry> getFinisherEntry() {
		return mFinisherEntry;
	}
}
