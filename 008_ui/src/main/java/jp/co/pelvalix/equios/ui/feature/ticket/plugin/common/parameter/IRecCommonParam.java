package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter;

/**
 * Rec関連の共有パラメータ I/F.
 *
 */
public interface IRecCommonParam {

	/**
	 * ニックネームを設定する.
	 *
	 * @param nickName
	 *            ニックネーム
	 */
	public void setNickName(String nickName);

	/**
	 * ニックネームを取得する.
	 *
	 * @return ニックネーム
	 */
	public String getNickName();
}
