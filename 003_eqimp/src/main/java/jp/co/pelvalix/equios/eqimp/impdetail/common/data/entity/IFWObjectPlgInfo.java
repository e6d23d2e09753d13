package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * API
 * 
 * FWObject用のプラグイン情報のI/F定義。 パーツリスト・レイアウトに表示するFWObject順に設定された プラグインIdを、 プロセス用プラグインクラス名に変換して
 * パーツリスト・レイアウトや折シミュAPを管理するクラスと分離する為に、 FWObjectのテーブルクラス処理をI/F経由で呼び出すことを目的とする
 * 
 */

public interface IFWObjectPlgInfo extends Serializable {

	/**
	 * プラグイン特定ID取得処理
	 * 
	 * @return 設定ID
	 */
	public String getPluginName();

	/**
	 * パーツリストのFWObject用キーノード表示設定取得処理
	 * 
	 * @return AttributeKeyNode
	 */
	public AttributeKeyNode getPartsAttKeyNode();

	/**
	 * レイアウトのFWObject用キーノード表示設定取得処理
	 * 
	 * @return AttributeKeyNode
	 */
	public AttributeKeyNode getLayoutAttKeyNode();

	/**
	 * パーツリストのFWObject用ポップアップ設定取得処理
	 * 
	 * @return PopupMenuKeyNode
	 */
	public PopupMenuKeyNode getPartsListPopupKeyNode();

	/**
	 * パーツリストアクション実行時の情報定義Map 格納されるキーは、 {@link IFWObjectPopupMenuKey}で定義している アクションキー
	 * (ACTION_INSERT等)、 メニュー用リソースキー(MENU_NEWFILE) のみを許可する
	 * 
	 * @return アクション用Map設定(キー:実行種別、値:許可)
	 */
	public Map getAttConfigMap();
}
