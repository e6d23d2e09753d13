/*
 * Carries a single file path for a PDFAccService element written in the scr namespace. parse
 * stores the FilePath attribute through setFilePath, and build appends the element only when
 * isValid finds a non-empty path.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.PartElement;

/**
 * PDFAccService Parameter Element
 */
public class PDFAccServiceParams extends PartElement {

	public static final String ELEMENT_NAME = "PDFAccService";

	public static final String ATTR_PATH = "FilePath";

	private String filePath;

	public PDFAccServiceParams() {
		super();
	}

	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		// The qualified name is the prefix from JMFUtility, a colon and ELEMENT_NAME, and the
		// namespace URI also comes from JMFUtility. FilePath itself is written without a prefix.
		KElement e = parent
				.AppendElement(JMFUtility.getScrNamespacePrefix() + ':'
						+ ELEMENT_NAME,
						JMFUtility.getScrNamespaceURI());
		e.AppendAttribute(ATTR_PATH, getFilePath());
		return true;
	}

	public boolean parse(KElement elem) {

		setFilePath(elem.GetAttribute(ATTR_PATH));
		return isValid();
	}

	/**
	 * @return Returns the filePath.
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param filePath
	 *            The filePath to set.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
	 */
	@Override
	public boolean isValid() {
		// Rejects both null and the empty string, so a path of "" fails parse and build alike.
		if ((getFilePath() == null) || (getFilePath().length() <= 0)) {
			return false;
		}
		return true;
	}

	public static String getElementName() {
		return ELEMENT_NAME;
	}

}
