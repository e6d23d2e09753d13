/*
 * Checks the text of a UnitTextField2 in three steps: it rounds the text to the system unit's
 * decimal places, evaluates it as an arithmetic expression and tests the answer with
 * InputConfigValidator against the field's settings. An unusable expression is replaced with the
 * maximum plus one, which pushes it above the limit. On failure, an ErrorMessage queued on the
 * event thread resets the parent component, shows the error and returns focus to the field. Focus
 * and action events are received but ignored, so checks happen only when checkValue is called.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.textfield;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.impdetail.common.log.Logger;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.Expression;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.DisplayPermission;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.InputConfigValidator;

/**
 * JTextFieldWrapper用のバリデータクラス
 *
 */
public class UnitTextValidator2 extends FocusAdapter implements ActionListener {

	/** チェック対象のユニットテキスト */
	private UnitTextField2 unitText;


	/** アクションを起こすデフォルトボタン */
	private JButton mDefaultButton;
	/** 同期アクション発行フラグ */
	private boolean mDoClickDefaultButtonOnEnter;

	/** ログ */
	private static Logger logger = SystemManager.log();

	/**
	 * フォーカスを失った場合の処理。
	 */
	public void focusLost(FocusEvent e){
		//何もしない
	}

	/**
	 * アクションを処理します。
	 */
	public void actionPerformed(ActionEvent e) {
		//何もしない
	}


	/**
	 * このコンポーネントセットのデフォルトボタンを返します。
	 * 設定されていなかった場合はルートペインのデフォルトボタンを
	 * SwingUtilities よりもってくるものとします。
	 * @return デフォルトボタン
	 */
	protected JButton getDefaultButton() {
		if (mDefaultButton != null) {
			return mDefaultButton;
		}
		// Without an explicit button, the field's root pane supplies the default button; if the
		// field is not in a root pane, getRootPane returns null and this line throws
		// NullPointerException.
		return SwingUtilities.getRootPane(unitText).getDefaultButton();
	}

	/**
	 * 入力された数式を計算します。
	 * 有効な数式でない場合はnullが返ります。
	 * @param str 入力文字列
	 * @return 有効な数式の場合は数式の答え
	 */
	private BigDecimal calculate(String str){

		//既定単位ごとの小数点以下桁数に従い入力値をまるめてしまいます。
		str = UiUtil.convViewNumber5(str,
																	UnitUtil.decimalPoint(UnitUtil.getSystemUnit()));

		//空、あるいは5000文字を超える場合はそこで終了
		int length = str.trim().length();
		// Length is counted after trimming, so blank input returns null, as does text longer than
		// 5000 characters.
		if(length == 0 || length > 5000) return null;

		expression.setExpression(str);
		// The scale is one less than the unit's decimal places; for example, with 2 places the
		// expression uses scale 1.
		expression.setScale(UnitUtil.decimalPoint(UnitUtil.getSystemUnit()) - 1);
		// Input that the expression reports as holding other content, or only operators, is
		// treated as invalid.
		if(expression.containsOthers() || expression.containsOnlyOperator())
			return null;

		BigDecimal answer = null;
		try{
			answer = expression.getAnswer();
		}catch(ArithmeticException e){

			// Arithmetic errors, such as division by zero, make the input invalid instead of
			// propagating.
			return null;
		}
		return answer;
	} 
	/**
	 * 計算式
	 */
	private Expression expression = new Expression();
	/** 計算式の答え */
	private BigDecimal answer;
	/**
	 * 最大設定限界値にプラス1の数を返します。
	 * @return 最大設定限界値+1
	 */
	private double error(){
		//最大値+1を出す
		return unitText.getMaxNumber().doubleValue() + 1;
	}
	/**
	 * エンターキーを押した際にデフォルトボタンに対してアクション発行を
	 * 行うべきか否かを切り替える。
	 * @param aFlag true:アクション発行　false:無視
	 */
	public void setDoClickDefaultButtonOnEnter(boolean aFlag) {
		// UnitTextField2 sets this to false when it creates the validator; within this class only
		// the getter reads it.
		mDoClickDefaultButtonOnEnter = aFlag;
	}
	/**
	 * エンターキーを押した際にデフォルトボタンに対してアクション発行を行うべきか否か
	 * @return true:発行する　false:無視
	 */
	public boolean doClickDefaultButtonOnEnter() {
		return mDoClickDefaultButtonOnEnter;
	}


	/**
	 * アクションを起こすデフォルトボタンをセットします。
	 * @param aButton アクションを起こすボタン
	 */
	public void setDefalutButton(JButton aButton) {
		mDefaultButton = aButton;
	}


	/**
	 * 値チェック
	 * @param unitText チェック対象のユニットテキスト
	 * @return チェック結果 true: OK false: NG
	 */
	public boolean checkValue(UnitTextField2 unitText) {
		this.unitText = unitText;
		// The field is stored so that error() and ErrorMessage can read its limits and parent. The
		// shared expression and answer fields are overwritten on each call.
		answer = calculate(this.unitText.getText());

		//計算結果が無効であった場合、最大値+1を答えとして範囲外にする。
		if(answer == null)
			answer = new BigDecimal(error());

		// For example, if the maximum is 100 and the text cannot be evaluated, answer becomes 101
		// and is tested like any typed value.
		if(InputConfigValidator.legalText(answer.toString(), this.unitText)){
			//入力値が正常な数式だった場合
			Double.parseDouble(UiUtil.convActualNumber(answer.toString()));
			return true;
		}

		unitText.getValue().doubleValue();

		//エラーメッセージを表示する
		SwingUtilities.invokeLater(new ErrorMessage(answer.toString(), this.unitText.getParentComponent()));
		return false;
	}

	/**
	 * 無効な値が入力された場合に表示するエラー表示
	 *
	 */
	private class ErrorMessage implements Runnable {
		/** 戻すべきテキスト値 */
		private String text;
		/** エラー表示後にリセットすべきモディファイアリソースをもったコンポーネント */
		private Component oppositeComp;
		/**
		 * コンストラクタ
		 * @param newText 新しいテキスト値
		 */
		public ErrorMessage(String newText) {
			text = newText;
		}
		/**
		 * コンストラクタ
		 * @param newText 新しいテキスト値
		 * @param reactiveComp エラー表示後にリセットすべきコンポーネント
		 */
		public ErrorMessage(String newText, Component reactiveComp) {
			text = newText;
			oppositeComp = reactiveComp;
		}
		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			// When DisplayPermission does not allow display, nothing is shown and focus is not
			// requested.
			if(DisplayPermission.newInstance().canDisplay()==true){// 表示可能な場合
				//まず相手コンポーネントをリセット
				resetOppositeComp();
				//エラーを表示
				UiUtil.checkInputValue(null,text,unitText, unitText.getParentComponent());
				// Focus is requested after the message so that the user can correct the value in
				// place.
				unitText.requestFocusInWindow();
			}
		}
    /**
     * エラーが表示された直後に相手のコンポーネントにリセットをかける。
     * 親がJComboBoxの場合は親コンポーネントをリセットの対象とする。
     */    
    public void resetOppositeComp() {
      if(oppositeComp != null) {
        // When the parent is a combo box, such as an editable combo's editor field, the combo box
        // itself is toggled instead.
        if(oppositeComp.getParent() instanceof JComboBox)
          oppositeComp = oppositeComp.getParent();
        // Disabling and then at once re-enabling resets the component's state without leaving it
        // disabled.
        oppositeComp.setEnabled(false);
        oppositeComp.setEnabled(true);
		  }
	  }
	}
}
