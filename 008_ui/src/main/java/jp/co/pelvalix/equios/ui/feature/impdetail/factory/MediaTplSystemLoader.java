/*
 * Fills the SystemManagerContext for the media template system with its name and with the system
 * and user configuration directories and GUI property files derived from that name.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.factory;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.AbstractSystemLoader;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManagerContext;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * 資材テンプレート編集システムの環境設定ファイル取得を司る
 */
public class MediaTplSystemLoader extends AbstractSystemLoader {

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.AbstractSystemLoader#getSystemType()
     */
    @Override
    public SystemTypeEnum getSystemType() {
        return SystemTypeEnum.MEDIA_TPL;
    }

    @Override
    public void load() {

        // The context comes from the base loader and is written in place.
        SystemManagerContext context = getContext();
        // Cleared first so entries left over from earlier use do not remain alongside these.
        context.clear();
        context.set("systemName", getSystemType().getTypeName());

        // Both configuration roots share this relative path, for example impdetail/ followed by
        // the type name where the separator is a slash.
        String dirPath = "impdetail" + File.separator + getSystemType().getTypeName();

        // システム定義コンフィグディレクトリ設定
        File dir = new File(ClientConfigMap.getSysDirConfig(), dirPath);
        context.set("systemConfigDirectory", dir);

        // ユーザ定義コンフィグ設定
        dir = new File(ClientConfigMap.getWorkDirUerConfig(), dirPath);
        context.set("userConfigDirectory", dir);

        // UIプロパティ定義ファイル（システム定義）
        File file = new File(context.getFile("systemConfigDirectory"), "GUIProperty_org.xml");
        // Built from the directory read back out of the context, so the directory must be stored
        // before this step.
        context.set("systemGUIPropertyFile", file);

        // UIプロパティ定義ファイル（ユーザ定義）
        file = new File(context.getFile("userConfigDirectory"), "GUIProperty_user.xml");
        // Also depends on the user directory already being stored in the context.
        context.set("userGUIPropertyFile", file);

    }

}
