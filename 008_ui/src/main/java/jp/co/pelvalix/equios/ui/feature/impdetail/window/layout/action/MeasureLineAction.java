/*
 * Switches the selected layout frame into measure-line creation mode when the radio action fires.
 * The steps run in order: the cursor is reset to the default, the frame's menu is refreshed, the
 * mode is entered, and finally the radio group's action states are updated so the other tools show
 * as not selected. With no frame selected, nothing happens.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWRadioAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutFrame;

/**
 * <pre>
 * 寸法線作成アクション実行用クラス
 * 
 * </pre>
 */
public class MeasureLineAction extends JFWRadioAction {

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     */
    public MeasureLineAction(String name) {
        // Both constructors pass JFWRadioAction the fixed value 402.
        super(name, 402);

    }

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     * @param icon
     *            アイコン
     */
    public MeasureLineAction(String name, Icon icon) {
        super(name, icon, 402);
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.
     * ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The selected frame is cast to LayoutFrame, so this action expects only layout frames in
        // the window; a null selection ends the method before any state changes.
        LayoutFrame frame = (LayoutFrame) LayoutActionMap.getLayoutWindow().getSelectedFrame();
        if (frame == null) {
            return;
        }
        // デフォルトカーソルに戻す
        frame.setDefaultCursor();
        // メニューを更新
        frame.updateMenu();

        // 寸法線作成モードへ移行
        frame.measureLine();

        // グループ内のアクション状態を更新
        updateGroupAction();
    }

}
