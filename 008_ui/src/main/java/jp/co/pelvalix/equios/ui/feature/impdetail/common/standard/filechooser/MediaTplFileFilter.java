/*
 * Lets folders through for browsing. Otherwise it accepts only MediaTplFile instances, which the
 * system view creates for template folders.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MediaTplFileFilter extends FileFilter {

	public MediaTplFileFilter() {
		super();
	}

	@Override
	public boolean accept(File f) {
		// A MediaTplFile reports isDirectory false, so it reaches the type check below.
		if (f.isDirectory()) { return true; }
		return (f instanceof MediaTplFile);
	}

	@Override
	public String getDescription() {
		return "刷版・用紙テンプレート";
	}

}
