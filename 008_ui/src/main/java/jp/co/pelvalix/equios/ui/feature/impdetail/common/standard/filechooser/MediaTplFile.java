/*
 * Wraps a template folder so that it reports itself as a plain file, letting the chooser show it
 * as one selectable item. isMediaTplFile recognizes such a folder by a marker entry directly
 * inside it. getTemplateFile finds the XML named after the folder.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.filechooser;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;

/**
 * メディアテンプレートのファイルを指すクラス<br>
 * テンプレートのフォルダをディレクトリではなくファイルとして扱います
 */
public class MediaTplFile extends ExFile {

	private static final String TEMPLATE_FILE_PROPERTY_FILE_NAME = ".MediaTpl.xml";
	private static final String TEMPLATE_FILE_NAME = "media.xml";

	/**
	 * コンストラクタ
	 * @param file File
	 */
	public MediaTplFile(File file) {
		// Keeps only the path, so file must be non-null.
		super(file.getPath());
	}

	@Override
	public boolean isDirectory() {
		// Always false, whatever is on disk; isFile is therefore always true.
		return false;
	}

	@Override
	public boolean isFile() {
		return !this.isDirectory();
	}

	public File getTemplateFile() {
		String filename = this.getName();
		// For a folder named A4 this returns its A4.xml entry; it returns null when there is no
		// match or the listing fails.
		File[] matchedFiles = this.listFiles();
		int count = (matchedFiles == null) ? 0 : matchedFiles.length;
		for (int i = 0; i < count; i++) {
			if (matchedFiles[i].getName().equals(filename + ".xml")) { return matchedFiles[i]; }
		}
		return null;
	}

	public static boolean isMediaTplFile(File file) {
		if (file == null) { return false; }
		// Existing regular files are rejected. A folder qualifies only if the marker file sits
		// directly inside it.
		if (file.isFile()) { return false; }

		boolean isMediaTplFile = false;
		File[] matchedFiles = file.listFiles();
		int count = (matchedFiles == null) ? 0 : matchedFiles.length;
		for (int i = 0; i < count; i++) {
			if (matchedFiles[i].getName().equals(TEMPLATE_FILE_PROPERTY_FILE_NAME)) {
				isMediaTplFile = true;
				break;
			}
		}
		return isMediaTplFile;
	}
}
