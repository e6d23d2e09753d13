package jp.co.pelvalix.equios.eqimp.proc.dmap.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * キー値形式のデータを管理するクラスの抽象基底クラス<br>
 * <br>
 * 本クラスを継承するクラスは<br>
 * <ul>
 * <li>一行に1組のキー値データを保持し
 * <li>各行がキー値データを識別可能な固有のプレフィックスを有し
 * <li>キーと値が一定の区切り文字で分離されており
 * <li>複数利用可能なキーと1つのみ許可されたキーの取捨選択を型の指定によって表現可能
 * <li>一行が一連のデータを表現可能
 * </ul>
 * な条件で保持している必要があります。<br>
 * 条件を満たさない形式のデータについては解析不可能なので本クラスの利用は適切ではありません。<br>
 * 上記条件を満たさない形式の場合、各サブクラスから本クラスのメソッドをオーバーライドして<br>
 * 適切な処理にする必要があります。<br>
 * <br>
 * 本クラスは本クラスを継承した独自クラスのデータ読み込み、書き込みを行います。<br>
 * <br>
 * @see これを継承したクラスは{@link #getTargetPrefixSet()}等の４つのメソッドをオーバライドして
 *       複数利用可能なキーの取捨選択を表現して、データ読み込み時に正しく取り出します。
 * @see データ読み込み時の書式解析ルールは{@link #parseOneLine(String)}をオーバライドして
 *      非対応の形式に対応可能です。
 * @see データ書き込み時の書式解析ルールは{@link #makeOneLine(String, String)}をオーバライドして
 *      非対応の形式に対応可能です。
 */
public abstract class AbstractKeyValueDataMap {

	/** 文字エンコード指定のプロパティ名 */
	private static final String KEY_FILE_ENCODING = "file.encoding";

	/** デフォルトの文字エンコード */
	private static final String ENCODING_UTF8 = "UTF8";

	/** エラーメッセージに使用される定型文字列：ファイルが意図しないデータを含む場合 */
	private static final String ERROR_MESSAGE_BROKEN_DATA = "contains broken data.";

	/** エラーメッセージに使用される定型文字列：シングル値型データのメソッドで複数値型データを操作しようとした場合 */
	private static final String ERROR_MESSAGE_STRING_DATA = "specified string data.";

	/** エラーメッセージに使用される定型文字列：複数値型データのメソッドでシングル値型データを操作しようとした場合 */
	private static final String ERROR_MESSAGE_ARRAY_DATA = "specified array data.";

	/** データ保持用マップ */
	private Map<String, List<String>> mDataMap = new HashMap<String, List<String>>();

	/**
	 * データファイルを読み込みます。<br>
	 * <br>
	 * システムデフォルトの文字エンコードでデータを読み込みます<br>
	 * @param file データファイル
	 * @throws IOException 入出力エラーが発生した場合
	 */
	public void read(File file) throws IOException {

		// The encoding comes from the file.encoding system property; UTF8 is used only when that
		// property is unset.
		read(file, System.getProperty(KEY_FILE_ENCODING, ENCODING_UTF8));
	}

	/**
	 * データファイルを読み込みます。<br>
	 * <br>
	 * @param file データファイル
	 * @param charsetName テキストファイルを構成する文字コード
	 * @throws IOException 入出力エラーが発生した場合
	 */
	public void read(File file, String charsetName) throws IOException {

		// Lines are collected into a separate map that replaces mDataMap only after the whole file
		// is read. An IOException therefore leaves the previously held data unchanged.
		Map<String, List<String>> tmpMap = new HashMap<String, List<String>>();

		BufferedReader reader = null;
		try {
			//ファイルから読み込む
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
			List<String> keyValueList = null;
			Set<String> targetKeySet = getArrayDataKeySet();
			// The loop starts with an empty string rather than the first line, and the length
			// check drops that pass. It stops when readLine returns null at end of file.
			for (String line = ""; null != line; line = reader.readLine()) {
				// Trimming happens before the prefix test, so indented target lines are still
				// recognised.
				line = line.trim();
				//空行と対象外の行を除外
				if (0 < line.length() && isTargetLine(line)) {
					String[] result = parseOneLine(line);
					if (null == result) {
						// One target line without a delimiter aborts the whole read, and nothing
						// partial is kept.
						throw new IOException(ERROR_MESSAGE_BROKEN_DATA);
					}
					String key = result[0];
					String value = result[1];
					keyValueList = null;
					// For keys in the array set, each line appends to the list in file order. For
					// any other key, a repeated line replaces the earlier list, so the last
					// occurrence wins.
					if (targetKeySet.contains(key) && tmpMap.containsKey(key)) {
						keyValueList = tmpMap.get(key);
					} else {
						keyValueList = new ArrayList<String>();
						tmpMap.put(key, keyValueList);
					}
					keyValueList.add(value);
				}
			}
			//読み込み結果を反映
			mDataMap = tmpMap;
		} catch (IOException e){
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (null != reader) {
					reader.close();
				}
			} catch (IOException e) {
				//終了処理なので例外は発生しても無視
				e.printStackTrace();
			}
		}
	}

	/**
	 * データファイルを書き込みます。<br>
	 * <br>
	 * システムデフォルトの文字エンコードでデータを書き込みます<br>
	 * @param file データファイル
	 * @throws IOException 入出力エラーが発生した場合
	 */
	public void write(File file) throws IOException {

		write(file, System.getProperty(KEY_FILE_ENCODING, ENCODING_UTF8));
	}

	/**
	 * データファイルを書き込みます。<br>
	 * <br>
	 * @param file データファイル
	 * @param charsetName テキストファイルを構成する文字コード
	 * @throws IOException 入出力エラーが発生した場合
	 */
	public void write(File file, String charsetName) throws IOException {

		BufferedWriter writer = null;
		try {
			//ファイルへ書き込み
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), charsetName));
			// Keys are written in HashMap iteration order, not in the order they were read. Values
			// under one key keep their list order.
			for (String key : mDataMap.keySet()) {
				List<String> valueList = mDataMap.get(key);
				for (String value : valueList) {
					writer.write(makeOneLine(key, value));
					writer.newLine();
				}
			}
			writer.close();
			writer = null;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				//終了処理
				if (null != writer) {
					writer.flush();
				}
			} catch (IOException e) {
				//終了処理なので例外は発生しても無視
				e.printStackTrace();
			}

			try {
				if (null != writer) {
					writer.close();
				}
			} catch (IOException e) {
				//終了処理なので例外は発生しても無視
				e.printStackTrace();
			}
		}
	}

	/**
	 * データファイルの読み込み時の１行の書式解析を行うための正規表現の文字列を取得します。<br>
	 * <br>
	 * 本クラスを継承したクラスの最初のキーと値の区切りを表す文字列を正規表現の文字列として
	 * 定義してください。
	 * @return 読み込み時の１行の書式解析を行うための正規表現の文字列
	 */
	protected abstract String getSplitKeyValueRegex();

	/**
	 * 本クラスを継承したクラスで複数値を取り得るキーの一覧を返します。<br>
	 * @return 複数値を取り得るキーが定義されたset<br>
	 */
	protected abstract Set<String> getArrayDataKeySet();

	/**
	 * データファイルの読み込み時の対象行（キー値型データ）を識別するためのプレフィックスの一覧を返します。<br>
	 * <br>
	 * ファイルに対象行データが含まれる場合に、そのプレフィックスを定義してください。<br>
	 * 定義しない場合はデータの先頭から終端まで行頭にキー値データを含むことを表現します。<br>
	 * @return 識別にに使用するプレフィックスを持つset<br>
	 */
	protected abstract Set<String> getTargetPrefixSet();

	/**
	 * データファイルの読み込み時の無視行を識別するためのプレフィックスの一覧を返します。<br>
	 * <br>
	 * 対象行のプレフィックスが定義されている場合は使用されません。<br>
	 * @return 無視行を識別するプレフィックスの文字列<br>
	 */
	protected abstract Set<String> getIgnorePrefixSet();

	/**
	 * キーに対応する配列型データを取得します。<br>
	 * <br>
	 * @param key 取得するプロパティに対応するキーの文字列
	 * @return キーの文字列に対応するプロパティのリスト
	 * @see #mDataMap
	 */
	protected List<String> getValueAsList(String key) {
		// Returns null when the file had no line for the key. A single-value key passed here
		// throws IllegalArgumentException.
		if (!getArrayDataKeySet().contains(key)) {
			throw new IllegalArgumentException(ERROR_MESSAGE_STRING_DATA);
		}
		return mDataMap.get(key);
	}

	/**
	 * 各サブクラスから呼び出して、文字列型データを取得します。<br>
	 * <br>
	 * @param key 取得するプロパティに対応するキーの文字列
	 * @return キーの文字列に対応するプロパティの値。なければnull
	 * @see #mDataMap
	 */
	protected String getValueAsString(String key) {
		if (getArrayDataKeySet().contains(key)) {
			throw new IllegalArgumentException(ERROR_MESSAGE_ARRAY_DATA);
		}

		String ret = null;
		List<String> list = mDataMap.get(key);
		if (null != list) {
			// After read, a single-value key holds exactly one element, so the first element is
			// the value.
			ret = list.get(0);
		}
		return ret;
	}

	/**
	 * 各サブクラスから呼び出して、INTEGER型データを取得します。<br>
	 * <br>
	 * @param key 取得するプロパティに対応するキーの文字列
	 * @return キーの文字列に対応するプロパティの値。なければnull
	 * @see #mDataMap
	 */
	protected Integer getValueAsInteger(String key) {
		Integer ret = null;
		String propStr = getValueAsString(key);
		if (null != propStr) {
			// A non-numeric or out-of-range value throws NumberFormatException to the caller.
			ret = new Integer(propStr);
		}
		return ret;
	}

	/**
	 * 各サブクラスから呼び出して、Boolean型データを取得します。<br>
	 * <br>
	 * @param key 取得するプロパティに対応するキーの文字列
	 * @return キーの文字列に対応するプロパティの値。なければnull
	 * @see #mDataMap
	 */
	protected Boolean getValueAsBoolean(String key) {
		Boolean ret = null;
		String propStr = getValueAsString(key);
		if (null != propStr) {
			// Only "true", ignoring case, gives TRUE. Any other text gives FALSE rather than null.
			ret = new Boolean(propStr);
		}
		return ret;
	}

	/**
	 * 各サブクラスから呼び出して、文字列型データを設定します。<br>
	 * <br>
	 * @param key 設定するプロパティに対応するキーの文字列
	 * @param value 設定する値
	 * @return キーの文字列に対応する設定前の値。なければnull
	 * @see #mDataMap
	 */
	protected String setValueAsString(String key, String value) {

		if (getArrayDataKeySet().contains(key)) {
			throw new IllegalArgumentException(ERROR_MESSAGE_ARRAY_DATA);
		}

		String ret = null;
		List<String> list = mDataMap.get(key);
		if (null != list) {
			ret = list.get(0);
			// The existing list is emptied and reused, so the key keeps exactly one value and the
			// previous one is returned.
			list.clear();
		} else {
			list = new ArrayList<String>();
			mDataMap.put(key, list);
		}
		list.add(value);
		return ret;
	}

	/**
	 * 読み込み時の対象行（＝キー値行）か否かを判定します。<br>
	 * <br>
	 * 既定では{@link #getTargetPrefixSet()}と{@link #getIgnorePrefixSet()}をもとに判定します。<br>
	 * 無効・有効の両プレフィックスが定義された場合は有効となるプレフィックスを優先します。<br>
	 * 各プレフィックスが未定義の場合は常に有効とみなします<br>
	 * <br>
	 * @param str 読み込んだ行の文字列
	 * @return 値取得が行える場合は真
	 */
	private boolean isTargetLine(String str) {
		// A non-empty target set takes precedence, and the ignore set is then never consulted.
		if (!getTargetPrefixSet().isEmpty()) {
			return startsTargetPrefix(str);
		} else if (!getIgnorePrefixSet().isEmpty()) {
			return !startsIgnorePrefix(str);
		} else {
			return true;
		}
	}

	/**
	 * データファイルの読み込み時の有効行プレフィックスの有無を判定します。<br>
	 * <br>
	 * @param str 読み込んだ行の文字列
	 * @return いずれかのプレフィックスを持てば真
	 */
	private boolean startsTargetPrefix(String str) {
		boolean ret = false;
		for (String prefix : getTargetPrefixSet()) {
			if (str.startsWith(prefix)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * データファイルの読み込み時の無効行のプレフィックスの有無を判定します。<br>
	 * <br>
	 * @param str 読み込んだ行の文字列
	 * @return いずれかのプレフィックスを持てば真
	 */
	private boolean startsIgnorePrefix(String str) {
		boolean ret = false;
		for (String prefix : getIgnorePrefixSet()) {
			if (str.startsWith(prefix)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * データファイル読み込み時、対象のキー値行からキーと値を分離します。<br>
	 * <br>
	 * 指定の正規表現でキーと値の２つに分離します。<br>
	 * @param str 読み込んだ行の文字列
	 * @return 分離に成功した場合、２つの文字列配列を返します。失敗した場合はnullが返ります。
	 */
	protected String[] parseOneLine(String str) {
		// The limit of 2 splits only at the first delimiter match, so the value may itself contain
		// delimiters. With a whitespace regex, Font true "A B" gives the key Font and the value
		// true "A B". A line with no match yields one element, and this method then returns null.
		String[] ret = str.split(getSplitKeyValueRegex(), 2);
		if (2 != ret.length) {
			ret = null;
		} else {
			ret[0] = ret[0].trim();
			ret[1] = ret[1].trim();
		}
		return ret;
	}

	/**
	 * 行書き込み時、キー値行の文字列を作成します。<br>
	 * <br>
	 * キーと値の間に正規表現の最初の文字列を挟んでデリミタとします。<br>
	 * @param key 書き込む行のキーの文字列
	 * @param value 書き込む行の値の文字列
	 */
	protected String makeOneLine(String key, String value) {
		return key + getSplitKeyValueRegex().charAt(0) + value;
	}
}
