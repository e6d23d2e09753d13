package jp.co.pelvalix.equios.eqimp.impconv.data;

/**
 * エラー番号定義
 */
public class ImpConvErrorNumber {
	/** 正常終了 */
	public final static int IMPCONV_SUCCESS = 0;
	/** 定義ファイル不一致エラー */
	public final static int IMPCONV_NOT_AGREEING_CATALOG = 1000;
}
