package jp.co.pelvalix.equios.unit.external;

import javax.swing.Action;

/**
 * 外部アプリを起動の為のSMBマウント時のログイン情報及び
 * 接続忘れを促すダイアログを操作するメソッドを定義したInterface
 *
 */
public interface MountAccountGetterInterface {
	/**
	 * ダイアログを開く。
	 *
	 */
	public void open();

	/**
	 * ダイアログを閉じる。
	 *
	 */
	public void close();
	
	/**
	 * ログイン情報でOKが押された場合に記録されるユーザー名を取得する。
	 *
	 * @return	ユーザー名
	 */
	public String getUserName();
	/**
	 * ログイン情報でOKが押された場合に記録されるパスワードを取得する。
	 *
	 * @return	パスワード
	 */
	public String getPassWord();
	
	/**
	 * logininfo.encが作成されるパスを取得する。
	 *
	 * @return	パス
	 */
	public String getOutputFilePath();
	
	/**
	 * エラーメッセージを表示する。
	 *
	 * @param errorCode	エラーコード
	 * @return	ボタンがOKだった場合のインデックス
	 */
	public int showErrorMessage(int errorCode);
	
	/**
	 * ログイン情報ダイアログのOKへ入れるアクションを指定する。
	 *
	 * @param action	アクション
	 */
	public void setConnectAction(Action action);
	
	/**
	 * 接続ありにする。(キャンセルが押された場合はfalse)
	 *
	 * @param thisField	接続
	 */
	public void setConnect(boolean thisField);
	
	/**
	 * 接続ありか
	 * (接続ありの場合はtrue、キャンセルが押された場合はfalse)
	 *
	 * @return	接続
	 */
	public boolean isConnect();
	
}
