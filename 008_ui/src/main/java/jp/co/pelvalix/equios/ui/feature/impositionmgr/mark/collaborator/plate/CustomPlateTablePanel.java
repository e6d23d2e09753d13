/*
 * Custom-directory variant of the plate table panel. It passes the Custom.Plate key to the shared
 * table builder, takes its title from the word.Customize entry of the imposition manager resource,
 * and shows the GLOBAL_20 icon.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.plate;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

public class CustomPlateTablePanel extends AbstractPlateTablePanel{

    public CustomPlateTablePanel(String title, JPopupMenu contextMenu) {
        super(title, contextMenu);
    }

    @Override
    protected String getTableColumnPropertyName() {
        // Keeps this table's key apart from the built-in variant, which passes Original.Plate.
        return "Custom.Plate";
    }

    /**
     *
     * カスタマイズ用ディレクトリのタイトルを返します
     *
     * @return カスタマイズ用ディレクトリのタイトル
     */
    @Override
    public String getTitle() {
        // Looked up on every call; the constructor's title argument is only passed on to the
        // superclass.
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.Customize");
    }

    /**
     *
     * カスタマイズ用ディレクトリのアイコンを返します
     *
     * @return カスタマイズ用ディレクトリのアイコン
     */
    @Override
    public Icon getTitleIcon() {
        return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
    }

}
