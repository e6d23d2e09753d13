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
	 * @throws OptionalFileException 一覧を読めない場合
	 */
	String getFileName(int colorSpace, String profileName) throws OptionalFileException;

	/**
	 * @param colorSpace 色空間
	 * @param fileName ファイル名
	 * @return プロファイル名
	 * @throws OptionalFileException 一覧を読めない場合
	 */
	String getProfileName(int colorSpace, String fileName) throws OptionalFileException;

	/**
	 * @param profileName プロファイル名
	 * @return Grayプロファイルか
	 */
	boolean isGrayProfile(String profileName);
}
