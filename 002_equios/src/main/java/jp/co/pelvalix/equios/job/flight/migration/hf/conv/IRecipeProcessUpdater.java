package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.migration.hf.OperationLogMgr;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

/**
 * プロセスを変換するクラス
 *
 */
public interface IRecipeProcessUpdater {

	/**
	 * プロセスの更新処理をする。
	 * @param process プロセス
	 * @param root ルート要素
	 * @return 更新プロセス
	 * @throws TfHFMigrationException
	 */
	public RecipeProcess updateProcess(RecipeProcess process, RecipeRoot root) throws TfHFMigrationException;

	/**
	 * ログ出力をセットする。
	 *
	 * @param logger ログ出力
	 */
	public void setOperationLogMgr(OperationLogMgr logger);

	/**
	 * 入力カラー設定IDを取得する。
	 *
	 * @return ID。
	 */
	public String getInputColorantID();

    /**
     * チケット上のMacroExpansionParamsのResourceIDを取得する
     *
     * @return ID。
     */
    public String getMacroExpansionParamsID();

    /**
     * JDFJobProcess系からのコンバートかを設定する<br>
     *
     * @param mIsJDFJOBProcess True：JDFJOBプロセスから変換する場合、False：経由しない
     */
    public void setIsJDFJOBProcess(boolean mIsJDFJOBProcess);
    /**
     * 入稿検査が削除されたかをチェック
     */
    public boolean isDeleteInspectionSetting();
    /**
     * 入稿検査の削除状態を初期化する
     */
    public void initialIsDeleteInspectionSetting();
}
