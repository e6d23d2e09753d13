/*
 * Turns each PDF directly under a folder into an EPS image by chaining two external programs.
 * convertToEps analyses each PDF with PP_DocAnaExecuter and skips those it rejects.
 * convertOnePDFToEPS copies the PDF into a new timestamped temp folder, runs the PDF-to-PNG
 * program at 72 dpi and renames the first PNG to the PDF's base name. It then runs the PNG-to-EPS
 * program with the media width and height from the analysis, and on success copies the PDF and EPS
 * to output/basename/ and removes the temp folder. Both program paths are resolved once when the
 * class loads, while mOutputFolder is instance state rewritten by each convertToEps call.
 */
package jp.co.pelvalix.equios.eqimp.proc;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.proc.dmap.docana.DocAnaDataMap;
import jp.co.pelvalix.swc.plaf.wapi.WapiException;
import jp.co.pelvalix.swc.plaf.wapi.WinProcess;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.commons.io.filefilter.FileFilterUtils;

/**
 * プロセス統合用PDFのEPS化処理を行います。
 * <p>
 *</p>
 *
 *<br>
 */
public class PDFToEPSExcuter {

	/** PDF2PNGエンジンのEXE */
	private static final File mPDF2PNGExe = getPDF2PNGEngineExe();

	/** PNG2EPSエンジンのEXE */
	private static final File mPNG2EPSExe = getPNG2EPSEngineExe();

	/** PDF2PNGエンジンのEXEファイル名 */
	private final static String EXE_NAME_PDF2PNG_ENGINE = "PDFtoPNG.exe";

	/** PNG2EPSエンジンのEXEファイル名 */
	private final static String EXE_NAME_PNG2EPS_ENGINE = "PNGtoEPS.exe";

	/** 出力ファイルパス */
	String mOutputFolder;

	/**
	 * PDFの解析・ファイル取得判別を行います。
	 * <br>
	 * @param pdfFullPath String PDFファイルのフルパス。
	 * @return DocAnaDataMap PP_DocAnaの処理結果。失敗した場合はnull
	 */
	private DocAnaDataMap decideToGetFile(String pdfFullPath) {
		PP_DocAnaExecuter executer = new PP_DocAnaExecuter();
		return executer.decideGet(pdfFullPath);
	}

	/**
	 * PDFの取得・EPS化処理を行います。
	 * <br>
	 * @param pdfRootPath String PDFファイルが存在するルートフォルダ。
	 * @param pOutFilePath String 出力フォルダ。
	 * @return String EPSファイルが出力されたフォルダ。失敗した場合はnull
	 */
	public String convertToEps(String pdfRootPath, String pOutFilePath) {
		// Kept in a field because convertOnePDFToEPS builds each per-PDF output folder from it.
		mOutputFolder = pOutFilePath;
		// 入力フォルダの準備
		File pdfFolder = new File(pdfRootPath);
		// フォルダ直下からPDFをピックアップ。
		File[] pdfs = pdfFolder
				.listFiles((java.io.FileFilter) FileFilterUtils.suffixFileFilter(".pdf"));
		// 生成成功数。
		int success = 0;
		// PDFの数だけループする。
		for (File pdf : pdfs) {
			// PP_DocAna実施。
			DocAnaDataMap result = decideToGetFile(pdf.getAbsolutePath());
			// Only names ending in lowercase .pdf are listed, since suffixFileFilter is
			// case-sensitive by default. A PDF the analysis rejects is neither converted nor
			// counted.
			if (result == null) {
				continue;
			}
			// PDF変換実施。
			String val = convertOnePDFToEPS(pdf.getAbsolutePath(), result);
			if (val != null) {
				// 変換されていれば成功数を+1する。
				success++;
			}
		}
		// いずれか成功していれば成功とする。
		if (success > 0) {
			// One success is enough: with three PDFs of which two fail, the output folder is still
			// returned.
			return mOutputFolder;
		}
		// Also reached when the folder holds no matching PDF, because success stays 0.
		return null;
	}

	/**
	 * PDFからEPS変換処理を行います。
	 * <br>
	 * @param pdfFullPath String PDFファイルのフルパス
	 * @param result DocAnaDataMap PP_DocAnaの処理結果。
	 * @return String EPSファイルが出力されたフォルダ名。失敗した場合は<br>
	 * nullを返す。
	 */
	private String convertOnePDFToEPS(final String pdfFullPath,
			DocAnaDataMap result) {

		/** EPS出力先一時フォルダ */
		File outFolder;
		// ファイル名。
		final String pdfName = new File(pdfFullPath).getName();
		// Only the last extension is removed: report.v2.pdf gives report.v2, which then names the
		// PNG, the EPS and the output subfolder.
		final String noExtFileName = pdfName.substring(0, pdfName.lastIndexOf('.'));

		/** 変換後のPNGファイル */
		File png;

		/** 変換後のEPSファイル */
		File eps;

		// 一時フォルダを作成
		final String tempPath = createTempFolder();

		outFolder = new File(tempPath);
		// createTempFolder ignores the mkdirs result, so this existence check is what catches a
		// folder that could not be made.
		if (!outFolder.exists()) {
			return null;
		}
		// 入力PDFファイルを一時フォルダにコピー
		FileUtil.copyFile(new File(pdfFullPath), new File(tempPath));

		// This path relies on the copy keeping the file name, since the PDF-to-PNG program is
		// pointed at it.
		final File tempPdf = new File(tempPath, pdfName);

		if (!execPDF2PNG(tempPdf.getAbsolutePath(), tempPath)) {
			return null;
		}

		// The PNG program writes into the same temp folder as the PDF copy, so the .png listing
		// finds only engine output. Only one PNG is used: the first entry listFiles returns, whose
		// order that method does not fix.
		File[] pngFiles = outFolder.listFiles((java.io.FileFilter) FileFilterUtils
				.suffixFileFilter(".png"));
		if (pngFiles.length <= 0) {
			return null;
		}
		final File temp = pngFiles[0];

		final File tmp = new File(outFolder, noExtFileName + ".png");
		// A failed rename ends the conversion with null and leaves the temp folder in place.
		if (temp.renameTo(tmp)) {
			png = tmp;
		} else {
			return null;
		}
		if (!png.exists()) {
			return null;
		}

		// PNGをEPSに変換する。
		eps = new File(outFolder, noExtFileName + ".eps");
		// The EPS step needs the analysis result for the page size; a false result or a missing
		// EPS file both end in null.
		if (execPGN2EPS(png.getAbsolutePath(), eps.getAbsolutePath(),
				result)) {
			if (eps.exists()) {

				// outputPathにフォルダが存在しなければ確保
				final File outputFolder = new File(mOutputFolder + "/"
						+ noExtFileName);
				// mkdir creates only the last level, so mOutputFolder must already exist; an
				// existing subfolder of that name is reused.
				outputFolder.mkdir();

				// outFolderのPDFとEPSをoutputPathへコピー
				FileUtil.copyFile(tempPdf, outputFolder);
				FileUtil.copyFile(eps, outputFolder);

				// 出力後のフォルダを削除
				FileUtil.deleteFolder(outFolder);

				// Returns the base name, not a path; convertToEps only checks it for null.
				return noExtFileName;
			}
		}
		return null;
	}

	/**
	 * 一時フォルダを作成する。
	 *
	 * @return String 作成した一時フォルダを返す。
	 */
	private String createTempFolder() {
		File tempFolder = null;
		// The folder name is the current time to the millisecond, 17 digits. If that folder
		// already exists, the loop builds the name again until the clock moves on, so two calls in
		// one millisecond get different folders.
		do {
			/* 一時フォルダ名設定(現在時刻をミリ秒までの数値とする。) */
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
			sdf.setTimeZone(sdf.getTimeZone());
			String fileName = sdf.format(new Date());

			String tempPath = FlcConfigMap.getWorkDir()
					+ File.separator
					+ WorkFolderStructure.getTempPath()
					+ File.separator
					+ fileName;

			tempFolder = new File(tempPath);
		} while (tempFolder == null || tempFolder.exists());

		tempFolder.mkdirs();

		return tempFolder.getAbsolutePath();
	}

	/**
	 * PDF2PNGエンジン処理実行依頼を行います。
	 *
	 * @param inputFile
	 *            String PDF2PNGエンジンに渡すPDFファイル
	 * @param pOutFilePath
	 *            String PDF2PNGエンジンの結果を出力するフォルダ
	 * @return boolean 成否
	 */
	private boolean execPDF2PNG(String inputFile, String pOutFilePath) {

		String cmdLine = createPDF2PNGCommandLine(inputFile,
				pOutFilePath);

		// コマンドライン作成に失敗した場合は正否値をfalseに変更。
		if (cmdLine == null) {
			return false;
		}

		WinProcess winProcess = null;
		try {
			// The program runs with its own bin folder as the working folder.
			winProcess = WinProcess.CreateProcess(cmdLine, mPDF2PNGExe
					.getParent());
		} catch (WapiException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"WinProcess#CreateProcess Error.",
					"execute()", this.toString()));
			return false;
		}
		if (winProcess == null) {
			LoggerHolder.getLogger().error(new LogMessage(
					":WinProcess is null.",
					"execute", this.toString()));
			return false;
		}

		// 1分間タイムアウト
		long rcValue = winProcess.waitProcess(1000 * 60);

		// タイムアウト時はプロセスを終了する
		if (rcValue == 258L) {

			// The wait result 258 tested above matches the Win32 WAIT_TIMEOUT value, so this
			// branch runs only when the one-minute wait ran out.
			winProcess.terminateProcess();

			return false;
		}

		// The exit code is narrowed to int before the zero test; any nonzero code counts as
		// failure even if a PNG was written.
		int rc = (int) winProcess.GetExitCodeProcess();

		winProcess.closeProcess();

		LoggerHolder.getLogger().verbose(new LogMessage(
				"Execute PP_DocAna Engine Result:" + rc,
				"execute()", this.toString()));

		// 本エンジンの実行エラー時には正否値をfalseに変更。
		if (rc != 0) {
			return false;
		}

		return true;
	}

	/**
	 * PNG2EPSエンジン処理実行依頼を行います。
	 *
	 * @param inputFile
	 *            String PNG2EPSエンジンに渡すPNGファイル
	 * @param outputFile
	 *            String PNG2EPSエンジンの結果を出力するEPSファイル
	 * @param pDocAnaDataMap
	 *            DocAnaDataMap PP_DocAna処理の結果
	 * @return boolean 成否
	 */
	private boolean execPGN2EPS( String inputFile, String outputFile, final DocAnaDataMap pDocAnaDataMap) {

		// A null command line, and so false, comes back when the PNG cannot be decoded as an image
		// or a path is missing.
		String cmdLine = createPNG2EPSCommandLine( inputFile, outputFile, pDocAnaDataMap);

		// コマンドライン作成に失敗した場合は正否値をfalseに変更。
		if (cmdLine == null) {
			return false;
		}

		WinProcess winProcess = null;
		try {
			winProcess = WinProcess.CreateProcess(cmdLine, mPNG2EPSExe
					.getParent());
		} catch (WapiException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"WinProcess#CreateProcess Error.",
					"execute()", this.toString()));
			return false;
		}
		if (winProcess == null) {
			LoggerHolder.getLogger().error(new LogMessage(
					":WinProcess is null.",
					"execute", this.toString()));
			return false;
		}

		// 1分間タイムアウト
		long rcValue = winProcess.waitProcess(1000 * 60);

		// タイムアウト時はプロセスを終了する
		if (rcValue == 258L) {

			winProcess.terminateProcess();

			return false;
		}

		// Unlike the PDF-to-PNG step, this exit code is not logged.
		int rc = (int) winProcess.GetExitCodeProcess();

		winProcess.closeProcess();

		// 本エンジンの実行エラー時には正否値をfalseに変更。
		if (rc != 0) {
			return false;
		}

		return true;
	}

	/**
	 * PDF2PNGエンジンコマンドライン作成を行います。
	 * <p>
	 * コマンドライン：
	 *
	 * <pre>
	 * "[EXE]" -F "[入力PDFファイル]" -D 72 -O "[出力フォルダ]"
	 * </pre>
	 *
	 * </p>
	 *
	 * @param pdfFullPath
	 *            String PDF2PNGエンジンに渡すPDFファイル。
	 * @param pOutputFilePath
	 *            String PDF2PNGエンジンの結果を出力するフォルダ。
	 * @return String PDF2PNGエンジンコマンドライン
	 */
	private String createPDF2PNGCommandLine(final String pdfFullPath,
			final String pOutputFilePath) {

		// 最後のコマンドラインの文字列を作成。
		String commandLine;

		// EXE
		final String exe = mPDF2PNGExe.getAbsolutePath();
		// 入力PDFファイル
		final String fileName = pdfFullPath;
		// 出力フォルダ
		final String outputFileName = pOutputFilePath;

		// 必須項目である入力ファイル、出力フォルダが存在しない場合はnullを渡す。
		if (fileName == null || outputFileName == null) {
			return null;
		}

		// コマンドライン文字列の生成を行う。
		StringBuffer buff = new StringBuffer();
		{
			buff.append("\"" + exe + "\"");

			// 01.PDFのフルPath
			{
				buff.append(" -F ");
				// Forward slashes become backslashes so the paths are in Windows form; backslashes
				// already present are kept.
				buff.append("\"" + fileName.replace("/", "\\") + "\"");
			}

			// 72DPIで出力を行う。
			{
				buff.append(" -D 72 ");
			}


			// 04.出力フォルダ
			{
				buff.append(" -O ");
				buff.append("\"" + outputFileName.replace("/", "\\") + "\"");
			}

			// With inputs C:/t/a.pdf and C:/t the result is "<exe>" -F "C:\t\a.pdf" -D 72  -O
			// "C:\t", with two spaces before -O because both appends add one.
			commandLine = buff.toString();
		}
		return commandLine;
	}

	/**
	 * PNG2EPSエンジンコマンドライン作成を行います。
	 * <p>
	 * コマンドライン：
	 *
	 * <pre>
	 * "[EXE]"  "[入力PNGファイル]" [幅] [高さ] "[出力EPSファイル]"
	 * </pre>
	 *
	 * </p>
	 *
	 * @param inputFile
	 *            String PNG2EPSエンジンに渡すPNGファイル
	 * @param outputFile
	 *            String PNG2EPSエンジンの結果を出力するEPSファイル
	 * @param pDocAnaDataMap
	 *            DocAnaDataMap PP_DocAna処理の結果
	 * @return String PNG2EPSエンジンコマンドライン
	 */
	private String createPNG2EPSCommandLine(final String inputFile,
			final String outputFile, final DocAnaDataMap pDocAnaDataMap) {

		// 最後のコマンドラインの文字列を作成。
		String commandLine;

		// EXE
		final String exe = mPNG2EPSExe.getAbsolutePath();

		// 入力イメージファイル
		final String fileName = inputFile;

		{
			// 入力ファイルが画像として読み込めるか確認する。
			BufferedImage tiffImg;
			try {
				// ImageIO.read returns null when no installed reader understands the file and
				// throws IOException when reading fails; both cases make the command line null.
				tiffImg = ImageIO.read(new File(inputFile));
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			if (tiffImg == null) {
				return null;
			}

		}

		// Width and height come from the analysis as doubles and are written in Double's default
		// text form, e.g. 100.0 and 200.5.
		final double width = pDocAnaDataMap.getMediaSize().getWidthAsDouble();
		final double height = pDocAnaDataMap.getMediaSize().getHeightAsDouble();

		// 出力ファイル(フォルダ＋ファイル名)
		final String outputFileName = outputFile;

		// 必須項目である入力ファイル、出力ファイルが存在しない場合はnullを渡す。
		if (fileName == null || outputFileName == null) {
			return null;
		}

		// コマンドライン文字列の生成を行う。
		StringBuffer buff = new StringBuffer();
		{
			buff.append("\"" + exe + "\"" + " ");
			buff.append(" \"" + fileName.replace("/", "\\") + "\" ");
			buff.append(width + " " + height + " \""
					+ outputFileName.replace("/", "\\") + "\"");
			// For a.png to a.eps with those sizes: "<exe>"  "C:\t\a.png" 100.0 200.5 "C:\t\a.eps",
			// with two spaces after the exe because both appends add one.
			commandLine = buff.toString();
		}
		return commandLine;
	}

	/**
	 * PDF2PNGエンジンEXEのFileオブジェクトを取得します。
	 * <p>
	 *
	 * </p>
	 *
	 * @return File PDF2PNGエンジンEXE
	 */
	private static File getPDF2PNGEngineExe() {
		// Runs once, from the static initializer. The exe name constant is a compile-time
		// constant, so it is already set even though it is declared after the fields. Returns null
		// when the system folder is not configured or an exception occurs.
		File pdf2pngExe = null;

		try {
			// システムＤＩＲ取得
			String systemDir = FlcConfigMap.getSystemDir();

			if (systemDir == null) {
				return null;
			}

			// The PDF-to-PNG program is looked up under the PPP module bin folder, while the
			// PNG-to-EPS program lives under a different bin folder.
			File binFolder = new File(systemDir, SystemFolderStructure.getPPP_ModuleBinPath());

			pdf2pngExe = new File(binFolder, EXE_NAME_PDF2PNG_ENGINE);

		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"PDF2PNG Engine EXE Get Error.",
					"getPDF2PNGEngineExe()", "PDFToEPSExcuter"));
		}

		return pdf2pngExe;
	}

	/**
	 * PNG2EPSエンジンEXEのFileオブジェクトを取得します。
	 * <p>
	 *
	 * </p>
	 *
	 * @return File PNG2EPSエンジンEXE
	 */
	private static File getPNG2EPSEngineExe() {
		// Same lookup as getPDF2PNGEngineExe but under the imposition bin folder. It returns null
		// when the system folder is missing or the lookup throws.
		File png2epsExe = null;

		try {
			// システムＤＩＲ取得
			String systemDir = FlcConfigMap.getSystemDir();

			if (systemDir == null) {
				return null;
			}

			File binFolder = new File(systemDir, SystemFolderStructure.getImpositionBinPath());

			png2epsExe = new File(binFolder, EXE_NAME_PNG2EPS_ENGINE);

		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"PNG2PDF Engine EXE Get Error.",
					"getPNG2PDFEngineExe()", "PDFToEPSExcuter"));
		}

		return png2epsExe;
	}
}
