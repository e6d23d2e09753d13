/*
 * Prepares the shared SystemManagerContext for the ganging system type. It clears the context,
 * then stores the system name, a system and a user config directory (each "impdetail" plus the
 * type name, under the system config root and the user work config root), and the two GUIProperty
 * file paths built from those directories.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.factory;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.AbstractSystemLoader;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManagerContext;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * 面付け編集に関する読み込み。
 */
public class GangingEditSystemLoader extends AbstractSystemLoader {

	@Override
	public SystemTypeEnum getSystemType() {
		return SystemTypeEnum.GANGING;
	}

	@Override
	public void load() {
		
		SystemManagerContext context = getContext();
		
		// クリア
		context.clear();
		
		// システム名を設定
		context.set("systemName", getSystemType().getTypeName());
		
		// 定型面付け編集の共通設定ファイルのルートディレクトリ
		String configRootDirPath = "impdetail" + File.separator + getSystemType().getTypeName();
		
		File sysConfigDir = new File(ClientConfigMap.getSysDirConfig(), configRootDirPath);
		File userConfigDir = new File(ClientConfigMap.getWorkDirUerConfig(), configRootDirPath);
		context.set("systemConfigDirectory", sysConfigDir);
		context.set("userConfigDirectory", userConfigDir);
		
		// システム定義からなるGUIProperty_org.xml
		File systemGUIPropertyFile = new File(context.getFile("systemConfigDirectory"), "GUIProperty_org.xml");
		// The GUIProperty paths are built from the directory entries read back out of the context,
		// so the two directory keys must be stored before these lines run.
		context.set("systemGUIPropertyFile", systemGUIPropertyFile);
		
		// ユーザ定義に関するGUIProperty_user.xml
		File userGUIPropertyFile = new File(context.getFile("userConfigDirectory"), "GUIProperty_user.xml");
		context.set("userGUIPropertyFile", userGUIPropertyFile);
	}
}
