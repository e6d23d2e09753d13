/*
 * Issues sequential numeric IDs as zero-padded strings, and can keep the last issued value in a
 * properties file plus a ".bak" copy inside a folder. The keyed constructors point both files at
 * that folder and then call load. load reads the main file; when that file is missing or its
 * last-ID entry is not an integer, it reads the backup instead and advances the restored value by
 * one. Each getNextID and reset stores the properties to the main file and then to the backup, and
 * any read or write failure is swallowed while the counter carries on in memory. The constructors
 * without a key leave both files null, so nothing touches disk.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;

/**
 * 自動採番クラス
 */
public class IDGenerator {
	/**
	 * バックアップ設定ファイルの接尾辞
	 */
	private static final String BACKUP_FILE_SUFFIX = ".bak";

	/**
	 * デフォルト保存先フォルダ
	 */
	private static File DEFAULT_SAVE_FOLDER = new File(System.getProperty("user.dir", "."));

	/**
	 * 最終発行IDキー
	 */
	private static String LAST_ID_KEY = "IDGenerator-LastID";


	/**
	 * 発行IDの保存ファイル
	 */
	private File mSaveFile = null;

	/**
	 * 発行IDの保存ファイル(バックアップ)
	 */
	private File mBackUpFile = null;

	/**
	 * 最後に発行したID
	 */
	private int mLastID = 0;

	/**
	 * 桁数(ゼロサプレス)
	 */
	private int mDigits = 0;

	/**
	 * 発行IDファイルのプロパティ
	 */
	private Properties mGeneratorProperties = new Properties();

	/**
	 * コンストラクタ(最大約20億) ID保存ファイルは使用しない<br>
	 * 次回起動からID最初から
	 */
	public IDGenerator() {
		// A digits value of 0 means no padding, and the counter wraps only at Integer.MAX_VALUE
		// (see getMaxID).
		this(0);
	}

	/**
	 * コンストラクタ(指定桁の最大) ID保存ファイルは使用しない<br>
	 * 次回起動からID最初から
	 */
	public IDGenerator(int digits) {
		if (digits < 0) {
			throw new IllegalArgumentException("Digits is negative number.");
		}
		// No save file is set on this path, so each new instance starts numbering again from 1.
		mDigits = digits;

	}

	/**
	 * コンストラクタ(最大約20億)
	 */
	public IDGenerator(String keyName) {
		this(keyName, 0);
	}

	/**
	 * コンストラクタ(指定桁の最大) ID保存ファイルはカレントフォルダ
	 */
	public IDGenerator(String keyName, int digits) {
		this(keyName, digits, DEFAULT_SAVE_FOLDER);
	}

	/**
	 * コンストラクタ(最大約20億)
	 */
	public IDGenerator(String keyName, File saveFolder) {
		this(keyName, 0, saveFolder);
	}

	/**
	 * コンストラクタ(指定桁の最大)
	 */
	public IDGenerator(String keyName, int digits, File saveFolder) {
		if (keyName == null) {
			throw new IllegalArgumentException("Key name is null.");
		}
		if (digits < 0) {
			throw new IllegalArgumentException("Digits is negative number.");
		}
		if (saveFolder == null) {
			throw new IllegalArgumentException("SaveFolder is null.");
		}

		// IDの保存ファイルを設定
		mSaveFile = new File(saveFolder, keyName);
		// The backup sits beside the main file under the same name plus ".bak". For example, key
		// "order" gives the files "order" and "order.bak".
		mBackUpFile = new File(saveFolder, keyName + BACKUP_FILE_SUFFIX);
		mDigits = digits;

		// ID発行ファイルをロード
		this.load();
	}

    /**
     * 最終発行ID を設定
     */
    public void setLastID(int anInt){
        // Only the in-memory counter changes here; the stored properties keep the old value until
        // the next getNextID or reset saves.
        mLastID = anInt;
    }
	/**
	 * IDを取得<br>
	 * ID取得時に、次回取得用としてファイルに最後に発行したIDを保存する
	 */
	public synchronized String getNextID() {
		// 最大値を超えるとフリップ(最大値はIDの桁数により異なる)
		if (mLastID >= getMaxID()) {
			// At the limit the counter returns to 0, so the increment below yields 1. With 3
			// digits, the ID after 999 is "001".
			mLastID = 0;
		}
		String anID = String.valueOf(++mLastID);

		// The property is set before save so that the file records the ID being issued now.
		mGeneratorProperties.setProperty(IDGenerator.LAST_ID_KEY, String.valueOf(mLastID));
		save();

		StringBuffer value = new StringBuffer(anID);
		// Adds padding only. For example, 42 with 4 digits becomes "0042", while a value already
		// mDigits long or longer is returned unchanged.
		while (value.length() < mDigits) {
			value.insert(0, '0');
		}
		return value.toString();
	}

	/**
	 * 開始以下の内部状態のIDに戻す
	 */
	public synchronized void reset() {
		mLastID = 0;
		// Storing 0 makes the next getNextID return 1.
		mGeneratorProperties.setProperty(IDGenerator.LAST_ID_KEY, String.valueOf(mLastID));

		// プロパティファイルに保存
		save();

	}

	/**
	 * ID発行ファイルを更新する
	 */
	protected final synchronized void updateGeneratorProperties(Properties prop) {
		if (prop == null) {
			return;
		}

		// An entry whose key or value is not a String throws ClassCastException and is skipped
		// alone. Merged entries reach disk only at the next save.
		Iterator it = prop.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			try {
				String k = (String) entry.getKey();
				String v = (String) entry.getValue();
				mGeneratorProperties.setProperty(k, v);
			} catch (ClassCastException e) {
				// 無視
			}
		}
	}

	/**
	 * ID発行ファイルを更新する
	 */
	protected final synchronized void updateGeneratorProperties(String key, String value) {
		// システム内部キー。重複しない前提のため内部整合性はとらない
		if (key == null || value == null) {
			return;
		}
		mGeneratorProperties.setProperty(key, value);
	}

	/**
	 * ID発行ファイルのプロパティ
	 */
	protected final synchronized Properties getGeneratorProperties() {
		// Returns the live object, so a caller's changes are written by the next save.
		return mGeneratorProperties;
	}

	/**
	 * ID発行ファイルに保存
	 */
	private final void save() {
		// The main file is written first and the backup second. If the second write does not
		// happen, the backup lags one ID behind, and load adds one whenever it falls back to the
		// backup.
		write(mSaveFile);
		write(mBackUpFile);
	}

	/**
	 * ID発行ファイルに保存
	 */
	private void write(File anFile) {
		if (anFile == null) {
			return;
		}
		FileOutputStream output = null;
		try {
			FileUtil.createFile(anFile);
			output = new FileOutputStream(anFile);
			mGeneratorProperties.store(output, null);
			// Closing and clearing the reference here means the finally block does not close the
			// stream again.
			output.close();
			output = null;
		} catch (IOException e) {
			// エラーの場合でも特に何も行わない。次回取得時に重複する可能性がある
		} catch (ClassCastException e) {
			// エラーの場合でも特に何も行わない。次回取得時に重複する可能性がある
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				output = null;
				System.gc();

			}
		}
	}

	/**
	 * ID発行ファイルをロード
	 */
	private final void load() {
		if (mSaveFile == null) {
			return;
		}

		boolean isLoadBackup = false;

		// メインファイルをロード
		Properties tempProp = read(mSaveFile);
		// 破損をチェック
		if (isBroken(mSaveFile, tempProp)) {
			// バックアップファイルをロード
			tempProp = read(mBackUpFile);
			isLoadBackup = true;
		}

		// Null の場合は初期化をする
		if (tempProp == null) {
			tempProp = new Properties();
		}

		mGeneratorProperties = tempProp;

		try {
			// A missing or non-numeric entry leaves mLastID at 0, so numbering starts at 1.
			mLastID = Integer.parseInt((String) mGeneratorProperties.get(IDGenerator.LAST_ID_KEY));
			if (isLoadBackup) {
				// The backup can hold the value from before the last main-file write, so it is
				// advanced past that value.
				mLastID += 1;
			}
		} catch (ClassCastException e) {
			// 無視
		} catch (NumberFormatException e) {
			// 無視
		} catch (NullPointerException e) {
			// 無視
		}
	}

	/**
	 * ファイルからプロパティをロード <br>
	 * 存在しない場合、空のプロパティを返す
	 */
	private Properties read(File file) {
		Properties p = new Properties();
		if (file == null) {
			return p;
		}

		// A missing path or a directory yields an empty Properties.
		if (!file.isFile()) {
			return p;
		}

		try {
			FileInputStream stream = new FileInputStream(file);
			p.load(stream);
			stream.close();
		} catch (NumberFormatException e) {
			// 無視
		} catch (IOException e) {
			// 無視
		}
		return p;
	}

	/**
	 * 破損を検知 <br>
	 * 条件は以下の通り
	 *
	 * <li>ファイルが存在しない
	 * <li>最終IDが数字に変換できない
	 */
	protected boolean isBroken(File file, Properties p) {

		// ファイルが指定されていない場合は、正常とする。
		if (file == null) {
			return false;
		}

		if (!file.isFile()) {
			// A missing main file counts as broken, so a new key also reads the backup. If the
			// backup is absent too, parsing fails before the increment and the counter stays 0.
			return true;
		}

		boolean result = false;

		try {
			// Any failure here, including a missing entry, marks the file broken.
			Integer.parseInt((String) p.get(IDGenerator.LAST_ID_KEY));
		} catch (Exception e) {
			result = true;
		}
		return result;
	}

	/**
	 * ID SaveFileを削除
	 */
	public synchronized boolean delete() {
		if (mSaveFile == null) {
			return true;
		}

		FileUtil.deleteFile(mBackUpFile);
		// The backup is removed first, and the returned value reports only whether the main file
		// was deleted.
		return mSaveFile.delete();
	}

	/**
	 * 最終発行IDが保存されたファイルのフルパスを返す
	 */
	public String getSaveFilePath() {
		if (mSaveFile == null) {
			return null;
		}
		return (mSaveFile.getAbsolutePath());

	}

	/**
	 * @return 最大値(IDの桁数により異なる)
	 */
	private int getMaxID() {
		int maxID = 0;

		// Ten or more digits use Integer.MAX_VALUE because 10^10 - 1 does not fit in an int. For
		// example, 4 digits gives a limit of 9999.
		if ((mDigits == 0) || (mDigits >= 10)) {
			maxID = Integer.MAX_VALUE;
		} else {
			maxID = (int) Math.pow(10.0, mDigits) - 1;
		}

		return maxID;
	}
}
