package jp.co.pelvalix.egleg.cfw.chef;

/**
 * プロセスジョブを実行するもの。{@link ProcJobManager}が待ちのジョブを渡す。
 */
public interface TaskLauncherObserver {

	/** @param manager ジョブの管理(実行の結果を返す先) */
	void setProcessJobManager(ProcJobManager manager);

	/**
	 * ジョブを実行する(戻るまでに終わる)。
	 * @param job ジョブ
	 * @return 完了した場合true、中止した場合false
	 */
	boolean launch(ProcJob job);
}
