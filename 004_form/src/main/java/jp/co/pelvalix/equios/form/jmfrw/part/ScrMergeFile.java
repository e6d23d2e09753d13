/*
 * Reads and writes a merge-file element holding a path, a replacement name and an import flag.
 * parse fills the fields from a KElement and build appends a matching child element to a parent.
 * Both are gated by isValid, which needs both path and replacement name to be non-null.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrMergeFile extends PartElement {

	private static final String ELEMENT_NAME = "MergeFile";

	private static final String ATTRIBUTE_PATH = "Path";
	private static final String ATTRIBUTE_REPLACENAME = "ReplaceName";
	private static final String ATTRIBUTE_IMPORTFILE = "ImportFile";

	private String mPath = null;
	private String mReplaceName = null;
	/**
	 * Defaults to true, so an element without ImportFile parses as true and build then writes
	 * ImportFile as true.
	 */
	private Boolean mImportFile = new Boolean(true);

	public static String getElementName() {
		return ScrMergeFile.ELEMENT_NAME;
	}

	/**
	 * @return mPath
	 */
	public String getPath() {
		return mPath;
	}

	/**
	 * @param Path
	 *            セットする Path
	 */
	public void setPath(String Path) {
		this.mPath = Path;
	}

	/**
	 * @return mReplaceName
	 */
	public String getReplaceName() {
		return mReplaceName;
	}

	/**
	 * @param ReplaceName
	 *            セットする ReplaceName
	 */
	public void setReplaceName(String ReplaceName) {
		this.mReplaceName = ReplaceName;
	}

	/**
	 * @return mImportFile
	 */
	public Boolean getImportFile() {
		return mImportFile;
	}

	/**
	 * @param ImportFile
	 *            セットする ImportFile
	 */
	public void setImportFile(Boolean ImportFile) {
		this.mImportFile = ImportFile;
	}

	public boolean parse(KElement testElement) {
		// Path and ReplaceName are read without a presence check, unlike ImportFile, so validity
		// depends on what GetAttribute returns for a missing attribute.
		this.setPath(testElement.GetAttribute(ScrMergeFile.ATTRIBUTE_PATH));
		this.setReplaceName(testElement
				.GetAttribute(ScrMergeFile.ATTRIBUTE_REPLACENAME));
		if (testElement
				.hasAttribute(ScrMergeFile.ATTRIBUTE_IMPORTFILE)) {
			// new Boolean(String) gives true only for the text true in any letter case; anything
			// else becomes false.
			this.setImportFile(new Boolean(testElement
					.GetAttribute(ScrMergeFile.ATTRIBUTE_IMPORTFILE)));
		}

		return isValid();
	}

	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		// No namespace URI is passed here, unlike the job specification element.
		KElement mMergeFileElement = parent.AppendElement(String
				.valueOf(JMFUtility.getScrNamespacePrefix())
				+ ':' + ELEMENT_NAME
				);
		mMergeFileElement.AppendAttribute(ATTRIBUTE_PATH, getPath());
		mMergeFileElement.AppendAttribute(ATTRIBUTE_REPLACENAME,
				getReplaceName());
		Boolean tmp = getImportFile();
		if (null != tmp) {
			mMergeFileElement.AppendAttribute(ATTRIBUTE_IMPORTFILE, Boolean.toString(tmp
					.booleanValue()));
		}
		return true;
	}

	public boolean isValid() {
		return (null != getPath() && null != getReplaceName());
	}
}
