/*
 * Pairs one MarkAddPanel with one MarkAddManager under the board ID "MarkAdd", creating each
 * lazily and caching it. The constructor stores the line help before init, because init builds the
 * manager, which in turn builds the panel with getLineHelp.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;

/**
 * マーク(追加)のボードです。
 * 
 * 
 */
@SuppressWarnings("serial")
public class MarkAddBoard extends AbstractImpositionSettingBoard {

    // 固定変数
    public static final String ID = "MarkAdd";

    // メンバ変数
    private MarkAddManager mManager;

    private MarkAddPanel mPanel;

    // コンストラクタ
    public MarkAddBoard(LineHelp lineHelp) {
        super(ID);
        setLineHelp(lineHelp);
        init();
    }

    public void init() {
        setOpaque(true);

        // AbstractSettingBoard設定
        setSimpleSettingManager(getMarkAddManager());
    }

    /**
     * アクセサリ・追加 用マネージャーを取得します。
     * 
     * @return アクセサリ・追加マネージャー
     */
    public MarkAddManager getMarkAddManager() {
        if (mManager == null) {
            // Requesting the manager first also creates the panel, so the board and the manager
            // share one MarkAddPanel.
            mManager = new MarkAddManager(getMarkAddPanel());
        }
        return mManager;
    }

    /**
     * アクセサリ・追加 用パネルを取得します。
     * 
     * @return アクセサリ・追加パネル
     */
    public MarkAddPanel getMarkAddPanel() {
        if (mPanel == null) {
            mPanel = new MarkAddPanel(getLineHelp());
        }
        return mPanel;
    }

}
