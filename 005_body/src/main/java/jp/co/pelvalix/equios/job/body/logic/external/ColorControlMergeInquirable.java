package jp.co.pelvalix.equios.job.body.logic.external;

/**
 * カラーバランス合わせのマージの仕様を問い合わせるI/F。
 *
 */
public interface ColorControlMergeInquirable {

	// カラーバランス合わせに対するマージモード。
	public static enum MERGE_MODE{

		// 大きい値を優先して採用する。
		MERGE_BY_MAX,
		// カラー管理設定を優先して採用する。
		DISPOSE_SETTING,

	}

	/**
	 * カラーコントロールのマージモードを問い合わせる。
	 *
	 * @return マージモード。
	 */
	public MERGE_MODE inqireMergeMode();

}
