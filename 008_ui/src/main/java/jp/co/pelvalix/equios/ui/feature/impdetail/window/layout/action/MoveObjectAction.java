/*
 * Puts the selected layout frame into move-object mode. It then marks this radio button as
 * selected and disables it, refreshes the shared menu for the selected surface and the frame's
 * command mode, and redraws every window. Nothing happens when no frame is selected.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWRadioAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutFrame;

/**
 * <pre>
 * 移動対象作成アクション実行用クラス
 * 
 */
public class MoveObjectAction extends JFWRadioAction {

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     */
    public MoveObjectAction(String name) {
        // Both constructors pass JFWRadioAction the fixed value 215.
        super(name, 215);
    }

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     * @param icon
     *            アイコン
     */
    public MoveObjectAction(String name, Icon icon) {
        super(name, icon, 215);
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.
     * ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // A null selected frame ends the method before any mode or menu change.
        LayoutFrame frame = (LayoutFrame) LayoutActionMap.getLayoutWindow().getSelectedFrame();
        if (frame == null) {
            return;
        }

        // The selected surface is read before moveObject switches modes, and the later menu update
        // uses that snapshot.
        ISurface surface = frame.getDocument().getSelectSurface();
        // 移動対象作成モードへ移行
        frame.moveObject();

        // グループ内のアクション状態を更新
        updateGroupAction();
        // ボタン表示設定用
        setSelected(true);
        // This runs after updateGroupAction, so the selected, disabled state set here is the state
        // left on the button; it cannot be pressed again while the mode is active.
        setEnabled(false);
        // メニュー更新
        LayoutActionMap.updateMenu(SystemManager.menu(), surface, frame.isCommandMode());
        // 全てのWindowを更新
        SystemManager.window().updateAllWindows();

    }
}
