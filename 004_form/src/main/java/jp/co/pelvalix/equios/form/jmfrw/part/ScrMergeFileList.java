/*
 * Models a merge-file list element with optional target product name, target section number and
 * page number attributes, one base file child and any number of merge-file children. parse reads
 * the attributes, then the base file, then each merge file, and returns false at the first child
 * that fails. build writes them back in the same order under a new namespaced element. isValid
 * requires only a base file, so parse returns false when none is present, and build then appends
 * nothing.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrMergeFileList extends PartElement {

	private static final String ELEMENT_NAME = "MergeFileList";

	private static final String ATTRIBUTE_TARGETPRODUCT_NAME = "TargetProductName";
	private static final String ATTRIBUTE_TARGETSECTION_NUMBER = "TargetSectionNumber";
	private static final String ATTRIBUTE_PAGENUMBER = "PageNumber";

	private String mTargetProductName = null;
	private Integer mTargetSerctionNumber = null;
	private Integer mPageNumber = null;
	private ScrBaseFile mScrBaseFile = null;
	/**
	 * Created on the first addScrMergeFile call. Until then it stays null, getScrMergeFile returns
	 * null rather than an empty array, and getScrMergeFileLength returns 0.
	 */
	private List<ScrMergeFile> mScrMergeFileList = null;

	public static String getElementName() {
		return ScrMergeFileList.ELEMENT_NAME;
	}

	/**
	 * @return mTargetProductName
	 */
	public String getTargetProductName() {
		return mTargetProductName;
	}

	/**
	 * @param TargetProductName
	 *            セットする TargetProductName
	 */
	public void setTargetProductName(String TargetProductName) {
		this.mTargetProductName = TargetProductName;
	}

	/**
	 * @return mTargetSerctionNumber
	 */
	public Integer getTargetSerctionNumber() {
		return mTargetSerctionNumber;
	}

	/**
	 * @param TargetSerctionNumber
	 *            セットする TargetSerctionNumber
	 */
	public void setTargetSerctionNumber(Integer TargetSerctionNumber) {
		this.mTargetSerctionNumber = TargetSerctionNumber;
	}

	/**
	 * @return mPageNumber
	 */
	public Integer getPageNumber() {
		return mPageNumber;
	}

	/**
	 * @param PageNumber
	 *            セットする PageNumber
	 */
	public void setPageNumber(Integer PageNumber) {
		this.mPageNumber = PageNumber;
	}

	/**
	 * @return mScrBaseFile
	 */
	public ScrBaseFile getScrBaseFile() {
		return mScrBaseFile;
	}

	/**
	 * @param ScrBaseFile
	 *            セットする ScrBaseFile
	 */
	public void setScrBaseFile(ScrBaseFile ScrBaseFile) {
		this.mScrBaseFile = ScrBaseFile;
	}

	/**
	 * @return mScrMergeFile array of ScrMergeFile
	 */
	public ScrMergeFile[] getScrMergeFile() {
		return (null == mScrMergeFileList ? null : mScrMergeFileList
				.toArray(new ScrMergeFile[0]));
	}

	public int getScrMergeFileLength() {
		return (null == mScrMergeFileList ? 0 : mScrMergeFileList.size());
	}

	public void addScrMergeFile(ScrMergeFile ScrMergeFile) {
		if (null == mScrMergeFileList) {
			mScrMergeFileList = new ArrayList<ScrMergeFile>();
		}
		mScrMergeFileList.add(ScrMergeFile);
	}

	public boolean parse(KElement testElement) {
		if (testElement
				.hasAttribute(ATTRIBUTE_TARGETPRODUCT_NAME)) {
			this
					.setTargetProductName(testElement
							.GetAttribute(ATTRIBUTE_TARGETPRODUCT_NAME));
		}
		if (testElement
				.hasAttribute(ATTRIBUTE_TARGETSECTION_NUMBER)) {
			// new Integer(String) throws NumberFormatException for non-numeric text such as 3a. It
			// is not caught, so the exception propagates out of parse.
			this
					.setTargetSerctionNumber(new Integer(
							testElement
									.GetAttribute(ATTRIBUTE_TARGETSECTION_NUMBER)));
		}
		if (testElement
				.hasAttribute(ATTRIBUTE_PAGENUMBER)) {
			this
					.setPageNumber(new Integer(
							testElement
									.GetAttribute(ATTRIBUTE_PAGENUMBER)));
		}
		// The child is looked up in the scr namespace URI and only the first match is parsed. A
		// failure returns false without storing the base file.
		if (testElement.HasChildElement(ScrBaseFile.getElementName(), JMFUtility
						.getScrNamespaceURI())) {
			ScrBaseFile sBaseFile = new ScrBaseFile();
			if (!sBaseFile.parse(testElement.GetChildByTagName(
					ScrBaseFile.getElementName(), JMFUtility
							.getScrNamespaceURI()))) {
				return false;
			} else {
				this.setScrBaseFile(sBaseFile);
			}
		}

		// Presence is tested with the namespace URI, but the vector is gathered by local name
		// only.
		if (testElement.HasChildElement(ScrMergeFile.getElementName(), JMFUtility
						.getScrNamespaceURI())) {
			vElement rootElementList = testElement
					.GetChildElementVector(ScrMergeFile.getElementName());
			int rootLength = null == rootElementList ? 0 : rootElementList
					.size();
			KElement rootElement = null;
			for (int i = 0; i < rootLength; i++) {
				ScrMergeFile sMergeFile = new ScrMergeFile();
				rootElement = new KElement(rootElementList.Item(i));
				if (!sMergeFile.parse(rootElement)) {
					return false;
				}
				this.addScrMergeFile(sMergeFile);
			}
		}

		return isValid();
	}

	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		KElement mMergeFileListElement = parent.AppendElement(String
				.valueOf(JMFUtility.getScrNamespacePrefix())
				+ ':' + ELEMENT_NAME
				);
		
		String buf = getTargetProductName();
		if (null != buf) {
			mMergeFileListElement.AppendAttribute(ATTRIBUTE_TARGETPRODUCT_NAME, buf);
		}
		Integer ibuf = getTargetSerctionNumber();
		if (null != ibuf) {
			mMergeFileListElement.AppendAttribute(ATTRIBUTE_TARGETSECTION_NUMBER, Integer.toString(ibuf));
		}
		ibuf = getPageNumber();
		if (null != ibuf) {
			mMergeFileListElement.AppendAttribute(ATTRIBUTE_PAGENUMBER, Integer.toString(ibuf));
		}
		
		// The base file is built before any merge file, so its child precedes the merge-file
		// children in the output.
		ScrBaseFile bf = this.getScrBaseFile();
		if (null != bf) {
			if (!bf.build(mMergeFileListElement)) {
				return false;
			}
		}

		// n is 0 when no merge file was ever added, so the list field is not touched while it is
		// still null.
		for (int i = 0, n = this.getScrMergeFileLength(); i < n; i++) {
			if (!mScrMergeFileList.get(i).build(mMergeFileListElement)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Attributes and merge files play no part in validity; only the base file does.
	 */
	public boolean isValid() {
		return (null != getScrBaseFile());
	}
}
