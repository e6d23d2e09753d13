/*
 * Tells the chooser that template folders cannot be entered; everything else falls back to
 * FileView defaults.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.filechooser;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * メディアテンプレートのファイルを選択するFileChooser用のViewクラス<br>
 * メディアテンプレートのファイルを選択できないようにする
 */
public class MediaTplFileView extends FileView {

	public MediaTplFileView() {
		super();
	}

	// New methods
	private boolean isMediaTplFile(File file) {
		return MediaTplFile.isMediaTplFile(file);
	}

	// Methods from FileView
	@Override
	public Boolean isTraversable(File f) {
		// Uses the same marker check as the system view, so both report a template folder as
		// non-traversable.
		if (this.isMediaTplFile(f)) { return Boolean.FALSE; }
		return super.isTraversable(f);
	}

}
