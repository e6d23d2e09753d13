/*
 * Overrides only the icon keys of the base toolbar's create and rename buttons so they show
 * imposition manager icons. ImpMarkToolBar builds on this class to add an Import button.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ToolBar;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

/**
 * Imposition/Prefマネージャダイアログ用のツールバーの派生クラスです。<BR>
 *
 *
 */
public class ImpToolBar extends ToolBar {
    /**
     * Imposition/Prefマネージャダイアログ用のツールバーを作成します。<BR>
     */
    public ImpToolBar() {
        super();
    }

    /**
     * 新規作成ボタン表示用のアイコンキー取得します。
     * <P>
     * 新規作成ボタンのアイコンです。 このアイコンキーは動的に変更されません。
     * </p>
     *
     * @return 新規作成ボタンのアイコンキー
     */
    @Override
    protected String getCreateButtonIconKey() {
        // Both keys are constants, so these icons never change while the toolbar exists.
        return IconKeyImpositionMgr.NEW_IMPOSITION_20;
    }

    /**
     * 名前変更ボタンのアイコンキーを返します。
     * <P>
     * 名前変更ボタンのアイコンです。 このアイコンキーは動的に変更されません。
     * </p>
     *
     * @return 名前変更ボタンのアイコンキー
     */
    @Override
    protected String getRenameButtonIconKey() {
        return IconKeyImpositionMgr.RENAME_IMPOSITION_20;
    }
}
