package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data;

/**
 * ページ版面に対するイベント発生時に渡すデータ
 */
public class PageEventData {
}
