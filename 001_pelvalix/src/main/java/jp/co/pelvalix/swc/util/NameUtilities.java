package jp.co.pelvalix.swc.util;

import java.io.File;
import java.util.Collection;

/**
 * 既存の名前と重ならない名前を作る。<br>
 * 重なる場合は「名前 (番号)」(番号は2から)とする。
 */
public class NameUtilities {

	private NameUtilities() {
	}

	/**
	 * @param base 元の名前
	 * @param names 既存の名前
	 * @return baseが既存に無ければbase、あれば「base (n)」で既存に無い最小のもの
	 */
	public static String createNewName(String base, Collection<String> names) {
		if (!names.contains(base)) {
			return base;
		}
		for (int n = 2;; n++) {
			String name = base + " (" + n + ")";
			if (!names.contains(name)) {
				return name;
			}
		}
	}

	/**
	 * 複製の名前を作る。
	 *
	 * @param source 複製元の名前
	 * @param names 既存の名前
	 * @return 「source_copy」を元にした、既存に無い名前
	 */
	public static String createCopyName(String source, Collection<String> names) {
		return createNewName(source + "_copy", names);
	}

	/**
	 * ジョブ名からテンプレート名を作る。
	 *
	 * @param jobName ジョブ名
	 * @param names 既存のテンプレート名
	 * @param maxByteLength 名前の最大バイト数(既定の文字コード)
	 * @return 既存に無く、最大バイト数に収まる名前
	 */
	public static String createTemplateName(String jobName, Collection<String> names, int maxByteLength) {
		String base = jobName;
		while (true) {
			String name = createNewName(base, names);
			if (name.getBytes().length <= maxByteLength || base.length() == 0) {
				return name;
			}
			base = base.substring(0, base.length() - 1);
		}
	}

	/**
	 * フォルダの中で重ならないファイル名を作る。
	 *
	 * @param folder フォルダ
	 * @param fileName 元のファイル名
	 * @return 無ければfileName、あれば「本体 (n).拡張子」で無い最小のもの
	 */
	public static String getIndexName(File folder, String fileName) {
		if (!new File(folder, fileName).exists()) {
			return fileName;
		}
		int dot = fileName.lastIndexOf('.');
		String body = dot > 0 ? fileName.substring(0, dot) : fileName;
		String ext = dot > 0 ? fileName.substring(dot) : "";
		for (int n = 2;; n++) {
			String name = body + " (" + n + ")" + ext;
			if (!new File(folder, name).exists()) {
				return name;
			}
		}
	}
}
