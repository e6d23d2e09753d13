package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.awt.Component;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * メッセージダイアログを表示する機能に共通なインタフェース
 *
 */
public interface IMessageManager {

	/**
	 * システム例外が発生した時のダイアログを表示する。<br>
	 * <p>
	 *  @param <li> parent 親コンポーネント
	 *  @param <li> e 発生例外
	 *
	 *	@return <li> None
	 */
	void showErrorMessageDialog(Component parent, ServiceException e);

	/**
	 * プロセスを中断する必要があるシステムエラーの時にダイアログを表示する。<br>
	 * <p>
	 *  @param <li> parent 親コンポーネント
	 *  @param <li> e 発生例外
	 *  @param <li> title タイトル文字列
	 *
	 *	@return <li> none
	 */
	void showErrorMessageDialog(Component parent, ServiceException e, String title);

	/**
	 * プロセスは継続可能で、顧客操作に不具合が無い状態のエラーダイアログを表示する。<br>
	 * 定義されたコードとカテゴリ、メッセージに従ってダイアログを表示する。
	 * <p>
	 *  @param <li> parent 親コンポーネント
	 *  @param <li> internalErrCode 内部エラーコード
	 *  @param <li> internalErrMsg 内部エラーメッセージ
	 *
	 *	@return <li> none
	 */
	void showErrorMessageDialog(Component parent, String internalErrCode, String internalErrMsg);

	/**
	 * プロセスは継続可能で、顧客操作に不具合が無い状態のエラーダイアログを表示する。<br>
	 * 定義されたコードとカテゴリ、メッセージに従ってダイアログを表示する。
	 * メッセージの後に、固定フォーマット文字列を加えて表示する。
	 * <p>
	 *  @param <li> parent 親コンポーネント
	 *  @param <li> format フォーマット文字列
	 *  @param <li> internalErrCode 内部エラーコード
	 *  @param <li> internalErrMsg 内部エラーメッセージ
	 *
	 *	@return <li> none
	 */
	void showErrorMessageDialog(Component parent, String format, String internalErrCode, String internalErrMsg);

	/**
	 * プロセスは継続可能で、顧客操作に不具合が無い状態のエラーダイアログを表示する。<br>
	 * 定義されたコードとカテゴリ、メッセージに従ってダイアログを表示する。
	 * メッセージのdummy文字列を変更して表示する。
	 * <p>
	 *  @param <li> parent 親コンポーネント
	 *  @param <li> internalErrCode 内部エラーコード
	 *  @param <li> internalErrMsg 内部エラーメッセージ
	 *  @param <li> keyStr 置換対象の文字列
	 *  @param <li> replaceStr 置換後の文字列
	 *
	 *	@return <li> none
	 */
	void showErrorMessageDialog(Component parent, String internalErrCode, String internalErrMsg, String[] keyStr, String[] replaceStr);

	/**
	 * 定義されたコードとカテゴリ、メッセージに従って情報ダイアログを表示する。<br>
	 * <p>
	 *  @param <li> parent 親コンポーネント
	 *  @param <li> message メッセージ
	 *  @param <li> param パラメータ
	 *
	 *	@return <li> 選択したボタンインデックス
	 *<pre>
	 *		JOptionPane.YES_OPTION
	 *</pre>
	 */
	int showInformationMessageDialog(Component parent, String message, String param);

	/**
	 * 定義されたコードとカテゴリ、メッセージに従って警告ダイアログを表示する。
	 * <p>
	 *  @param <li> parent 親コンポーネント
	 *  @param <li> message メッセージ
	 *  @param <li> param パラメータ
	 *
	 *	@return <li> 選択したボタンインデックス
	 *<pre>
	 *		JOptionPane.OK_OPTION
	 *		JOptionPane.CANCEL_OPTION
	 *</pre>
	 */
	int showWarningMessageDialog(Component parent, String message, String param);

	/**
	 * 定義されたコードとカテゴリ、メッセージに従って継続／中止ダイアログを表示する。<br>
	 * <p>
	 *  @param <li> parent 親コンポーネント
	 *  @param <li> message メッセージ
	 *  @param <li> param パラメータ
	 *
	 *	@return <li> ダイアログの押下結果
	 */
	boolean showContinueCancelDialog(Component parent, String message, String param);

	/**
	 * 定義されたコードとカテゴリ、メッセージに従ってＯＫ、キャンセルダイアログを表示する。
	 * <p>
	 *  @param <li> parent 親コンポーネント
	 *  @param <li> message メッセージ
	 *  @param <li> param パラメータ
	 *
	 *	@return <li> ダイアログの押下ボタン
	 */
	boolean showOkCancelDialog(Component parent, String message, String param);

	/**
	 * 定義されたコードとカテゴリ、メッセージに従ってＹｅｓ／Ｎｏダイアログを表示する。
	 * <p>
	 *  @param <li> parent 親コンポーネント
	 *  @param <li> message メッセージ
	 *  @param <li> param パラメータ
	 *  @param <li> defaultBtn デフォルト選択ボタン
	 *
	 *	@return <li> BOOLEAN ボタンに従ったブール値を返す。
	 */
	boolean showYesNoDialog(Component parent, String message, String param, boolean defaultBtn);

	/**
	 * 定義されたコードとカテゴリ、メッセージに従ってＹｅｓ／Ｎｏ／Ｃａｎｃｅｌダイアログを表示する。
	 * <p>
	 *  @param <li> parent 親コンポーネント
	 *  @param <li> message メッセージ
	 *  @param <li> param パラメータ
	 *	@return <li> 選択したボタンインデックス
	 *<pre>
	 *      JOptionPane.YES_OPTION
	 *		JOptionPane.NO_OPTION
	 *		JOptionPane.CANCEL_OPTION
	 *</pre>
	 */
	int showYesNoCancelDialog(Component parent, String message, String param);

	/**
	 * 指定されたコンポーネントに定義されたコードとカテゴリ、メッセージに従って
	 * 確認ダイアログを表示する。<br>
	 * 
	 * @param parent		親コンポーネント。
	 * @param message		メッセージ。
	 * @param param			パラメータ。
	 * @return 				選択したボタンインデックス
	 */
	int showConfirmMessageDialog(Component parent, String message, String param);
}
