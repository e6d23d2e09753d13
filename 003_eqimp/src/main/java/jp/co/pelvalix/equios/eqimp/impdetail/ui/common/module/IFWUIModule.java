package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import java.awt.Rectangle;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.DocumentNotifyType;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonIcon;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear;

/**
 * GUI表示アプリケーションのGUIモジュール
 *
 */
public interface IFWUIModule extends IReappear, DocumentNotifyType {

	/**
	 * 開いた通知
	 */
	void notifyOpened();

	/**
	 * 閉じる通知
	 *
	 * @return モジュールを閉じる事が出来る場合 true
	 */
	boolean notifyClosed();

	/**
	 * アクティブになった通知
	 */
	void notifyActived();

	/**
	 * 非アクティブなった通知
	 */
	void notifyDeactived();

	/**
	 * アクティブである場合 true
	 *
	 * @return 現在アクティブである場合 true
	 */
	boolean isActive();

	/**
	 * タイトルを取得
	 *
	 * @return タイトル
	 */
	String getTitle();

	/**
	 * タブアイコンを取得
	 *
	 * @return タブアイコン
	 */
	IButtonIcon getIcon();

	/**
	 * ウィンドウ表示の場合 true
	 *
	 * @return ウィンドウ表示の場合 true
	 */
	boolean isWindow();

	/**
	 * ウィンドウ表示の設定
	 *
	 * @param isWindow ウィンドウ表示の場合 true
	 */
	void setWindow(boolean isWindow);

	/**
	 * ウィンドウ表示可能な場合 true
	 *
	 * @return ウィンドウ表示可能な場合 true
	 */
	boolean isWindowable();

	/**
	 * ウィンドウ表示時の表示領域設定
	 *
	 * @param r 表示領域
	 */
	void setWindowBounds(Rectangle r);

	/**
	 * ウィンドウ表示時の表示領域取得
	 *
	 * @return 表示領域
	 */
	Rectangle getWindowBounds();

	/**
	 * エンティティ文書の変更を再表示
	 */
	void reflect();
}
