/*
 * Wraps an existing component as a launcher with a fixed name, type and icon key. All four icon
 * getters resolve the same key, so the disabled, selected and rollover states look alike. The
 * launcher always reports itself enabled, visible, closable and a toggle. open and close are
 * empty, and ClientLauncher overrides open to reload its job lists.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JMenuBar;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.launcherframe.collaborator.DefaultLauncherMenuBar;

/**
 * 既存のパネルをランチャーフレームに載せるランチャーです。<br/>
 * ランチャーを選択するとパネルを表示し、デフォルトのメニューバーに切り替えます。
 */
public class PanelLauncher implements LauncherInterface {

	/** ランチャーネーム */
	private String mName;

	/** ランチャー種別 */
	private String mType;

	/** アイコンのキー */
	private String mIconKey;

	/** 表示されるコンポーネント */
	private Component mComponent;

	/** 連携するメニューバー */
	private JMenuBar mMenuBar;

	/**
	 * コンストラクタです。
	 *
	 * @param name ランチャーネーム
	 * @param type ランチャー種別
	 * @param iconKey アイコンのキー
	 * @param component 表示されるコンポーネント
	 */
	public PanelLauncher(String name, String type, String iconKey, Component component) {
		mName = name;
		mType = type;
		mIconKey = iconKey;
		mComponent = component;
	}

	public Icon getLauncherIcon() {
		return ImageLoader.getImageIcon(mIconKey);
	}

	public Icon getLauncherDisabledIcon() {
		return ImageLoader.getImageIcon(mIconKey);
	}

	public Icon getLauncherSelectedIcon() {
		return ImageLoader.getImageIcon(mIconKey);
	}

	public Icon getLauncherRolloverIcon() {
		return ImageLoader.getImageIcon(mIconKey);
	}

	public Component getLauncherComponent() {
		return mComponent;
	}

	public String getLauncherName() {
		return mName;
	}

	public String getLauncherType() {
		return mType;
	}

	public boolean isLauncherEnabled() {
		return true;
	}

	public boolean isLauncherVisible() {
		return true;
	}

	/**
	 * Left empty so that subclasses can react when the launcher is opened.
	 */
	public void open() {
	}

	public void close() {
	}

	public boolean canClose() {
		return true;
	}

	/**
	 * メニューバーを生成します。
	 */
	public void initialize() {
		// The menu bar is created only here, so getMenuBar returns null until initialize has been
		// called.
		mMenuBar = new DefaultLauncherMenuBar();
	}

	public JMenuBar getMenuBar() {
		return mMenuBar;
	}

	public boolean isInitializedLazily() {
		return false;
	}

	public boolean isToggle() {
		return true;
	}
}
