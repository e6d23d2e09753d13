/*
 * Single-method callback that receives each PlateChangeEvent; the event's id tells which change
 * occurred.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

/**
 *
 * 版関連イベントリスナー
 * 版の追加・削除・更新・リセット・復元を通知するリスナー
 */
public interface PlateChangeListener {

    public void actionPlateChange(PlateChangeEvent e);
}
