/*
 * Makes template folders opaque. Each override first runs MediaTplFile.isMediaTplFile and, for a
 * template folder, refuses traversal, children, listing and new folders. getFiles replaces
 * template folders in a listing with MediaTplFile wrappers, which the filter and getSystemIcon
 * then recognize by type.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.filechooser;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailProduct;

public class MediaTplFileSystemView extends FileSystemView {

	/**
	 * Read once from the look-and-feel defaults at class load; UIManager returns null if a key is
	 * undefined.
	 */
	private static final String newFolderString = UIManager.getString("FileChooser.win32.newFolder");
	private static final String newFolderNextString = UIManager.getString("FileChooser.win32.newFolder.subsequent");

	/**
	 * Shared by all views and loaded on the first request for a template's icon.
	 */
	private static Icon poTemplateFileIcon = null;

	public MediaTplFileSystemView() {
		super();
	}

	// New methods
	private boolean isMediaTplFile(File file) {
		return MediaTplFile.isMediaTplFile(file);
	}

	// Methods from FileSystemView
	@Override
	public Boolean isTraversable(File f) {
		if (this.isMediaTplFile(f)) { return Boolean.FALSE; }
		return super.isTraversable(f);
	}

	@Override
	public File createNewFolder(File containingDir) throws IOException {
		if (containingDir == null) { throw new IOException("Containing directory is null:"); }

		// Check that this is not a template directory
		if (this.isMediaTplFile(containingDir)) { return null; }

		File newFolder = null;
		// Using NT's default folder name
		newFolder = this.createFileObject(containingDir, newFolderString);
		// Tries numbered names from 2 through 99, formatting each number into the subsequent-name
		// pattern. If all of them exist, the check below throws.
		int i = 2;
		while (newFolder.exists() && (i < 100)) {
			newFolder = this.createFileObject(containingDir, MessageFormat.format(newFolderNextString, new Integer(i)));
			i++;
		}

		if (newFolder.exists()) { throw new IOException("Directory already exists:" + newFolder.getAbsolutePath()); }
		newFolder.mkdirs();
		return newFolder;
	}

	@Override
	public File createFileObject(File dir, String filename) {
		// For a template folder the filename is ignored, and the wrapper of the folder itself is
		// returned.
		if (this.isMediaTplFile(dir)) { return new MediaTplFile(dir); }
		return super.createFileObject(dir, filename);
	}

	@Override
	public File getChild(File parent, String fileName) {
		if (this.isMediaTplFile(parent)) { return null; }
		return super.getChild(parent, fileName);
	}

	@Override
	public File[] getFiles(File dir, boolean useFileHiding) {
		// Check that this is not a template directory
		if (this.isMediaTplFile(dir)) { return null; }

		File[] files = super.getFiles(dir, useFileHiding);
		int count = (files == null) ? 0 : files.length;
		for (int i = 0; i < count; i++) {
			// Entries are replaced in place, so callers receive wrappers the filter can accept.
			if (this.isMediaTplFile(files[i])) {
				files[i] = new MediaTplFile(files[i]);
			}
		}
		return files;
	}

	@Override
	public Icon getSystemIcon(File f) {
		if (f instanceof MediaTplFile) {
			if (MediaTplFileSystemView.poTemplateFileIcon == null) {
				MediaTplFileSystemView.poTemplateFileIcon = ImpDetailResource
						.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_FRAMEICON_16);
			}
			return MediaTplFileSystemView.poTemplateFileIcon;
		}
		return super.getSystemIcon(f);
	}

	@Override
	public String getSystemTypeDescription(File f) {
		return super.getSystemTypeDescription(f);
	}
}
