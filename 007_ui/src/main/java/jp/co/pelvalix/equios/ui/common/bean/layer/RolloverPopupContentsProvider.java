/*
 * Contract for a popup source used by RolloverPopupLayer: it supplies the component to show,
 * whether showing is wanted now, and the component the popup is positioned against.
 */
package jp.co.pelvalix.equios.ui.common.bean.layer;

import java.awt.Component;

import javax.swing.JComponent;

public interface RolloverPopupContentsProvider {

    /**
     * 内容コンポーネント
     * @return 内容を表示するコンポーネント
     */
    public JComponent getContents();

    /**
     * 表示要求中に現在のマウスポイント下にあるかをチェックし、USE時にはtrue
     * @return 要求中ならtrue
     */
    public boolean isSensitive();

    /**
     * Layerと座標を合わせる基準コンポーネント
     * @return 基準コンポーネントを返す
     */
    public Component getTriggerComponent();

}
