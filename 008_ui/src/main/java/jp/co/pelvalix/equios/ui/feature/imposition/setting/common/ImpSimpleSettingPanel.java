package jp.co.pelvalix.equios.ui.feature.imposition.setting.common;

import java.awt.Insets;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * Base panel for imposition settings. It keeps a fixed gap of H_MARGIN (4) between components and
 * caches its preferred size.
 */
public class ImpSimpleSettingPanel extends SimpleSettingPanel implements LineLayout2.Cashing {

    /** コンポーネント間のパディングの値 */
    public final static int H_MARGIN = 4;

    /**
     * コンストラクター
     */
    public ImpSimpleSettingPanel(LineHelp intro) {
        super(intro, H_MARGIN);

        // Caching is turned on in every constructor, and isCashPreferredSize below always returns
        // true anyway.
        setIsCashPreferredSize(true);
    }

    /**
     * コンストラクター
     */
    public ImpSimpleSettingPanel(LineHelp intro, Insets insets) {
        super(intro, H_MARGIN, insets);

        setIsCashPreferredSize(true);
    }

    /**
     * プロパティ ファイルのキーに対応した文字列を取得する<br>
     *
     * @param key プロパティ キー
     * @return プロパティ ファイルのキーに対応した文字列
     */
    protected static String getResource(String key) {
        // Text is read from the imposition language resource, so the keys must exist in that file.
        return getResource().getProperty(key);
    }

    /**
     * プロパティ ファイルのキーに対応した文字列を取得し、コロンを付加して戻す <br>
     *
     * @param key プロパティ キー
     * @return プロパティ ファイルのキーに対応した文字列
     */
    protected static String getResourceWithColon(String key) {
        // Same lookup as getResource(key), with a colon appended to the looked-up text.
        return getResource().getPropertyAddColon(key);
    }

    /**
     * 言語パック リソース<br>
     *
     * @return 言語パック対応のリソース をロードして戻す
     */
    protected static LangResource getResource() {
        return
        LangResourceHolder.getResource(
                      "/feature/imposition/imposition.res");
    }

    /**
     * システムリソース<br>
     *
     * @return システムリソースをロードして戻す
     */
    protected SysResource getSysResource() {
        return SysResourceHolder.getResource(
                      "feature/imposition/imposition.res");
    }

    /**
     * プロパティ ファイルのキーに対応したシステム文字列を取得する<br>
     *
     * @param key プロパティ キー
     * @return プロパティ ファイルのキーに対応した文字列
     */
    protected String getSysResource(String key) {
        // Reads from the imposition system resource, not the language pack. Use getResource(key)
        // for display text.
        return getSysResource().getPropertyString(key);
    }

    /**
     * プロパティ ファイルのキーに対応したシステム文字列を取得する<br>
     *
     * @param key プロパティ キー
     * @return プロパティ ファイルのキーに対応した文字列
     */
    protected static String getSysCommonResource(String key) {
        // Uses the shared common system resource rather than the imposition one.
        return SysResourceHolder.getCommonResource().getPropertyString(key);
    }

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2.Cashing#isCashPreferredSize()
	 */
	@Override
	public boolean isCashPreferredSize() {
		// Always true, so caching stays on regardless of what is passed to setIsCashPreferredSize.
		return true;
	}
}
