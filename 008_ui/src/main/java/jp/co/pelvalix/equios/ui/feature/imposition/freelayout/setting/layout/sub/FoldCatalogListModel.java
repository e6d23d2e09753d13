package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub;

/**
 * 折合せカタログリストモデルです。
 */
public class FoldCatalogListModel {
    /** 裏面セクション有フラグ*/
    private boolean mHasBack;

    /**
     * 裏面の有無を設定します。
     * @param hasBack 裏面の有無
     */
    public void setHasBack(boolean hasBack) {
        // False until set. While it is false, the first-page check box in FoldCatalogListPanel can
        // never be enabled.
        mHasBack = hasBack;
    }

    /**
     * 裏面の有無を返します。
     *
     * @return 裏面の有無
     */
    public boolean hasBack() {
        return mHasBack;
    }
}
