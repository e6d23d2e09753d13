/*
 * Setting-board action for the mark settings board. Each time it runs, it first makes itself the
 * action of the accessory toggle button and then lets SettingAction do the rest.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit.FreeLayoutSettingBoardSelectBar;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;

/**
 * マークの設定ボードを表示するActionイベント処理。<br>
 * <br>
 *
 */
public class FoldAccessorySettingAction extends SettingAction {

    /**
     * コンストラクタ。
     *
     * @param frame
     */
    public FoldAccessorySettingAction(ImpSettingEditDlg frame) {
        super(frame, frame.getView().getAccessorySettingBoard());
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {

        // テキストリンク（トグルボタン）にActionを登録する。
        ((FreeLayoutSettingBoardSelectBar)mDlg.getView().getSettingBoardSelectBar())
                        .getTglBtnAccessorySet()
                        .setAction(this);
        // The select bar must be a FreeLayoutSettingBoardSelectBar for the cast above.
        // FoldAccessoryEditAction sets the same toggle button, so the button holds whichever
        // action ran last.
        super.actionPerformed(e);

    }

}
