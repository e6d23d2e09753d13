/*
 * Supplies the settings information board for ganging imposition as a tabbed pane with one print
 * settings tab holding the sheet information board. The pane and the board are each created on
 * first request and cached in fields, so later calls return the same components.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation;

import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.SettingInfoBoard;

/**
 * 連携イメージイメージ面付場：設定情報ボード（用紙情報）
 */
public class GangingImpSettingInfoBoard extends SettingInfoBoard{

	/** タブパネル */
	private JTabbedPane mTabbedPane;
	
	/** 面情報パネル */
	private GangingSheetInfoBoard mSheetInfoBoard;

	@Override
	public JTabbedPane getTabPane(){
		if(mTabbedPane == null){
			mTabbedPane = new JTabbedPane();

			// Imposition（連携固有デザインパッケージ）
			String myPackage = "/feature/imposition/imposition.res";
			// 現在の言語に従ったリソースの取得
			LangResource myRes = LangResourceHolder.getResource(myPackage);
			// The tab title comes from the language resource in force when the pane is first
			// built.
			mTabbedPane.addTab(myRes.getProperty("word.PrintSetting"), getSheetInfoBoard());
		}
		return mTabbedPane;
	}
	
	/**
	 * 面情報パネルを取得
	 * @return 面情報ボード
	 */
	public GangingSheetInfoBoard getSheetInfoBoard(){

		if(mSheetInfoBoard == null){
			mSheetInfoBoard = new GangingSheetInfoBoard();
		}

		return mSheetInfoBoard;
	}
}
