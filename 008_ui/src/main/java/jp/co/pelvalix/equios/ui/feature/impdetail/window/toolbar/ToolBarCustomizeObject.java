/*
 * Holds one toolbar item's display name and integer ID in plain fields that are set and read
 * through accessors.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar;

/**
 * ツールバーのカスタマイズでドラッグされるツールバー項目(表示名とID)
 */
public class ToolBarCustomizeObject {

	/** 表示名 */
	private String mName;

	/** ID */
	private int mID;

	public void setName(String name) {
		mName = name;
	}

	public int getID() {
		return mID;
	}

	public void setID(int id) {
		mID = id;
	}
}
