package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.util.EventListener;

/**
 * プレートエリアでプレート色を変更したら呼ばれるリスナー.
 *
 */
public interface ColorListChangeListener extends EventListener {
    /**
     *
     * @param colorListChangeEvent カラーリスト
     */
    public void addColorList(ColorListChangeEvent colorListChangeEvent);
}
