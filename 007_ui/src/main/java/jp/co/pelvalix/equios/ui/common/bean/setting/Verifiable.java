package jp.co.pelvalix.equios.ui.common.bean.setting;

/**
 * JCheckBoxCoalition's compareTo returns 0 only for an equal state and -1 otherwise, so callers
 * should test only for zero.
 */
public interface Verifiable extends Comparable{
	/**
	 * 入力チェックに使用する
	 * @return チェックOKの場合はtrue 、NGの場合はfalseを返す
	 */
	public boolean isValidate();

	/**
	 * 入力チェックに使用する
	 * 現在の状態(設定)の値を返却する
	 * ONOFF等の値の場合はクラス内部で文字列に変換して返却する
	 * @return コンポーネントの状態(値)
	 */
	public String getVerifyValue();
}
