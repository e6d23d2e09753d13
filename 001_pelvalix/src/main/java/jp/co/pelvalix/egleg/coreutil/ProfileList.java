package jp.co.pelvalix.egleg.coreutil;

/**
 * ICCプロファイルの一覧
 */
public interface ProfileList {

	/** @return CMYKプロファイル名の一覧 */
	String[] getCMYKList();

	/** @return RGBプロファイル名の一覧 */
	String[] getRGBList();

	/** @return Grayプロファイル名の一覧 */
	String[] getGrayList();

	/**
	 * @param colorSpace 色空間
	 * @param profileName プロファイル名
	 * @return ファイル名
	 */
	String getFileName(int colorSpace, String profileName);

	/**
	 * @param colorSpace 色空間
	 * @param fileName ファイル名
	 * @return プロファイル名
	 */
	String getProfileName(int colorSpace, String fileName);

	/**
	 * @param profileName プロファイル名
	 * @return Grayプロファイルか
	 */
	boolean isGrayProfile(String profileName);
}
