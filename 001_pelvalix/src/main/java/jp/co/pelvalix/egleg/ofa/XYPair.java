package jp.co.pelvalix.egleg.ofa;

/**
 * A pair of numbers written "X Y" (one space), as in the Dimension and MarkOffset attributes.
 */
public class XYPair {
	private double mX;
	private double mY;
	/** the numbers as read, until they are set */
	private String mXText;
	private String mYText;

	/**
	 * @param data "X Y"
	 * @throws NullPointerException data is null
	 * @throws IllegalArgumentException data is not two numbers
	 */
	public XYPair(String data) {
		String[] values = data.trim().split("\\s+");
		if (values.length != 2) {
			throw new IllegalArgumentException("not an XYPair: " + data);
		}
		mX = Double.parseDouble(values[0]);
		mY = Double.parseDouble(values[1]);
		mXText = values[0];
		mYText = values[1];
	}

	public double getXpoint() {
		return mX;
	}

	public void setXpoint(double x) {
		mX = x;
		mXText = null;
	}

	public double getYpoint() {
		return mY;
	}

	public void setYpoint(double y) {
		mY = y;
		mYText = null;
	}

	/**
	 * @return X as read, or as set
	 */
	public String getXpointAsString() {
		return mXText != null ? mXText : String.valueOf(mX);
	}

	/**
	 * @return Y as read, or as set
	 */
	public String getYpointAsString() {
		return mYText != null ? mYText : String.valueOf(mY);
	}

	/**
	 * @return "X Y", in the form the constructor reads
	 */
	public String getXYPair() {
		return getXpointAsString() + " " + getYpointAsString();
	}

	public String toString() {
		return getXYPair();
	}
}
