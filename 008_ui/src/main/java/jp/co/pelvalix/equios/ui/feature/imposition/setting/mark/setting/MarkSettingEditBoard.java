/*
 * Imposition-edit board for mark settings: it lazily builds a MarkSettingEditPanel, wraps it in a
 * MarkSettingEditManager and registers that manager with the base board during construction.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;

/**
 * 面付け編集のマーク設定ボードクラスです.
 *
 */
public class MarkSettingEditBoard extends AbstractImpositionSettingBoard{

    public static final String ID = "MarkSettingEdit";
	
    private MarkSettingEditManager mMarkSettingEditManager;            // マーク設定管理
    private MarkSettingEditPanel mMarkSettingEditPanel;            // マーク設定パネル
	
    /**
     * コンストラクタ
     * @param line ヘルプ
     */
    public MarkSettingEditBoard(LineHelp line) {
    	// The fixed ID is given to the base class here, while the other constructor passes a
    	// caller-supplied path instead.
    	super(ID);
    	// The help line is set before init so the panel built during init can obtain it through
    	// getLineHelp.
    	setLineHelp(line);
    	init();
    }
    
    /**
     * コンストラクタ
     * @param path パス
     * @param line ヘルプ
     */
    public MarkSettingEditBoard(String path, LineHelp line) {
        super(path);
        setLineHelp(line);
        
        init();
    }
    
    /**
     * 初期化
     */
    private void init() {
        setOpaque(true);
        setSimpleSettingManager(getMarkSettingEditManager());
    }

	/**
	 * マークの設定を行うための管理オブジェクトを取得します.
	 * 
	 * @return マーク設定管理
	 */
	public MarkSettingEditManager getMarkSettingEditManager() {
		if (mMarkSettingEditManager == null) {
			// Creating the manager first creates the panel, so both exist after init and share one
			// panel instance.
			mMarkSettingEditManager = 
				new MarkSettingEditManager(getMarkSettingEditPanel());
		}
		
		return mMarkSettingEditManager;
	}
	
	/**
	 * マークの設定パネルを取得します.
	 * 
	 * @return マーク設定パネル
	 */
	public MarkSettingEditPanel getMarkSettingEditPanel() {
		if (mMarkSettingEditPanel == null) {
			mMarkSettingEditPanel = new MarkSettingEditPanel(getLineHelp());
		}
		
		return mMarkSettingEditPanel;
	}

}
