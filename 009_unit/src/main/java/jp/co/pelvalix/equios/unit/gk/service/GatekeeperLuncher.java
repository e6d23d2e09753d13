package jp.co.pelvalix.equios.unit.gk.service;

import java.io.File;

import jp.co.pelvalix.equios.unit.gk.common.LockFile;
import jp.co.pelvalix.equios.unit.gk.common.LockFileHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class GatekeeperLuncher {

	// メッセージ
	private static final String ERROR_LOAD_INIFILE = "It failed in reading the initialization file.";

	// クラス名
	private final String CLASS_NAME = "GatekeeperLuncher";

	// ファイル名。
	private static final String FILE_NAME = "lockFile.csv";

	/**
	 * Gatekeeperを初期化する
	 * @param path config
	 * @param tempPath tempPath
	 * @param managementPath managementPath
	 * @param savePath savePath
	 * @param logPath logPath
	 * @param workPath workPath
	 */
	public GatekeeperLuncher(String path, String tempPath, String managementPath, String savePath, String logPath, String workPath) {
		initialize(path, tempPath, managementPath, savePath, logPath, workPath);
	}

	/**
	 * <p>
	 * 初期化処理を行う
	 * </p>
	 * @param path config
	 * @param tempPath tempPath
	 * @param managementPath managementPath
	 * @param savePath savePath
	 * @param logPath logPath
	 * @param workPath workPath
	 */
	private void initialize(String path, String tempPath,
			String managementPath, String savePath, String logPath, String workPath) {

		// メソッド名
		String methodName = "initialize()";

		LoggerHolder.getLogger().verbose(
				new LogMessage("## start ##", methodName, CLASS_NAME));
		// The folders are set before loadXML because relative LimitTopFolder entries are resolved
		// against the work folder.
		GKInitInformation.set_ManagamentFolderPath(managementPath);
		GKInitInformation.set_SaveFolderPath(savePath);
		GKInitInformation.set_TempFolderPath(tempPath);

		GKInitInformation.set_LogFolderPath(logPath);
		GKInitInformation.set_WorkFolderPath(workPath);

		// On failure the lock file is neither loaded nor started, and the constructor still
		// returns normally.
		if (!GKInitInformation.loadXML(path)) {
			LoggerHolder.getLogger().verbose(
					new LogMessage(ERROR_LOAD_INIFILE, "initialize()",
							CLASS_NAME));
			return;
		}

		// 過去の残骸の削除
		File lockFileCsv = new File(GKInitInformation.get_LockFilePath(), FILE_NAME);
		// The result is ignored; a missing file is not an error.
		lockFileCsv.delete();

		// lockFile読み込み
		LockFile lockFile = new LockFileHolder().getLockFile();
		// Loaded before the monitor thread starts, so the thread begins with the loaded state.
		lockFile.load(GKInitInformation.get_LockFilePath());

		// lockFile監視スレッドの開始
		lockFile.start();

		LoggerHolder.getLogger().verbose(
				new LogMessage("## end ##", methodName, CLASS_NAME));
	}
}
