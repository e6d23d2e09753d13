package jp.co.pelvalix.egleg.ofa.finisher;

import java.util.ArrayList;

/**
 * A finishing device and the post press categories it can do.
 */
public class DS_FinisherEntry {
	private String mName;
	private ArrayList<String> mCategories = new ArrayList<String>();

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public ArrayList<String> getCategories() {
		return mCategories;
	}
}
