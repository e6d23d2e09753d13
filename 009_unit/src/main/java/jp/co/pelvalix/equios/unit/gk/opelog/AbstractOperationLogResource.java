/*
 * Builds two lookup tables when an instance is created: texts read from every ".res" file of the
 * language folder, and a key-translation table read from every ".txt" CSV file of the resource
 * folder. Subclasses choose both folders. A lookup by foreign key goes through the translation
 * table first and then through the text table.
 */
package jp.co.pelvalix.equios.unit.gk.opelog;

import java.io.File;
import java.io.FileFilter;
import java.util.Properties;

import jp.co.pelvalix.equios.unit.gk.constant.Constant;
import jp.co.pelvalix.equios.unit.resource.ResourcePlain;
import jp.co.pelvalix.swc.util.CSVFileParser;
import jp.co.pelvalix.swc.util.CSVLine;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public abstract class AbstractOperationLogResource implements OperationLogResourceInterface {
	protected static final String LANG_EN = "en";
	
	/**
	 * Merged texts of all .res files; a key found in several files keeps the value of the file
	 * read last, and File.listFiles gives no fixed order.
	 */
	private Properties mResource;
	private Properties mReplaceTable;
	
	/**
	 * Both abstract folder getters run here, before any subclass constructor body, so their
	 * implementations must not depend on subclass instance fields.
	 */
	protected AbstractOperationLogResource() {
		mResource = new Properties();
		mReplaceTable = new Properties();
		setAllLangResource();
		setAllReplaceTable();
	}
	
	public String getProperty(String key) {
		return mResource.getProperty(key);
	}
	
	public String getResourceKeyByForeignKey(String key) {
		return mReplaceTable.getProperty(key);
	}
	
	/**
	 * Returns null when the foreign key has no translation entry or the mapped key has no text.
	 */
	public String getPropertyByForeignKey(String key) {
		String result = null;
		String realKey = getResourceKeyByForeignKey(key);
		if( null != realKey ) {
			result = getProperty(realKey);
		}
		return result;
	}
	
	private void setAllLangResource() {
		// listFiles returns null when the folder is missing or unreadable, which leaves the table
		// empty.
		File chk[] = getOperationLogLangResourceFolder().listFiles(new LocalFileFilter("res"));
		if( null != chk ) {
			for( File file : chk ) {
				ResourcePlain res = new ResourcePlain(file.getAbsolutePath(), Constant.UTF_8);
				for( String key : res.getKeySet() ) {
					String value = res.getProperty(key);
					mResource.setProperty(key, value);
				}
			}
		}
	}
	
	private void setAllReplaceTable() {
		File chk[] = getOperationLogResourceFolder().listFiles(new LocalFileFilter("txt"));
		if( null == chk ) {
			return;
		}
		for( File file : chk ) {
			CSVFileParser cfp = new CSVFileParser();
			// A file that fails to parse is logged and skipped while the remaining files still
			// load.
			if( !cfp.parse(file, false) ) {
				LoggerHolder.getLogger().warning(new LogMessage("failed to parse : " + file.getAbsolutePath(), "setAllReplaceTable()", AbstractOperationLogResource.class.getSimpleName()));
			} else {
				for( CSVLine line : cfp.getAllLines() ) {
					String fields[] =line.getAllFields();
					// Lines with fewer than two fields are ignored and fields after the second are
					// dropped; a repeated first field keeps the last value read.
					if( 2 <= fields.length ) {
						mReplaceTable.setProperty(fields[0], fields[1]);
					}
				}
			}
		}
	}
	
	/**
	 * Accepts only regular files whose name ends with the extension, compared without regard to
	 * case; with a null or empty extension it accepts only names containing no dot.
	 */
	private class LocalFileFilter implements FileFilter {
		private String mExtension;
		public LocalFileFilter(String extension) {
			if( null == extension || "".equals(extension) ) {
				mExtension = null;
			} else {
				mExtension = '.' + extension.toLowerCase();
			}
		}
		public boolean accept(File pathname) {
			boolean result = false;
			if( pathname.isFile() ) {
				String name = pathname.getName();
				if( null == mExtension ) {
					result = !name.contains(".");
				} else {
					result = name.toLowerCase().endsWith(mExtension);
				}
			}
			return result;
		}
	}
	
	protected abstract File getOperationLogResourceFolder();
	protected abstract File getOperationLogLangResourceFolder();
}
