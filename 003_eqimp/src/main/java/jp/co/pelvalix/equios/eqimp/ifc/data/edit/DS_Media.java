/*
 * Holds one selected media entry, whose type is fixed at construction while its ID and display
 * name can change. A shallow clone is enough because the fields are an enum constant and two
 * immutable strings.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

/**
 * 印刷設定で選んだメディア（出力機、版、用紙）のIDと表示名。
 */
public class DS_Media implements Cloneable, Serializable {

	/** メディアの種類 */
	public enum MediaType {
		DEVICE, PLATE, PAPER
	}

	private final MediaType mMediaType;
	private String mID;
	private String mDescriptiveName;

	public DS_Media(MediaType type) {
		mMediaType = type;
	}

	public DS_Media clone() {
		try {
			return (DS_Media) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		mID = id;
	}

	public String getDescriptiveName() {
		return mDescriptiveName;
	}

	public void setDescriptiveName(String name) {
		mDescriptiveName = name;
	}
}
