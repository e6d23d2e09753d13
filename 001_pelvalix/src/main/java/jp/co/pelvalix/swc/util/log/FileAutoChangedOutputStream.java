/*
 * Appends to folder/body+suffix and counts the bytes written. Once the count reaches the maximum,
 * the file is closed, renamed with a yyMMdd-HHmmss stamp, and a fresh file with the original name
 * is opened. After each rename, the stamped files are listed through accept and the oldest are
 * deleted, so at most fileCount-1 remain beside the current file. write, flush and close
 * synchronize on the stream, so a rotation cannot interleave with another write.
 */
package jp.co.pelvalix.swc.util.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * ファイルへ出力するOutputStream。<br>
 * ファイルが最大サイズに達すると、日付を付けた名前に変えて新しいファイルへ書き続ける。<br>
 * 同じフォルダの同じ名前のファイルが保持数を超えると、古いものから削除する。
 */
public class FileAutoChangedOutputStream extends OutputStream implements FilenameFilter {

	/** リネーム時に付ける日付の形式 */
	private static final String DATE_FORMAT = "yyMMdd'-'HHmmss";

	/** 出力先フォルダ */
	private final File mFolder;
	/** ファイル名の本体 */
	private final String mFileBody;
	/** ファイル名の拡張子("."を含む) */
	private final String mFileSuffix;
	/** 最大サイズ */
	private final long mMaxSize;
	/** 保持するファイル数 */
	private final int mFileCount;
	/** 書き込み中のストリーム */
	private OutputStream mFileOut;
	/** 現在のファイルのサイズ */
	private long mWroteSize;

	/**
	 * @param folder 出力先フォルダ(無ければ作成する)
	 * @param fileBody ファイル名の本体
	 * @param fileSuffix ファイル名の拡張子(例 ".txt")。nullなら付けない
	 * @param maxSize 1ファイルの最大サイズ
	 * @param fileCount 保持するファイル数(現在のファイルを含む)
	 * @throws IOException ファイルを開けない場合
	 */
	public FileAutoChangedOutputStream(File folder, String fileBody, String fileSuffix,
			long maxSize, int fileCount) throws IOException {
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("cannot create folder : " + folder);
		}
		mFolder = folder;
		mFileBody = fileBody;
		mFileSuffix = fileSuffix == null ? "" : fileSuffix;
		mMaxSize = maxSize;
		mFileCount = fileCount;
		File current = getCurrentFile();
		// The count starts from the existing file's size, so appending to a file left from an
		// earlier run still rotates at the maximum.
		mWroteSize = current.length();
		mFileOut = new FileOutputStream(current, true);
	}

	/** @return 現在書き込んでいるファイル */
	public File getCurrentFile() {
		return new File(mFolder, mFileBody + mFileSuffix);
	}

	public synchronized void write(int b) throws IOException {
		mFileOut.write(b);
		added(1);
	}

	public synchronized void write(byte[] b, int off, int len) throws IOException {
		mFileOut.write(b, off, len);
		added(len);
	}

	public synchronized void flush() throws IOException {
		mFileOut.flush();
	}

	public synchronized void close() throws IOException {
		mFileOut.close();
	}

	/** 書き込んだバイト数を加え、最大サイズに達したらファイルを切り替える。 */
	private void added(long len) throws IOException {
		mWroteSize += len;
		// A maximum of zero or less disables rotation. The check runs after the whole write, so a
		// file can pass the maximum by part of one write: with max 1000 and 990 written, a 50-byte
		// write leaves 1040 before the switch.
		if (mMaxSize > 0 && mWroteSize >= mMaxSize) {
			mFileOut.close();
			File current = getCurrentFile();
			String date = new SimpleDateFormat(DATE_FORMAT).format(new Date());
			current.renameTo(new File(mFolder, mFileBody + date + mFileSuffix));
			removeOldFiles();
			mWroteSize = 0;
			mFileOut = new FileOutputStream(current, true);
		}
	}

	/** 日付付きのファイルが(保持数 - 1)を超えた分を古いものから削除する。 */
	private void removeOldFiles() {
		File[] files = mFolder.listFiles(this);
		if (files == null) {
			return;
		}
		// All candidates share folder, body and suffix, so sorting by path orders them by stamp,
		// oldest first.
		Arrays.sort(files);
		// For example, fileCount 3 with four stamped files gives over = 4 - 2 = 2, deleting the
		// two oldest; a zero or negative over deletes nothing.
		int over = files.length - Math.max(mFileCount - 1, 0);
		for (int i = 0; i < over; i++) {
			files[i].delete();
		}
	}

	/** 日付の付いた、このストリームが書いたファイルだけを受け付ける。 */
	public boolean accept(File dir, String name) {
		// 13 is the length of a formatted stamp (six digits, '-', six digits), so the current,
		// unstamped file is never matched and never deleted.
		return name.startsWith(mFileBody) && name.endsWith(mFileSuffix)
				&& name.length() == mFileBody.length() + 13 + mFileSuffix.length();
	}
}
