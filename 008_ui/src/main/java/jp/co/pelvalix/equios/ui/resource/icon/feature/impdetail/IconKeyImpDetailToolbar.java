/*
 * Defines absolute paths to toolbar images, each resolved under the toolbar subfolder of the
 * configured resource directory when the interface is first initialized.
 */
package jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * ツールバー系アイコンキー。
 */
public interface IconKeyImpDetailToolbar extends IconKeyCommon {

	/** 現在のパス名 */
	String CURRENT_PATH = ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource() + "/icon/feature/impdetail/toolbar")
							+ System.getProperty("file.separator");

	/** 16ピクセルのツールバーアイコンパス名 */
	String IMPDETAIL_TOOLBAR_GROUPBUTTON_16 = CURRENT_PATH + "GroupButton_16pix.png";
	/**
	 * Only the group button and toolbar entries carry a size suffix, and the other four images
	 * have no pixel variant.
	 */
	String IMPDETAIL_TOOLBAR_POPUPBUTTON = CURRENT_PATH + "PopUpButton.png";
	String IMPDETAIL_TOOLBAR_SEPARATOR = CURRENT_PATH + "Separator.png";
	String IMPDETAIL_TOOLBAR_SEPARATOR2 = CURRENT_PATH + "Separator2.png";
	String IMPDETAIL_TOOLBAR_TOOLBAR_16 = CURRENT_PATH + "ToolBar_16pix.png";
	String IMPDETAIL_TOOLBAR_TOOLBTNRIGHT = CURRENT_PATH + "ToolBtnRight.png";

}
