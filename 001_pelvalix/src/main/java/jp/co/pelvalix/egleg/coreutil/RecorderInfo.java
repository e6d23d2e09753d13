package jp.co.pelvalix.egleg.coreutil;

/**
 * レコーダ情報(RecInfo.xml)
 * <p>
 * 値はレコーダ設定ファイルの文字列のまま返します。
 */
public interface RecorderInfo extends SpmInfo {

	/** @return 設定値 */
	String getRecorderName();

	/** @return 設定値 */
	String getCardNumber();

	/** @return 設定値 */
	String getRecorderType();

	/** @return 設定値 */
	String getDensityTable();

	/** @return 設定値 */
	String getFineScreenMode();

	/** @return 設定値 */
	String getFunctionTable();

	/** @return 設定値 */
	String getFilmOutType();

	/** @return 設定値 */
	String getPreload();

	/** @return 設定値 */
	String getPunchType();

	/** @return 設定値 */
	String getIccArea();

	/** @return 設定値 */
	String getPpfQuality();

	/** @return 設定値 */
	String getIccMode();

	/** @return 設定値 */
	String getIccBlack();

	/** @return 設定値 */
	String getIccFlag();

	/** @return 設定値 */
	String getMaxColorNum();

	/** @return 設定値 */
	String getMirrorFlag();

	/** @return 設定値 */
	String getMultipleMode();

	/** @return 設定値 */
	String getNegaPosi();

	/** @return 設定値 */
	String getOrientation();

	/** @return 設定値 */
	String getPpfOutputPath();

	/** @return 設定値 */
	String getPpfOutputFileName();

	/** @return 設定値 */
	String getPpfOnOff();

	/** @return 設定値 */
	String getOutputType();

	/** @return 設定値 */
	String getOutputScaleX();

	/** @return 設定値 */
	String getOutputScaleY();

	/** @return 設定値 */
	String getIccPaperColor();

	/** @return 設定値 */
	String getPpfOutputPathAuto();

	/** @return 設定値 */
	String getPpfRotation();

	/** @return 設定値 */
	String getRecordMode();

	/** @return 記録モードを切り替えられるか */
	boolean getRecordModeSwitch();

	/** @return プロセスカラーの出力順 */
	String[] getProcessColorOrder();

	/** @return 設定値 */
	String getIccProfileType();

	/** @return 設定値 */
	String getRegistFlag();

	/** @return 設定値 */
	String getRotationType();

	/** @return 設定値 */
	String getSCGRAFlag();

	/** @return 設定値 */
	String getTiling();

	/** @return 選択肢の一覧 */
	String[] getDensityTableList();

	/** @return 選択肢の一覧 */
	String[] getFineScreenModeList();

	/** @return 選択肢の一覧 */
	String[] getFunctionTableList();

	/** @return 選択肢の一覧 */
	String[] getMagazineNameList();

	/** @return 選択肢の一覧 */
	String[] getFilmOutTypeList();

	/** @return 選択肢の一覧 */
	String[] getPreLoadList();

	/** @return 選択肢の一覧 */
	String[] getIccAreaList();

	/** @return 選択肢の一覧 */
	String[] getPpfQualityList();

	/** @return 選択肢の一覧 */
	String[] getIccModeList();

	/** @return 選択肢の一覧 */
	String[] getMultipleModeList();

	/** @return 選択肢の一覧 */
	String[] getNegaPosiList();

	/** @return 選択肢の一覧 */
	String[] getOutputTypeList();

	/** @return 選択肢の一覧 */
	String[] getRecordModeList();

	/** @return 選択肢の一覧 */
	String[] getRotationTypeList();

	/** @return 選択肢の一覧 */
	String[] getSCGRAFlagList();

	/** @return 選択肢の一覧 */
	String[] getTilingList();

	/** @return 設定されていればtrue */
	boolean isNeedAllProcColorOut();

	/** @return 設定されていればtrue */
	boolean isOutProcColorOnly();

	/** @return 設定されていればtrue */
	boolean isPermitTilingOutput();

	/** @return 設定されていればtrue */
	boolean isPloofer();

	/**
	 * @param mode 表示区分
	 * @param item 項目
	 * @return 表示種別
	 */
	String getDisplayType(int mode, int item);

	/**
	 * @param magazineId マガジン
	 * @return 幅
	 * @throws OptionalFileException 取得失敗
	 */
	String getMagazineWidth(String magazineId) throws OptionalFileException;

	/**
	 * @param magazineId マガジン
	 * @return 高さ
	 * @throws OptionalFileException 取得失敗
	 */
	String getMagazineHeight(String magazineId) throws OptionalFileException;

	/**
	 * @param magazineId マガジン
	 * @return 幅(インチ)
	 * @throws OptionalFileException 取得失敗
	 */
	String getMagazineInchWidth(String magazineId) throws OptionalFileException;

	/**
	 * @param magazineId マガジン
	 * @return 高さ(インチ)
	 * @throws OptionalFileException 取得失敗
	 */
	String getMagazineInchHeight(String magazineId) throws OptionalFileException;

	/**
	 * @param magazineId マガジン
	 * @return メディア種別
	 * @throws OptionalFileException 取得失敗
	 */
	String getMediaType(String magazineId) throws OptionalFileException;

	/**
	 * @param magazineId マガジン
	 * @param printingCode 印刷コード
	 * @param unitCode 単位
	 * @return 幅
	 * @throws OptionalFileException 取得失敗
	 */
	String getMagazineWidth(String magazineId, int printingCode, int unitCode) throws OptionalFileException;

	/**
	 * @param magazineId マガジン
	 * @param printingCode 印刷コード
	 * @param unitCode 単位
	 * @return 高さ
	 * @throws OptionalFileException 取得失敗
	 */
	String getMagazineHeight(String magazineId, int printingCode, int unitCode) throws OptionalFileException;
}
