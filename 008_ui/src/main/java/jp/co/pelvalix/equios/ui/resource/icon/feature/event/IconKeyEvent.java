/*
 * Exposes CURRENT_PATH, the icon folder for events, built from the system resource folder and
 * ending with the file separator.
 */
package jp.co.pelvalix.equios.ui.resource.icon.feature.event;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 
 * Description.
 * Icon keys for events
 */
public interface IconKeyEvent extends IconKeyCommon
{
	public static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(
			ClientConfigMap.getSysDirResource() + "/icon/feature/event")
				+ System.getProperty("file.separator");


}
