package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit;

/**
 * オブジェクトの編集コマンド 基底クラスです。
 * Anchor、PreMarkPositionなど、オブジェクトに設定された値を保持します。
 *
 */
public class ObjectEditCommandData {

}
