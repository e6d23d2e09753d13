package jp.co.pelvalix.equios.tool.mediadbutil;

import java.util.List;

/**
 * MediaDBの自動更新結果を格納するオブジェクト。<br>
 * 自動更新の結果ステータス、更新中に発生したイベント等が格納される。<br>
 * 
 */
public interface IMediaDBUpdateResult {

	/**
	 * 自動更新が正常終了した。<br>
	 */
	public static final long StatNoError = 0x0000;

	/**
	 * プリンタ管理ルートフォルダパス（inPrinterManageRootPath）が不正である。<br>
	 */
	public static final long StatInvalidPrinterManageRoot= 0xFFFFFFFF;

	/**
	 * MediaDBルートフォルダパス（inMediaDBRootPath）が不正である。<br>
	 */
	public static final long StatInvalidMediaDBRoot = 0xFFFFFFFE;

	/**
	 * プリンタプロパティ（RlxPrinterProps）は、見つかりませんでした。<br>
	 */
	public static final long StatNotFoundPrinter = 0xFFFFFFFD;

	/**
	 * MediaDBの更新に失敗した。<br>
	 */
	public static final long StatWriteMediaDBError = 0xFFFFFFFC;

	/**
	 * MediaDBおよびフォルダをロックできなかった。<br>
	 */
	public static final long StatLockMediaDBError = 0xFFFFFFFB;

	/**
	 * 未定義のエラーが発生した。<br>
	 * エラーログを参照のこと。<br>
	 */
	public static final long StatUnknownError = 0xFFFFFFFA;

	/**
	 * MediaDBフォルダの読み込みに失敗した。<br>
	 */
	public static final long StatLoadMediaFolderContentError = 0xFFFFFFF9;

	/**
	 * パレットプロファイルリスト(ICCPreset.xml)の生成または更新に失敗した。<br>
	 */
	public static final long StatWriteICCPresetError =0xFFFFFFF8;
		

	/**
	 * 自動更新の結果種別を取得する。<br>
	 * 
	 * @return 処理結果を表す整数値。(上記 Statxxxx 参照)。<br>
	 */
	public abstract long GetStatus();

	/**
	 * 処理対象となったプリンタ名を取得する。<br>
	 * 更新対象になった1つのプリンタ名が格納される。<br>
	 * 
	 * @return 処理対象となったプリンタの名前。
	 */
	public abstract String GetPrinterName();

	/**
	 * 更新処理中に発生したイベントを表すオブジェクトを取得する。<br>
	 * 各イベントはIMediaDBUpdateEventオブジェクトとして記録される。<br>
	 * @return イベントのリストを表すオブジェクト。<br>
	 */
	public abstract List<IMediaDBUpdateEvent> GetEvents();

}
