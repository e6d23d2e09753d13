/*
 * Shared Rec parameter holding one nickname string, which is null until setNickName is called;
 * usage tracking comes from PluginCommonParam.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter;

/**
 * Rec関連の共有パラメータ.
 *
 *
 */
public class RecCommonParam extends PluginCommonParam implements IRecCommonParam {

	private String mNickName;

	/**
	 * ニックネームを設定する.
	 *
	 * @param nickName
	 *            ニックネーム
	 */
	public void setNickName(String nickName) {
		mNickName = nickName;
	}

	/**
	 * ニックネームを取得する.
	 *
	 * @return ニックネーム
	 */
	public String getNickName() {
		return mNickName;
	}

}
