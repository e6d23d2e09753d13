/*
 * Holds one post press category and its parameter defaults, in a list created with the object and
 * filled through the getter.
 */
package jp.co.pelvalix.egleg.ofa.finisher;

import java.util.ArrayList;

/**
 * The parameter defaults of one post press category.
 */
public class DS_ProcessProps {
	private String mCategory;
	private ArrayList<DS_ParameterProps> mParameterList = new ArrayList<DS_ParameterProps>();

	public String getCategory() {
		return mCategory;
	}

	public void setCategory(String category) {
		mCategory = category;
	}

	/**
	 * Returns the live list, so callers add to it directly.
	 */
	public ArrayList<DS_ParameterProps> getParameterList() {
		return mParameterList;
	}
}
