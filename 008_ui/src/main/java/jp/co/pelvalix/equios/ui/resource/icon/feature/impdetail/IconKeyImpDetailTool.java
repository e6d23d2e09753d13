/*
 * Holds the absolute paths of the tool palette icon images as string constants. CURRENT_PATH is
 * built once, when the interface is first initialized: ClientConfigMap supplies the resource
 * directory, the tool subfolder is appended, the result is canonicalized and the platform file
 * separator is added. Every other constant is that prefix plus a file name. The values come from
 * method calls, so they are not compile-time constants: callers read them at run time and see the
 * directory that was configured at the moment of first access. Implementers also inherit the keys
 * of IconKeyCommon.
 */
package jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 版操作画面用ツールパレット系アイコンキー。
 */
public interface IconKeyImpDetailTool extends IconKeyCommon {

	/** 現在のパス名 */
	String CURRENT_PATH = ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource() + "/icon/feature/impdetail/tool")
							+ System.getProperty("file.separator");

	// 操作
	String IMPDETAIL_TOOL_DETECTMIDDLEPOINT2_16 = CURRENT_PATH + "DetectMiddlePoint2_16pix.png";
	/**
	 * Each icon here comes as a pair, with the _16 constant naming the 16pix file and the _26
	 * constant naming the 26pix file, so code that picks a size by suffix finds both for every
	 * entry in this interface.
	 */
	String IMPDETAIL_TOOL_DETECTMIDDLEPOINT2_26 = CURRENT_PATH + "DetectMiddlePoint2_26pix.png";
	String IMPDETAIL_TOOL_DETECTMIDDLEPOINT_16 = CURRENT_PATH + "DetectMiddlePoint_16pix.png";
	String IMPDETAIL_TOOL_DETECTMIDDLEPOINT_26 = CURRENT_PATH + "DetectMiddlePoint_26pix.png";
	String IMPDETAIL_TOOL_DISTANCE_16 = CURRENT_PATH + "Distance_16pix.png";
	String IMPDETAIL_TOOL_DISTANCE_26 = CURRENT_PATH + "Distance_26pix.png";
	/**
	 * EG constants point to the ExcludeGripper images and IG constants to the IncludeGripper
	 * images; the hyphen in the L-R and T-B prefixes exists only in the file names, and the
	 * constant names drop it.
	 */
	String IMPDETAIL_TOOL_LRCENTEROFPAPER_EG_16 = CURRENT_PATH + "L-RCenterOfPaper_ExcludeGripper_16pix.png";
	String IMPDETAIL_TOOL_LRCENTEROFPAPER_EG_26 = CURRENT_PATH + "L-RCenterOfPaper_ExcludeGripper_26pix.png";
	String IMPDETAIL_TOOL_LRCENTEROFPAPER_IG_16 = CURRENT_PATH + "L-RCenterOfPaper_IncludeGripper_16pix.png";
	String IMPDETAIL_TOOL_LRCENTEROFPAPER_IG_26 = CURRENT_PATH + "L-RCenterOfPaper_IncludeGripper_26pix.png";
	/**
	 * Paper and plate variants differ only in the CenterOfPaper versus CenterOfPlate segment of
	 * the file name, which gives eight constants per axis.
	 */
	String IMPDETAIL_TOOL_LRCENTEROFPLATE_EG_16 = CURRENT_PATH + "L-RCenterOfPlate_ExcludeGripper_16pix.png";
	String IMPDETAIL_TOOL_LRCENTEROFPLATE_EG_26 = CURRENT_PATH + "L-RCenterOfPlate_ExcludeGripper_26pix.png";
	String IMPDETAIL_TOOL_LRCENTEROFPLATE_IG_16 = CURRENT_PATH + "L-RCenterOfPlate_IncludeGripper_16pix.png";
	String IMPDETAIL_TOOL_LRCENTEROFPLATE_IG_26 = CURRENT_PATH + "L-RCenterOfPlate_IncludeGripper_26pix.png";
	String IMPDETAIL_TOOL_TBCENTEROFPAPER_EG_16 = CURRENT_PATH + "T-BCenterOfPaper_ExcludeGripper_16pix.png";
	String IMPDETAIL_TOOL_TBCENTEROFPAPER_EG_26 = CURRENT_PATH + "T-BCenterOfPaper_ExcludeGripper_26pix.png";
	String IMPDETAIL_TOOL_TBCENTEROFPAPER_IG_16 = CURRENT_PATH + "T-BCenterOfPaper_IncludeGripper_16pix.png";
	String IMPDETAIL_TOOL_TBCENTEROFPAPER_IG_26 = CURRENT_PATH + "T-BCenterOfPaper_IncludeGripper_26pix.png";
	String IMPDETAIL_TOOL_TBCENTEROFPLATE_EG_16 = CURRENT_PATH + "T-BCenterOfPlate_ExcludeGripper_16pix.png";
	String IMPDETAIL_TOOL_TBCENTEROFPLATE_EG_26 = CURRENT_PATH + "T-BCenterOfPlate_ExcludeGripper_26pix.png";
	String IMPDETAIL_TOOL_TBCENTEROFPLATE_IG_16 = CURRENT_PATH + "T-BCenterOfPlate_IncludeGripper_16pix.png";
	String IMPDETAIL_TOOL_TBCENTEROFPLATE_IG_26 = CURRENT_PATH + "T-BCenterOfPlate_IncludeGripper_26pix.png";

	// 編集
	String IMPDETAIL_TOOL_ARRANGEMENT_BOTTOM_16 = CURRENT_PATH + "ArrangementBottom_16pix.png";
	/**
	 * The arrangement icons cover six directions, and CH and CV are used as they stand in both the
	 * constant and the file names.
	 */
	String IMPDETAIL_TOOL_ARRANGEMENT_BOTTOM_26 = CURRENT_PATH + "ArrangementBottom_26pix.png";
	String IMPDETAIL_TOOL_ARRANGEMENT_CH_16 = CURRENT_PATH + "ArrangementCH_16pix.png";
	String IMPDETAIL_TOOL_ARRANGEMENT_CH_26 = CURRENT_PATH + "ArrangementCH_26pix.png";
	String IMPDETAIL_TOOL_ARRANGEMENT_CV_16 = CURRENT_PATH + "ArrangementCV_16pix.png";
	String IMPDETAIL_TOOL_ARRANGEMENT_CV_26 = CURRENT_PATH + "ArrangementCV_26pix.png";
	String IMPDETAIL_TOOL_ARRANGEMENT_LEFT_16 = CURRENT_PATH + "ArrangementLeft_16pix.png";
	String IMPDETAIL_TOOL_ARRANGEMENT_LEFT_26 = CURRENT_PATH + "ArrangementLeft_26pix.png";
	String IMPDETAIL_TOOL_ARRANGEMENT_RIGHT_16 = CURRENT_PATH + "ArrangementRight_16pix.png";
	String IMPDETAIL_TOOL_ARRANGEMENT_RIGHT_26 = CURRENT_PATH + "ArrangementRight_26pix.png";
	String IMPDETAIL_TOOL_ARRANGEMENT_TOP_16 = CURRENT_PATH + "ArrangementTop_16pix.png";
	String IMPDETAIL_TOOL_ARRANGEMENT_TOP_26 = CURRENT_PATH + "ArrangementTop_26pix.png";
	/**
	 * Unlike the other files, these two file names start with a lower-case letter, so on a
	 * case-sensitive file system the string names the file only if that exact case is kept.
	 */
	String IMPDETAIL_TOOL_SET_FOLDLAYOUTAREA_16 = CURRENT_PATH + "setFoldLayoutArea_16pix.png";
	String IMPDETAIL_TOOL_SET_FOLDLAYOUTAREA_26 = CURRENT_PATH + "setFoldLayoutArea_26pix.png";
	String IMPDETAIL_TOOL_SET_LAYOUTPROHIBITEDAREA_16 = CURRENT_PATH + "setLayoutProhibitedArea_16pix.png";
	String IMPDETAIL_TOOL_SET_LAYOUTPROHIBITEDAREA_26 = CURRENT_PATH + "setLayoutProhibitedArea_26pix.png";

	//マージン編集
	String IMPDETAIL_TOOL_HORIZONTAL_SPACE_16 = CURRENT_PATH + "HorizontalSpace_16pix.png";
	/**
	 * Space and step icons each come in a horizontal and a vertical form, again as 16 and 26 pixel
	 * pairs.
	 */
	String IMPDETAIL_TOOL_HORIZONTAL_SPACE_26 = CURRENT_PATH + "HorizontalSpace_26pix.png";
	String IMPDETAIL_TOOL_HORIZONTAL_STEP_16 = CURRENT_PATH + "HorizontalStep_16pix.png";
	String IMPDETAIL_TOOL_HORIZONTAL_STEP_26 = CURRENT_PATH + "HorizontalStep_26pix.png";
	String IMPDETAIL_TOOL_VERTICAL_SPACE_16 = CURRENT_PATH + "VerticalSpace_16pix.png";
	String IMPDETAIL_TOOL_VERTICAL_SPACE_26 = CURRENT_PATH + "VerticalSpace_26pix.png";
	String IMPDETAIL_TOOL_VERTICAL_STEP_16 = CURRENT_PATH + "VerticalStep_16pix.png";
	String IMPDETAIL_TOOL_VERTICAL_STEP_26 = CURRENT_PATH + "VerticalStep_26pix.png";

}
