/*
 * Adds createURL on top of the inherited file operations, turning a path or URL string into a URL,
 * or null when it cannot be built.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 面付け詳細のファイル操作。処理は {@link jp.co.pelvalix.swc.util.FileOperation} にあり、
 * ここではパスからURLを作る処理を加えます。
 */
public class FileOperation extends jp.co.pelvalix.swc.util.FileOperation {

	/**
	 * パスからURLを生成します。URLの形式（"scheme:"で始まる）ならそのまま、それ以外はファイルパスとして扱います。
	 * ファイルのURLは保存時と同じく符号化せずに作ります（読む側はURLのパスをそのままファイルパスとします）。
	 * @param path パスまたはURL
	 * @return URL。生成できない場合はnull
	 */
	public static URL createURL(String path) {
		try {
			if (path.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:/.*")) {
				return new URL(path);
			}
			// File.toURL does not percent-encode, so a path containing spaces keeps them in the
			// URL.
			return new File(path).toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
