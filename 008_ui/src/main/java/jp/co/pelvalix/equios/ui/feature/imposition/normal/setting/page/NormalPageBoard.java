/*
 * Builds the standard-type page setting board by handing PageBoard the fixed ID, the toggle button
 * that selects the board, and a PageManager wrapping a new NormalPageModel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.page;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.PageBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.PageManager;

/**
 * 標準タイプのページ設定画面です.<br>
 */
public class NormalPageBoard extends PageBoard {

    public static final String ID = "NormalPage";

    /**
     * コンストラクタです.<br>
     *
     * @param btnPage ページ設定用ボタン
     */
    public NormalPageBoard(AbstractButton btnPage){
        super(ID, btnPage, new PageManager(new NormalPageModel()));
    }

}
