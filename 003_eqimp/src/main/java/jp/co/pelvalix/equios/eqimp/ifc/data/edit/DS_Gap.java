/*
 * Holds the widths of one page side's gap components with a per-component edited flag. Setters
 * store values without checks. getWidthAll combines the widths, and the package-private isEdited
 * reports whether any flag is set.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

/**
 * ガターを構成するページ片側の隙間（裁ち落とし、仕上げ余白、ミーリング、折り返し）の編集情報。
 * 仕上げ余白（margin）は裁ち落とし（spine）の幅を含みます。
 */
public class DS_Gap implements Serializable {

	private double mSpineWidth;
	private double mMarginWidth;
	private double mMillingWidth;
	private double mOverFoldWidth;

	private boolean mIsEditSpine;
	private boolean mIsEditMargin;
	private boolean mIsEditMilling;
	private boolean mIsEditOverFold;

	/**
	 * 隙間全体の幅（仕上げ余白＋ミーリング＋折り返し）を返します。
	 */
	public double getWidthAll() {
		// Spine width is left out because the margin already includes it. For example, margin 5,
		// milling 2 and overfold 1 give 8, whatever the spine width.
		return mMarginWidth + mMillingWidth + mOverFoldWidth;
	}

	public double getSpineWidth() {
		return mSpineWidth;
	}

	public void setSpineWidth(double width) {
		mSpineWidth = width;
	}

	public double getMarginWidth() {
		return mMarginWidth;
	}

	public void setMarginWidth(double width) {
		mMarginWidth = width;
	}

	public double getMillingWidth() {
		return mMillingWidth;
	}

	public void setMillingWidth(double width) {
		mMillingWidth = width;
	}

	public double getOverFoldWidth() {
		return mOverFoldWidth;
	}

	public void setOverFoldWidth(double width) {
		mOverFoldWidth = width;
	}

	public boolean isEditSpine() {
		return mIsEditSpine;
	}

	public void setIsEditSpine(boolean edit) {
		mIsEditSpine = edit;
	}

	public boolean isEditMargin() {
		return mIsEditMargin;
	}

	public void setIsEditMargin(boolean edit) {
		mIsEditMargin = edit;
	}

	public boolean isEditMilling() {
		return mIsEditMilling;
	}

	/**
	 * Setting a flag does not change any width; widths and flags are set independently.
	 */
	public void setIsMillingEdit(boolean edit) {
		mIsEditMilling = edit;
	}

	public boolean isEditOverFold() {
		return mIsEditOverFold;
	}

	public void setIsOverFoldEdit(boolean edit) {
		mIsEditOverFold = edit;
	}

	/** いずれかの幅が編集されているか */
	boolean isEdited() {
		// Widths play no part, so a component edited back to zero still counts as edited.
		return mIsEditSpine || mIsEditMargin || mIsEditMilling || mIsEditOverFold;
	}
}
