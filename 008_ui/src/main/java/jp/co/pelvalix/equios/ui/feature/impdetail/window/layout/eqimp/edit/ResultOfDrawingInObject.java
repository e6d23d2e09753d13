package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit;

/**
 * 検索処理の結果を格納するデータ領域です。
 */
public class ResultOfDrawingInObject {
	
	/**
	 * All four fields stay null until a search sets them, and null means no line was matched in
	 * that direction.
	 */
	private ObjectDrawLineInfo mVerticalDrawLine = null;
	private ObjectDrawLineInfo mHorizontalDrawLine = null;
	private DrawLineInfo mTargetVerticalLine = null;
	private DrawLineInfo mTargetHorizontalLine = null;
	
	/**
	 * @return Returns the verticalDrawLine.
	 */
	public ObjectDrawLineInfo getVerticalDrawLine() {
		return mVerticalDrawLine;
	}
	/**
	 * @param verticalDrawLine The verticalDrawLine to set.
	 */
	public void setVerticalDrawLine(ObjectDrawLineInfo verticalDrawLine) {
		this.mVerticalDrawLine = verticalDrawLine;
	}
	/**
	 * @return Returns the horizontalDrawLine.
	 */
	public ObjectDrawLineInfo getHorizontalDrawLine() {
		return mHorizontalDrawLine;
	}
	/**
	 * @param horizontalDrawLine The horizontalDrawLine to set.
	 */
	public void setHorizontalDrawLine(ObjectDrawLineInfo horizontalDrawLine) {
		this.mHorizontalDrawLine = horizontalDrawLine;
	}
	/**
	 * @return Returns the targetVerticalDrawLine.
	 */
	public DrawLineInfo getTargetVerticalLine() {
		return mTargetVerticalLine;
	}
	/**
	 * @param targetVerticalDrawLine The targetVerticalDrawLine to set.
	 */
	public void setTargetVerticalLine(DrawLineInfo targetVerticalDrawLine) {
		this.mTargetVerticalLine = targetVerticalDrawLine;
	}
	/**
	 * @return Returns the targetHorizontalDrawLine.
	 */
	public DrawLineInfo getTargetHorizontalLine() {
		return mTargetHorizontalLine;
	}
	/**
	 * @param targetHorizontalDrawLine The targetHorizontalDrawLine to set.
	 */
	public void setTargetHorizontalLine(DrawLineInfo targetHorizontalDrawLine) {
		this.mTargetHorizontalLine = targetHorizontalDrawLine;
	}
	
	/**
	 * Only the object line is checked. A result with a target vertical line but no object line
	 * reports false.
	 */
	public boolean isFitVerticalDrawLine() {
		if (mVerticalDrawLine != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * As with the vertical case, only the object line decides the result and the target horizontal
	 * line is ignored.
	 */
	public boolean isFitHorizontalDrawLine() {
		if (mHorizontalDrawLine != null) {
			return true;
		}
		return false;
	}
}
