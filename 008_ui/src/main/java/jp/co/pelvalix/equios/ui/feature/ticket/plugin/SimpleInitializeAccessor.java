package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import java.awt.Window;

import jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelp;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.model.GrayzingControlModel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.lang.PLangResource;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.system.PSysResource;

/**
 * 設定項目からの呼び出しに対するアクセッサを定義します。
 * 設定項目はこのアクセッサを通して利用者とやりとりを行います。
 *
 *
 */
public interface SimpleInitializeAccessor {

	/**
	 * 構成ファイルからの設定値を取得します。
	 * @return 構成ファイル
	 */
	public SimpleHelp getSimpleHelp();

	/**
	 * uiプラグイン構成情報を取得します。
	 * @return 構成ファイル
	 */
	public UIPluginOption getUIPluginOption();

	/**
	 * カテゴリのグレイ設定情報を取得します。
	 * @return カテゴリのグレイ設定
	 */
	public GrayzingControlModel getGrayzingControlModel();

	/**
	 * デバイスリンクキーを取得します。
	 * @return デバイスリンクキー
	 */
	public String getDeviceLinkKey();

	/**
	 * デバイスタイプを取得します。
	 * @return デバイスタイプ
	 */
	public String getDeviceType();

	/**
	 * プロフィールと照らし合わせて利用許可を確認します
	 * @param name 利用許可判定対象利用特権
	 * @return 判定結果
	 */
	public boolean permitAccess(String name);

	/**
	 * 保持する情報へのアクセス用
	 * @return アクセス用
	 */
	public OwnerReference getOwnerReference();

	/**
	 * 親のマネージャーを取得します。
	 * @return 親
	 */
	public SimplePanelManager getManager();

	/**
	 * アイコンの変更を通知します。
	 * @param category カテゴリーの名前
	 */
	public void fireChangedIcon(String category);

	/**
	 * 親Windowのの取得.
	 * @return 親window
	 */
	public Window getOwnerWindow();

	/**
	 * plangResource
	 * @return plangResource
	 */
	public PLangResource getLangResource();

	/**
	 * psysResource
	 * @return psysResource
	 */
	public PSysResource getSysResource();
}
