/*
 * Supplies the toggle buttons that switch between setting boards in the free layout editing
 * dialog. The editFold flag given to the superclass decides the set: fold editing gets the print,
 * free layout and accessory buttons, and any other case gets only the basic button. The free
 * layout button and the array are each built once and then reused.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit;

import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingBoardSelectBar;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingPageSelectButton;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 面付け編集（自由レイアウト）SettingBoard切替バーです。
 * ImpSettingBoardSelectBarを継承しています。
 */
public class FreeLayoutSettingBoardSelectBar extends ImpSettingBoardSelectBar {

    // ---------------------------- components
    private ImpSettingPageSelectButton mTglBtnFreeLayoutSet;

    // ---------------------------- members
    private JToggleButton[] mSettingBoardButtons;

    /**
     * インスタンスを生成します。原紙編集の場合はeditFoldにtrueを渡して下さい。
     * 
     * @param editFold    原紙編集の場合、true
     */
    public FreeLayoutSettingBoardSelectBar(boolean editFold) {
        // The flag is kept by the superclass and read back through isEditFold when the button
        // array is built.
        super(editFold);
    }

    /**
     * フリーレイアウト設定ボタンを取得します。
     * 
     * @return    フリーレイアウト設定ボタン
     */
    public ImpSettingPageSelectButton getTglBtnFreeLayoutSet() {
        if (mTglBtnFreeLayoutSet == null) {
            mTglBtnFreeLayoutSet = new ImpSettingPageSelectButton();
            // The normal and pressed icons give the toggle its look when it is off and when it is
            // selected.
            mTglBtnFreeLayoutSet.setIcon(ImageLoader.getImageIcon(IconKeyImposition.LAYOUT_SETUP_40));
            mTglBtnFreeLayoutSet.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.LAYOUT_SETUP_PRESSED_40));
            mTglBtnFreeLayoutSet.setMarkON(true);
        }
        return mTglBtnFreeLayoutSet;
    }

    /**
     * SettingBoardを切り替えるボタンの配列を取得します。
     * 
     * @return     SettingBoardを切り替えるボタンの配列
     */
    @Override
    public JToggleButton[] getSettingBoardButtons() {
        if (mSettingBoardButtons == null) {
            // The array is fixed on the first call. It lists the print, free layout and accessory
            // buttons in that order for fold editing.
            if (isEditFold()) {
                mSettingBoardButtons = new JToggleButton[] { getTglBtnPrintSet(), getTglBtnFreeLayoutSet(),
                                                             getTglBtnAccessorySet() };
            } else {
                // Outside fold editing only the basic settings button is offered.
                mSettingBoardButtons = new JToggleButton[] { getTglBtnBasicSet() };
            }
        }
        return mSettingBoardButtons;
    }
}
