/*
 * Splits a PDF with an external program configured through an info file. createPPPEnv builds a
 * work tree under the output folder and writes work/current/InfoFile.txt. excuteDividePDF reads
 * that file back, launches the command line it names from the current folder and waits for it. It
 * then copies every .pdf the program left in OutputDir1 up into the output folder and deletes the
 * work tree. setPdfFilePath and setOutputFolder must be called before excuteDividePDF, because the
 * work tree and the input path are built from them.
 */
package jp.co.pelvalix.equios.eqimp.proc;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.utility.tfa.util.InfoFileProperties;
import jp.co.pelvalix.swc.plaf.wapi.WapiException;
import jp.co.pelvalix.swc.plaf.wapi.WinProcess;
import jp.co.pelvalix.swc.plaf.wapi.ni.WiFC_Utilitiesj;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * PDF分割処理の実行クラスです.<br>
 *<br>
 */
public class PDFDivideExcuter {

	/** PDFファイルパス */
	private String pdfFilePath;
	/** 出力フォルダ */
	private String outputFolder = null;

	/**PDF分割処理を行います.<br>
	 * <br>
	 *@return boolean 実行結果
	 *
	 */
	public boolean excuteDividePDF(){
		// The info file is written first and then read back, so the launch settings come from the
		// file rather than from this object's fields.
		File infoFile = this.createPPPEnv();
		InfoFileProperties properties = new InfoFileProperties(infoFile);
		boolean result = true;
		try {
			// 2.PPP_Module\\Bin\\PPPMain.exeを実行する。
			String bin_dir = properties.getProperty("**BIN_DIR: ");
			String app_name = properties.getAppName();
			// AppName carries an argument, so this is a command line, e.g.
			// "<system>\<proc>\bin\PPP_Module\Bin\PPPMain.exe SE_AP", run with the platform's separator.
			String appPath = (bin_dir + "\\" + app_name).replace("\\", File.separator);

			WinProcess winProcess = null;
			try {
				// The working folder is work/current, the folder that holds InfoFile.txt.
				winProcess = WinProcess.CreateProcess(appPath, infoFile.getParent());
			} catch (WapiException e) {
				e.printStackTrace();
				// Rethrown as a plain Exception only to jump to the outer catch, so the
				// WapiException details appear only in the printed stack trace.
				throw new Exception();
			}
			if(winProcess == null){
				throw new Exception();
			}

			// 3.プロセスの実行完了を待つ。
			winProcess.waitProcess(-1L);

			// 4.プロセスの戻り値をログ出力する。
			long exitCode = winProcess.GetExitCodeProcess();
			// The exit code is only logged at verbose level; a nonzero code still leaves the
			// result true.
			String logText = "winProcess.GetExitCodeProcess() = " + exitCode;
			LogMessage logMsg = new LogMessage(logText, "excuteDividePDF", this.getClass().getName());
			LoggerHolder.getLogger().verbose(logMsg);
			winProcess.closeProcess();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		//5.分割されたPDFファイルを出力フォルダにコピーする。
		String outputDir1 = properties.getOutputDir1();
		File file = new File(outputDir1);
		File[] files = file.listFiles();
		for(int i = 0 ; i < files.length ; i++ ){
			File obj = files[i];
			String absPath = obj.getAbsolutePath();
			// The suffix test is case-sensitive, so files ending in .PDF are not copied. Copies go
			// into the output folder itself, which is the parent of the work folder deleted next.
			if(absPath.endsWith(".pdf")){
				FileUtil.copyFile(obj,new File(this.outputFolder));
			}
		}

		// 6.WorkFolder配下を削除する。
		FileUtil.deleteFolder(properties.getTicketFolder());

		// Launch and wait failures make the result false. The copy and the cleanup still run.
		return result;
	}

	/**
	 * @return outputFolder
	 */
	public String getOutputFolder() {
		return outputFolder;
	}

	/**
	 * @return pdfFilePath
	 */
	public String getPdfFilePath() {
		return pdfFilePath;
	}

	/**
	 * @param pdfFilePath
	 *            セットする pdfFilePath
	 */
	public void setPdfFilePath(String pdfFilePath) {
		this.pdfFilePath = pdfFilePath;
	}

	/**
	 * @param outputFolder
	 *            セットする outputFolder
	 */
	public void setOutputFolder(String outputFolder) {
		this.outputFolder = outputFolder;
	}

	/**
	 * Creates outputFolder/work with current, output and output/tmp inside. It then fills
	 * InfoFileProperties with those paths, the input PDF, host, address and port settings and the
	 * parameter file, and writes them to current/InfoFile.txt.
	 */
	private File createPPPEnv() {
		// 1.作業フォルダを作成する。

		File workFolder = new File(outputFolder, "work");
		workFolder.mkdirs();
		File currentFolder = new File(workFolder, "current");
		currentFolder.mkdirs();
		File outputDir = new File(workFolder, "output");
		outputDir.mkdirs();
		File tempFolder = new File(outputDir, "tmp");
		tempFolder.mkdirs();
		// This path is joined with literal backslashes, unlike the File-based folders built above.
		File setupFileFolder = new File(FlcConfigMap.getWorkDir() + "\\"
				+ WebDAVFolderStructure.getTemplatesImpositionPath()
				+ "\\default\\pppParams");
		File paramFile = new File(setupFileFolder, "paramPPP.txt");

		// 2.InfoFileを準備する。
		// AppName　"PPP_Module\Bin\PPPMain.exe SE_AP"
		InfoFileProperties infoFileProperties = new InfoFileProperties();
		infoFileProperties.setAppName("PPP_Module\\Bin\\PPPMain.exe " + "SE_AP");
		// BinDir　システムフォルダ配下のprocフォルダの「bin」
		String systemDir = FlcConfigMap.getSystemDir();
		String bin_dir = systemDir + "\\" + SystemFolderStructure.getProcPath()
				+ "\\bin";
		infoFileProperties.setBinDir(bin_dir);

		// CurrentHost = ＦＣ上ホスト名
		infoFileProperties.setCurrentHost(FlcConfigMap.getHostName());
		// FcIP = ＦＣ上ＩＰアドレス
		infoFileProperties.setFcIP(FlcConfigMap.getIPAdress());
		// FcPort
		int port = 0;
		try {
			// A port setting that does not parse is only printed, and port 0 is then written to
			// the info file.
			port = Integer.parseInt(FlcConfigMap.getEQPortNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		infoFileProperties.setFcPort(port);
		// InputFilePath = PDFファイルのフルパス
		String absolutePath = new File(this.pdfFilePath).getAbsolutePath();
		// A relative pdfFilePath is resolved against the JVM's working directory, not against the
		// output folder.
		infoFileProperties.setInputFilePath(absolutePath);
		// MainHost = ＦＣ上ホスト名
		infoFileProperties.setMainHost(FlcConfigMap.getHostName());
		// ORDER_ID は空
		infoFileProperties.setProperty("**ORDER_ID: ", "");
		// OutputDir1 PDF分割処理データ出力先フォルダ
		infoFileProperties.setOutputDir1(outputDir.getAbsolutePath());
		// OutputTempDir1
		infoFileProperties.setOutputTempDir1(tempFolder.getAbsolutePath());
		// ParamFilePath 設定情報ファイルパス（iniファイルパス）
		infoFileProperties.setParamFilePath(paramFile.getAbsolutePath());
		// PP_OUTPUT_DIR  PDF分割処理データ出力先フォルダの「output」フォルダ
		infoFileProperties.setProperty("**PP_OUTPUT_DIR: ",
				outputDir.getAbsolutePath());
		// PP_PARAM_FILE  設定情報ファイルパス （iniファイルパス）
		infoFileProperties.setProperty("**PP_PARAM_FILE: ",
				paramFile.getAbsolutePath());
		// PP_ROOT_DIR 　BinDir配下の「PPP_Module」
		infoFileProperties.setProperty("**PP_ROOT_DIR: ", bin_dir
				+ "\\" + "PPP_Module");
		// SerialNumber は空
		infoFileProperties.setSerialNumber("");
		// SetupFileDir 設定ファイルフォルダ
		infoFileProperties.setSetupFileDir(setupFileFolder.getAbsolutePath());
		// SubTaskID 0
		infoFileProperties.setSubTaskId("0");
		// SystemName
		infoFileProperties.setSystemName(WiFC_Utilitiesj.GetRegistryInfo_System());
		// TaskID 0
		infoFileProperties.setTaskId("0");
		// TicketFolder 作業フォルダ
		infoFileProperties.setTicketFolder(workFolder.getAbsolutePath());

		File infoFile = new File(currentFolder, "InfoFile.txt");
		try {
			// A write failure is only printed; the File is returned anyway and excuteDividePDF
			// goes on to read it.
			infoFileProperties.flush(infoFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return infoFile;
	}
}
