/*
 * Action bound to one launcher type; when fired, it asks LauncherFrameAccessor to act as if that
 * launcher had been clicked. Its label and type come either as two strings or from a
 * LauncherInterface.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherInterface;

/** 
 * ランチャ表示アクションクラス<br />
 *<br />
 * このクラスは指定種別のランチャを呼び出します<br />
 */
public class LauncherViewAction extends AbstractAuthorizedAction {

	/** ランチャ種別 */
	private String mLauncherType;

	/**
	 * コンストラクタです<br />
	 * 
	 * @param name ランチャ名称
	 * @param type ランチャ種別
	 */
	public LauncherViewAction(String name, String type) {
		super(new AuthorizationKey(), name);
		// The type is kept only to be passed on when the action fires and is not checked here, so
		// a null or unknown value reaches doClickLauncher unchanged.
		mLauncherType = type;
	}
	
	/**
	 * コンストラクタです<br />
	 * 
	 * @param launcher ランチャ種別とランチャ名称を持つインタフェース
	 */
	public LauncherViewAction(LauncherInterface launcher) {
		this(launcher.getLauncherName(), launcher.getLauncherType());
	}
		
	/**
	 * アクションを発生させます<br />
	 * ランチャ種別のランチャを呼び出します<br>
	 * 
	 * @param actionEvent アクションイベント
	 */
	public void actionPerformed(ActionEvent actionEvent){
		LauncherFrameAccessor.doClickLauncher(mLauncherType);
	}
	
}
