/*
 * Sends each enabled entry both to a SystemOutLogger and to a SimpleLogger that writes a file in a
 * log folder, and rotates the files by size and count. Files whose names start with FlcLog count
 * as log files. At construction, the most recently modified one is reused while it is below the
 * size limit; otherwise a new timestamped name is chosen. After every entry, the file logger is
 * closed and recreated, either on the same file or, once the size limit is reached, on a new one,
 * and the oldest log file is deleted when the count limit is hit.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;

/** 出力先を二つに出力するロガークラスです。
 * デフォルトでは下記にログファイルが生成されます。<br>
 * where ([アプリケーションディレクトリ]/FlcLog[ファイル生成時間].txt)<br>
 */
public class MultiOutLogger extends Logger {

	private static final String LOG_FILE_NAME = "FlcLog";
	private static final String LOG_FILE_EXTENSION = ".txt";

	/**
	 * Static, so values set through the setters apply to every instance and are checked on each
	 * write; 512 * 1024 is 524288 bytes.
	 */
	private static int MAX_FILE_SIZE = 512 * 1024;
	private static int MAX_FILE_NUMBER = 20;
	private SimpleLogger mSimpleLogger = null;
	private SystemOutLogger mSystemOutLogger = null;

	private File mLogFolder = null;
	/**
	 * Copy of the threshold used when the file logger is recreated; setLevel on the base class
	 * does not update it.
	 */
	private int mLogLevel = LEVEL_DEBUG;


	/** ログファイルの最大ファイルサイズを引数の数値(bytes)に指定します。
	 *
	 */
	public static void setLogFileMaxSize(int maxSize) {
		MAX_FILE_SIZE = maxSize;
	}


	/** 生成されるログファイルの最大ファイル数を設定します。
	 * 引数の数値は本クラスのオブジェクト別ではなく、本クラスの全オブジェクトで共有されます。
	 */
	public static void setLogFileMaxNumber(int maxNumber) {
		MAX_FILE_NUMBER = maxNumber;
	}

	/** ログ出力先をアプリケーションディレクトリに設定するコンストラクタです。
	 * @param logLevel 出力するログレベル
	 */
	public MultiOutLogger(int logLevel) {
		super(logLevel);
		mLogLevel = logLevel;
		String baseFilePath = System.getProperty("user.dir");
		// Falls back to an empty path string when the property is absent.
		if (baseFilePath == null) {
			baseFilePath = new String("");
		}
		mLogFolder = new File(baseFilePath);
		mLogFolder.mkdirs();

		mSystemOutLogger = new SystemOutLogger(logLevel);
		mSimpleLogger = new SimpleLogger(logLevel, getLogFile());
	}

	/** ログの出力先ディレクトリまでを指定するコンストラクタです。
	 * @param logLevel 出力するログレベル
	 * @param logFolder ログ出力先のフォルダパス
	 */
	public MultiOutLogger(int logLevel, File logFolder) {
		super(logLevel);
		mLogLevel = logLevel;
		mLogFolder = logFolder;
		mLogFolder.mkdirs();
		mSystemOutLogger = new SystemOutLogger(logLevel);
		mSimpleLogger = new SimpleLogger(logLevel, getLogFile());
	}

	private File getLogFile() {
		List logFiles = getLogFileList();
		File nextFile = getLastFile(logFiles);
		// A new file is chosen when the folder holds no log file yet or when the newest one has
		// already reached the size limit.
		if (!(nextFile != null && isCanWriteFileSize(nextFile))) {
			nextFile = getNextFile(nextFile);
		}
		return nextFile;
	}

	private List getLogFileList() {
		List logFileList = new ArrayList();
		File[] files = FileUtil.listFiles(mLogFolder);
		for (int i = 0; i < files.length; i++) {
			if (isLogFile(files[i])) {
				logFileList.add(files[i]);
			}
		}
		return logFileList;
	}

	private File getNextFile(File file) {
		int fileNumber = getLogFileList().size();
		// Deletes only the single oldest file. With 20 files and a limit of 20, the count drops to
		// 19 before the new name is returned.
		if (fileNumber >= MAX_FILE_NUMBER) {
			long old = Long.MAX_VALUE;
			File oldLogFile = null;
			ListIterator iterator = getLogFileList().listIterator();
			while (iterator.hasNext()) {
				File nextFile = (File) iterator.next();
				long currentFileTime = nextFile.lastModified();
				if (currentFileTime < old) {
					old = currentFileTime;
					oldLogFile = nextFile;
				}
			}
			FileUtil.delete(oldLogFile);
		}
		// Names follow FlcLog plus yyyyMMdd'T'HHmm'-'ss plus .txt, formatted in the default time
		// zone.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd'T'HHmm'-'ss", Locale.getDefault());
		dateTimeFormat.setTimeZone(dateTimeFormat.getTimeZone());

		String fileTime = dateTimeFormat.format(new Date());
		File nextFile = new File(mLogFolder, LOG_FILE_NAME + fileTime + LOG_FILE_EXTENSION);

		return nextFile;
	}

	private File getLastFile(List files) {
		File newFile = null;
		long newTime = 0;
		ListIterator iterator = files.listIterator();
		while(iterator.hasNext()) {
			File nextFile = (File) iterator.next();
			// 書き込んでいた最新のファイルを取得
			long currentFileTime = nextFile.lastModified();
			// The strict comparison starting from 0 keeps the first of several files with equal
			// times and never picks a file that reports 0.
			if (newTime < currentFileTime) {
				newTime = currentFileTime;
				newFile = nextFile;
			}
		}
		return newFile;
	}

	private void checkAndChangeLogFile() {
		// Runs after every entry, so rotation starts as soon as a write brings the file to the
		// limit; the entry that crosses the limit stays in the old file.
		mSimpleLogger.close();
		File file = mSimpleLogger.getLogFile();
		if (!isCanWriteFileSize(file)) {
			mSimpleLogger = new SimpleLogger(mLogLevel, getNextFile(file));
		} else {
			mSimpleLogger = new SimpleLogger(mLogLevel, file);
		}
	}

	private static boolean isLogFile(File logFile) {
		return logFile.getName().startsWith(LOG_FILE_NAME);
	}

	private static boolean isCanWriteFileSize(File file) {
		// Strict less-than, so a file of exactly MAX_FILE_SIZE bytes counts as full.
		return file.length() < MAX_FILE_SIZE;
	}

	@Override
	protected synchronized void log(int logLevel, LogFormatter formatter) {
		mSystemOutLogger.log(logLevel, formatter);
		mSimpleLogger.log(logLevel, formatter);
		checkAndChangeLogFile();
	}

}
