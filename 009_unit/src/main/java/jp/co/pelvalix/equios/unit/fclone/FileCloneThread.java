/*
 * Copies one file to another on a background thread, retrying on failure. The constructor checks
 * the pair and creates the target's parent folders first, logging and throwing
 * IllegalArgumentException on any problem. A constructed thread therefore holds a source that is a
 * regular file and a target location that can be written. run calls copyFile up to six times, 100
 * ms apart, and logs a warning only when every attempt fails. Each copyFile opens fresh streams,
 * so a retry rewrites the target from the start.
 */
package jp.co.pelvalix.equios.unit.fclone;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ファイル複製スレッド
 *
 */
public class FileCloneThread extends Thread {

	/** クラス名 */
	private static final String CLASS_NAME = "FileCloneThread";

	/** リトライ 最大回数 */
	private static final int RETRY_LIMIT = 5;

	/** リトライ 間隔(msec) */
	private static final long RETRY_INTERVAL = 100;

	/** コピーバッファサイズ(byte) */
	private static final int COPY_BUFFER_LENGTH = 65536;

	/** 複製ファイル */
	private File mSourceFile = null;

	/** 複製先ファイル */
	private File mTargetFile = null;

	/**
	 * コンストラクタ
	 *
	 * @param inSourceFile 複製ファイル
	 * @param inTargetFile 複製後ファイル
	 * @throws IllegalArgumentException 引数不正時に発生
	 */
	public FileCloneThread(File inSourceFile, File inTargetFile)
			throws IllegalArgumentException {
		String errorMessage = null;
		if (null == inSourceFile) {
			errorMessage = "inSourceFile is null";
		} else if (null == inTargetFile) {
			errorMessage = "inTargetFile is null";
		} else if (!inSourceFile.isFile()) {
			errorMessage = "inSourceFile is not file : "
					+ inSourceFile.getAbsolutePath();
		} else if (inSourceFile.getAbsoluteFile().equals(inTargetFile.getAbsoluteFile())) {
			errorMessage = "specified same file : "
					+ inSourceFile.getAbsolutePath();

			// 複製後フォルダーの検査
		} else if (!inTargetFile.exists()) {
			// When the target is missing, its parent chain is created unless the parent is already
			// a folder. An existing target file passes the checks and is overwritten later.
			File parent = inTargetFile.getParentFile();
			if ((!parent.isDirectory()) && (!parent.mkdirs())) {
				errorMessage = "failed to make folder : "
						+ parent.getAbsolutePath();
			}
		} else if (!inTargetFile.isFile()) {
			errorMessage = "existed same-named other thing : "
					+ inTargetFile.getAbsolutePath();
		}

		if (null != errorMessage) {
			LogMessage logMessage = new LogMessage(errorMessage,
					"<init>(File,File)", CLASS_NAME);
			LoggerHolder.getLogger().error(logMessage);

			// The fields are assigned only after every check passes, so a failed construction
			// leaves no usable thread.
			throw new IllegalArgumentException(errorMessage);
		}

		mSourceFile = inSourceFile;
		mTargetFile = inTargetFile;
	}

	/**
	 * ファイルコピー
	 */
	public void run() {

		boolean resultFlag = false;
		for (int i = 0; i <= RETRY_LIMIT; i++) {

			// リトライの場合、インターバルを取って再トライ
			if (0 != i) {

				// スリープ
				try {
					sleep(RETRY_INTERVAL);
				} catch (InterruptedException ex) {
					// An interrupt is noticed only here, between attempts. It ends the thread at
					// once without the failure warning, and cancelCloneFile's interrupt takes
					// effect this way. A copy already in progress runs to completion.
					return;
				}
				LogMessage logMessage = new LogMessage("retry[count:" + i + "]",
						"run()", CLASS_NAME);
				LoggerHolder.getLogger().verbose(logMessage);
			}

			resultFlag = copyFile();
			if (resultFlag) {
				break;
			}
		}

		if (!resultFlag) {
			LogMessage logMessage = new LogMessage("failed to copy : "
					+ mSourceFile.getAbsolutePath(), "run()", CLASS_NAME);
			LoggerHolder.getLogger().warning(logMessage);
		}
	}

	/**
	 * ファイル複製
	 *
	 * @return エラーなしの場合:true
	 */
	private boolean copyFile() {

		String errorMessage = null;

		// コピー前処理
		InputStream input = null;
		OutputStream output = null;
		try {

			// 複製ファイル
			input = new BufferedInputStream(new FileInputStream(mSourceFile));
			// FileOutputStream truncates an existing target, so partial output from an earlier
			// failed attempt is replaced.
			output = new BufferedOutputStream(new FileOutputStream(mTargetFile));

			// ファイル複製
			byte bytes[] = new byte[COPY_BUFFER_LENGTH];
			int length = 0;
			// read returns -1 at end of file, and a zero-length read writes nothing. A 150000-byte
			// file reads as 65536, 65536, 18928, then -1.
			while (-1 != length) {

				// バッファサイズ毎に読み込み
				length = input.read(bytes);

				// バッファサイズ毎に書き出し
				if (0 < length) {
					output.write(bytes, 0, length);
				}
			}

		} catch (IOException ex) {
			errorMessage = "caught IOException : " + ex.getMessage();
			ex.printStackTrace();

		} finally {

			if (null != input) {
				try {
					input.close();
				} catch (IOException ex) {
					// 終了処理なので握り潰し
				}
				input = null;

				// The output stream is only opened after the input stream succeeds, so a non-null
				// output implies a non-null input and nesting the check here skips nothing.
				if (null != output) {

					// 念のためフラッシュ
					try {
						// Flush and close failures count as copy failures, but they do not replace
						// an earlier message, so the first error is the one logged.
						output.flush();
					} catch (IOException ex) {
						// 書き出し失敗として扱う
						if (null == errorMessage) {
							errorMessage = "caught IOException : " + ex.getMessage();
						}
					}

					try {
						output.close();
					} catch (IOException ex) {
						// 書き出し失敗として扱う
						if (null == errorMessage) {
							errorMessage = "caught IOException : " + ex.getMessage();
						}
					}
					output = null;
				}

				// メモリ解放
				System.gc();
			}
		}

		if (null != errorMessage) {
			LogMessage logMessage = new LogMessage(errorMessage, "copyFile()",
					CLASS_NAME);
			LoggerHolder.getLogger().error(logMessage);
		}

		// An IOException during open, copy, or flushing or closing the output counts as failure.
		// Errors while closing the input are ignored.
		return (null == errorMessage);
	}
}
