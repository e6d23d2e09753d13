/*
 * Shows the built-in barcode list by reusing the shared barcode table. It differs from the custom
 * panel only in the property name for its column settings and in its title.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.barcode;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

/**
 * 標準登録バーコードテーブルの内容を表現する情報パネル.
 * 
 */
public class OriginalBarcodeTablePanel extends AbstractBarcodeTablePanel {

    /**
     * コンストラクタ.
     * 
     * @param key
     *            キー
     * @param popup
     *            ポップアップ
     */
    public OriginalBarcodeTablePanel(String key, JPopupMenu popup) {
        super(key, popup);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getTableColumnPropertyName() {
        // Stores this table's column settings under a name separate from the custom table's
        // settings.
        return "Original.Barcode";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitle() {
        LangResource res = LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
        // The title is the localized word.BuiltIn entry from the imposition-manager resource,
        // while the icon is the same one the custom panel uses.
        return res.getProperty("word.BuiltIn");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Icon getTitleIcon() {
        return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
    }
}
