package jp.co.pelvalix.egleg.coreutil;

/**
 * レコーダのSPM(スクリーン)設定の選択肢
 */
public interface SpmInfo {

	/**
	 * @return 解像度の一覧
	 * @throws OptionalFileException SPMファイルを読めない場合
	 */
	String[] getSPMResolutionList() throws OptionalFileException;

	/**
	 * @param resolution 解像度
	 * @return 解像度で選べる網点形状の一覧
	 * @throws OptionalFileException SPMファイルを読めない場合
	 */
	String[] getSPMShapeList(String resolution) throws OptionalFileException;

	/**
	 * @param resolution 解像度
	 * @param shape 網点形状
	 * @return 解像度と網点形状で選べる線数の一覧
	 * @throws OptionalFileException SPMファイルを読めない場合
	 */
	String[] getSPMSgdList(String resolution, String shape) throws OptionalFileException;
}
