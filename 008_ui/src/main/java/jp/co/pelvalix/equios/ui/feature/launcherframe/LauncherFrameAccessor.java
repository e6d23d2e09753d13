/*
 * Static holder of one LauncherFrame, set from the frame's constructor, so other code can reach
 * its status bar, menu bar and launcher buttons without passing a reference. Until initialize has
 * run, each getter returns null and doClickLauncher does nothing; a later initialize replaces the
 * frame that is held.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe;

import javax.swing.JMenuBar;

import jp.co.pelvalix.equios.ui.common.bean.statusbar.StatusBar;

/**
 * ランチャーフレームアクセサです。
 */
public class LauncherFrameAccessor {
	
	/**
	 * ランチャーフレームのインスタンスです。
	 */
	private static LauncherFrame mLauncherFrame;
	
	/**
	 * ランチャーフレームを初期化します。
	 *
	 * @param lf ランチャーフレーム
	 */
	public static void initialize(LauncherFrame lf) {
		mLauncherFrame = lf;
	}
	
	/**
	 * ランチャーフレームのステータスバーを取得します。
	 * @return ステータスバー
	 */
	public static StatusBar getStatusBar() {
		if (mLauncherFrame == null) {
			
			return null;
		} else {
			
			return mLauncherFrame.getLauncherFrameContentPane().getStatusBar();
		}
	}
	
	/**
	 * ランチャーフレームを取得します。
	 * @return ランチャーフレーム
	 */
	public static LauncherFrame getLauncherFrame() {
		return mLauncherFrame;
	}
	
	
	
	/*****************************************************************************************************************
	 * ランチャー操作
	 ****************************************************************************************************************/
	/**
	 * ランチャーを選択状態にします。<br/>
	 * 指定種別のランチャを選択状態（ダミーのクリック行為）にします。
	 *
	 * @param launcherType 選択状態にするランチャー種別
	 */
	public static void doClickLauncher(String launcherType) {
		if (mLauncherFrame != null) {
			// Clicking runs the button's action listener, so a toggle launcher goes through the
			// same close check and switch as a user click; an unknown type causes no click.
			int ndx = mLauncherFrame.getLauncherFrameContentPane().getLauncherAlignmentPanel().getLauncherIndex(launcherType); 
			if (ndx >= 0) {
				mLauncherFrame.getLauncherFrameContentPane().getLauncherAlignmentPanel().getLauncherButton(ndx).doClick();
			}
		}
	}
	
	/**
	 * メニューバーを取得します。
	 * 
	 * @return メニューバー
	 */
	public static JMenuBar getMenuBar() {
		if (mLauncherFrame == null) {
			return null;
		} else {
			return mLauncherFrame.getJMenuBar();
		}
	}
	
}
