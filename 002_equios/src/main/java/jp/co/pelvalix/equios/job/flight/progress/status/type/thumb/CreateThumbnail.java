/*
 * Builds thumbnail PNGs for one original file by running PDFtoPNG.exe once for each input PDF, as
 * a Runnable handed to ThumbnailRequestQueue. The executable path is resolved once, when the class
 * loads, into a static field. run() then prepares the job's preview folder and, for each file,
 * builds a command line from EQJobSetup's origin box and resolution. It starts the process, waits,
 * and logs the exit code. A failure on one file is logged and the loop moves to the next file, so
 * one bad entry does not stop the rest.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type.thumb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.unit.env.ProcessingEnvSwitcher;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.plaf.wapi.WapiException;
import jp.co.pelvalix.swc.plaf.wapi.WinProcess;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * サムネイル作成クラス
 * PDFtoPNGを利用し、サムネイル画像を作成しJOBフォルダ配下に保存する
 * <p>
 * {@link ThumbnailRequestQueue}に登録される
 * <p>
 *
 * @see ThumbnailRequestQueue
 */
public class CreateThumbnail implements Runnable {

	/** 全ページ処理用 */
	private static final String PAGE_RANGE_ALL = "All";

	/** PDFtoPNG.exeパス(System/Bin基準 文字列はサブフォルダを表す) */
	private static final String EXE_PATH_PDF_TO_PNG = File.separator + "PPP_Module" + File.separator + "Bin";

	/** EXE名 */
	private static final String EXE_NAME_PDF_TO_PNG = "PDFtoPNG.exe";

	/** JOB名 */
	private final String mJobName;

	/** 対象原紙ファイル名 */
	private final String mFileName;
	/** サムネイル作成対象ファイルリスト */
	private final List<File> mFileList;

	/** ページ範囲 */
	private final String mPageRange;
	/** PDFtoPNG.exeパス */
	private static final File mCreateThumbnailEXE = getPDFtoPNGexe();

	/**
	 * コンストラクタ
	 * @param jobName JOB名
	 * @param inputfileName 対象原紙ファイル名
	 * @param inputFile サムネイル作成対象PDF
	 * @param pageRange ページ範囲
	 */
	public CreateThumbnail(String jobName, String inputfileName, File inputFile, String pageRange) {
		this.mJobName = jobName;

		// The single-file constructors wrap the PDF in a new one-element list, so run() handles
		// one file and a list of separation PDFs the same way.
		this.mFileList = new ArrayList<File>();
		mFileList.add(inputFile);
		this.mFileName = inputfileName;

		mPageRange = pageRange;
	}

	/**
	 * コンストラクタ(全ページ対象)
	 * @param jobName JOB名
	 * @param inputfileName 対象原紙ファイル名
	 * @param inputFile サムネイル作成対象PDF
	 */
	public CreateThumbnail(String jobName, String inputfileName, File inputFile) {
		this.mJobName = jobName;

		this.mFileName = inputfileName;

		this.mFileList = new ArrayList<File>();
		mFileList.add(inputFile);

		// With no range given, PAGE_RANGE_ALL is stored, which makes createCommandLine leave out
		// the -P option entirely.
		mPageRange = PAGE_RANGE_ALL;
	}

	/**
	 * コンストラクタ(全ページ対象)
	 * @param jobName JOB名
	 * @param inputfileName 対象原紙ファイル名
	 * @param fileList サムネイル作成対象Separation PDFリスト
	 */
	public CreateThumbnail(String jobName, String inputfileName, List<File> fileList) {
		this.mJobName = jobName;

		// The caller's list is stored as given, so run() iterates whatever the list holds when the
		// task executes.
		this.mFileList = fileList;
		this.mFileName = inputfileName;

		mPageRange = PAGE_RANGE_ALL;
	}

	/**
	 * サムネイル作成
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// PDFtoPNG.exe取得できなかった場合(適切なフォルダに配置されていない場合)
		if (mCreateThumbnailEXE == null) {

			// A null executable path means the static lookup failed at class load, so no file in
			// the list can be processed and the whole task ends.
			LoggerHolder.getLogger().error(new LogMessage(mFileName + ":Thumbnail Create EXE Path Get Error." , "run()", this.toString()));
			return;
		}
		// ファイルの保存先パス
		String jobrootPath = WorkJobFolderStructure.getJobrootFolderPath(mJobName);
		// The output folder is the job root plus the preview path for this job and original file,
		// with a trailing separator.
		String outPath = jobrootPath + File.separator + JobFolderStructure.getPreviewFilenamePath(mJobName, mFileName) + File.separator;
		outPath = outPath.replace('/', File.separatorChar);

		File outPathFolder = new File(outPath);
		if (!outPathFolder.isDirectory()) {
			// 所定のフォルダが無ければ作成
			outPathFolder.mkdirs();
		}

		EQJobSetup setup = EQJobSetup.getInstance();

		for (File file : mFileList) {
			// 対象ファイルパス
			File targetFile = UNC.uncPathToLocalPath(file);
			// Each input gets its own tmp_ folder named after its file, so separation PDFs in one
			// list do not share a working folder.
			File tmpFolder = new File(outPathFolder, String.format("tmp_%s", targetFile.getName()));

			// コマンドライン文字列作成
			String exeCommand = null;
			try {
				// Origin box and resolution are read from EQJobSetup for every file; a
				// NullPointerException from createCommandLine's checks, or any other exception,
				// skips only this file.
				exeCommand = createCommandLine(mCreateThumbnailEXE.getAbsolutePath(), targetFile.getAbsolutePath(), setup.getThumbnailOriginBox(), setup.getThumbnailRoughResolution(), outPathFolder.getAbsolutePath(), mPageRange, tmpFolder.getAbsolutePath());
			} catch (Exception e) {

				LoggerHolder.getLogger().error(new LogMessage(targetFile.getName() + ":CommaneLine Create Error." , "run()", this.toString()));
				continue;
			}

			// The temp folder is created only after the command is built, so a command-building
			// failure leaves no folder behind.
			if (!tmpFolder.isDirectory()) {
				tmpFolder.mkdirs();
			}

			WinProcess winProc = null;
			try {
				// The executable's own folder is passed as the process's working directory.
				winProc = WinProcess.CreateProcess(exeCommand, mCreateThumbnailEXE.getParent());
			} catch (WapiException e) {
				e.printStackTrace();

				LoggerHolder.getLogger().error(new LogMessage(targetFile.getName() + ":WinProcess#CreateProcess Error." , "run()", this.toString()));
				// Each failure path deletes the temp folder before moving on, as the normal path
				// does once the process has ended.
				tmpFolder.delete();
				continue;
			}

			if (winProc == null) {

				LoggerHolder.getLogger().error(new LogMessage(targetFile.getName() + ":WinProcess is null." , "run()", this.toString()));
				tmpFolder.delete();
				continue;
			}

			// ExitCodeの取得
			winProc.waitProcess(-1L);
			// The exit code is read after waitProcess returns and before the handle is closed; it
			// is only logged at verbose level and never compared against a success value.
			long exitCode = winProc.GetExitCodeProcess();
			winProc.closeProcess();

			tmpFolder.delete();

			LoggerHolder.getLogger().verbose(new LogMessage(targetFile.getName() + ":Create Thumbnail Result:" + exitCode , "run()", this.toString()));
		}
	}

	/**
	 * PDFtoPNG.exe取得
	 * @return PDFtoPNG.exeの存在するパス 取得失敗時は<code>null</code>
	 */
	private static File getPDFtoPNGexe() {
		try {
			// A null system root returns null without logging, while an exception is printed,
			// logged and also returns null.
			String compPath = ProcessingEnvSwitcher.getInstance().getTotalSystemRoot();
			if (compPath == null) {
				return null;
			}
			// PDFtoPNG.exeパス組み立て
			File sysPathFile = new File(compPath, SystemFolderStructure.getProcBinPath());
			File fstrPathFile = new File(sysPathFile, EXE_PATH_PDF_TO_PNG);
			// The path is system root, then the processing bin path, then PPP_Module\Bin, then
			// PDFtoPNG.exe; the file's existence on disk is not tested here.
			File exeFile = new File(fstrPathFile, EXE_NAME_PDF_TO_PNG);
			return exeFile;
		} catch (Exception e) {
			e.printStackTrace();
		}

		LoggerHolder.getLogger().error(new LogMessage("Thumbnail Create EXE Get Error." , "getPDFtoPNGexe()", "CreateThumbnail"));

		return null;
	}

	/**
	 * サムネイル作成ツール向けコマンド文字列作成
	 * @param exePath PDFtoPNG.exe 必須
	 * @param inputFilePath 入力ファイル 必須
	 * @param originBoxName originBox名 必須
	 * @param resolution 解像度(dpi)
	 * @param outputPath 出力ディレクトリ 必須
	 * @param pageRange ページ範囲 必須
	 * @param tmpFolderPath TMPパス
	 * @return コマンド文字列
	 * @throws NullPointerException PDFpathが<code>null</code>の場合など
	 */
	private static String createCommandLine(String exePath, String inputFilePath, String originBoxName, int resolution, String outputPath, String pageRange, String tmpFolderPath) throws NullPointerException{
		// Five arguments are null-checked; resolution is a primitive and tmpFolderPath has no
		// check.
		if (exePath == null) {
			throw new NullPointerException("in EXE is null.");
		}
		if (inputFilePath == null) {
			throw new NullPointerException("in PDF file is null.");
		}
		if (originBoxName == null) {
			throw new NullPointerException("in OriginBox is null.");
		}
		if (outputPath == null) {
			throw new NullPointerException("in Path is null.");
		}
		if (pageRange == null) {
			throw new NullPointerException("in PageRange is null.");
		}

		StringBuffer sBuf = new StringBuffer();
		// EXEファイル
		sBuf.append("\"");
		sBuf.append(exePath);
		sBuf.append("\"");
		sBuf.append(" ");

		// 入力ファイル(単一指定)
		sBuf.append("-F \"");
		sBuf.append(inputFilePath);
		sBuf.append("\"");
		sBuf.append(" ");

		// temporary folder
		sBuf.append("-T \"");
		sBuf.append(tmpFolderPath);
		sBuf.append("\"");
		sBuf.append(" ");

		// Origin box
		if ("MediaBox".equals(originBoxName)) {
			sBuf.append("-BM");
		} else if ("BleedBox".equals(originBoxName)) {
			sBuf.append("-BB");
		} else if ("TrimBox".equals(originBoxName)) {
			sBuf.append("-BT");
		} else if ("ArtBox".equals(originBoxName)) {
			sBuf.append("-BA");
		} else if ("CropBox".equals(originBoxName)) {
			sBuf.append("-BC");
		} else {
			// デフォルトはMediaBox
			sBuf.append("-BM");
		}
		sBuf.append(" ");

		// 解像度(dpi)
		sBuf.append("-D");
		sBuf.append(" ");
		sBuf.append(resolution);
		sBuf.append(" ");

		// (出力)パス
		sBuf.append("-O \"");
		sBuf.append(outputPath);
		sBuf.append("\"");

		// ページ範囲
		if (!PAGE_RANGE_ALL.equals(pageRange)) {
			// Allの場合指定しない
			sBuf.append(" ");
			sBuf.append("-P");
			sBuf.append(" ");
			sBuf.append(pageRange);
		}

		// For exe C:\t\PDFtoPNG.exe, input D:\a.pdf, temp T, TrimBox, 72 dpi, output O and range
		// 1-3 the result is "C:\t\PDFtoPNG.exe" -F "D:\a.pdf" -T "T" -BT -D 72 -O "O" -P 1-3.
		return sBuf.toString();
	}

}
