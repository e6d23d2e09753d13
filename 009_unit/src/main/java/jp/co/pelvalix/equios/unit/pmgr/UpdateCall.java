package jp.co.pelvalix.equios.unit.pmgr;

/**
 * バックグランドでインデックス等を取得完了したときに呼ばれるインタフェース。<BR>
 *
 */
public interface UpdateCall {

	/**
	 * インデックスファイル更新時コールバック
	 * @param newDirectoryImage 更新ディレクトリイメージ
	 * @param result 処理結果
	 */
	public void directoryUpdateNotify(DirectoryImage newDirectoryImage, int result);
}
