package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.util.EventListener;

/**
 * カラーリスト変更通知リスナー.
 *
 */
public interface ColorListListener extends EventListener {
    /**
     * カラーリスト変更.
     *
     * @param colorListEvent カラーリスト
     */
    public void changeColorList(ColorListEvent colorListEvent);
}
