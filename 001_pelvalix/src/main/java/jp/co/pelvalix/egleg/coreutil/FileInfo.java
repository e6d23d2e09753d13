package jp.co.pelvalix.egleg.coreutil;

import java.io.File;
import java.util.List;

/**
 * ファイル選択で扱うファイル情報(ローカル/サーバ)
 */
public abstract class FileInfo extends File {

	private static final long serialVersionUID = 1L;

	/**
	 * @param path パス
	 */
	protected FileInfo(String path) {
		super(path);
	}

	/** @return 親のファイル情報(なければnull) */
	public abstract FileInfo getParentFileInfo();

	/** @return 親から最上位までのファイル情報(上位から順) */
	public abstract FileInfo[] getParentFileInfos();

	/** @return ルートの一覧(ルートの概念がなければnull) */
	public abstract FileInfo[] getListRoots();

	/** @return 実体のファイル */
	public abstract File getThisFile();

	/** @return 実体のファイル(名前の符号化を戻したもの) */
	public abstract File getDecodeThisFile();

	/**
	 * 子の一覧を返します。
	 * @param formats 拡張子の一覧(空なら全て)。ディレクトリは常に含めます。
	 * @return 子のファイル情報
	 */
	public abstract FileInfo[] list(List<String> formats);

	/**
	 * 拡張子が一覧に合うか判定します。
	 * @param name ファイル名
	 * @param formats 拡張子の一覧("pdf"、".pdf"、"*.pdf" のいずれの形も可)。空なら常に合う
	 * @return 合えばtrue
	 */
	protected static boolean matchFormat(String name, List<String> formats) {
		if (null == formats || formats.isEmpty()) {
			return true;
		}
		int dot = name.lastIndexOf('.');
		String ext = (dot < 0) ? "" : name.substring(dot + 1);
		for (String format : formats) {
			String f = format.startsWith("*.") ? format.substring(2) : (format.startsWith(".") ? format.substring(1) : format);
			if ("*".equals(f) || ext.equalsIgnoreCase(f)) {
				return true;
			}
		}
		return false;
	}
}
