/*
 * Runs the external PP_DocAna executable on one input file and parses the report it writes into a
 * DocAnaDataMap. decideGet drives the sequence. It records the input path and name, then calls
 * excutePP_DocAna. That method creates a fresh working folder through makeOutputFolder, launches
 * the process, waits for it, and stores the exit status and the expected report path in instance
 * fields. decideGet then reads those fields before calling readResultFile. Because these calls
 * share per-instance state, they must run in that order.
 */
package jp.co.pelvalix.equios.eqimp.proc;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.proc.dmap.docana.DocAnaDataMap;
import jp.co.pelvalix.swc.plaf.wapi.WapiException;
import jp.co.pelvalix.swc.plaf.wapi.WinProcess;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * PP_DocAnaの実行を行うクラス
 *
 *
 */
public class PP_DocAnaExecuter {

	/** パス区切り文字 */
	private static final String PATH_SEPARATOR = "/";
	private static final String CLASS_NAME = "PP_DocAnaExecuter";

	/** 出力ファイルの拡張子 */
	private static final String PREFLIGHT_OUTPUT_FILE_NAME = ".DocAna";

	private static final String PREFLIGHT_EXE_NAME = "PP_DocAna.exe";

	/** 実行ファイルのパス */
	private static final String exePath = (
				FlcConfigMap.getSystemDir()
				+ File.separator
				+ SystemFolderStructure.getPPP_ModuleBinPath()
				+ File.separator
				+ PREFLIGHT_EXE_NAME
			).replace(PATH_SEPARATOR, File.separator);

	/** 入力ファイルのパス */
	private String mInputFilePath;

	/** 入力ファイル名 */
	private String mInputName;

	/** PP_DocAnaの結果 */
	private boolean mResult = false;

	/** 出力ファイルのパス */
	private String mOutputFilePath;

	/** 出力フォルダのパス */
	private String mTrashPath = null;

	/**
	 * Returns null when the tool exits with a non-zero code, or when the report cannot be parsed.
	 */
	public DocAnaDataMap decideGet(String inputFile) {
		DocAnaDataMap map = null;
		try {
			this.mInputFilePath = inputFile;

			this.mInputName = new File(this.mInputFilePath).getName();

			this.excutePP_DocAna();

			// A failed run skips parsing, but the finally block below still removes the working
			// folder.
			if (getRunAnaResult() == false) {
				return null;
			}

			map = readResultFile();

		} finally {
			// Deleting the working folder also deletes the report, so the map has to be fully read
			// into memory before this point. Deletion errors are only printed.
			File trashFolder = new File(this.mTrashPath);
			try {
				FileUtil.deleteFolder(trashFolder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * PP_DocAnaの実行
	 */
	protected void excutePP_DocAna() {

		// The folder has to exist before launch because its path is passed to the tool after -O.
		mTrashPath = makeOutputFolder();

		// コマンドライン作成
		StringBuffer b = new StringBuffer();
		b.append("\"");
		b.append(exePath);
		b.append("\"");
		b.append(" -F ");
		b.append("\"");
		// Both paths are converted to backslashes and wrapped in quotes, so a path containing
		// spaces stays a single argument.
		b.append(this.mInputFilePath.replace(PATH_SEPARATOR, "\\"));
		b.append("\"");
		b.append(" -O ");
		b.append("\"");
		b.append(this.mTrashPath.replace(PATH_SEPARATOR, "\\"));
		b.append("\"");
		String command = b.toString();

		LoggerHolder.getLogger().verbose(new LogMessage("command :" + command, "run()", CLASS_NAME));
		try {

			/** ここで実行ファイルの起動 */
			WinProcess wp = null;
			try {
				// The process runs with the executable's own folder as its working directory.
				wp = WinProcess.CreateProcess(command, (new File(exePath)).getParent());
			} catch (WapiException e) {
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage(":WinProcess#CreateProcess Error.", "run()", CLASS_NAME));
				throw new Exception();
			}

			if (wp == null) {
				LoggerHolder.getLogger().error(new LogMessage(":WinProcess is null.", "run()", CLASS_NAME));
				throw new Exception();
			}

			/**
			 * 実行完了を待つ。
			 */
			wp.waitProcess(-1);

			// The exit code is read only after waitProcess(-1) has returned, and the handle is
			// closed afterwards.
			long exitCode = wp.GetExitCodeProcess();
			wp.closeProcess();

			if (exitCode == 0) {
				mResult = true;
			} else {
				mResult = false;
			}

			// The tool's output is expected at <folder>/<input name>.DocAna. For example, input
			// C:/in/a.pdf gives <folder>/a.pdf.DocAna.
			this.mOutputFilePath = mTrashPath + File.separator + this.mInputName + PREFLIGHT_OUTPUT_FILE_NAME;

		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("failed execute " + PREFLIGHT_EXE_NAME, "run()", CLASS_NAME));
		}

	}
	/**
	 * 出力先フォルダを作成し、そのパスを取得する。
	 */
	synchronized static String makeOutputFolder() {

		// The folder name is the current milliseconds followed by a random 0–9999. For example,
		// 123456789 and 42 give "12345678942". The loop retries until it finds a name that does
		// not exist yet. The method is synchronized static, so two callers cannot both pass the
		// exists check for the same name.
		while (true) {
			long ll = System.currentTimeMillis();
			int i = (int) (Math.random() * 10000);
			String pf = ll + String.valueOf(i);

			// TRASHのパスを取得する。
			String trashPath = (FlcConfigMap.getWorkDir()
					+ File.separator
					+ WorkFolderStructure.getTrashDocAnaPath()
					+ File.separator
					+ pf
					).replace(PATH_SEPARATOR,File.separator);

			File file = new File(trashPath);
			/** TRASH内にフォルダが存在しない場合だけ、そのパスを返す。 */
			if (file.exists() == false) {
				file.mkdirs();
				return trashPath;
			}
		}
	}

	/**
	 * Any exception, including an I/O error or a malformed line, turns into a null result.
	 */
	protected DocAnaDataMap readResultFile(){
		try {
			File file = new File(getOutputFilePath());

			DocAnaDataMap map = new DocAnaDataMap();
			map.read(file);
			return map;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * PP_DocAnaの処理結果を返す
	 *
	 * @return true.PP_DocAnaの処理成功、false.PP_DocAnaの処理失敗
	 */
	private boolean getRunAnaResult() {
		return this.mResult;
	}

	/**
	 * 処理対象のファイルのパスを取得する。
	 *
	 * @return 引数に指定されたパス
	 */
	public String getInputFileName() {
		return this.mInputFilePath;
	}

	/**
	 * Stays null until excutePP_DocAna has reached the end of a launch.
	 */
	public String getOutputFilePath() {
		return this.mOutputFilePath;
	}

}
