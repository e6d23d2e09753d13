/*
 * Chooses the FileInfo kind for a path from its shape; the private constructor leaves
 * getTopFileInfo as the only entry.
 */
package jp.co.pelvalix.egleg.coreutil;

import java.net.MalformedURLException;

/**
 * パスからファイル情報を作成するクラス<br>
 * "http://" などのURLはサーバのファイル({@link RemoteFileInfo})、それ以外はローカルのファイル({@link LocalFileInfo})とする。
 */
public class FileInfoCreater {

	private FileInfoCreater() {
	}

	/**
	 * パスのファイル情報を作成します。
	 * @param path パス(ローカルのパスまたはURL)
	 * @return ファイル情報(URLとして解釈できない場合はnull)
	 */
	public static FileInfo getTopFileInfo(String path) {
		if (path.matches("^[a-zA-Z][a-zA-Z0-9+.-]+://.*")) {
			try {
				return new RemoteFileInfo(path);
			} catch (MalformedURLException e) {
				return null;
			}
		}
		return new LocalFileInfo(path);
	}
}
