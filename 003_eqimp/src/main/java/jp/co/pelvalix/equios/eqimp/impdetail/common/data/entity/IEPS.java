package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

/**
 * 版オブジェクトが持つ面付け結果個別ファイル情報を保持します
 */
public interface IEPS {

	/**
	 * ファイル名を配列で返却します
	 *
	 * @return ファイル名の配列
	 */
	public String[] getSeparateFiles();

}
