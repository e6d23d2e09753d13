/*
 * Issues IDs made of the current time, formatted by the given SimpleDateFormat, followed by a
 * zero-padded counter. The counter state lives in this object and in a properties file named key
 * in the save folder. The constructor loads that file, and each getNextID advances the counter and
 * writes it back before returning, so a restart continues the count.
 */
package jp.co.pelvalix.swc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * 日付書式の接頭辞と連番からなるIDを生成する。<br>
 * IDは format で書いた現在日時の後に、digits 桁の0埋めの連番を付けたもの。
 * 連番は接頭辞が変わると1に戻り、digits 桁を超えると1に戻る。
 * 最後に出した接頭辞と連番は保存フォルダの key という名前のファイルに残し、再起動後も続きから出す。
 */
public class DateFormatIDGenerator {

	/** 保存ファイルの接頭辞のキー */
	private static final String PREFIX = "prefix";
	/** 保存ファイルの連番のキー */
	private static final String NUMBER = "number";

	/** キー（保存ファイル名） */
	private final String mKey;
	/** 連番の桁数 */
	private final int mDigits;
	/** 保存フォルダ */
	private final File mSaveFolder;
	/** 接頭辞の書式 */
	private final SimpleDateFormat mFormat;

	/** 最後に出した接頭辞 */
	private String mLastPrefix;
	/** 最後に出した連番 */
	private long mLastNumber;

	/**
	 * @param key キー（保存ファイル名）
	 * @param digits 連番の桁数
	 * @param saveFolder 保存フォルダ
	 * @param format 接頭辞の書式
	 */
	public DateFormatIDGenerator(String key, int digits, File saveFolder, SimpleDateFormat format) {
		mKey = key;
		mDigits = digits;
		mSaveFolder = saveFolder;
		mFormat = format;
		load();
	}

	/**
	 * 次のIDを生成する。
	 * @return ID
	 */
	public synchronized String getNextID() {
		String prefix;
		// The format object may be shared with other code, and SimpleDateFormat keeps internal
		// state, so it is locked separately from this instance.
		synchronized (mFormat) {
			prefix = mFormat.format(new Date());
		}
		long max = 1;
		for (int i = 0; i < mDigits; i++) {
			max *= 10;
		}
		// With digits 3, the count runs from 001 to 999 and then restarts at 001. A change of
		// prefix also restarts it.
		if (!prefix.equals(mLastPrefix) || mLastNumber + 1 >= max) {
			mLastNumber = 0;
		}
		mLastPrefix = prefix;
		mLastNumber++;
		save();
		StringBuilder number = new StringBuilder(Long.toString(mLastNumber));
		while (number.length() < mDigits) {
			number.insert(0, '0');
		}
		return prefix + number;
	}

	/**
	 * 保存ファイルから最後の接頭辞と連番を読む。ファイルがなければ初めから。
	 */
	private void load() {
		File file = new File(mSaveFolder, mKey);
		if (!file.isFile()) {
			return;
		}
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			props.load(in);
			mLastPrefix = props.getProperty(PREFIX);
			// A missing number defaults to 0. A read or parse failure clears the prefix, so the
			// next ID starts again at 1.
			mLastNumber = Long.parseLong(props.getProperty(NUMBER, "0"));
		} catch (IOException e) {
			mLastPrefix = null;
		} catch (NumberFormatException e) {
			mLastPrefix = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// 無処理
				}
			}
		}
	}

	/**
	 * 最後の接頭辞と連番を保存ファイルに書く。書けない場合もIDは出し続ける。
	 */
	private void save() {
		// Write failures are ignored, so the saved state can lag behind the IDs already issued.
		if (!mSaveFolder.isDirectory() && !mSaveFolder.mkdirs()) {
			return;
		}
		Properties props = new Properties();
		props.setProperty(PREFIX, mLastPrefix);
		props.setProperty(NUMBER, Long.toString(mLastNumber));
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(mSaveFolder, mKey));
			props.store(out, null);
		} catch (IOException e) {
			// 無処理
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// 無処理
				}
			}
		}
	}
}
