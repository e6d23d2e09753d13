/*
 * Text field for unit values in the prohibited-area dialog. It stores its limits in millimetres
 * and reports the ones that match the current system unit. Swing's InputVerifier is disabled, and
 * checking is left to its own UnitTextValidator2, which the table calls through checkValue when
 * editing stops. The field keeps a BigDecimal internal value apart from its text: setDefaultValue,
 * setValue and updateUnitText rewrite the text from that value, while checkValue works from the
 * text. On focus it selects all text when the focus did not come from a mouse press, and on focus
 * loss it moves the caret to the start.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.textfield;

import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.Document;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.UnitNumConverter;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * 割付禁止設定テキストフィールド
 *
 */
public class UnitTextField2 extends JTextField implements IInputConfig {

	//INCH,MILLI,POINT単位の値を決められた範囲内に納めるためそれぞれの
	//最大値・最小値を保持します。
	private Double mMaxNumberMM;
	/**
	 * Each limit is kept in three units so that getMaxNumber and getMinNumber can answer without
	 * converting. setMaxNumber and setMinNumber keep the three in step, and all are null until
	 * they are set.
	 */
	private Double mMaxNumberINCH;
	private Double mMaxNumberPOINT;
	private Double mMinNumberMM;
	private Double mMinNumberINCH;
	private Double mMinNumberPOINT;
	/**
	 * 内部値
	 */
	private BigDecimal value;
	/** マウスプレス中 */
	private boolean mousePressed;

	/** バリデータ */
	private UnitTextValidator2 mValidator;

	/**
	 * UnitTextFieldセットコンポーネント
	 */
	private JComponent mParentComponent = null;

	/**
	 * コンストラクタ.
	 */
	public UnitTextField2() {
		initialize();
	}

	/**
	 * コンストラクタ.
	 * @param text 初期表示文字列
	 */
	public UnitTextField2(String text) {
		super(text);
		initialize();
	}

	/**
	 * コンストラクタ.
	 * @param columns 横幅（文字数）
	 */
	public UnitTextField2(int columns) {
		super(columns);
		initialize();
	}

	/**
	 * コンストラクタ.
	 * @param text 初期表示文字列
	 * @param columns 横幅（文字数）
	 */
	public UnitTextField2(String text, int columns) {
		super(text, columns);
		initialize();
	}

	/**
	 * コンストラクタ.
	 * @param doc Document
	 * @param text 初期表示文字列
	 * @param columns 横幅（文字数）
	 */
	public UnitTextField2(Document doc, String text, int columns) {
		super(doc, text, columns);
		initialize();
	}

	/**
	 * 初期化
	 */
	private void initialize() {
		//入力チェックを無用にするため常にtrueを返すものとする。
		this.setInputVerifier(new InputVerifier(){
			@Override
			public boolean verify(JComponent input) {
				// Always accepting means focus can always leave the field; values are rejected
				// through checkValue instead.
				return true;
			}
		});
		// The same validator instance is added as both the focus listener and the action listener,
		// because getUnitTextValidator2 creates it once and then returns it.
		this.addFocusListener(getUnitTextValidator2());
		this.addActionListener(getUnitTextValidator2());
	}
	/**
	 * JTextFieldWrapper用のUnitTextValidatorを返します。
	 * @return UnitTextValidator
	 */
	public UnitTextValidator2 getUnitTextValidator2() {
		// When the validator is first created, it is also set so that Enter does not click the
		// default button.
		if (mValidator == null) {
			mValidator = new UnitTextValidator2();
			//エンター押下時にデフォルトボタンのアクションを発行しない
			mValidator.setDoClickDefaultButtonOnEnter(false);
		}
		return mValidator;
	}



	/** 編集可否を返す */
	public boolean isEditable() {
		// Always returns true regardless of setEditable, so the focus selection and caret moves
		// always apply.
		return true;
	}
	/** 空チェックの要否を返す */
	public boolean canEmpty() {
		return false;
	}
	/** 入力タイプを返す */
	public String getType() {
		return "TYPE_NUMBER";
	}

	/** 最大値を返す */
	public Double getMaxNumber(){
		// The unit is chosen from the system unit at each call: inch, then millimetre, and any
		// other unit falls through to the point limit. A null result means no limit has been set.
		if(UiUtil.isEqual(UnitUtil.getSystemUnit(), UnitUtil.getINCH())){
			return mMaxNumberINCH;
		}else if(UiUtil.isEqual(UnitUtil.getSystemUnit(), UnitUtil.getMM())){
			return mMaxNumberMM;
		}else{
			return mMaxNumberPOINT;
		}
	}
	/** 最小値を返す */
	public Double getMinNumber(){
		if(UiUtil.isEqual(UnitUtil.getSystemUnit(), UnitUtil.getINCH())){
			return mMinNumberINCH;
		}else if(UiUtil.isEqual(UnitUtil.getSystemUnit(), UnitUtil.getMM())){
			return mMinNumberMM;
		}else{
			return mMinNumberPOINT;
		}
	}
	/** 小数点以下桁数を返す */
	public int getDecimalPlace() {
		return UnitUtil.decimalPoint(UnitUtil.getSystemUnit());
	}
	/** 最大文字数を返す */
	public int getMaxStrLength() {
		return -1;
	}
	/** 入力値 */
	public String[] getValueItems() {
		return null;
	}
	/** 入力値表示名 */
	public String[] getValueNameItems() {
		return null;
	}

	/**
	 * 最大値をセットする
	 * @param aMaxNumber 最大値(MILLI単位)
	 */
	public void setMaxNumber(Double aMaxNumber){
		// A null clears all three limits. Otherwise the millimetre value is stored as given, and
		// the inch and point values are derived from it with UnitNumConverter.
		if(aMaxNumber == null){
			mMaxNumberMM = null;
			mMaxNumberINCH = null;
			mMaxNumberPOINT = null;
		}else{
			//MILLI単位の値をそのまま保持する
			mMaxNumberMM = aMaxNumber;
			//INCH単位を求める。
			mMaxNumberINCH = new Double(UnitNumConverter.toInch(aMaxNumber.doubleValue()));
			//POINT単位を求める。
			mMaxNumberPOINT = new Double(UnitNumConverter.toPoint(aMaxNumber.doubleValue()));
		}
	}
	/**
	 * 最小値をセットする
	 * @param aMinNumber 最小値(MILLI単位)
	 */
	public void setMinNumber(Double aMinNumber){
		// Uses the same scheme as setMaxNumber, for the lower limit.
		if(aMinNumber == null){
			mMinNumberMM = null;
			mMinNumberINCH = null;
			mMinNumberPOINT = null;
		}else{
			mMinNumberMM = aMinNumber;
			//INCH単位を求める。
			mMinNumberINCH = new Double(UnitNumConverter.toInch(aMinNumber.doubleValue()));
			//POINT単位を求める。
			mMinNumberPOINT = new Double(UnitNumConverter.toPoint(aMinNumber.doubleValue()));
		}
	}





	/**
	 * @see javax.swing.JComponent#processFocusEvent(java.awt.event.FocusEvent)
	 */
	protected void processFocusEvent(FocusEvent e){
		super.processFocusEvent(e);

		switch (e.getID()) {
			case FocusEvent.FOCUS_GAINED:
				// Focus that came from a mouse press keeps the caret where the user clicked; any
				// other focus gain selects all text, so typing replaces it.
				if (!mousePressed && isEditable()) {
					selectAll();
				}
				// The flag is cleared on every focus change, so one press affects only the next
				// focus gain.
				mousePressed = false;
				break;

			case FocusEvent.FOCUS_LOST:
				mousePressed = false;
				// 編集可能な場合、先頭に移動する
				if (isEditable()) {
					setCaretPosition(0);
				}
				break;
		}
	}


	/**
	 * @param event マウスイベントオブジェクト
	 * @see javax.swing.JComponent#processMouseEvent(java.awt.event.MouseEvent)
	 */
	protected void processMouseEvent(MouseEvent event){
		super.processMouseEvent(event);

		switch(event.getID()){

			case MouseEvent.MOUSE_PRESSED:
				// Records the press so that the next focus gain does not select all text.
				mousePressed = true;
				break;
		}
	}




	/**
	 * デフォルト値を設定する。<br>
	 * 設定する値はシステム上の単位系の値で設定する。<br>
	 * 表示は通常の設定に従いユニットをつけて表示。<br>
	 * 内部値は表示データの値をもとに計算する。
	 * @param newValue  input
	 */
	public void setDefaultValue(String newValue){
		//単位情報をPOINTに変換する
		value = new BigDecimal(newValue).multiply(new BigDecimal(UnitUtil.getPOINT_VALUE() / UnitUtil.getMM_VALUE()));
		// The internal value is the input multiplied by POINT_VALUE / MM_VALUE. That division is
		// done in double before the BigDecimal is built, so the factor carries double rounding.
		setText(UiUtil.convViewNumber2(value.toString()));
	}
	/**
	 * ユニット付テキストフィールドの現在値を返します。<br>
	 * 返すデータはPOINT単位系の値です。
	 * @return 現在値
	 */
	public BigDecimal getValue() {
		return value;
	}
	/**
	 * 入力を行った際の計算結果を設定する。<br>
	 * @param newValue 新しい値
	 */
	public void setValue(double newValue) {
		// new BigDecimal(double) keeps the exact binary value, so 0.1, for example, becomes
		// 0.1000000000000000055511151231257827021181583404541015625 before convViewNumber2 formats
		// the text.
		value = new BigDecimal(newValue);
		setText(UiUtil.convViewNumber2(value.toString()));
	}
	/**
	 * ユニットテキストのフィールド表示を現在の単位設定に
	 * 合わせて更新します。
	 * 内部値(getValue())を既定単位に合わせた表示にし直します。
	 */
	public void updateUnitText(){
		// value must already have been set by setDefaultValue or setValue; while it is null,
		// toString throws NullPointerException.
		setText(UiUtil.convViewNumber2(value.toString()));
	}

	/**
	 * クローンを生成する。
	 * @return 新しいUnitTextField
	 */
	public Object clone() {
		return new UnitTextField();
	}




	/**
	 * ポイント単位に変換されたデータをつくります。
	 * @return POINTデータ
	 */
	public String getTextToPoint() {
		// Reads the current text, not the internal value, so edits not yet confirmed are included.
		return UiUtil.convActualNumber(getText());
	}


	/**
	 * このテキストを保持しているコンポーネントをセットする
	 * @param comp UnitTextField2セットコンポーネント
	 */
	public void setParentComponent(JComponent comp) {
		mParentComponent = comp;
	}

	/**
	 * Returns null when no parent has been set; the validator hands this value to the error
	 * message.
	 */
	public JComponent getParentComponent() {
		return mParentComponent;
	}

	/**
	 * 値チェック
	 * @return チェック結果　true:OK  false:NG
	 */
	public boolean checkValue() {
		// Delegates to the validator created in initialize, which also records this field as its
		// current target.
		return mValidator.checkValue(this);
	}
}
