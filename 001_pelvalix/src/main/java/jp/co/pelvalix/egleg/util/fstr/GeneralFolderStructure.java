package jp.co.pelvalix.egleg.util.fstr;

/**
 * 共有フォルダ(general)からの相対パスを返すクラス。
 * 各パスは FolderStructureReader が読み込んだフォルダ構成設定から組み立てます("/"区切り)。
 */
public class GeneralFolderStructure {

	/**
	 * コンストラクタ
	 */
	protected GeneralFolderStructure() {
	}

	/**
	 * 設定キー "general.JobmigrationErrorPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobmigrationErrorPath() {
		return FolderStructureReader.getPath("general.JobmigrationErrorPath");
	}

	/**
	 * 設定キー "general.OutputSXPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOutputSXPath() {
		return FolderStructureReader.getPath("general.OutputSXPath");
	}
}
