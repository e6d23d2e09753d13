/*
 * Declares the workflow ticket language file path and its keys, and inherits the shared keys from
 * LangKeyCommon. The keys cover ticket and property write errors, save-as-default prompts, setting
 * labels, workflow error-code texts, path reference help, plate name and screen angle words, and
 * several information messages.
 */
package jp.co.pelvalix.equios.ui.resource.lang.feature.ticket;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * ワークフロー再発行関連の言語キーを示すインタフェースです。
 */
public interface LangKeyTicket extends LangKeyCommon  {

	/**
	 * ワークフロー再発行自言語ファイルのパスを返します。
	 */
	public static final String RESOURCE_PATH = "/feature/ticket/ticket.res"; //$NON-NLS-1$

	/**
	 * FaildedToWriteTicket and FaildedToWriteProperty are a pair that differs only in the final
	 * word; keep the values exactly as written.
	 */
	public static final String MSG_ERR_FAILDEDTOWRITETICKET = "msg.err.FaildedToWriteTicket"; //$NON-NLS-1$

	public static final String MSG_ERR_FAILDEDTOWRITEPROPERTY = "msg.err.FaildedToWriteProperty"; //$NON-NLS-1$

	public static final String WORD_SETTINGLIST = "word.SettingList"; //$NON-NLS-1$

	public static final String MSG_INF_CONFIRMSAVEPROCESSASDEFAULT = "msg.inf.ConfirmSaveProcessAsDefault"; //$NON-NLS-1$

	/**
	 * The RetryLater key extends the FailedToSaveProcessAsDefault stem and is a separate key from
	 * the plain one above it.
	 */
	public static final String MSG_ERR_FAILEDTOSAVEPROCESSASDEFAULT = "msg.err.FailedToSaveProcessAsDefault"; //$NON-NLS-1$

	public static final String MSG_ERR_FAILEDTOSAVEPROCESSASDEFAULTRETRYLATER = "msg.err.FailedToSaveProcessAsDefaultRetryLater"; //$NON-NLS-1$

	public static final String WORD_SAVEASDEFAULT = "word.SaveAsDefault"; //$NON-NLS-1$

	/**
	 * The AddPlate error key nests its reason, ExistsSameColor, one level under msg.err.AddPlate.
	 */
	public static final String MSG_ERR_ADDPLATE_EXISTSSAMECOLOR = "msg.err.AddPlate.ExistsSameColor"; //$NON-NLS-1$

	public static final String WORD_PAGEPROCESSTICKETSETTINGINFO = "word.PageProcessTicketSettingInfo"; //$NON-NLS-1$

	public static final String WORD_PRINTPROCESSTICKETSETTINGINFO = "word.PrintProcessTicketSettingInfo"; //$NON-NLS-1$

	public static final String WORD_PROCESS = "word.Process"; //$NON-NLS-1$

	// エラーコード解説文言対応表示
	public static final String MSG_ERR_WORKFLOW_ERRORCODE = "msg.err.WorkFlow.ErrorCode"; //$NON-NLS-1$

	/**
	 * Each error-code key appends the code number to msg.err.WorkFlow.ErrorCode. Only codes 1, 10,
	 * 11, 12, 13, 14 and 17 have a key here, so no other code has a dedicated key in this
	 * interface.
	 */
	public static final String MSG_ERR_WORKFLOW_ERRORCODE_1 = "msg.err.WorkFlow.ErrorCode.1"; //$NON-NLS-1$

	public static final String MSG_ERR_WORKFLOW_ERRORCODE_10 = "msg.err.WorkFlow.ErrorCode.10"; //$NON-NLS-1$

	public static final String MSG_ERR_WORKFLOW_ERRORCODE_11 = "msg.err.WorkFlow.ErrorCode.11"; //$NON-NLS-1$

	public static final String MSG_ERR_WORKFLOW_ERRORCODE_12 = "msg.err.WorkFlow.ErrorCode.12"; //$NON-NLS-1$

	public static final String MSG_ERR_WORKFLOW_ERRORCODE_13 = "msg.err.WorkFlow.ErrorCode.13"; //$NON-NLS-1$

	public static final String MSG_ERR_WORKFLOW_ERRORCODE_14 = "msg.err.WorkFlow.ErrorCode.14"; //$NON-NLS-1$

	/**
	 * Code 17 is the last one listed; codes 15 and 16 have no constants.
	 */
	public static final String MSG_ERR_WORKFLOW_ERRORCODE_17 = "msg.err.WorkFlow.ErrorCode.17"; //$NON-NLS-1$

	// パス参照
	public static final String HELP_PATHREFERENSE_TXT = "help.PathReferense.Txt"; //$NON-NLS-1$

	/**
	 * The path reference help keys are split by control under help.PathReferense.: Txt for the
	 * text field and Btn for the button.
	 */
	public static final String HELP_PATHREFERENSE_BTN = "help.PathReferense.Btn"; //$NON-NLS-1$

	// 版名入力中に使用禁止文字列が存在する場合にエラーメッセージを表示する言語キー
	public static final String MSG_ERR_PLATENAMEINVALID = "msg.err.PlateNameInvalid"; //$NON-NLS-1$

	// 網角 自動選択
	public static final String WORD_SCREENANGLE_AUTO = "word.ScreenAngle.Auto"; //$NON-NLS-1$

	// 網角
	public static final String WORD_SCREENANGLE = "word.ScreenAngle"; //$NON-NLS-1$

	// 出力プレート設定時のモノクロ出力用メッセージ
	public static final String MSG_INF_NOGRAYPROFILE = "msg.inf.NoGrayProfile"; //$NON-NLS-1$

	/**
	 * This key belongs to the same monochrome output plate group as NoGrayProfile above it.
	 */
	public static final String MSG_INF_CMYKPROFILETOGRAYPROFILE = "msg.inf.CMYKProfileToGrayProfile"; //$NON-NLS-1$

	//倍率のチェックを無効すると表示するメッセージ
	public static final String MSG_INF_MULTIPLERULE = "msg.inf.MultipleRule"; //$NON-NLS-1$

	//モノクロデータにモノクロ出力プレートデータが設定されているときに、カラーマッチングを無効すると表示するメッセージ
	public static final String MSG_INF_COLORMATCHINGOFF = "msg.inf.ColorMatchingOff"; //$NON-NLS-1$

	//「プレートデータごとに仕上がり倍率を見る」オプションを無効すると表示するメッセージ
	public static final String MSG_INF_EACHMULTIPLEOFF = "msg.inf.EachMultipleOff"; //$NON-NLS-1$

	//カラーとモノクロが混在しているプレートの時(C,M,Y,Kだけを除く)カラーマッチングでICCプロファイルを使用してカラーマッチングを使用を無効にすると表示するメッセージ
	public static final String MSG_INF_ICCPROFILEAUTOOFF = "msg.inf.ICCProfileAutoOff"; //$NON-NLS-1$

	//変換A： 許可される最上位の空白文字（'^[\s]+．*'）を含むため、マージしません。　
	public static final String MSG_ERR_RENAME_TOPHALFSIZESPACE = "msg.err.Rename.TopHalfSizeSpace"; //$NON-NLS-1$

	//変換B： 許可される最上位の空白文字（'^[\s]+．*'）を含むため、マージしません。　
	public static final String MSG_ERR_REPLACE_TOPHALFSIZESPACE = "msg.err.Replace.TopHalfSizeSpace"; //$NON-NLS-1$

	// 入力したインポーズパスが必須ファイルのパスと一致しない
	public static final String MSG_ERR_REQUIREDPATH = "msg.err.RequiredPath"; //$NON-NLS-1$

	// 入力したインポーズパスが使用禁止ファイルのパスと一致する
	public static final String MSG_ERR_PROHIBITPATH = "msg.err.ProhibitPath"; //$NON-NLS-1$

	// ページ製本情報の「飛ばし」名称
	public static final String WORD_JUMP = "word.Jump"; //$NON-NLS-1$

}
