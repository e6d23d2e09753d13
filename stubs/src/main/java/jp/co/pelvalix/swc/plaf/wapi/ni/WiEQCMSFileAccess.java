/*
 * Stand-in for the Windows library WiEQCMSFileAccess (the colour-management library that reads and
 * writes parameter ICC profiles). It reads the real ICC profile: its header (size, colour space,
 * device class, version) and its tag table, the profile description ('desc') giving the profile
 * name, and it exports the profile's bytes. A plain ICC profile holds no history, so history
 * requests answer "parameter error". Merging writes the parameter profile from the given ICC
 * profile as it is (a profile without the engine's history is its own current state). Spot-colour
 * registration keeps the entries of each numbered table and appends them to the search-reference
 * file, one line each: name, colour mode code, profile path, values (tab-separated). There is no
 * colour engine: nothing is converted, smoothed or computed, no spot profile is made, and creating
 * parameter profiles answers "not supported".
 */
package jp.co.pelvalix.swc.plaf.wapi.ni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ICCプロファイルの読み込み(WiEQCMSFileAccessライブラリの代わり)。
 * 結果コードは 0 が成功、それ以外は ERR_BASE からの番号。
 */
public class WiEQCMSFileAccess {

	/** エラー番号の基点(パラメータエラー) */
	public static final int ERR_BASE = 0x10a4;
	/** パラメータエラー */
	public static final int ERR_PARAMETER = ERR_BASE;
	/** 出力エラー */
	public static final int ERR_EXPORT = ERR_BASE + 2;
	/** ICC読み込みエラー */
	public static final int ERR_ICC_READ = ERR_BASE + 3;
	/** 対応していない */
	public static final int ERR_NOT_SUPPORT = ERR_BASE + 11;

	/** 読み込んだプロファイル(ハンドルごと) */
	private static final Map<Integer, byte[]> sProfiles = new HashMap<Integer, byte[]>();
	/** 色名検索用の参照(表番号ごと): 先頭が書き出すファイル、続いて色名の行 */
	private static final Map<Integer, List<String>> sSpotTables = new HashMap<Integer, List<String>>();
	/** 次のハンドル */
	private static int sNextHandle = 1;

	private WiEQCMSFileAccess() {
	}

	/**
	 * ICCプロファイルを読み込む。
	 * @param path ファイルパス
	 * @return {結果コード, ハンドル}
	 */
	public static synchronized int[] load(String path) {
		byte[] data;
		try {
			RandomAccessFile file = new RandomAccessFile(new File(path), "r");
			try {
				data = new byte[(int) file.length()];
				file.readFully(data);
			} finally {
				file.close();
			}
		} catch (IOException e) {
			return new int[] { ERR_ICC_READ, 0 };
		}
		if (data.length < 132 || !"acsp".equals(ascii(data, 36, 4)) || int32(data, 0) > data.length) {
			return new int[] { ERR_NOT_SUPPORT, 0 };
		}
		int handle = sNextHandle++;
		sProfiles.put(handle, data);
		return new int[] { 0, handle };
	}

	/**
	 * @param handle ハンドル
	 */
	public static synchronized void close(int handle) {
		sProfiles.remove(handle);
	}

	/**
	 * @param handle ハンドル
	 * @return プロファイル名('desc'タグ)。タグがなければ空文字、ハンドルが不正ならnull
	 */
	public static synchronized String getProfileName(int handle) {
		byte[] data = sProfiles.get(handle);
		if (data == null) {
			return null;
		}
		int[] tag = findTag(data, "desc");
		if (tag == null || tag[1] < 12) {
			return "";
		}
		int off = tag[0];
		String type = ascii(data, off, 4);
		if ("desc".equals(type)) {
			int count = int32(data, off + 8);
			String name = ascii(data, off + 12, Math.min(count, tag[1] - 12));
			int nul = name.indexOf('\0');
			return nul < 0 ? name : name.substring(0, nul);
		}
		if ("mluc".equals(type) && int32(data, off + 8) > 0) {
			int length = int32(data, off + 20);
			int start = off + int32(data, off + 24);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i + 1 < length && start + i + 1 < data.length; i += 2) {
				char c = (char) (((data[start + i] & 0xff) << 8) | (data[start + i + 1] & 0xff));
				if (c == 0) {
					break;
				}
				sb.append(c);
			}
			return sb.toString();
		}
		return "";
	}

	/**
	 * プロファイルをそのまま書き出す。
	 * @param handle ハンドル
	 * @param path 出力パス
	 * @return 結果コード
	 */
	public static synchronized int exportICCFile(int handle, String path) {
		byte[] data = sProfiles.get(handle);
		if (data == null) {
			return ERR_PARAMETER;
		}
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				out.write(data, 0, int32(data, 0));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return ERR_EXPORT;
		}
		return 0;
	}

	/**
	 * ParamICCファイルをICCプロファイルから書く(色エンジンの履歴を持たないプロファイルはそれ自体がカレント)。
	 * @param src ICCプロファイル
	 * @param target ParamICCファイル
	 * @param deleteTarget 先に既存のファイルを消す
	 * @return 結果コード
	 */
	public static synchronized int mergeCurrentHistory(String src, String target, boolean deleteTarget) {
		int[] loaded = load(src);
		if (loaded[0] != 0) {
			return loaded[0];
		}
		if (deleteTarget) {
			new File(target).delete();
		}
		int result = exportICCFile(loaded[1], target);
		close(loaded[1]);
		return result;
	}

	/**
	 * 色名の表を作る。
	 * @param searchRef 色名を書き出す検索用参照ファイル
	 * @param spotFolder 色名プロファイルのフォルダ(使わない)
	 * @param profileFolder デバイスプロファイルのフォルダ(使わない)
	 * @return {結果コード, 表番号}
	 */
	public static synchronized int[] createSpotSearchRef(String searchRef, String spotFolder, String profileFolder) {
		List<String> table = new ArrayList<String>();
		table.add(searchRef);
		int number = sNextHandle++;
		sSpotTables.put(number, table);
		return new int[] { 0, number };
	}

	/**
	 * 表に色名を加える。
	 * @return 結果コード
	 */
	public static synchronized int addSpotEntry(int number, String name, int colorMode, String profile,
			int channelCount, double[] values) {
		List<String> table = sSpotTables.get(number);
		if (table == null || name == null || values == null) {
			return ERR_PARAMETER;
		}
		StringBuilder line = new StringBuilder(name).append('\t').append(colorMode).append('\t').append(profile)
				.append('\t');
		for (int i = 0; i < values.length; i++) {
			line.append(i == 0 ? "" : " ").append(values[i]);
		}
		table.add(line.toString());
		return 0;
	}

	/**
	 * 表の色名を検索用参照ファイルに追記する。
	 * @return 結果コード
	 */
	public static synchronized int autoRegisterSpot(int number) {
		List<String> table = sSpotTables.get(number);
		if (table == null) {
			return ERR_PARAMETER;
		}
		File file = new File(table.get(0));
		file.getAbsoluteFile().getParentFile().mkdirs();
		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			try {
				for (String line : table.subList(1, table.size())) {
					out.write(line + "\n");
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return ERR_EXPORT;
		}
		return 0;
	}

	/**
	 * 表を捨てる。
	 * @return 結果コード
	 */
	public static synchronized int disposeSpotSearchRef(int number) {
		return sSpotTables.remove(number) == null ? ERR_PARAMETER : 0;
	}

	/**
	 * @return タグの {位置, 大きさ}。なければnull
	 */
	private static int[] findTag(byte[] data, String signature) {
		int count = int32(data, 128);
		for (int i = 0; i < count && 132 + i * 12 + 12 <= data.length; i++) {
			int entry = 132 + i * 12;
			if (signature.equals(ascii(data, entry, 4))) {
				int offset = int32(data, entry + 4);
				int size = int32(data, entry + 8);
				if (offset >= 0 && size >= 0 && offset + size <= data.length) {
					return new int[] { offset, size };
				}
			}
		}
		return null;
	}

	private static int int32(byte[] data, int off) {
		return ((data[off] & 0xff) << 24) | ((data[off + 1] & 0xff) << 16) | ((data[off + 2] & 0xff) << 8)
				| (data[off + 3] & 0xff);
	}

	private static String ascii(byte[] data, int off, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length && off + i < data.length; i++) {
			sb.append((char) (data[off + i] & 0xff));
		}
		return sb.toString();
	}
}
