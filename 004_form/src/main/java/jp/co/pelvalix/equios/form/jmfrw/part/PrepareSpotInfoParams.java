/*
 * Models a PrepareSpotInfoParams element: six string attributes, an optional integer Page and any
 * number of OptionParam children. parse fills the fields from a KElement and turns each
 * OptionParam child into an OptionParam object. build writes them all back under a new element
 * appended to a parent. Both rely on isValid, which demands the six strings but not Page or the
 * options. Options are written in the order they were added.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class PrepareSpotInfoParams extends PartElement {

	private static final String ELEMENT_NAME = "PrepareSpotInfoParams";

	private static final String ATTRIBUTE_JOBNAME = "JobName";

	private static final String ATTRIBUTE_DOCFILENAME = "DocFileName";

	private static final String ATTRIBUTE_PAGE = "Page";

	private static final String ATTRIBUTE_PRINTERNAME = "PrinterName";

	private static final String ATTRIBUTE_MEDIAGROUPNAME = "MediaGroupName";

	private static final String ATTRIBUTE_MEDIANAME = "MediaName";

	private static final String ATTRIBUTE_SETTINGFILEPATH = "SettingFilePath";

	private String mJobName;

	private String mDocFileName;

	/**
	 * Null means the page was never set; getPage turns that into -1.
	 */
	private Integer mPage;

	private String mPrinterName;

	private String mMediaGroupName;

	private String mMediaName;

	/**
	 * Created lazily on the first addOptionParam, so it stays null while no option has been added.
	 */
	private List<OptionParam> mOptionParamList;

	private String mSettingFilePath;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getJobName() {
		return mJobName;
	}

	public void setJobName(String s) {
		mJobName = s;
	}

	public String getDocFileName() {
		return mDocFileName;
	}

	public void setDocFileName(String s) {
		mDocFileName = s;
	}

	/**
	 * getter of Page.
	 * 
	 * @return return -1 if the page is not set.
	 */
	public int getPage() {
		return ((mPage == null) ? -1 : mPage.intValue());
	}

	public void setPage(int page) {
		mPage = new Integer(page);
	}

	public String getPrinterName() {
		return mPrinterName;
	}

	public void setPrinterName(String s) {
		mPrinterName = s;
	}

	public String getSettingFilePath() {
		return mSettingFilePath;
	}

	public void setSettingFilePath(String s) {
		mSettingFilePath = s;
	}

	public String getMediaGroupName() {
		return mMediaGroupName;
	}

	public void setMediaGroupName(String name) {
		mMediaGroupName = name;
	}

	public String getMediaName() {
		return mMediaName;
	}

	public void setMediaName(String name) {
		mMediaName = name;
	}

	public void addOptionParam(OptionParam instance) {
		// Nothing clears this list, so parsing twice into the same instance appends the second set
		// of options after the first.
		if (mOptionParamList == null) {
			mOptionParamList = new ArrayList<OptionParam>();
		}
		mOptionParamList.add(instance);
	}

	public OptionParam[] getOptionParams() {
		// Returns null rather than an empty array when no option exists. Callers that loop should
		// use getOptionParamsLength, which gives 0 in that case.
		return ((mOptionParamList == null) ? null : mOptionParamList
				.toArray(new OptionParam[0]));
	}

	public int getOptionParamsLength() {
		return ((mOptionParamList == null) ? 0 : mOptionParamList.size());
	}

	public boolean parse(KElement elem) {

		// --- required
		mJobName = elem.GetAttribute(ATTRIBUTE_JOBNAME);
		mDocFileName = elem.GetAttribute(ATTRIBUTE_DOCFILENAME);

		// --- optional
		if (elem.HasAttribute(ATTRIBUTE_PAGE)) {
			// new Integer throws NumberFormatException on text such as "abc". The exception is
			// caught and mPage is left as it was, while "12" becomes 12.
			try {
				mPage = new Integer(elem.GetAttribute(ATTRIBUTE_PAGE));
			} catch (Exception e) {
				// --- a non-numeric page is ignored
			}
		}

		// --- required
		mPrinterName = elem.GetAttribute(ATTRIBUTE_PRINTERNAME);

		// --- required
		mMediaGroupName = elem.GetAttribute(ATTRIBUTE_MEDIAGROUPNAME);
		mMediaName = elem.GetAttribute(ATTRIBUTE_MEDIANAME);

		// --- required
		mSettingFilePath = elem.GetAttribute(ATTRIBUTE_SETTINGFILEPATH);

		// --- optional
		vElement list = elem.GetChildElementVector(OptionParam
				.getElementName());
		// Each child is parsed into a fresh OptionParam. The first one lacking Name or Value
		// returns false at once, and earlier options have already been added by then.
		int length = ((list == null) ? 0 : list.size());
		for (int i = 0; i < length; i++) {
			OptionParam instance = new OptionParam();
			if (!instance.parse(new KElement(list.Item(i)))) {
				return false;
			}
			this.addOptionParam(instance);
		}

		return isValid();
	}

	public boolean build(KElement parent) {

		if (!isValid()) {
			return false;
		}

		KElement pSpotInfoParams = parent.AppendElement(ELEMENT_NAME);
		pSpotInfoParams.AppendAttribute(ATTRIBUTE_JOBNAME, mJobName);
		pSpotInfoParams.AppendAttribute(ATTRIBUTE_DOCFILENAME, mDocFileName);
		// Page is written only when set, as its decimal text, so a page parsed from "007" is
		// written back as "7".
		if (mPage != null) {
			pSpotInfoParams.AppendAttribute(ATTRIBUTE_PAGE, mPage.toString());
		}
		pSpotInfoParams.AppendAttribute(ATTRIBUTE_PRINTERNAME, mPrinterName);

		pSpotInfoParams.AppendAttribute(ATTRIBUTE_MEDIAGROUPNAME,
				mMediaGroupName);
		pSpotInfoParams.AppendAttribute(ATTRIBUTE_MEDIANAME, mMediaName);

		pSpotInfoParams
				.AppendAttribute(ATTRIBUTE_SETTINGFILEPATH, mSettingFilePath);
		int length = (mOptionParamList == null) ? 0 : mOptionParamList.size();
		// Options are built in insertion order. A failing one returns false, and the element and
		// earlier options are already under parent.
		for (int i = 0; i < length; i++) {
			OptionParam instance = mOptionParamList.get(i);
			if (!instance.build(pSpotInfoParams)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * OptionParams and Page are not required; only the other scalar fields are checked.
	 */
	public boolean isValid() {
		if ((mJobName == null) || (mDocFileName == null)
				|| (mPrinterName == null) || (mMediaGroupName == null)
				|| (mMediaName == null) || (mSettingFilePath == null)) {
			return false;
		}
		return true;
	}

}
