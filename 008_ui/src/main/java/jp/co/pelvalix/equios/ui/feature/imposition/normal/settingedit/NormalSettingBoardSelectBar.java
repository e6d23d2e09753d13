/*
 * Selection bar for the standard-type setting boards, adding lazily built page and fold toggle
 * buttons to those inherited from ImpSettingBoardSelectBar. getSettingBoardButtons picks the
 * visible set from the edit mode: five buttons when editing folds, and only the basic setting
 * button otherwise. Each getter creates its button once and then returns the same instance, so the
 * boards and actions that other classes attach to these buttons all refer to one object.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.settingedit;

import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingBoardSelectBar;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingPageSelectButton;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 標準タイプの設定画面を選択するバーコンポーネントです.<br>
 */
public class NormalSettingBoardSelectBar extends ImpSettingBoardSelectBar {

    private ImpSettingPageSelectButton mTglBtnPageSet;
    private ImpSettingPageSelectButton mTglBtnFoldSet;
    /**
     * Filled on the first call of getSettingBoardButtons, so the edit mode is read only once.
     */
    private JToggleButton[] mSettingBoardButtons;

    /**
     * コンストラクタです.<br>
     * trueのときは折り設定編集時のボタンを、falseのときは基本設定のボタンを表示します.<br>
     * 
     * @param settingEditMode 編集モード
     */
    public NormalSettingBoardSelectBar(boolean settingEditMode){
        super(settingEditMode);
    }

    /**
     * 折り設定ボタンを返します.<br>
     * 
     * @return 折り設定ボタン
     */
    public ImpSettingPageSelectButton getTglBtnFoldSet() {
        if (mTglBtnFoldSet == null) {
            mTglBtnFoldSet = new ImpSettingPageSelectButton();
            mTglBtnFoldSet.setIcon(ImageLoader.getImageIcon(IconKeyImposition.SIGNATURE_SETUP_40));
            mTglBtnFoldSet.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.SIGNATURE_SETUP_PRESSED_40));
            // Only the fold button is created with its mark switched on; the page button keeps the
            // default.
            mTglBtnFoldSet.setMarkON(true);
        }
        return mTglBtnFoldSet;
    }

    /**
     * ページ設定ボタンを返します.<br>
     * 
     * @return ページ設定ボタン
     */
    public ImpSettingPageSelectButton getTglBtnPageSet() {
        if (mTglBtnPageSet == null) {
            mTglBtnPageSet = new ImpSettingPageSelectButton();
            mTglBtnPageSet.setIcon(ImageLoader.getImageIcon(IconKeyImposition.PAGE_SETUP_40));
            mTglBtnPageSet.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.PAGE_SETUP_PRESSED_40));
        }
        return mTglBtnPageSet;
    }

    /**
     * 設定画面選択用のトグルボタンを表示順に返します.<br>
     * 
     * @return トグルボタン配列
     */
    @Override
    public JToggleButton[] getSettingBoardButtons() {
    	
    	if (mSettingBoardButtons == null) {
    		// The order here is the display order, and it matches the board order the content pane
    		// gives its SettingBoardManager.
    		if (isEditFold()) {
    			mSettingBoardButtons = new JToggleButton[] {
    		        getTglBtnPrintSet(),getTglBtnPageSet(),getTglBtnFoldSet(),
    		        getTglBtnAccessorySet(),getTglBtnAccessoryEdit()
    		    };
    		} else {
    	        mSettingBoardButtons = new JToggleButton[] {
    			        getTglBtnBasicSet()
    			    };
    		}
    	}    	
        return mSettingBoardButtons;
    }

}
