/*
 * Holds the gaps on either side of one gutter and a direction fixed at construction. The edited
 * checks treat a missing gap as unedited, so a gutter with only one gap still answers.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

/**
 * ページ間（または端）のガターの形状。gap1は手前（左・下）のページ側、gap2は奥（右・上）のページ側で、
 * 端のガターでは片方がnullです。
 */
public class DS_Gutter implements Serializable {

	/** 0：縦方向、1：横方向 */
	private final int mDirection;

	private DS_Gap mGap1;
	private DS_Gap mGap2;

	public DS_Gutter(int direction) {
		mDirection = direction;
	}

	public DS_Gap getGap1() {
		return mGap1;
	}

	public void setGap1(DS_Gap gap) {
		mGap1 = gap;
	}

	public DS_Gap getGap2() {
		return mGap2;
	}

	public void setGap2(DS_Gap gap) {
		mGap2 = gap;
	}

	public boolean isEditGap1() {
		return mGap1 != null && mGap1.isEdited();
	}

	public boolean isEditGap2() {
		return mGap2 != null && mGap2.isEdited();
	}

	/** どちらかの隙間が編集されているか */
	public boolean isEditGutter() {
		// False when both gaps are null or neither is edited.
		return isEditGap1() || isEditGap2();
	}
}
