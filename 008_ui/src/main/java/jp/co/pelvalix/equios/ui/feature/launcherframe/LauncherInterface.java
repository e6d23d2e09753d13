package jp.co.pelvalix.equios.ui.feature.launcherframe;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JMenuBar;

/**
 * ランチャーインターフェース
 */
public interface LauncherInterface {

	/**
	 * 通常状態のアイコンゲッターです。
	 * @return 通常状態のアイコン
	 */
	public Icon getLauncherIcon();
	
	/**
	 * 利用不可状態のアイコンゲッターです。
	 * @return 利用不可状態のアイコン
	 */
	public Icon getLauncherDisabledIcon();
	
	/**
	 * 選択状態アイコンゲッターです。
	 * @return 選択状態アイコン
	 */
	public Icon getLauncherSelectedIcon();
	
	/**
	 * ロールオーバー状態アイコンゲッターです。
	 * @return ロールオーバー状態アイコン
	 */
	public Icon getLauncherRolloverIcon();
	
	/**
	 * ランチャーコンポーネントゲッターです。<br/>
	 * ランチャーを選択すると表示されるコンポーネントをゲットします。
	 * @return 表示されるコンポーネント
	 */
	public Component getLauncherComponent();
	
	
	/**
	 * ランチャーネームゲッターです。<br/>
	 * @return ランチャーネーム
	 */
	public String getLauncherName();
	
	/**
	 * ランチャー種別を取得します。<br/>
	 * @return ランチャー種別
	 */
	public String getLauncherType();
	
	/**
	 * ランチャー有功フラグゲッター
	 * @return true：有効 / false：無効
	 */
	public boolean isLauncherEnabled();
	
	/**
	 * ランチャー可視フラグゲッター
	 * @return true：表示 / false：非表示
	 */
	public boolean isLauncherVisible();
	
	/**
	 * ランチャーを開きます。
	 */
	public void open();
	
	/**
	 * ランチャーを閉じます。
	 */
	public void close();
	
	/**
	 * ランチャーを終了処理を行ってもいいかどうかの判定を行います。
	 * @return true：実行可能 / false：処理中で実行不可能
	 */
	public boolean canClose();
	
	/**
	 * ランチャーを初期化します。
	 */
	public void initialize();
	
	
	/**
	 * ランチャーに連携するメニューバーを取得します。
	 * @return メニューバー
	 */
	public JMenuBar getMenuBar();
	
	/**
	 * 遅延初期化対象か否かを判定します。
	 * 
	 * @return true:遅延初期化対象/false:非遅延初期化対象ランチャ
	 */
	public boolean isInitializedLazily();
	
	/**
	 * トグルボタンとするか否かを判定します。
	 * 
	 * @return true:トグルボタンとする, false:それ以外
	 */
	public boolean isToggle();
}
