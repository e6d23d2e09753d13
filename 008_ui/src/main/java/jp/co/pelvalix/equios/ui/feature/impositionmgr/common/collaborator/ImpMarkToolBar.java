/*
 * Extends the imposition toolbar with an Import button placed after all inherited buttons and
 * followed by a toolbar-width horizontal margin. The button is created once, on first request.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator;

import javax.swing.Box;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

/**
 * Imposition/Prefマネージャダイアログ用のツールバーの派生クラスです。<BR>
 *
 *
 */
public class ImpMarkToolBar extends ImpToolBar {

    /**
     * インポートボタンです。
     */
    private JButtonExAction mBtnImport;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void init() {
        // The inherited buttons are added first so that Import comes last, just before the
        // trailing margin.
        super.init();
        add(getBtnImport());
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
    }

    /**
     * インポートボタンを取得します。
     * <p>
     * 存在しない場合は生成します。
     * </p>
     *
     * @return インポートボタン
     */
    public JButtonExAction getBtnImport() {
        // Lazy creation means init and any outside caller get the same button instance.
        if (mBtnImport == null) {
            LangResource res = LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
            // The label comes from the word.Import key and the icon from getImportButtonIconKey,
            // which a subclass can override.
            mBtnImport = createButton(res.getProperty("word.Import"), getImportButtonIconKey());
        }
        return mBtnImport;
    }

    /**
     * インポートボタンのアイコンキーを取得します。
     * <P>
     * インポートボタンのアイコンです。 このアイコンキーは動的に変更されません。
     * </p>
     *
     * @return インポートボタンのアイコンキー
     */
    protected String getImportButtonIconKey() {
        return IconKeyImpositionMgr.IMPORT_IMPOSITION_20;
    }
}
