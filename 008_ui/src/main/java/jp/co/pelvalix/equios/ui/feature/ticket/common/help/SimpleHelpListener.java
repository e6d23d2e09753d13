package jp.co.pelvalix.equios.ui.feature.ticket.common.help;

import java.awt.Component;

/*
 * コンポーネントで発生するヘルプテキスト表示・入力要求イベント(MouseEntered,MouseExited)を受けるリスナ
 *
 */
public interface SimpleHelpListener {

    /*
     * コンポーネントの Mouse_Entered イベントを通知する.
     *
     */
    void mouseEntered(Component targetComponent, String helpMessage);

    /*
     * コンポーネントの Mouse_Exited イベントを通知する.
     *
     */
    void mouseExited(Component targetComponent);
}
