package jp.co.pelvalix.equios.ui.common.bean.layer;

import javax.swing.JComponent;

/**
 * Supplies the text, anchor component and delay for one message drawn by RolloverMessageLayer.
 */
public interface RolloverMessageProvider {

    /**
     * 表示すべきメッセージ
     * @return 表示するメッセージ
     */
    public String getMessage();

    /**
     * 表示要求中に現在のマウスポイント下にあるかをチェックし、USE時にはtrue
     * @return 要求中ならtrue
     */
    public boolean isSensitive();

    /**
     * トリガーとなるコンポーネント
     * @return メッセージの表示位置の基準となるコンポーネント
     */
    public JComponent getTriggerComponent();

    /**
     * 時間
     * 表示までの時間[ms]を返す
     * @return 表示までの時間
     */
    public long getTimeToShow();

}
