package jp.co.pelvalix.equios.ui.common.bean.setting.framework;

import java.util.ArrayList;

/**
 * 単一設定画面マネージャークラスです。
 */

public abstract class SimpleSettingManager {
	/** 単一設定画面パネル */
	private SimpleSettingPanel mSimpleSettingPanel;

	// =========================================
	// Constructors
	// =========================================
	/**
	 * 単一設定画面パネルオブジェクトを設定し、
	 * {@link SimpleSettingManager}を構築します。
	 * 
	 * @param panel
	 *            単一設定画面パネル
	 */
	public SimpleSettingManager(final SimpleSettingPanel panel) {
		// The panel is used by the error getters and by SettingBoardManager to find the owner
		// window, so it must be set before those are called.
		this.mSimpleSettingPanel = panel;
	}

	// =========================================
	// Abstract Method
	// =========================================
	/**
	 * 選択されたツリーノードより取得した、 パラメータより画面を設定します。
	 */
	public abstract void setParam();

	/**
	 * 画面のパラメータを更新します。
	 */
	public abstract void updateParam();

	/**
	 * マネージャ名を取得します。
	 * 
	 * @return マネージャ名
	 */
	public abstract String getName();

	// =========================================
	// Methods
	// =========================================
	/**
	 * 単一設定画面パネルを取得します。
	 * 
	 * @return 単一設定画面パネル
	 */
	public SimpleSettingPanel getSimpleSettingPanel() {
		return this.mSimpleSettingPanel;
	}

	/**
	 * VALIDATIONのERROR状態のリストを取得します。
	 * 
	 * @return ERROR状態のリスト
	 */
	public ArrayList<String> getErrors() {
		// Each call validates the panel again and repaints it.
		return this.getSimpleSettingPanel().getErrors();
	}

	/**
	 * 保存時VALIDATIONのERROR状態のリストを取得します。
	 * 
	 * @return ERROR状態のリスト
	 */
	public ArrayList<String> getErrorsOnSave() {
		return this.getSimpleSettingPanel().getErrorsOnSave();
	}

	/**
	 * 単一設定画面の編集可否を設定します。
	 * 
	 * @param editable
	 *            編集可否(編集可:<code>true</code>. 編集不可:<code>false</code>)
	 */
	public void setEditable(final boolean editable) {
		this.getSimpleSettingPanel().setEditable(editable);
	}

	/**
	 * 追加の検証チェックを行います。
	 * @return 追加の検証チェック(異常:<code>false</code> 正常:<code>true</code>)
	 */
	public boolean additionalCheck() {
		// Returning false stops SettingBoardManager's update before any parameter is written.
		return true;
	}

	/**
	 * 単一設定画面の編集の有無を取得します。
	 * @return 単一設定画面の編集の有無(編集あり:<code>true</code>. 編集なし:<code>false</code>)
	 */
	public boolean isDetailEdited() {
		return false;
	}

	/**
	 * 表示・非表示直後にスクロールバー表示時の、サイズ再設定の有無を取得します。
	 * @return 表示・非表示直後にスクロールバー表示時の、サイズ再設定の有無(有:<code>true</code> 無:<code>false</code>)
	 */
	public boolean isResetLayout() {
		return false;
	}

	/**
	 * 設定画面に表示されるかを制御します。
	 * @return 表示されるか否か( 表示:<code>true</code>, 非表示:<code>false</code>)
	 */
	public boolean isValid() {
		// A board whose manager returns false is removed by SettingBoardManager.update().
		return true;
	}

	/**
	 * 画面表示/非表示時の処理を行います。
	 * @param opening 画面表示/非表示( 表示:<code>true</code>, 非表示:<code>false</code>)
	 */
	@SuppressWarnings("deprecation")
	public void open(final boolean opening) {
	}

	/**
	 * 編集画面がアクティブな時の終了処理を行います。
	 */
	@SuppressWarnings("deprecation")
	public void close() {
	}

	/**
	 * パラメータ更新後の後処理を行います。
	 * 編集画面クローズ、パラメータ更新を行う場合は、
	 * 必ず呼び出す必要があります。
	 */
	@SuppressWarnings("deprecation")
	public void postProcessingUpdatePram() {
	}
}
