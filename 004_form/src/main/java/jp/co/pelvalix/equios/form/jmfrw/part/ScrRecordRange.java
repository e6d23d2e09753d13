/*
 * Maps a RecordRange element in the scr namespace to a file name and a record range string, which
 * is kept as text and not checked for format. parse fills both fields from the element's
 * attributes, and build writes them under a parent.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrRecordRange extends PartElement {
	private static final String ELEMENT_NAME = "RecordRange";
	
	private static final String ATTRIBUTE_FILE_NAME    = "FileName";
	private static final String ATTRIBUTE_RECORD_RANGE = "RecordRange";
	
	private String mFileName = null;
	private String mRecordRange = null;
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getFileName() {
		return mFileName;
	}
	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}
	
	public String getRecordRange() {
		return mRecordRange;
	}
	public void setRecordRange(String recordRange) {
		this.mRecordRange = recordRange;
	}
	
	@Override
	public boolean parse(KElement element) {
		setFileName(element.GetAttribute(ATTRIBUTE_FILE_NAME));
		setRecordRange(element.GetAttribute(ATTRIBUTE_RECORD_RANGE));
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		KElement rtn = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ':' + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		rtn.AppendAttribute(ATTRIBUTE_FILE_NAME, getFileName());
		rtn.AppendAttribute(ATTRIBUTE_RECORD_RANGE, getRecordRange());
		return true;
	}

	@Override
	public boolean isValid() {
		if (this.mFileName != null && this.mRecordRange != null) {
			return true;
		} else {
			return false;
		}
	}

}
