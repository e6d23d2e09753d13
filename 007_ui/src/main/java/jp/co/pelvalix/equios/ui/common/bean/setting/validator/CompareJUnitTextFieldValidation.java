/*
 * Checks that one unit text field's value does not exceed another field's value by more than a
 * tolerance, and builds the matching error message. It is meant to run as one linked check among
 * components: isValidate decides whether to run it from the input field's state, validation does
 * the numeric comparison, and getValidMessage and getValidComponent report the result. Only the
 * comparison name "RangeAndBelow" has any effect; any other name always passes and has no message.
 * Both values are read at the precision given by UnitUtil.getPOINT() before they are compared.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.awt.Component;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/**
 * JUnitTextField同士を比較します。
 * 入力や単位のバリデーションは既に済んでいるものとします。
 */
public class CompareJUnitTextFieldValidation implements CustomizeValidation {
	
	/**
	 * Comparison name; only "RangeAndBelow" is recognised by validation and getValidMessage.
	 */
	String mComparison = "";
	
	/** 入力項目 */
	JUnitTextFieldValidation mInputTextField = null;
	
	/** 入力項目名 */
	String[] mInputTextFieldNames = null;
	
	/** 比較項目 */
	JUnitTextFieldValidation mTargetTextField = null;

	/** 比較項目名 */
	String[] mTargetTextFieldNames = null;
	
	/** 許容誤差 */
	double mTolerance = 0.0;


	/**
	 * Stores the fields, the name arrays used in the message, the comparison name and the
	 * tolerance as given.
	 */
	public CompareJUnitTextFieldValidation(
			JUnitTextFieldValidation inputTextField,
			JUnitTextFieldValidation targetTextField,
			String[] inputTextFieldNames,
			String[] targetTextFieldNames,
			String comparison,
			double tolerance) {
		this.mInputTextField = inputTextField;
		this.mTargetTextField = targetTextField;
		this.mInputTextFieldNames = inputTextFieldNames;
		this.mTargetTextFieldNames = targetTextFieldNames;
		this.mComparison = comparison;
		this.mTolerance = tolerance;
	}

	/**
	 * エラーとなったコンポーネントを取得
	 */
	public Component getValidComponent() {
		return getInputTextField();
	}

	/**
	 * エラーメッセージを取得します。
	 */
	public String getValidMessage() {
		ErrorConverter e = null;
		
		// The message text comes from the "msg.err.OverValue" key in the common resource. The
		// input names fill %Name% and the joined target names fill %Value%; for any other
		// comparison name the method returns null.
		if (getComparison().equals("RangeAndBelow")) {
			// 比較項目の値以下である必要がある旨のメッセージ
			e = new ErrorConverter(LangResourceHolder.getResource("/common/common.res").getProperty("msg.err.OverValue"));
		}
		
		if(e != null) {
			if(getInputTextFieldNames() != null) {
				e.setNames(getInputTextFieldNames());
			}
			
			if(getTargetTextFieldNames() != null) {
				e.convertValue(ErrorConverter.getNamesText(getTargetTextFieldNames()));
			}
			
			return e.getMessage();
		}
		
		return null;
	}

	/**
	 * バリデーションが実行すべきかチェックする.
	 * @return true:validateする false:ValidateしないでTrue
	 */
	public boolean isValidate() {
		// With no input field the check is reported as not needed, so a caller skips it.
		if(getInputTextField() != null) {
			return getInputTextField().isVisible() && getInputTextField().isEnabled();
		}
		
		return false;
	}

	/**
	 * バリデーションを実施する.
	 * @return true:妥当です false:不当です。
	 */
	public boolean validation() {
		// A missing field, or a target that is hidden or disabled, counts as valid, so the rule
		// only applies while both fields take part.
		if (getInputTextField() == null || getTargetTextField() == null || !getTargetTextField().isVisible() || !getTargetTextField().isEnabled()){
			return true; // ValidateしないでTrue
		}

		// Non-numeric text is left to the fields' own validation; this rule passes it.
		if (!UnitUtil.isNumeric(getInputTextField().getVerifyValue()) || !UnitUtil.isNumeric(getTargetTextField().getVerifyValue())) {
			return true; // ValidateしないでTrue
		}
		
		if (getComparison().equals("RangeAndBelow")) {
			// Passes unless the input exceeds the target by more than the tolerance. With
			// tolerance 0.05 and target 10.0, an input of 10.03 gives 0 and passes, while 10.1
			// gives +1 and fails.
			return compareTo() <= 0;
		}
		
		return true;
	}

	/**
	 * @return comparison 比較演算子
	 */
	public String getComparison() {
		return mComparison;
	}

	/**
	 * @return inputTextField 入力項目
	 */
	public JUnitTextFieldValidation getInputTextField() {
		return mInputTextField;
	}

	/**
	 * @return inputTextFieldNames 入力項目名
	 */
	public String[] getInputTextFieldNames() {
		return mInputTextFieldNames;
	}

	/**
	 * @return targetTextField 比較項目
	 */
	public JUnitTextFieldValidation getTargetTextField() {
		return mTargetTextField;
	}

	/**
	 * @return targetTextFieldNames 比較項目名
	 */
	public String[] getTargetTextFieldNames() {
		return mTargetTextFieldNames;
	}

	/**
	 * @return tolerance 許容誤差
	 */
	public double getTolerance() {
		return mTolerance;
	}
	
	/**
	 * パラメータ同士比較を行います。
	 * @return +1 より大きい -1 より小さい 0 同じ
	 */
	private int compareTo(){
		// 許容誤差を考慮すると以下の2つの条件は同時に満たすケースがある
		
		// 入力欄値 >= 比較パラメータ値 
		// 比較パラメータ値 <= 入力欄値
		
		// とりあえず、以下ルールで判断する
		// #（入力欄値 - 比較パラメータ値） > 許容誤差の場合は +
		// #（比較パラメータ値 - 入力欄値） > 許容誤差の場合は -
		// #(上の式以外は0)
		
		double vIn = getPointValue(getInputTextField(), 0.0);
		// A value that cannot be parsed reads as 0.0 for either field.
		double vTarget = getPointValue(getTargetTextField(), 0.0);
		
		// The tolerance is strict: a difference exactly equal to it still returns 0.
		if(vIn - vTarget > this.getTolerance() ) {
			return 1;
		}
		else if(vTarget - vIn > this.getTolerance()) {
			return -1;
		}
		
		return 0;
	}
	

	/**
	 * 指定した桁数の精度の値をdouble型に変換します。
	 * @param jField 対象の入力項目
	 * @param defValue 変換できない場合のデフォルト値
	 * @return double型変換済値
	 */
	private double getPointValue(JUnitTextFieldValidation jField, double defValue){
		try{
			// getPrecisionValue returns text at the given precision, and Double.valueOf parses it;
			// any exception, including a null field, yields defValue.
			return Double.valueOf(jField.getPrecisionValue(UnitUtil.getPOINT()));
		}catch(Exception e){
			return defValue;
		}
	}
}
