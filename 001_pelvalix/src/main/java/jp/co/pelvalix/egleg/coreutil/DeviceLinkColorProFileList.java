package jp.co.pelvalix.egleg.coreutil;

/**
 * デバイスリンクプロファイルの一覧
 */
public interface DeviceLinkColorProFileList {

	/**
	 * @param colorSpace 色空間
	 * @param printerModel プリンタ機種
	 * @return プロファイル名の一覧
	 */
	String[] getDlColorNameList(String colorSpace, String printerModel);

	/**
	 * @param colorSpace 色空間
	 * @param printerModel プリンタ機種
	 * @return プロファイルのパスの一覧(名前と同じ順)
	 */
	String[] getDlColorPathList(String colorSpace, String printerModel);
}
