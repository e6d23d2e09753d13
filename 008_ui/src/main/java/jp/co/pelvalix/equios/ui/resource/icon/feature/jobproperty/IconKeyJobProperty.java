/*
 * Supplies the absolute file paths of the PNG images used by the job property panels as string
 * constants. CURRENT_PATH is resolved once, when the interface is first initialized: the system
 * resource directory plus "/icon/feature/jobproperty" goes through
 * ClientConfigMap.getCanonicalPath, and the platform file separator is appended. Every other
 * constant is that prefix plus a file name. Reading any field runs these initializers in
 * declaration order, and a qualified forward reference would read null. So CURRENT_PATH must stay
 * above the constants that use it; otherwise they would start with "null". Shared icon keys come
 * from IconKeyCommon.
 */
package jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * ジョブテクニカルパネルJobPropertyUIで利用されるアイコンを定義した
 * インタフェース
 *
 */
public interface IconKeyJobProperty extends IconKeyCommon {

	/**
	 * ジョブプロパティ用のカレントイメージパスを表す定数
	 */
	public static final String CURRENT_PATH
					= ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource() + "/icon/feature/jobproperty")
						+ System.getProperty("file.separator");

	/**
	 * レイアウト・基本設定
	 */
	public static final String JOBPROPERTY_BASE_SETTING_40
					= IconKeyJobProperty.CURRENT_PATH + "base_setting_40.png";
	/**
	 * レイアウト・基本設定 Pressed
	 */
	public static final String JOBPROPERTY_BASE_SETTING_PRS_40
					= IconKeyJobProperty.CURRENT_PATH + "base_setting_pressed_40.png";
	/**
	 * 前後処理
	 */
	public static final String JOBPROPERTY_AUTO_PROCESSING_40
					= IconKeyJobProperty.CURRENT_PATH + "auto_processing_40.png";
	/**
	 * 前後処理 Pressed
	 */
	public static final String JOBPROPERTY_AUTO_PROCESSING_PRS_40
					= IconKeyJobProperty.CURRENT_PATH + "auto_processing_pressed_40.png";
	/**
	 * カラーマネージメント
	 */
	public static final String JOBPROPERTY_COLOR_MANAGEMENT_40
					= IconKeyJobProperty.CURRENT_PATH + "color_management_40.png";
	/**
	 * カラーマネージメント Pressed
	 */
	public static final String JOBPROPERTY_COLOR_MANAGEMENT_PRS_40
					= IconKeyJobProperty.CURRENT_PATH + "color_management_pressed_40.png";
	/**
	 * 面付・メディア設定
	 */
	public static final String JOBPROPERTY_INPOSITION_40
					= IconKeyJobProperty.CURRENT_PATH + "imposition_40.png";
	/**
	 * 面付・メディア設定 Pressed
	 */
	public static final String JOBPROPERTY_INPOSITION_PRS_40
					= IconKeyJobProperty.CURRENT_PATH + "imposition_pressed_40.png";
	/**
	 * カラーセッティング Input
	 */
	public static final String COLORSETTING_INPUT_20
					= IconKeyJobProperty.CURRENT_PATH + "colorsetting_input_20.png";
	/**
	 * カラーセッティング Output
	 */
	public static final String COLORSETTING_OUTPUT_20
					= IconKeyJobProperty.CURRENT_PATH + "colorsetting_output_20.png";
	/**
	 * 前後処理UI Input
	 */
	public static final String PROCESS_INPUT_20
					= IconKeyJobProperty.CURRENT_PATH + "process_input_20.png";
	/**
	 * 前後処理UI Output SXP用
	 */
	public static final String PROCESS_OUTPUT_SX_20
					= IconKeyJobProperty.CURRENT_PATH + "process_outputSX_20.png";
	/**
	 * 前後処理UI Output ZRIP用
	 */
	public static final String PROCESS_OUTPUT_ZZ_20
					= IconKeyJobProperty.CURRENT_PATH + "process_outputZZ_20.png";
	/**
	 * 前後処理UI Output Jet520用
	 */
	public static final String PROCESS_OUTPUT_520
					= IconKeyJobProperty.CURRENT_PATH + "process_outputJet520_20.png";
	/**
	 * 前後処理UI Output Jet520EX用
	 */
	public static final String PROCESS_OUTPUT_520EX
					= IconKeyJobProperty.CURRENT_PATH + "process_outputJet520EX_20.png";
	/**
	 * 前後処理UI プルーフPDF
	 */
	public static final String PROCESS_PROOFPDF_20
					= IconKeyJobProperty.CURRENT_PATH + "process_proofPDF_20.png";
	/**
	 * 前後処理UI プルーフPDF スキップ
	 */
	public static final String PROCESS_PROOFPDF_SKIP_20
					= IconKeyJobProperty.CURRENT_PATH + "process_proofPDF_skip_20.png";
	/**
	 * ワークフロー遷移矢印
	 */
	public static final String WORKFLOW_ARROW_30_44
					= IconKeyJobProperty.CURRENT_PATH + "workflow_arrow_30_44.png";
	/**
	 * 削除ボタン
	 */
	public static final String IMPOSI_DELETE_32_16
					= IconKeyJobProperty.CURRENT_PATH + "imposiDelete_32_16.png";
	/**
	 * 削除ボタン Pressed
	 */
	public static final String IMPOSI_DELETE_PRS_32_16
					= IconKeyJobProperty.CURRENT_PATH + "imposiDelete_pressed_32_16.png";
	/**
	 * 削除ボタン Over
	 */
	public static final String IMPOSI_DELETE_OVR_32_16
					= IconKeyJobProperty.CURRENT_PATH + "imposiDelete_over_32_16.png";
	/**
	 * 編集ボタン
	 */
	public static final String IMPOSI_EDIT_32_16
					= IconKeyJobProperty.CURRENT_PATH + "imposiEdit_32_16.png";
	/**
	 * 編集ボタン Pressed
	 */
	public static final String IMPOSI_EDIT_PRS_32_16
					= IconKeyJobProperty.CURRENT_PATH + "imposiEdit_pressed_32_16.png";
	/**
	 * 編集ボタン Over
	 */
	public static final String IMPOSI_EDIT_OVR_32_16
					= IconKeyJobProperty.CURRENT_PATH + "imposiEdit_over_32_16.png";
	/**
	 * 選択ボタン
	 */
	public static final String IMPOSI_SELECT_32_16
					= IconKeyJobProperty.CURRENT_PATH + "imposiSelect_32_16.png";
	/**
	 * 選択ボタン Pressed
	 */
	public static final String IMPOSI_SELECT_PRS_32_16
					= IconKeyJobProperty.CURRENT_PATH + "imposiSelect_pressed_32_16.png";
	/**
	 * 選択ボタン Over
	 */
	public static final String IMPOSI_SELECT_OVR_32_16
					= IconKeyJobProperty.CURRENT_PATH + "imposiSelect_over_32_16.png";
	/**
	 * セクション追加ボタン
	 */
	public static final String SECTION_ADD_32_16
					= IconKeyJobProperty.CURRENT_PATH + "newSection_32_16.png";
	/**
	 * セクション追加ボタン Pressed
	 */
	public static final String SECTION_ADD_PRS_32_16
					= IconKeyJobProperty.CURRENT_PATH + "newSection_pressed_32_16.png";
	/**
	 * セクション追加ボタン Over
	 */
	public static final String SECTION_ADD_OVR_32_16
					= IconKeyJobProperty.CURRENT_PATH + "newSection_over_32_16.png";
	/**
	 * マクロ設定ボタン
	 */
	public static final String MACROSETTING_32_16
					= IconKeyJobProperty.CURRENT_PATH + "macroSetting_32_16.png";
	/**
	 * マクロ設定ボタン Pressed
	 */
	public static final String MACROSETTING_PRS_32_16
					= IconKeyJobProperty.CURRENT_PATH + "macroSetting_pressed_32_16.png";
	/**
	 * マクロ設定ボタン Over
	 */
	public static final String MACROSETTING_OVR_32_16
					= IconKeyJobProperty.CURRENT_PATH + "macroSetting_over_32_16.png";
	/**
	 * セクションコピーボタン
	 */
	public static final String SECTION_COPY_32_16
					= IconKeyJobProperty.CURRENT_PATH + "copySection_32_16.png";
	/**
	 * セクションコピーボタン Pressed
	 */
	public static final String SECTION_COPY_PRS_32_16
					= IconKeyJobProperty.CURRENT_PATH + "copySection_pressed_32_16.png";
	/**
	 * セクションコピーボタン Over
	 */
	public static final String SECTION_COPY_OVR_32_16
					= IconKeyJobProperty.CURRENT_PATH + "copySection_over_32_16.png";
	/**
	 * 前後処理拡大アイコン(ON)
	 */
	public static final String AUTO_PROCESSING_ON_32
					= IconKeyJobProperty.CURRENT_PATH + "auto_processing_on_32.png";
	/**
	 * 前後処理縮小アイコン(OFF)
	 */
	public static final String AUTO_PROCESSING_OFF_32
					= IconKeyJobProperty.CURRENT_PATH + "auto_processing_off_32.png";
	/**
	 * 上方向矢印
	 */
	public static final String ARROW_UP_32_16
					= IconKeyJobProperty.CURRENT_PATH + "arrow_up_32_16.png";
	/**
	 * 上方向矢印 pressed
	 */
	public static final String ARROW_UP_PRS_32_16
					= IconKeyJobProperty.CURRENT_PATH + "arrow_up_pressed_32_16.png";
	/**
	 * 上方向矢印 over
	 */
	public static final String ARROW_UP_OVR_32_16
					= IconKeyJobProperty.CURRENT_PATH + "arrow_up_over_32_16.png";
	/**
	 * 下方向矢印
	 */
	public static final String ARROW_DOWN_32_16
					= IconKeyJobProperty.CURRENT_PATH + "arrow_down_32_16.png";
	/**
	 * 下方向矢印 pressed
	 */
	public static final String ARROW_DOWN_PRS_32_16
					= IconKeyJobProperty.CURRENT_PATH + "arrow_down_pressed_32_16.png";
	/**
	 * 下方向矢印 over
	 */
	public static final String ARROW_DOWN_OVR_32_16
					= IconKeyJobProperty.CURRENT_PATH + "arrow_down_over_32_16.png";
	/**
	 * Path of connector_16.png in the job property icon directory. Like its neighbours, it is
	 * built once at interface initialization, so it keeps whatever resource directory
	 * ClientConfigMap reported at that moment and never changes afterwards. The trailing _16 in
	 * the constant name mirrors the _16 in the file name, as the other keys here do with their own
	 * suffixes.
	 */
	public static final String CONNECTOR_16
					= IconKeyJobProperty.CURRENT_PATH + "connector_16.png";
	/**
	 * Approval variant of the connector image, connector_approval_16.png, joined to the same
	 * CURRENT_PATH prefix. Only the directory goes through getCanonicalPath, and the file name is
	 * appended afterwards. Building the path therefore does not check that the file exists, so
	 * renaming the image on disk also requires changing this literal.
	 */
	public static final String CONNECTOR_APPROVAL_16
					= IconKeyJobProperty.CURRENT_PATH + "connector_approval_16.png";
	/**
	 * Pause variant, connector_pause_16.png. The three connector keys share the connector_ prefix
	 * and the _16 suffix in both the constant name and the file name. A new connector state fits
	 * the same pattern and must also be declared after CURRENT_PATH.
	 */
	public static final String CONNECTOR_PAUSE_16
					= IconKeyJobProperty.CURRENT_PATH + "connector_pause_16.png";
	/**
	 * 順番保持オンを示す
	 */
	public static final String KEEPORDER_ON_16
					= IconKeyJobProperty.CURRENT_PATH + "keep_order_on_16.png";
	/**
	 * 順番保持オフを示す
	 */
	public static final String KEEPORDER_OFF_16
					= IconKeyJobProperty.CURRENT_PATH + "keep_order_off_16.png";
	/**
	 * Impositionアイコン 用紙の向きと面付けを確認出来るようにするため(20×20)のアイコンである
	 */
	public static final String IMPOSITION_20
					= IconKeyJobProperty.CURRENT_PATH + "imposition_20.png";
	/**
	 * 用紙の向きを表すアイコン(主にImpositionパネル)
	 */
	public static final String PAPER_20
					= IconKeyJobProperty.CURRENT_PATH + "paper_20.png";
	/**
	 * セクションのアイコン
	 */
	public static final String SECTION_20
					= IconKeyJobProperty.CURRENT_PATH + "section_20.png";
	/**
	 * セクション設定のアイコン
	 */
	public static final String SECTION_SETTING_40
					= IconKeyJobProperty.CURRENT_PATH + "section_setting_40.png";
	/**
	 * セクション設定のアイコン
	 */
	public static final String SECTION_SETTING_PRESSED_40
					= IconKeyJobProperty.CURRENT_PATH + "section_setting_pressed_40.png";
	/**
	 * オプション設定のアイコン
	 */
	public static final String OPTION_SETTING_40
					= IconKeyJobProperty.CURRENT_PATH + "option_setting_40.png";
	/**
	 * オプション設定のアイコン
	 */
	public static final String OPTION_SETTING_PRESSED_40
					= IconKeyJobProperty.CURRENT_PATH + "option_setting_pressed_40.png";
	/**
	 * フリーレイアウト面付けパターンのアイコン（96×96）
	 */
	public static final String IMPOSITION_FREELAYOUT_96
					= IconKeyJobProperty.CURRENT_PATH + "imposition_freelayout_96.png";
	/**
	 * 通常面付けパターンのアイコン（96×96）
	 */
	public static final String IMPOSITION_NORMAL_96
					= IconKeyJobProperty.CURRENT_PATH + "imposition_normal_96.png";
	/**
	 * カットアンドスタック面付けパターンのアイコン（96×96）
	 */
	public static final String IMPOSITION_CUTANDSTACK_96
					= IconKeyJobProperty.CURRENT_PATH + "imposition_cutandstack_96.png";
}
