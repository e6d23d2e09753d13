package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeAutoSpreadParams;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.equios.job.flight.migration.legimp.LegacyImposition;

/**
 * <pre>
 * TFチケット解析情報の取得用インターフェース
 * </pre>
 */
public interface TFTicketInfo {

	/**
	 * 各種ProcSetを取得するメソッド<br>
	 * ProcSetTypeで一致が取れればそれらを全てリストに収納する。<br>
	 * また、データを階層順（Root→子→孫…）にソートしておく。
	 *
	 * @param aType ProcSetType
	 * @return ProcSetリスト
	 */
	public abstract List<ProcSet> getProcSetListByType(ProcSet.ProcSetType aType);

	/**
	 * 自動削除設定が存在するか確認するメソッド<br>
	 * 存在する場合は戻り値がtrue
	 *
	 * @return 自動削除設定存在フラグ
	 */
	public abstract boolean hasAutoDelete();

	/**
	 * 自動スプレッドリソース情報を取得するメソッド<br>
	 * 存在する場合は各設定値。存在しない場合はnullが返される。
	 *
	 * @return 自動スプレッドパラメータ
	 */
	public abstract RecipeAutoSpreadParams getAutoSpreadParams();

	/**
	 * 色順リソース情報を取得するメソッド
	 *
	 * @return 色順情報
	 */
	public abstract RecipeResource getColorantOrder();

	/**
	 * マクロ展開リソース情報を取得するメソッド
	 *
	 * @return マクロ展開情報
	 */
	public abstract RecipeResource getMacroExpansionParams();

	/**
	 * 面付け定義リソース情報を取得するメソッド
	 *
	 * @return 面付け定義リソース情報
	 */
	public abstract LegacyImposition getLegacyImposition();
}
