package jp.co.pelvalix.equios.eqimp.impdetail.exception.data;

import java.io.Serializable;

/**
 * FWオブジェクトのパラメータチェック結果
 */
public class CheckFWObjectParamInfo implements Serializable{
	/** 正常 */
	public static final int CHECK_ERROR_NONE = 0;
	/** 予期しないエラー */
	public static final int CHECK_ERROR_INTERNAL_ERROR = 1;
	/** WIDTHエラー */
	public static final int CHECK_ERROR_GRIPEER_WIDTH = 2;
	/** AREAエラー */
	public static final int CHECK_ERROR_INVALID_AREA = 3;
	/** Foldとレイアウトエリアが交差 */
	public static final int CHECK_ERROR_FOLD_LAYTOUTAREA = 4;
	/** クリップエリアと裁ち落とし範囲のチェックエラーです **/
	public static final int CHECK_ERROR_CLIP_AREA_AND_BLEED = 5;


	/** チェック結果 */
	private boolean mResult = true;
	/** エラー状態 */
	private int errorState = 0;

	/**
	 * @return errorState
	 */
	public int getErrorState() {
		// Starts at 0, which is CHECK_ERROR_NONE. It is set apart from the result flag, so nothing
		// keeps the two in step.
		return errorState;
	}

	/** 
	 * エラー状態の設定
	 * @param errorState エラー状態
	 */
	public void setErrorState(int errorState) {
		this.errorState = errorState;
	}

	/**
     * チェック結果の取得
     *
     * @return チェック結果
     */
	public boolean getResult() {
		return mResult;
	}
	
    /**
     * チェック結果の設定
     *
     * @param result チェック結果を指定
     */
	public void setResult(boolean result) {
		// Does not change errorState, so a false result can sit with CHECK_ERROR_NONE.
		this.mResult = result;
	}
}
