/*
 * Pairs an input color preset name with a colorant-control reference, with value equality and a
 * matching hash code.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish.parts;

/**
 * カラー情報に関連するデータを保持する
 */
public class OutputSurfaceKeyInfo {
	private final String mInputColorPreset;
	private final int mColorantControlRef;


	/**
	 * コンストラクタ
	 */
	public OutputSurfaceKeyInfo(final String inputColorPreset, final int colorantControlRef) {
		mInputColorPreset = inputColorPreset;
		mColorantControlRef = colorantControlRef;
	}


	/**
	 * @return inputColorPreset
	 */
	public String getInputColorPreset() {
		return mInputColorPreset;
	}


	/**
	 * @return colorantControlRef
	 */
	public int getColorantControlRef() {
		return mColorantControlRef;
	}

	/* (非 Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		boolean boo = false;
		if (obj == this) {
			boo = true;
		} else if (obj instanceof OutputSurfaceKeyInfo) {
			final OutputSurfaceKeyInfo si = (OutputSurfaceKeyInfo)obj;
			// Both equals and hashCode call methods on the preset, so it must be non-null; two
			// keys are equal only when the preset strings and reference numbers both match.
			boo = si.mInputColorPreset.equals(this.mInputColorPreset)
				&& si.mColorantControlRef == this.mColorantControlRef;
		}
		return boo;
	}

	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return super.toString() + ">> mInputColorPreset=" + mInputColorPreset + ",mColorantControlRef=" + mColorantControlRef;
	}


	/* (非 Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int result = 1;
		// For a preset with hash h and reference 4 this gives 31 * (31 + h) + 4, so equal keys
		// always hash the same.
		result = 31 * result + mInputColorPreset.hashCode();
		result = 31 * result + mColorantControlRef;
		return result;
	}
}
