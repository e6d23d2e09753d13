package jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * インポーズ詳細画面（プロダクト）用アイコンキー<BR>
 */
public interface IconKeyImpDetailProduct extends IconKeyCommon {

	/**カレントパス*/
	public static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(
			ClientConfigMap.getSysDirResource() + "/icon/feature/impdetail/product")
			+ System.getProperty("file.separator");

	/**インポーズ詳細 プロダクト 空白(16pix)*/
	public static final String IMPDETAIL_PRODUCT_BLANK_16 = CURRENT_PATH + "Blank_16pix.png";
	/**インポーズ詳細 プロダクト 空白(26pix)*/
	public static final String IMPDETAIL_PRODUCT_BLANK_26 = CURRENT_PATH + "Blank_26pix.png";
	/**インポーズ詳細 プロダクト コンセプトアイコン（大）*/
	public static final String IMPDETAIL_CONCEPTICON_L = CURRENT_PATH + "ConceptIcon_Large.png";
	/**インポーズ詳細 プロダクト コンセプトアイコン（中）*/
	public static final String IMPDETAIL_CONCEPTICON_M = CURRENT_PATH + "ConceptIcon_Middle.png";
	/**インポーズ詳細 プロダクト コンセプトアイコン（小L）*/
	public static final String IMPDETAIL_CONCEPTICON_SL = CURRENT_PATH + "ConceptIcon_SmallL.png";
	/**インポーズ詳細 プロダクト コンセプトアイコン（小S）*/
	public static final String IMPDETAIL_CONCEPTICON_SS = CURRENT_PATH + "ConceptIcon_SmallS.png";
	/**インポーズ詳細 プロダクト フレームアイコン(128pix)*/
	public static final String IMPDETAIL_FRAMEICON_128 = CURRENT_PATH + "FrameIcon_128pix.png";
	/**インポーズ詳細 プロダクト フレームアイコン(16pix)*/
	public static final String IMPDETAIL_FRAMEICON_16 = CURRENT_PATH + "FrameIcon_16pix.png";
	/**インポーズ詳細 プロダクト フレームアイコン(32pix)*/
	public static final String IMPDETAIL_FRAMEICON_32 = CURRENT_PATH + "FrameIcon_32pix.png";
	/**インポーズ詳細 プロダクト フレームアイコン(48pix)*/
	public static final String IMPDETAIL_FRAMEICON_48 = CURRENT_PATH + "FrameIcon_48pix.png";

}
