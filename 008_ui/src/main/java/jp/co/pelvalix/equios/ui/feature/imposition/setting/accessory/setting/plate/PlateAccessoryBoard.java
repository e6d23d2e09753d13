/*
 * Builds the plate accessory settings board. Both constructors pass the fixed ID to the base board
 * and then run init, which registers a lazily created manager as the simple-setting manager. The
 * manager in turn lazily creates the panel, so the line help has to be set before init runs.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.plate;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;

/**
 * 
 * アクセサリー設定のボードです
 * 
 */
public class PlateAccessoryBoard extends AbstractImpositionSettingBoard {

	public static final String ID = "PlateAccessory";
	private PlateAccessoryManager mManager;
	private PlateAccessoryPanel mPanel;
	
	/**
	 * コンストラクタ
	 * @param caller 呼び出し元ボタン
	 */
	public PlateAccessoryBoard(AbstractButton caller) {
		super(ID, caller);
		
		init();
	}
	
	/**
	 * コンストラクタ
	 * @param lineHelp ライン領域ヘルプ解説データ
	 */
	public PlateAccessoryBoard(LineHelp lineHelp) {
		super(ID);
		
		// Must come before init, because init creates the panel through getPlateAccessoryPanel,
		// which reads getLineHelp at that moment.
		setLineHelp(lineHelp);
		
		init();
	}
	
	/**
	 * 初期化処理を行います
	 */
	private void init() {
		setOpaque(true);
		
		setSimpleSettingManager(getPlateAccessoryManager());
	}
	
	/**
	 * アクセサリー設定を取得します
	 * @return Manager
	 */
	public PlateAccessoryManager getPlateAccessoryManager() {
		if(mManager == null) {
			mManager = new PlateAccessoryManager(getPlateAccessoryPanel());
		}
		return mManager;
	}
	
	/**
	 * アクセサリ設定パネルを取得します。
	 * 
	 * @return アクセサリ設定パネル
	 */
	public PlateAccessoryPanel getPlateAccessoryPanel() {
		if (mPanel == null) {
			mPanel = new PlateAccessoryPanel(getLineHelp());
		}
		return mPanel;
	}
}
