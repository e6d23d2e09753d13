package jp.co.pelvalix.equios.job.flight.nticket.model;

/**
 * Mutable holder of media settings with no validation. Profile fields start as null and Target
 * Sides starts as an empty string.
 */
public class MediaData {
	/**
	 * Target Sides の 属性値に出現する「表」を表す定数
	 * doc.setting.xmlにて決まった値として記載されているため定数とする。
	 */
	private static final String SIDE_FRONT = "Front";

	/**
	 * Target Sides の 属性値に出現する「裏」を表す定数
	 * doc.setting.xmlにて決まった値として記載されているため定数とする。
	 */
	private static final String SIDE_BACK = "Back";

	/** ICCProfileProxyItem Name */
	private String ICCProfileName = null;

	/** ICCProfileProxyItem Path */
	private String ICCProfilePath = null;

	/** SpotProfile URL */
	private String SpotProfileURL = null;

	/** SpotBaseProfile URL */
	private String SpotBaseProfileURL = null;

	/** Target Side */
	private String mTargetSides = "";

	/**
	 * @param inTargetSides Target Sides を設定する
	 */
	public void setTargetSides(String inTargetSides) {
		// null is accepted; isTargetSides_Both then returns true.
		mTargetSides = inTargetSides;
	}

	/**
	 * @return このインスタンスに設定されている Target Sides を返却する
	 */
	public String getTargetSides() {
		return mTargetSides;
	}

	/**
	 * Target Sides が両面の場合 true を返却する (デフォルトは両面)
	 * @return 
	 */
	public boolean isTargetSides_Both() {

		// Only an exact, case-sensitive "Front" or "Back" means a single side. An empty string,
		// null or any other value counts as both sides.
		if (SIDE_FRONT.equals(mTargetSides)) {
			return false;
		}
		if (SIDE_BACK.equals(mTargetSides)) {
			return false;
		}
		return true;
	}

	/**
	 * ICCProfileProxyItem の Name を設定する
	 * @param inICCProfileName
	 */
	public void setICCProfileName(String inICCProfileName){

		ICCProfileName = inICCProfileName;
	}

	/**
	 * @return ICCProfileProxyItem の Name を取得する
	 */
	public String getICCProfileName(){

		return ICCProfileName;
	}

	/**
	 * ICCProfileProxyItem の Path（ファイル名）を設定する
	 * @param inICCProfilePath
	 */
	public void setICCProfilePath(String inICCProfilePath){

		ICCProfilePath = inICCProfilePath;
	}

	/**
	 * @return ICCProfileProxyItem の Path（ファイル名）を返却する
	 */
	public String getICCProfilePath(){

		return ICCProfilePath;
	}

	/**
	 * SpotProfile ファイルパスを設定する
	 * @param inSpotProfURL SpotProfile ファイルパス
	 */
	public void setSpotProfileURL(String inSpotProfURL) {
		SpotProfileURL = inSpotProfURL;
	}

	/**
	 * SpotProfile ファイルパスを取得する
	 * @return SpotProfile ファイルパス
	 */
	public String getSpotProfileURL() {
		return SpotProfileURL;
	}

	/**
	 * SpotBaseProfile ファイルパスを設定する
	 * @param inSpotBaseProfURL SpotProfile ファイルパス
	 */
	public void setSpotBaseProfileURL(String inSpotBaseProfURL) {
		SpotBaseProfileURL = inSpotBaseProfURL;
	}

	/**
	 * SpotBaseProfile ファイルパスを取得する
	 * @return SpotBaseProfile ファイルパス
	 */
	public String getSpotBaseProfileURL() {
		return SpotBaseProfileURL;
	}
}
