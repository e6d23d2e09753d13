package jp.co.pelvalix.equios.tool.mediadbutil.bean;

/**
 *  印刷条件1セットを定義するクラスです。
 *
 */
public class PrintConditionKey {

	 /**
	  * 印刷モード
	  */
	private String mPrintMode;

	/**
	 * 表裏モード
	 */
	private String mTargetSide;

	/**
	 * 解像度
	 */
	private String mResolution;


	/**
	 * 印刷スピード
	 */
	private String mSpeedMode;

	/**
	 * 印刷モード属性を取得する
	 *
	 * @return 印刷モード
	 */
	public String getPrintMode() {
		// All four fields start as null, and no setter checks its input. Any getter can therefore
		// return null or a string that matches no constant in Constants.
		return mPrintMode;
	}

	/**
	 * 印刷モード属性を設定する
	 *
	 * @param inPrintMode 印刷モード
	 */
	public void setPrintMode(String inPrintMode) {
		mPrintMode = inPrintMode;
	}
	/**
	 * 片面印刷の対象 (表|裏)属性を取得する
	 *
	 * @return 裏表の対象 (Front|Back)
	 */
	public String getTargetSide() {
		return mTargetSide;
	}

	/**
	 * 片面印刷の対象 表(Front) or 裏(Back) を設定する
	 *
	 * @param inTargetSide 両面|表面|裏面
	 */
	public void setTargetSide(String inTargetSide) {
		// The value is stored as given. Nothing here limits it to the TARGETSIDES_FRONT,
		// TARGETSIDES_BACK or TARGETSIDES_BOTH values.
		mTargetSide = inTargetSide;
	}

	/**
	 * 解像度を取得します
	 *
	 * @return 解像度
	 */
	public String getResolution() {
		return mResolution;
	}

	/**
	 * 解像度を設定します
	 *
	 * @param inResolution 解像度
	 */
	public void setResolution(String inResolution) {
		mResolution = inResolution;
	}

	/**
	 * 印刷モード(SpeedMode)属性を取得する
	 * @return 印刷モード属性
	 */
	public String getSpeedMode() {
		return mSpeedMode;
	}

	/**
	 * 印刷モード(SpeedMode)属性を設定する
	 *
	 * @param inSpeedMode 印刷モード属性
	 */
	public void setSpeedMode(String inSpeedMode) {
		mSpeedMode = inSpeedMode;
	}

}
