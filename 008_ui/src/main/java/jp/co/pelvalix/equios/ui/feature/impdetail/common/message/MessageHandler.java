package jp.co.pelvalix.equios.ui.feature.impdetail.common.message;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.message.MessageResult;

/**
 * メッセージ表示時に必要な情報を保持するクラス
 *
 */
public class MessageHandler {

	/** ダイアログ表示時に使用されるデフォルト値 */
	public static final int DEFAULT = -1;
	/** メッセージに含まれる選択オプション:YES/NO */
	public static final int YES_NO = JOptionPane.YES_NO_OPTION;
	/** メッセージに含まれる選択オプション:YES/NO/CANCEL */
	public static final int YES_NO_CANCEL = JOptionPane.YES_NO_CANCEL_OPTION;
	/** メッセージに含まれる選択オプション:OK/CANCEL */
	public static final int OK_CANCEL = JOptionPane.OK_CANCEL_OPTION;
	/** エラーダイアログ */
	public static final int ERROR = JOptionPane.ERROR_MESSAGE;
	/** 情報ダイアログ */
	public static final int INFORMATION = JOptionPane.INFORMATION_MESSAGE;
	/** 警告ダイアログ */
	public static final int WARNING = JOptionPane.WARNING_MESSAGE;
	/** 確認ダイアログ */
	public static final int QUESTION = JOptionPane.QUESTION_MESSAGE;
	/** 通常ダイアログ */
	public static final int PLAIN = JOptionPane.PLAIN_MESSAGE;

	/**
	 * Unset fields give an OK-only error dialog: optionType DEFAULT is -1, the same as
	 * JOptionPane.DEFAULT_OPTION, and messageType is ERROR.
	 */
	private Object message;
	private Component parent;
	private String title;
	private int optionType = DEFAULT ;
	private int messageType = ERROR;
	private Icon icon;
	private Object[] options;
	private Object initialValue;
	private MessageViewer viewer;

	/**
	 * コンストラクタ
	 *
	 * @param viewer MessageViewer
	 */
	public MessageHandler(final MessageViewer viewer){
		this.viewer = viewer;
	}

	/**
	 * 例外の設定
	 * @param message ServiceException
	 */
	public void message(final ServiceException message) {
		// The overload is picked by the static type at the call site. Both overloads store into
		// the same field unchanged.
		this.message = message;
	}

	/**
	 * メッセージの設定
	 *
	 * @param message
	 *      メッセージ。<br>
	 * 		(以下のいずれか) <ul>
	 * <li>{@link String}</li>
	 * <li>{@link Component}</li>
	 * <li>{@link Icon}</li>
	 * <li>{@link Object}</li>
	 * <li>上記型のオブジェクト{@link Object}の配列</li>
	 * </ul>
	 */
	public void message(final Object message) {
		this.message = message;
	}

	/**
	 * メッセージの取得
	 *
	 * @return
	 * 		メッセージ。<br>
	 * 		(以下のいずれか) <ul>
	 * <li>{@link String}</li>
	 * <li>{@link Component}</li>
	 * <li>{@link Icon}</li>
	 * <li>{@link Object}</li>
	 * <li>上記型のオブジェクト{@link Object}の配列</li>
	 * </ul>
	 */
	public Object message() {
		return this.message;
	}

	/**
	 * 親Componentの取得
	 * @return Component
	 */
	public Component parent() {
		// Falls back to SystemManager's window dialog and caches it. Later calls keep that
		// component until parent(Component) replaces it, and setting null makes the next call look
		// it up again.
		if(this.parent == null){
			this.parent = SystemManager.window().getDialog();
		}
		return this.parent;
	}

	/**
	 * 親Componentの設定
	 *
	 * @param parent
	 *      親コンポーネント
     */
	public void parent(Component parent){
		this.parent = parent;
	}
	/**
	 * タイトルの取得
	 *
	 * @return タイトル
	 */
	public String title() {
		return title;
	}
	/**
	 * タイトルの設定
	 *
	 * @param title
	 * 		タイトル
	 */
	public void title(final String title) {
		this.title = title;
	}
	/**
	 * 操作オプションの取得
	 *
	 * @return 操作オプション
	 */
	public int optionType() {
		return optionType;
	}
	/**
	 * 操作オプションの設定
	 *
	 * @param type
	 * 			操作オプション
	 */
	public void optionType(final int type){
		optionType = type;
	}
	/**
	 * メッセージタイプの取得
	 *
	 * @return メッセージタイプ
	 */
	public int messageType() {
		return messageType;
	}
	/**
	 * メッセージタイプの設定
	 *
	 * @param type
	 * 			メッセージタイプ
	 */
	public void mesageType(final int type){
		messageType = type;
	}
	/**
	 * アイコンの取得
	 *
	 * @return アイコン
	 */
	public Icon icon() {
		return icon;
	}
	/**
	 * アイコンの設定
	 *
	 * @param _icon
	 * 			アイコン
	 */
	public void icon(final Icon _icon) {
		this.icon = _icon;
	}
	/**
	 * ボタン名称の取得
	 *
	 * @return ボタン名称
	 */
	public Object[] options() {
		return options;
	}
	/**
	 * ボタン名称の設定
	 *
	 * @param _options
	 * 				ボタン名称
	 */
	public void options(final Object[] _options){
		this.options = _options;
	}
	/**
	 * 初期値の取得
	 *
	 * @return 初期値
	 */
	public Object initialValue() {
		return initialValue;
	}
	/**
	 * 初期値の設定
	 *
	 * @param value
	 * 			初期値
	 */
	public void initialValue(final Object value){
		this.initialValue = value;
	}

	/**
	 * ダイアログを表示し、ボタンの押下結果を返す
	 * @return メッセージの選択結果
	 */
	public MessageResult showOption(){
		// Blocks until the dialog closes. The viewer's raw button result is wrapped in
		// MessageResult.
		return new MessageResult( viewer.showOption(this));
	}

	/**
	 * ダイアログを表示し、ボタンの押下結果を返す
	 * @return メッセージの選択結果
	 */
	public MessageResult showInput(){
		// Like showOption, but the raw result is the entered or selected value, null when
		// cancelled.
		return new MessageResult( viewer.showInput(this));
	}

}
