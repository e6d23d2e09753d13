/*
 * Built-in variant of the paper table panel. It passes the Original.Paper key to the shared table
 * builder, takes its title from the word.BuiltIn entry of the imposition manager resource, and
 * shows the same GLOBAL_20 icon as the custom variant.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.paper;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

public class OriginalPaperTablePanel extends AbstractPaperTablePanel{

    public OriginalPaperTablePanel(String title, JPopupMenu contextMenu) {
        super(title, contextMenu);
    }

    @Override
    protected String getTableColumnPropertyName() {
        // Keeps this table's key apart from the custom variant, which passes Custom.Paper.
        return "Original.Paper";
    }

    /**
     *
     * 組み込み品用ディレクトリのタイトルを返します
     *
     * @return 組み込み品用ディレクトリのタイトル
     */
    @Override
    public String getTitle() {
        // Looked up on every call; the constructor's title argument is only passed on to the
        // superclass.
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.BuiltIn");
    }

    /**
     *
     * 組み込み品用ディレクトリのアイコンを返します
     *
     * @return 組み込み品用ディレクトリのアイコン
     */
    @Override
    public Icon getTitleIcon() {
        return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
    }

}
