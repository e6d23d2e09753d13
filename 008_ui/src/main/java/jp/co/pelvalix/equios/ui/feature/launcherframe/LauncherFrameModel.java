package jp.co.pelvalix.equios.ui.feature.launcherframe;

import java.util.ArrayList;
import java.util.List;

/**
 * ランチャーフレームモデル
 */
public class LauncherFrameModel {
	
	/** 選択中のランチャー */
	private LauncherInterface mSeletecdLauncher;
	/** 初期化済みのランチャーリスト */
	private List<LauncherInterface> mInitLauncherList;
	
	/** ランチャーコンテナ */
	private LauncherHolder mLauncherHolder;
	
	/**
	 * コンストラクタ
	 */
	public LauncherFrameModel(LauncherHolder launcherHolder) {
		// 初期化
		mInitLauncherList = new ArrayList<LauncherInterface>();
		
		setLauncherHolder(launcherHolder);
	}
	
	/**
	 * 選択中のランチャーゲッター
	 * @return 選択中のランチャー
	 */
	public LauncherInterface getSelectedLauncher() {
		return mSeletecdLauncher;
	}
	
	/**
	 * 選択中のランチャーセッター
	 * @param li 選択中のランチャー
	 */
	public void setSelectedLauncher(LauncherInterface li) {
		mSeletecdLauncher = li;
	}
	
	/**
	 * ランチャーコンテナのセッター
	 * @param launcherHolder
	 */
	public void setLauncherHolder(LauncherHolder launcherHolder) {
		mLauncherHolder = launcherHolder;
	}
	
	/**
	 * ランチャーコンテナのゲッター
	 * @return launcherHolder
	 */
	public LauncherHolder getLauncherHolder() {
		return mLauncherHolder;
	}
	
	/**
	 * 指定のランチャーが初期化済みかどうかを判定します。
	 * @param li ランチャー
	 * @return true：すでにリスト内に存在
	 */
	public boolean isInitialize(LauncherInterface li) {
		return mInitLauncherList.contains(li);
	}
	
	/**
	 * 指定のランチャーの初期化を行います。<br/>
	 * リストにすでに存在する場合は初期化を行わず、リストに存在しない場合に初期化を行います。
	 * @param li 初期化対象のランチャー
	 */
	public void initialize(LauncherInterface li) {
		// contains uses equals, so each launcher is initialized at most once. Calling this again
		// is harmless.
		if (!isInitialize(li)){
			// リストに存在しない場合、初期化を行う
			mInitLauncherList.add(li);
			// The launcher is listed before initialize runs, so it is never retried, even if
			// initialize throws.
			li.initialize();
		}
	}
	
}
