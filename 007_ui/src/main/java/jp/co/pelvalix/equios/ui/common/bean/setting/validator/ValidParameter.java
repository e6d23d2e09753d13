package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;

/**
 * <pre>
 * ValidParameter
 * 
 * バリデートパラメーター
 * 
 * カテゴリ名 > 親の項目名 > 自身の項目名と項目名を連結し表示します
 * e.g.
 * Aカテゴリ > B情報 > C名を入力してください
 * Aカテゴリ > C名を入力してください
 * C名を入力してください
 * </pre>
 * 
 * 
 */
public class ValidParameter {

	/** カテゴリ:カテゴリ名 */
	private String mCategoryName;

	/** 親の項目名 */
	private String mParentName;

	/** 自身の項目名 */
	private String mName;

	/** 自身の項目 */
	private Verifiable mVer;

	/** バーデーション:バリデーションオブジェクト */
	private Validation mValidation;

	/** カテゴリ:カスタムメッセージ */
	private String[] mNames;

	/**
	 * メソッド名 カテゴリ:カテゴリ名を取得します
	 * 
	 * @return mCategoryName カテゴリ名
	 */
	public String getCategoryName() {
		return mCategoryName;
	}

	/**
	 * メソッド名 カテゴリ:親の項目名を取得します
	 * 
	 * @return mParentName
	 */
	public String getParentName() {
		return mParentName;
	}

	/**
	 * メソッド名 カテゴリ:自身の項目名を取得します
	 * 
	 * @return mName 自身の項目名
	 */
	public String getName() {
		return mName;
	}

	/**
	 * メソッド名 カテゴリ:自身の名前を取得します
	 * 
	 * @return mNames
	 */
	public String[] getNames() {
		return mNames;
	}

	/**
	 * メソッド名 カテゴリ:生成した〈カテゴリ名　親の項目名　自身の項目名〉を取得します。
	 * 
	 * @return categorys カテゴリ
	 */
	public String[] getAllNames() {
		// Layout is category, parent and own name at indexes 0 to 2, then any custom names. Any
		// entry may be null. With names {"x","y"} the result has length 5, with x and y at indexes
		// 3 and 4.
		String[] strs = new String[3
				+ (getNames() == null ? 0 : getNames().length)];
		strs[0] = this.getCategoryName();
		strs[1] = this.getParentName();
		strs[2] = this.getName();

		if (getNames() != null) {
			System.arraycopy(getNames(), 0, strs, 3, getNames().length);
		}

		return strs;
	}

	/**
	 * メソッド名 バーデーション:バリデーションを取得します
	 * 
	 * @return mValidation
	 */
	public Validation getValidation() {
		return mValidation;
	}

	/**
	 * メソッド名 自身の項目を取得します
	 * 
	 * @return ver
	 */
	public Verifiable getVerifiable() {
		return mVer;
	}

	/**
	 * メソッド名 カテゴリ:カテゴリ名を設定します
	 * 
	 * @param categoryName
	 *            設定する categoryName
	 */
	public void setCategoryName(String categoryName) {
		mCategoryName = categoryName;
	}

	/**
	 * メソッド名 カテゴリ:親の項目名を設定します
	 * 
	 * @param parentName
	 */
	public void setParentName(String parentName) {
		mParentName = parentName;
	}

	/**
	 * メソッド名 カテゴリ:自身の項目名を設定します
	 * 
	 * @param name
	 *            設定する name
	 */
	public void setName(String name) {
		mName = name;
	}

	/**
	 * メソッド名 バーデーション:バリデーションの複製を設定します
	 * 
	 * @param validation
	 *            設定する validation
	 */
	public void setValidation(Validation validation) {
		// validation must be non-null. Only a shallow copy is kept: flags set on the caller's
		// object afterwards do not reach it, but the pattern array and the range and comparison
		// objects stay shared.
		mValidation = (Validation) validation.clone();
	}

	/**
	 * メソッド名 自身の項目を設定します
	 * 
	 * @param ver
	 *            設定する ver
	 */
	public void setVerifiable(Verifiable ver) {
		mVer = ver;
	}

	/**
	 * メソッド名 カテゴリ:自身の名前を設定する
	 * 
	 * @param names
	 *            設定する names
	 */
	public void setNames(String... names) {
		// The varargs array is stored as given, so later changes by the caller show through.
		mNames = names;
	}

}
