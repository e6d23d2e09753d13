/*
 * Text field that separates an internal value from the shown text: setText stores the raw argument
 * as the internal value and displays formatValue of it, which is the identity here and overridden
 * by subclasses. On focus loss the current text goes to setTextOnLostFocus, unless it equals the
 * text seen on focus gain and isIgnoreSameValue allows skipping. With tree watching on, a mouse
 * press on a displayable container under the root pane while the field has focus sends it a
 * synthetic focus loss, so the text is committed then too.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.bean.textfield.AllSelectableFocusListener;
import jp.co.pelvalix.equios.ui.common.bean.textfield.JTextFieldEx;

public class JTextFieldValidation extends JTextFieldEx implements Verifiable, FocusListener {

	/**
	 * ツリーコンポーネントのマウスイベントを監視するか
	 */
	private boolean mFocusEvent;

	/**
	 * 内部値。
	 */
	private String mEntityValue;

	/**
	 * 最後にsetTextで与えられた値。表示値。
	 */
	private String mDisplayValue;

	/**
	 * フォーカス取得時にgetTextで得た値。
	 */
	private String mFoucusGainedValue;

	/** フォーカスが取れた時のマウスイベント処理 */
	private FocusLostMouseListener mFocusLostMouseListener;

	/**
	 * コンストラクター
	 */
	public JTextFieldValidation() {
		super();
		initialize();
	}

	/**
	 * コンストラクター
	 * @param document TextFieldのドキュメント
	 * @param text TextFieldにセットするデータ
	 * @param columns TextFieldの桁数
	 */
	public JTextFieldValidation(Document document, String text, int columns) {
		super(document, text, columns);
		initialize();
	}

	/**
	 * コンストラクター
	 * @param columns TextFieldの表示桁数カラム
	 */
	public JTextFieldValidation(int columns) {
		super(columns);
		initialize();
	}

	/**
	 * コンストラクター
	 * @param text TextFieldに表示の初期データ
	 */
	public JTextFieldValidation(String text) {
		super(text);
		initialize();
	}

	/**
	 * コンストラクター
	 * @param text TextFieldにセットするデータ
	 * @param columns TextFieldに表示するカラム数
	 */
	public JTextFieldValidation(String text, int columns) {
		super(text, columns);
		initialize();
	}

	/**
	 * 基本プロパティ等のセットを行う
	 */
	private void initialize(){
		// Wires this field as its own focus listener and adds the select-all helper for focus and
		// mouse events; init is the subclass hook and runs inside the superclass constructor,
		// before subclass field initialisers.
		addFocusListener(this);
		mEntityValue = getText();
		AllSelectableFocusListener fl = new AllSelectableFocusListener();
		//FocusListenerとMouseListenerを追加する(focusGainedに基づいて全部選択等)
		addFocusListener(fl);
		addMouseListener(fl);

		init();
	}

	/**
	 * 初期化。
	 */
	protected void init(){

	}

	/**
	 * 画面上の値を返す <br>
	 * @return getText()
	 */
	public String getVerifyValue() {
		return getText();
	}

	/**
	 * ツリーコンポーネントのマウスイベントを監視する
	 * @param val true：有効
	 */
	public void setTreeFocusEventListener(boolean val){
		mFocusEvent = val;
	}

	/**
	 * フォーカス取得時の値を保持する
	 * @param e
	 */
	public void focusGained(FocusEvent e) {
		// This text is what focusLost compares against. With tree watching on, a fresh listener is
		// attached across the root pane's containers and kept in the field so focusLost detaches
		// that same instance.
		mFoucusGainedValue = getText();
		if(mFocusEvent){
			addTreeMouseListener(mFocusLostMouseListener = new FocusLostMouseListener());
		}
	}

	/**
	 * フォーカス喪失時の値をsetTextOnLostFocusで設定する
	 * @param e
	 */
	public void focusLost(FocusEvent e) {
		if(mFocusEvent){
			removeTreeMouseListener(mFocusLostMouseListener);
		}

		// super.getText skips any subclass override, so the raw shown text is compared and
		// committed; a null text makes equals throw, which is caught so the value is still
		// committed.
		String val = super.getText();
		try{
			if( isIgnoreSameValue() && val.equals(mFoucusGainedValue) ) return;
		}catch (NullPointerException ex) {
			// do nothing
		}
		//同じ値を無視しない場合、またはフォーカス取得時の値と異なる場合,setTextOnLostFocusメソッドをcallする
		setTextOnLostFocus(val);
	}

	/**
	 * フォーカスがoutした時のテキストボックスへ設定する値。
	 * デフォルトでは引数で渡されたものをそのまま設定する。
	 * @param text
	 */
	protected void setTextOnLostFocus(String text) {
		setText(text);
	}

	/**
	 * Identity here; subclasses override it to produce the display text that setText shows.
	 */
	protected String formatValue(String text) {
		return text;
	}

	/**
	 * 引数で指定された文字列をGUI上に表示する。<br>
	 * 注)getTextで取得される値も同じものとなる。<br>
	 * @param val TextFieldにセットする文字列
	 */
	public void setText(String val){
		try {
			// Skips only when the new raw text equals the last formatted display text; a null
			// argument throws inside the try and falls through, so null is always applied.
			if (isIgnoreSameValue() && val.equals(mDisplayValue)) {
				return;
			}
		} catch (Exception e) {
			//do nothing
		}
		mEntityValue = val;

		DocumentListener[] listeners = null;
		// Document listeners are detached around the replacement so they receive no events from a
		// programmatic change, then re-attached in the same order; a document that is not an
		// AbstractDocument keeps its listeners attached.
		if (this.getDocument() instanceof AbstractDocument) {
			listeners = ((AbstractDocument) this.getDocument()).getDocumentListeners();
			for (int i = 0; i < listeners.length; i++) {
				this.getDocument().removeDocumentListener(listeners[i]);
			}
		}

		// mDisplayValue keeps the formatted text, which the same-value check above compares
		// against.
		super.setText(mDisplayValue = formatValue(val));

		if (listeners != null) {
			for (int i = 0; i < listeners.length; i++) {
				this.getDocument().addDocumentListener(listeners[i]);
			}
		}
		repaint();
	}

	/**
	 * 内部値を更新する場合、このメソッドを使う。
	 * @param val
	 */
	protected void setModifiedText(String val) {
		// Unlike setText, this stores val as both values without formatting or the same-value
		// check, and document listeners stay attached.
		mEntityValue = val;
		super.setText(mDisplayValue = val);
	}

	protected void setEntityValue(String entityValue) {
		mEntityValue = entityValue;
	}

	/**
	 * 内部値を返す (内部値が空の場合、表示中の文字列を内部値とする)
	 * @return TextFieldの内部値
	 */
	public String getEntityValue() {
		// A null or blank internal value falls back to the current raw text, which is then cached;
		// after setText(" "), for example, the result is whatever the field now shows.
		if (mEntityValue != null && mEntityValue.trim().length() != 0) {
			return mEntityValue;
		}
		mEntityValue = super.getText();
		return mEntityValue;
	}

	/**
	 * 引数の値と表示されている値を比較する
	 * @param obj 比較対象
	 * @return 負:自身の値が引数の値より小さい場合/0:自身の値が引数の値と同じ値の場合/正:自身の値が引数の値より大きい場合
	 */
	public int compareTo(Object obj) {
		// Plain String ordering of verify values, so "10" sorts before "9"; a null argument throws
		// NullPointerException at its toString.
		if( obj instanceof Verifiable ){
			Verifiable val = (Verifiable)obj;
			return getVerifyValue().compareTo(val.getVerifyValue());
		}
//		文字列かどうか不明時
		return getVerifyValue().compareTo(obj.toString());
	}

	/**
	 * 表示かつ有効かどうかを判定する。<br>
	 * @return true:表示かつ有効/false:それ以外
	 */
	public boolean isValidate() {
		return isVisible() && isEnabled();
	}

	/**
	 * 前回と同じ値の場合に再設定を省略するかどうか。
	 *
	 * @return true:省略する
	 */
	protected boolean isIgnoreSameValue() {
		return true;
	}

	/**
	 * TreeFocusMouseListener追加する。<br>
	 * @param listener ツリーMouseListener
	 */
	private void addTreeMouseListener(MouseListener listener){
		addTreeMouseListener(listener, getRootPane());
	}

	/**
	 * TreeFocusMouseListener追加する。<br>
	 * @param listener ツリーのMouseListener
	 * @param container 親compornent
	 */
	final void addTreeMouseListener(MouseListener listener, Container container){
		// Walks the containment tree depth-first, skipping this field and anything inside it, and
		// attaches the listener only to displayable containers; children that are not Containers
		// raise ClassCastException, which is caught so they are skipped.
		if(container == null || container == this) return;
		if(container.isDisplayable()){
			container.addMouseListener(listener);
		}
		Component[] children = container.getComponents();
		if(children == null) return;
		for (int i = 0; i < children.length; i++) {
			try{
				addTreeMouseListener(listener, (Container)children[i]);
			}catch (ClassCastException ex) {
			}
		}
	}

	/**
	 * TreeFocusMouseListenersを削除する。
	 * @param listener 削除對象のMouseListener
	 */
	private void removeTreeMouseListener(MouseListener listener){
		removeTreeMouseListener(listener, getRootPane());
	}

	/**
	 * @param listener 削除對象の MouseListener
	 * @param container 親compornent
	 */
	final void removeTreeMouseListener(MouseListener listener, Container container){
		if(container == null || container == this) return;
		// Removal is attempted on every container, displayable or not; AWT ignores removing a
		// listener that was never added.
		container.removeMouseListener(listener);
		Component[] children = container.getComponents();
		if(children == null) return;
		for (int i = 0; i < children.length; i++) {
			try{
				removeTreeMouseListener(listener, (Container)children[i]);
			}catch (ClassCastException ex) {
			}
		}
	}

	/** ツリーフォーカスマウスイベント処理 */
	class FocusLostMouseListener extends MouseAdapter{

		public void mousePressed(MouseEvent e) {
			// The synthetic FOCUS_LOST runs through this field's own event processing to
			// focusLost, which commits the text and detaches this listener, so one press commits
			// once.
			dispatchEvent(new FocusEvent(JTextFieldValidation.this, FocusEvent.FOCUS_LOST));
		}
	}
}
