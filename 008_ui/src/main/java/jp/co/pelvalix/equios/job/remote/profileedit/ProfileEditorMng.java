/*
 * Runs the external profile editor in two steps. createEnvironment turns the launch parameters
 * into a properties file in a profileeditor folder under the temp folder. exec starts the editor
 * with that file's path as its only argument and waits for it to exit. The file is shared through
 * mParamFile, so createEnvironment must come first or exec fails at once. Each failure, whether
 * making the folder, writing the file, finding or starting the program, a nonzero exit or an
 * interrupt, surfaces as ProfEditorException.
 */
package jp.co.pelvalix.equios.job.remote.profileedit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

import jp.co.pelvalix.equios.job.remote.profileedit.param.ProfileEditorExecParams;

/**
 * プロファイルエディター(クライアントのツールフォルダにある外部プログラム)の実行制御<br>
 * {@link #createEnvironment()} で一時フォルダにパラメータファイルを作成し、
 * {@link #exec()} でそのファイルを引数にエディターを起動して終了を待つ。
 */
public class ProfileEditorMng {

	/** パラメータファイル名 */
	private static final String PARAM_FILE_NAME = "ProfileEditorParams.properties";

	/** エディターの実行ファイル名 */
	private static final String EXE_NAME = "ProfileEditor";

	/** 起動パラメータ */
	private ProfileEditorExecParams mParams;

	/** パラメータファイル */
	private File mParamFile;

	/**
	 * コンストラクタ
	 * @param params 起動パラメータ
	 */
	public ProfileEditorMng(ProfileEditorExecParams params) {
		mParams = params;
	}

	/**
	 * 一時フォルダにパラメータファイルを作成する
	 * @throws ProfEditorException 作成に失敗した場合
	 */
	public void createEnvironment() throws ProfEditorException {
		Properties prop = new Properties();
		put(prop, "JobName", mParams.getJobname());
		put(prop, "OffsetTargetProfile", mParams.getOffsetTargetProfile());
		put(prop, "Mode", mParams.getMode());
		put(prop, "SenderIDPrefix", mParams.getSenderIDPrefix());
		put(prop, "HostIP", mParams.getHostIP());
		// Port is an int, so it is always written, as 0 if it was never set; the other values are
		// left out when null.
		put(prop, "Port", Integer.valueOf(mParams.getPort()));
		put(prop, "DeviceName", mParams.getDeviceName());
		put(prop, "SettingFilePath", mParams.getSettingFilePath());
		put(prop, "PdfFileName", mParams.getPdfFileName());
		put(prop, "PageNo", mParams.getPageNo());
		put(prop, "InputSettingFilePath", mParams.getInputSettingFilePath());
		put(prop, "SimulationViewMode", mParams.getSimulationViewMode());
		put(prop, "PrinterPaperGroup", mParams.getPrinterPaperGroup());
		put(prop, "PrinterPaperType", mParams.getPrinterPaperType());
		put(prop, "User", mParams.getUser());
		put(prop, "CacheDir", mParams.getCachehDir());
		put(prop, "ICCSptpDir", mParams.getPICCSptpDir());
		put(prop, "OutputColorXMLFile", mParams.getOutputcolorXMLFile());
		put(prop, "SptbDir", mParams.getSptbDir());
		put(prop, "JetCommandURL", mParams.getJetCommandURL());
		put(prop, "PrinterPropURL", mParams.getPrinterPropURL());
		// 用紙の追加パラメータ(キーの一覧と値の一覧)
		List[] options = mParams.getOptionParamsKeyValueList();
		if (options != null) {
			// options[0] holds the keys and options[1] the values, paired by index, and the loop
			// runs over the key list's size; key K with value V is stored as Option.K=V.
			for (int i = 0; i < options[0].size(); i++) {
				put(prop, "Option." + options[0].get(i), options[1].get(i));
			}
		}
		File dir = new File(mParams.getTempDir(), "profileeditor");
		// An existing folder is reused; only a failed mkdirs on a missing folder throws.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new ProfEditorException("cannot create " + dir);
		}
		mParamFile = new File(dir, PARAM_FILE_NAME);
		try {
			OutputStream out = new FileOutputStream(mParamFile);
			try {
				prop.store(out, "ProfileEditor parameters");
			} finally {
				// The stream is closed even when store fails, and the IOException is then wrapped.
				out.close();
			}
		} catch (IOException e) {
			throw new ProfEditorException("cannot write " + mParamFile, e);
		}
	}

	/**
	 * エディターを起動し、終了を待つ
	 * @throws ProfEditorException 環境が未作成、実行ファイルがない、起動に失敗した、または異常終了した場合
	 */
	public void exec() throws ProfEditorException {
		if (mParamFile == null) {
			throw new ProfEditorException("environment is not created");
		}
		File exe = new File(mParams.getExeDir(), EXE_NAME);
		// The name without an extension is tried first, then with .exe, so the program is found
		// whether or not its file name carries that extension.
		if (!exe.isFile()) {
			exe = new File(mParams.getExeDir(), EXE_NAME + ".exe");
		}
		if (!exe.isFile()) {
			throw new ProfEditorException("ProfileEditor not found in " + mParams.getExeDir());
		}
		try {
			// The editor runs in the executable's folder and shares this process's console;
			// waitFor blocks the calling thread until it exits.
			Process process = new ProcessBuilder(exe.getPath(), mParamFile.getPath())
					.directory(mParams.getExeDir()).inheritIO().start();
			int code = process.waitFor();
			if (code != 0) {
				throw new ProfEditorException("ProfileEditor ended with " + code);
			}
		} catch (IOException e) {
			throw new ProfEditorException("cannot start " + exe, e);
		} catch (InterruptedException e) {
			throw new ProfEditorException("interrupted", e);
		}
	}

	private static void put(Properties prop, String key, Object value) {
		// Null values are skipped, so the key is absent instead of holding the text "null".
		if (value != null) {
			prop.setProperty(key, value.toString());
		}
	}
}
