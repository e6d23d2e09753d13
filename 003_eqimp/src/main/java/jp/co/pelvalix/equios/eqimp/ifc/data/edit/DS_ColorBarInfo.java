/*
 * Stores a color bar's auto-clip flag and escape amount. clone is a plain field copy, which is
 * complete because both fields are primitives.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

/**
 * カラーバーの編集情報（自動クリップ、逃げ量）。
 */
public class DS_ColorBarInfo implements Cloneable, Serializable {

	private boolean mAutoClip;
	private double mEscapeAmount;

	public DS_ColorBarInfo clone() {
		try {
			return (DS_ColorBarInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public boolean getSrcAutoClip() {
		return mAutoClip;
	}

	public void setSrcAutoClip(boolean autoClip) {
		mAutoClip = autoClip;
	}

	/**
	 * Returns the escape amount as stored; no unit or range is enforced.
	 */
	public double getScrEscapeAmount() {
		return mEscapeAmount;
	}

	public void setScrEscapeAmount(double amount) {
		mEscapeAmount = amount;
	}
}
