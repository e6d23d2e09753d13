/*
 * Fills the shared SystemManagerContext for the detail-edit system type. It clears earlier
 * entries, stores the system name, and derives the system and user configuration directories and
 * their GUI property XML files from the client config roots. The property files are resolved by
 * reading back the directory entries just set, so the directories must be written first.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.detail.editor.factory;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.AbstractSystemLoader;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManagerContext;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * 面付け編集システム起動クラス.
 *
 */
public class ImpDetailEditSystemLoader extends AbstractSystemLoader {

	/**
	 * 面付け編集システム種別を返します(面付け編集固定).
	 * @return 面付け編集
	 */
	public SystemTypeEnum getSystemType() {
		return SystemTypeEnum.DETAIL_EDIT;
	}

	/**
	 * 面付け編集でのディレクトリ情報をSystemManagerContextに設定します.
	 */
	public void load() {
		SystemManagerContext context = getContext();
		// Clearing first drops keys left by whatever loaded the context before, so only the five
		// entries below remain.
		context.clear();
		context.set("systemName", getSystemType().getTypeName());

		// Both config roots get the same relative subpath, impdetail followed by the type name
		// with the platform separator, so system and user settings sit in parallel trees.
		String detailPath = "impdetail" + File.separator + getSystemType().getTypeName();
		context.set("systemConfigDirectory",
				new File(ClientConfigMap.getSysDirConfig(),detailPath));
		context.set("userConfigDirectory",
				new File(ClientConfigMap.getWorkDirUerConfig(), detailPath));
		context.set("systemGUIPropertyFile",
				new File(context.getFile("systemConfigDirectory"), "GUIProperty_org.xml"));
		context.set("userGUIPropertyFile",
				new File(context.getFile("userConfigDirectory"),"GUIProperty_user.xml"));
	}

}
