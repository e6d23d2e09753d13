package jp.co.pelvalix.egleg.util.fstr;

/**
 * 実行サーバ(RIPサーバ)のパスを返すクラス。起動フォルダからの相対パスで、
 * FolderStructureReader が読み込んだフォルダ構成設定から組み立てます("/"区切り)。
 */
public class RipServerFolderStructure {

	/**
	 * コンストラクタ
	 */
	protected RipServerFolderStructure() {
	}

	/**
	 * 設定キー "ripserver.LoadDevicePluginFile" のパスを返します(読み込むデバイス名 = 台数 の一覧)。
	 * @return 相対パス
	 */
	public static String getLoadDevicePluginFile() {
		return FolderStructureReader.getPath("ripserver.LoadDevicePluginFile");
	}

	/**
	 * 設定キー "ripserver.PluginsDevicePath" のパスを返します(デバイスプラグインのフォルダ)。
	 * @return 相対パス
	 */
	public static String getPluginsDevicePath() {
		return FolderStructureReader.getPath("ripserver.PluginsDevicePath");
	}
}
