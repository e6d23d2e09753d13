package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common;

import java.util.EventObject;

/**
 * ページの選択情報が変更されたことをViewへ知らせるイベント
 */
public class PageSelectionEvent extends EventObject {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 96679316398905294L;

    /**
     * 選択イベント種別
     * 登録
     * 追加
     * 削除
     * クリア
     *
     */
    public static enum PAGE_SELECT_TYPE {NEW, ADD, REMOVE, CLEAR};

    /**
     * 選択ページ種別
     */
    private PAGE_SELECT_TYPE mType;

    /**
     * コンストラクタ
     *
     * @param source 発生源
     * @param type 選択ページ種別
     */
    public PageSelectionEvent(Object source, PAGE_SELECT_TYPE type) {
        super(source);
        // The type tells listeners how to read the change: NEW replaced the whole list, ADD or
        // REMOVE changed one page, CLEAR emptied it. Here the source is the firing
        // LayoutSelectionModel.
        mType = type;
    }

    /**
     * 選択イベント種別
     *
     * @return 選択イベント種別
     */
    public PAGE_SELECT_TYPE getPageSelectType() {
        return mType;
    }
}
