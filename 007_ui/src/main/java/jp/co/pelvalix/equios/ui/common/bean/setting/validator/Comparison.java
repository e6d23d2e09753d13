/*
 * Immutable pair of a comparison value and a comparison name, read by validators such as
 * CompareValidator.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

/**
 * 比較演算子情報
 */
public class Comparison {

	/** 比較対象値 */
	private Object mComparativeValue;

	/** 比較演算子 */
	private String mComparison;

	/**
	 * Both values are stored as given; null is allowed, and validators treat a null name as a
	 * pass.
	 */
	public Comparison(Object comparativeValue,String comparison){
		mComparativeValue = comparativeValue;
		mComparison = comparison;
	}

	/**
	 * 比較対象値を取得します。
	 * @return object
	 */
	public Object getComparativeValue(){
		return mComparativeValue;
	}

	/**
	 * 比較演算子を取得します。
	 * @return comparison 比較演算子
	 */
	public String getComparison(){
		return mComparison;
	}
}
