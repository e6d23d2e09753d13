/*
 * Loads imposition settings from a properties file into a static map shared across the program,
 * and answers lookups against it. initialize must run first; until then, lookups return null
 * unless entries were added through getMapImposiTemplate. getPropertyFile resolves the fixed
 * relative path against the working directory and reports a missing file as FileNotFoundException,
 * which initialize passes on to its caller. Loading adds entries without clearing the map, so a
 * later initialize overwrites matching keys and keeps the others.
 */
package jp.co.pelvalix.equios.unit.fstr.center;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 *
 * 1x1面付設定値のマップです。<br />
 *
 */
public class OneByOneImposeConfigMap {

	/** デフォルトの設定ファイルパス */
	private static final String DEFAULT_PROP_PATH = "./config/1x1_impose.properties";

	/** 面付け設定値を保存するマップ */
	private static Map<Object, String> mImpositionMap = new HashMap<Object, String>();

	/**
	 * 初期化処理<br><br>
	 * 設定ファイルを読みこみます。<br>
	 *
	 * @throws Exception 内部でthrowされたExceptionをそのままスローします。<br />
	 *　　　　　　　　　　　　　設定ファイルが存在しない場合も、ここに含まれます。
	 */
	public static void initialize()
			throws Exception {

		Properties _stcOneByOneImpositionProperties = new Properties();
		FileInputStream _stcInStream =	null;

		try {

			// プロパティファイルから読み込み
			_stcInStream = new FileInputStream(getPropertyFile());
			_stcOneByOneImpositionProperties.load(_stcInStream);

			// Properties.load stores keys and values as String, so the cast here holds.
			for (Object _stcMap : _stcOneByOneImpositionProperties.keySet()) {
				getMapImposiTemplate().put(_stcMap,
						_stcOneByOneImpositionProperties.getProperty((String) _stcMap));
			}

			// ストリームを閉じます。
			_stcInStream.close();
			// Nulling the stream after a successful close keeps the finally block from closing it
			// twice. On an exception, the finally block closes the stream and ignores any close
			// error, so the original exception reaches the caller.
			_stcInStream = null;

		} finally {

			// ストリームを終了させます。
			if (_stcInStream != null) {

				try {
					_stcInStream.close();
				} catch (IOException _stcIOE) {
					// 処理は行いません。
				}

				_stcInStream = null;
			}
		}

	}

	/**
	 * 1x1面付設定値が格納されているマップを返します。<br><br>
	 *
	 * @return 面付け設定値が格納されたマップ
	 */
	public static Map<Object, String> getMapImposiTemplate() {

		// This returns the live map, so any change a caller makes is seen by every later lookup.
		return mImpositionMap;

	}

	/**
	 * 面付け設定値を取得します。<br><br>
	 *
	 * @param inStrPrintStyle 取得キー
	 * @return 面付け設定値
	 */
	public static String getImposiTemplate(String inStrPrintStyle) {

		// The result is null for an unknown key or before initialize has loaded the file.
		return getMapImposiTemplate().get(inStrPrintStyle);

	}

	/**
	 * 印刷スタイルが存在するかどうかの判定。<br><br>
	 *
	 * @param inStrStyle 印刷スタイル
	 * @return 一致した印刷スタイル。存在しない場合はnull
	 */
	public static String getPrintStyle(String inStrStyle) {

		// A linear scan that returns the stored key equal to the argument, so "A4" gives "A4" when
		// present. A missing key or a null argument gives null.
		for (Object _stcMap : getMapImposiTemplate().keySet()) {

			if (_stcMap.equals(inStrStyle)) {
				return (String)_stcMap;
			}
		}

		return null;

	}

	/**
	 * 1x1面付設定ファイルの存在チェックを行います。<br><br>
	 *
	 * @return 設定ファイル
	 * @throws FileNotFoundException 設定ファイルが存在しない場合
	 */
	private static File getPropertyFile()
			throws FileNotFoundException {

		File _stcPropFile = new File(DEFAULT_PROP_PATH);
		if (_stcPropFile.isFile()) {
			// ファイルが存在している場合
			return _stcPropFile;
		}

		String _stcPath;
		try {
			// The canonical path makes the error message show where the file was expected; if
			// resolving it fails, the path as given is used.
			_stcPath = _stcPropFile.getCanonicalFile().getAbsolutePath();
		} catch (IOException _stcIOE) {
			_stcPath = _stcPropFile.getPath();
		}
		throw new FileNotFoundException("1x1_impose.properties not found. path=" + _stcPath);

	}
}
