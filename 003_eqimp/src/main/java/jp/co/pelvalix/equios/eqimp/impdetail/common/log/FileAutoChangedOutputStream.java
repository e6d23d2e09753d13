package jp.co.pelvalix.equios.eqimp.impdetail.common.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;

/**
 * Fileの出力先のOutputStream。<br>
 * 管理するファイルが最大サイズより大きくなった場合、管理するファイル名を変更して新しいファイルを作成するOutputStream。<br>
 * 管理対象となるファイルは必ず同じディレクトリである必要がある。<br>
 * 同じディレクトリに存在する同じプロパティパスのファイルの個数が指定した数を超える場合、<br>
 * 最も古いファイル（指定したファイル数 - 1）を削除する。<br>
 * インスタンス生成後に初期化するためのメソッドを記述した。<br>
 * したがって、本OutputStreamでは初期化を行うまで{@link #write(int)}が動作しないようになっている。<br>
 * 
 */
public class FileAutoChangedOutputStream extends OutputStream implements FilenameFilter, Serializable {
	
	/** 日付けのフォーマット */
	protected static String sDateFormat = "yyMMdd'-'HHmmss";
	/** デフォルトのファイル名 */
	protected static String sDefaultBody = FileAutoChangedOutputStream.class.getSimpleName();
	
	/** ファイルを書き込むストリーム */
	private OutputStream mFileOut;
	
	/** 出力先ディレクトリ */
	private File mFolder;
	/** ファイル名の基本 */
	private String mFileBody;
	/** ファイル名の拡張子 */
	private String mFileSuffix;
	/** 最大サイズ値 */
	private long mMaxSize;
	/** 保持するファイル数 */
	private int mFileCount;
	/** 書き込まれているバイト数 */
	private long mWroteSize = 0L;
	
	
	/**
	 * コンストラクタ<br>
	 * 初期化は{@link #initialize}で行う。<br>
	 * 
	 * @throws IOException 初期化時に例外が発生した場合
	 */
  public FileAutoChangedOutputStream() throws IOException {
  }
	
	/**
	 * 初期化<br>
	 * 
	 * @param folder フォルダ
	 * @param fileBody 
	 *     ログファイル名の本文。拡張子を除いたファイルの本体名。
	 *     つまり、[library.log.xxx]とするなら、本文は[library.log]となる。
	 *     接尾辞が自動的に付与される[.xxx]は入力しない
	 * @param fileSuffix ファイルの拡張子<br>
	 *          引数がnullの場合は、拡張子を付加しない。
	 *           例）"txt"を指定すると、ファイル名 -> "*.txt" となる。
	 * @param maxSize 最大サイズ
	 * @param fileCount 最大保持するファイル数
	 * @param seedMessage 
	 *          先頭に記述する文字列。<br>
	 *           プロパティの情報や出力に関することを記述する。
	 * @throws IOException 初期化時に例外が発生した場合
	 */
	public void initialize(File folder, String fileBody, String fileSuffix, long maxSize, int fileCount, CharSequence seedMessage) throws IOException {
		// An existing path that is not a directory uses its parent. A missing one is created with
		// mkdir, which makes only the last level.
		if (!folder.isDirectory()) {
			if (!folder.exists()) {
				// フォルダ未存在ならフォルダ生成
				folder.mkdir();
				mFolder = folder;
			} else {
				mFolder = folder.getParentFile();
			}
		} else {
			mFolder = folder;
		}
		if (fileBody == null || fileBody.length() == 0) {
			mFileBody = sDefaultBody;
		} else {
			mFileBody = fileBody;
		}
		if (fileSuffix == null) {
			mFileSuffix = "";
		} else {
			mFileSuffix = "." + fileSuffix;
		}
		mMaxSize = maxSize;
		// Stored one higher than given: with fileCount 5, removeOldestFile deletes only once 7 or
		// more matching files exist.
		mFileCount = fileCount + 1;

	try {
		// 出力ファイルを開く
		mFileOut = new FileOutputStream ( getCurrentFile().getAbsolutePath(), true );
		// 先頭文字列を出力
		String line = System.getProperty( "line.separator" );
		// The seed text is written straight to mFileOut, so it is not added to mWroteSize.
		String str = line + line + seedMessage + line + line;
		mFileOut.write( str.getBytes() );
		} catch (IOException e) {
			// 以降の出力は破棄される
			mFileOut = new NullOutputStream();
			throw e;
		}
	}
	

	
	/**
	 * 現在管理しているファイルを取得する。<br>
	 * ファイルが最大サイズ以上の場合、新しくファイルを作成する。<br>
	 * 
	 * @return File 現在管理しているファイル
	 */
	protected synchronized File getCurrentFile() {
		// 現在のファイル
		File csvFile = getCurrentFilePath();
		// ファイルのサイズ超過する場合
		if (csvFile.length() >= mMaxSize) {
			// 新しくファイルを作成
			return createNewFile();
		} else {
			// 現在のサイズ値を保持
			mWroteSize = csvFile.length();
		}
		return csvFile;
	}

	
	/**
	 * ファイルのリネームを行う。<br>
	 * ファイル名に日付を付与する。<br>
	 * @param currentFile ファイル
	 */
	private void rename (File currentFile){

		// 日付の取得
		String dateString = new SimpleDateFormat(sDateFormat,
				Locale.getDefault()).format(new Date());
		// 日付を付加してファイルをリネームする
		File saveFile = new File(mFolder, mFileBody + dateString
				+ mFileSuffix);
		// Names carry only second resolution, so two rotations within one second target the same
		// name.
		currentFile.renameTo(saveFile);
	}

	/**
	 * 新しいファイルを作成する。<br>
	 * 
	 * ファイル名の変更を行うために処理し、
	 * もし、ファイルのオーバーが見られた場合は削除を行う。
	 * 
	 * @return 新しく作成されたファイル
	 */
	protected File createNewFile() {
		// 書き込みバイト数をクリア
		File currentFile = getCurrentFilePath();
		this.mWroteSize = 0;
		// ファイルの切り替え処理
		rename(currentFile);
		// ファイルのオーバーチェック
		removeOldestFile();
		// Returns the original path, now renamed away, so the caller's FileOutputStream creates a
		// fresh file.
		return currentFile;
	}

	
	/**
	 * 現在のファイル。<br>
	 * サブディレクトリは含まないものとする。
	 * @return Fileインスタンス
	 */
	private File getCurrentFilePath() {
		return new File (mFolder, mFileBody + mFileSuffix);
	}
	

	/**
	 * 最も古い時間のファイルを削除する。<br>
	 * <BR>
	 * 処理の抑制のため本メソッドの呼び出し時は必ずリネームを行うこと。<br>
	 */
	protected void removeOldestFile() {
		
		
		// ディレクトリからファイル一覧を取得
		// 接尾辞を元に抽出
		File[] fileList = mFolder.listFiles(this);
		// The current file has already been renamed when this runs. accept counts any name that
		// contains mFileBody and ends in mFileSuffix, dated or not.
		if (fileList != null) {
			if (fileList.length >= (mFileCount + 1)) {
				// 最大ファイル数を超えている場合
				int delNum = fileList.length - mFileCount;
				// 削除対象がある場合
				if (delNum > 0) {
					// ファイルをソートする
					Arrays.sort(fileList);
					int count = 0;
					// Sorting by path puts same-body dated names in time order because
					// yyMMdd-HHmmss is fixed width. The break comes once count reaches delNum, so
					// delNum files are deleted: with delNum 1, index 0 only.
					for (int i = 0; i < fileList.length; i++ ) {
						FileUtil.delete(fileList[i]);
						// カウント超過は抜ける
						if ((++count) >= delNum) {
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * 書き込まれたバイト数を加算する。<br>
	 * 
	 * もし、ファイルオーバーが見られた場合は
	 * ここでストリームのインスタンスを再生成する。<br>
	 * <BR>
	 * マルチスレッド対応。<br>
	 * 
	 * @param wroteAddValue 書き込まれたバイト数
	 * @throws IOException 出力に失敗した場合
	 */
	protected synchronized void addWriteCount(long wroteAddValue)
			throws IOException {

		// カウンタの加算
		mWroteSize += wroteAddValue;
		// 閾値を超えた場合
		if (mWroteSize >= mMaxSize) {
			// 古いストリームの終了処理
		try {
			// The size check follows the write, so a file can pass mMaxSize by the last write. At
			// 990 of 1000, a 50-byte write leaves 1040 before rotating.
			mFileOut.close();
			// 新しいストリーム生成
			mFileOut = new FileOutputStream( createNewFile() );
		} catch (IOException e) {
			// 以降の出力は破棄される
			mFileOut = new NullOutputStream();
			throw e;
		}
		}

	}

	/**
	 * ファイルの書き込みメソッド<br>
	 * {@link OutputStream#write(int)}実装部<br>
	 * @param b
	 *            出力するデータ。<br>
	 * @throws IOException
	 *             出力に失敗した場合。<br>
	 */
	public void write(int b) throws IOException {
		mFileOut.write(b);
		addWriteCount(1l);
	}

	/**
	 * ストリームを閉じる。<br>
	 * {@link OutputStream#close()}をオーバーライドした。<br>
	 * 
	 * @throws IOException 出力に失敗した場合
	 */
	public void close() throws IOException {
		mFileOut.close();
	}
	
	/**
	 * ファイルをフラッシュする。<br>
	 * 
	 */
	public void flush() throws IOException {
		mFileOut.flush();
	}

	/**
	 * ファイルの書き込みメソッド。<br>
	 * {@link OutputStream#write(byte[],int,int)}をオーバーライド。<br>
	 * 
	 * @param b
	 *            書き込むデータ
	 * @param off
	 *            書き込むデータの開始インデックス
	 * @param len
	 *            書き込むデータ長
	 * @throws IOException
	 *             書き込みに失敗した場合
	 */
	public void write(byte[] b, int off, int len) throws IOException {
		mFileOut.write(b, off, len);
		addWriteCount((long) len);
	}

	/**
	 * ファイルの書き込みメソッド。<br>
	 * {@link OutputStream#write(byte[])}をオーバーライド。<br>
	 * 
	 * @param b
	 *            書き込むデータ
	 * @throws IOException
	 *             書き込みに失敗した場合
	 */
	public void write(byte[] b) throws IOException {
		mFileOut.write(b);
		addWriteCount((long) b.length);
	}
	
	
	/**
	 * ファイルが管理対象かの判断を行う。<br>
	 * 
	 * <p>ファイル名だけで判断する。ファイルが実在するかは判断を行わない。</p>
	 */
	public boolean accept(File dir, String name) {
		// ファイル名部分と拡張子部分の判断
		return ((name.indexOf(mFileBody) != -1) && name.endsWith(mFileSuffix));
	}
	
	/**
	 * FileAutoChangedOutputStreamの作成に失敗した場合などに利用する。。<br>
	 * <span class="jp">空のOutputStream。</span><br>
	 * 
	 *
	 */
	private class NullOutputStream extends OutputStream {
		
		/**
		 * {@link OutputStream#write(int)}実装部。<br>
		 * <span class="jp">実際には何も処理しない。</span><br>
		 * 
		 * @param arg0 無視
		 * @throws IOException 無視
		 */
		public void write(int arg0) throws IOException {
			// 何もしない
		}
		
	}
	
}
