package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

/**
 * JDFConst.
 */
public interface JDFConst {
	/** ID */
	public static final String ATT_ID = "ID";
	/** Status */
	public static final String ATT_STATUS = "Status";
	/** Type */
	public static final String ATT_TYPE = "Type";
	/** 使用可能 */
	public static final String VAL_AVAILABLE = "Available";
	/** 使用不可 */
	public static final String VAL_UNAVAILABLE = "Unavailable";
	/** ImpJDF */
	public static final int TO_IMP_JDF = 0;
	/** PrepsToJDF */
	public static final int TO_PREPS_JDF = 1;
	/** ドキュメントRunList */
	public static final int DOCUMENT_RUNLIST = 0;
	/** 各マークRunList */
	public static final int MARK_RUNLIST = 1;
	/** 未完了 */
	public static final String VAL_INCOMPLETE = "Incomplete";
	/** キー押下なし */
	public static final int KEY_NOTPRESSED = 0;
	/** Shiftキー */
	public static final int SHIFT_KEY = 1;
	/** Ctrlキー */
	public static final int CTRL_KEY = 2;
	/** 右ボタン */
	public static final int RIGHT_BUTTON = 3;
	
}
