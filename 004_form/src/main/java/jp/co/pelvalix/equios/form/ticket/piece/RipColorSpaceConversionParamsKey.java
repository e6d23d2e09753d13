/*
 * Declares the parameter keys under which RipColorSpaceConversionParams stores
 * colour-space-conversion settings in a Map or TicketProcess. Each trailing comment names the
 * setting in Japanese.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

public interface RipColorSpaceConversionParamsKey {
	
	/** ColorMatchingSW */
	String COLORMATCHINGSW        = "ColorMatchingSW";//RIPプリセット
	/**
	 * Profile and ProfilePath come from the FinalTargetDevice FileSpec, and a DeviceLinkProfile
	 * FileSpec overrides them when one exists.
	 */
	String PROFILE                = "Profile";//プロファイル
	String PROFILEPATH            = "ProfilePath";//プロファイルパス
	String PROFILE_OWNER_TYPE     = "ProfileOwnerType";//プロファイルオーナー
	String CHANGEWAY              = "ChangeWay";//マッチング手段
	String ADJUSTRANGE            = "AdjustRange";//8ビットレンジ調整
	String PAPERWHITESW           = "PaperWhiteSW";//用紙白再現
	String EDGESAVESW             = "EdgeSaveSW";//エッジ保存
	/**
	 * These keys come from the op's SourceProfile FileSpec.
	 */
	String INPUT_PROFILE          = "Input_Profile";//実ソースプロファイル
	String INPUT_PROFILE_PATH     = "Input_Profile_Path";//実ソースプロファイルパス
	String EMBEDTARGETICCSW       = "EmbedTargetICCSw";//ターゲットICC埋め込み
	/**
	 * An empty string means absent. Reading stores an empty string for a missing element, and
	 * writing skips the element unless both name and URL are non-empty.
	 */
	String EMBEDTARGETICC_NAME    = "EmbedTargetICCName";//ターゲットICC名
	String EMBEDTARGETICC_URL     = "EmbedTargetICCURL";//ターゲットICCパス
	/**
	 * The spot keys follow the same empty-string rule as the embedded ICC keys.
	 */
	String SPOTCONVOP_JOBSPOTURL     = "SpotConvOp_JobSpotURL";//スポットカラーサンプル
	String SPOTCONVOP_JOBSPOTBASEURL = "SpotConvOp_JobSpotBaseURL";//ベースカラーサンプル
	String PRESERVEPURECOLORSW       = "PreservePureColorSW";//鮮やかな色再現
	String PRESERVEBLACKSW           = "PreserveBlackSW";//黒保存
	String PRESERVEBLACKONLYSW       = "PreserveBlackOnlySW";//黒版単色変換切替
	String HIGHQUALITYSW             = "HighQualitySW";//黒部優先変換
	
	/**
	 * These keys map to attributes of the scr:DotGain child.
	 */
	String DOTGAIN_OPERATION = "DotGainOperation";//DotGain動作
	String DOTGAIN_URL//DotGainパス
					= "DotGainURL";
	String DOTGAIN_MEDIA_NAME//DotGainメディア名
					= "DotGainMediaName";
	String DOTGAIN_DESCRIPTIVE_NAME = "DotGainDescriptiveName";//DotGain名
	String COLOR_SPACE_CONVERSION_MODE = "ColorSpaceConversionMode";//プロファイル適用モード
	String GRAY_SW = "GraySw";//グレースイッチ
	/**
	 * The key text differs from the scr:ProfileType attribute it maps to.
	 */
	String PROFILETYPE = "OpProfileType";//プロファイルタイプ
	
	String FRONT_TONE_CTRL_OPERATION = "FrontToneControlOperation";//表面トーンコントロール動作
	String FRONT_TONE_CTRL_DESCRIPTIVE_NAME
				   = "FrontToneControlDescriptiveName";//表面トーンコントロール名
	String FRONT_TONE_CTRL_URL//表面トーンコントロールパス
				   = "FrontToneControlURL";
	/**
	 * The element is recreated only when this key holds exactly Front. The back and both Usage
	 * keys need Back and Both in the same way.
	 */
	String FRONT_TONE_CTRL_USAGE//表面トーンコントロール表裏両
				   = "FrontToneControlUsage";
	String BACK_TONE_CTRL_OPERATION  = "BackToneControlOperation";//裏面トーンコントロール動作
	String BACK_TONE_CTRL_DESCRIPTIVE_NAME
				   = "BackToneControlDescriptiveName";//裏面トーンコントロール名
	String BACK_TONE_CTRL_URL
				   = "BackToneControlURL";//裏面トーンコントロールパス
	String BACK_TONE_CTRL_USAGE
				   = "BackToneControlUsage";//裏面トーンコントロール表裏両
	String BOTH_TONE_CTRL_OPERATION  = "BothToneControlOperation";//表裏トーンコントロール動作
	String BOTH_TONE_CTRL_DESCRIPTIVE_NAME
				   = "BothToneControlDescriptiveName";//表裏トーンコントロール名
	String BOTH_TONE_CTRL_URL//表裏トーンコントロールパス
				   = "BothToneControlURL";
	String BOTH_TONE_CTRL_USAGE//表裏トーンコントロール表裏両
				   = "BothToneControlUsage";
}
