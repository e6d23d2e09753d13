/*
 * Configures a JFileChooser with the template-aware file system view and file view, and offers
 * only the template filter. As a result, template folders appear as selectable items instead of
 * folders to browse.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.filechooser;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * メディアテンプレートのファイルだけを表示&選択できるファイルチューザ
 */
public class MediaTplFileChooser extends JFileChooser {

	// Constructors********************************
	public MediaTplFileChooser() {
		this((File) null);
		this.initComponents();
	}

	public MediaTplFileChooser(File currentDirectory) {
		super(currentDirectory, new MediaTplFileSystemView());
		this.initComponents();
	}

	public MediaTplFileChooser(String currentDirectoryPath) {
		super(currentDirectoryPath, new MediaTplFileSystemView());
		this.initComponents();
	}

	private void initComponents() {
		this.setFileView(new MediaTplFileView());

		// The all-files filter is dropped before the reset, so MediaTplFileFilter remains the only
		// choice.
		this.setAcceptAllFileFilterUsed(false);
		this.resetChoosableFileFilters();
		this.setFileFilter(new MediaTplFileFilter());

		// Turns off shell-folder handling, so listings go through the FileSystemView supplied in
		// the constructor.
		this.putClientProperty("FileChooser.useShellFolder", Boolean.FALSE);

	}

}
