/*
 * Copies the spot-info preparation parameters carried by a CommandPrepareSpotInfo into plain
 * fields when the object is constructed, turning each OptionParam into an inner OptionP name/value
 * pair. After that, the values are read through the getters and may be overwritten through the
 * setters. The option list is built once, and getOptionParamList returns that same mutable list
 * every time.
 */
package jp.co.pelvalix.equios.job.wing.color.spotinfo.param;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfrw.command.CommandPrepareSpotInfo;
import jp.co.pelvalix.equios.form.jmfrw.part.OptionParam;
import jp.co.pelvalix.equios.form.jmfrw.part.PrepareSpotInfoParams;

public class PathinfoJMFParams {
	private String mJobName;
	private String mDocFileName;
	private int mPage;
	private String mPrinterName;
	private String mMediaGroupName;
	private String mMediaName;
	private List<OptionP> mOptionParamList;
	private String mSettingFilePath;
	
	public PathinfoJMFParams(CommandPrepareSpotInfo cps) {

		createParams(cps);
	}

	private void createParams(CommandPrepareSpotInfo cps) {

		PrepareSpotInfoParams ps = cps.getPrepareSpotInfoParams();
		setJobName(ps.getJobName());
		setDocFileName(ps.getDocFileName());
		setPage(ps.getPage());
		setPrinterName(ps.getPrinterName());
		setSettingFilePath(ps.getSettingFilePath());
		setMediaGroupName(ps.getMediaGroupName());
		setMediaName(ps.getMediaName());
		OptionParam[] optionParams = ps.getOptionParams();
		// The loop count comes from getOptionParamsLength, not from the array's own length, so
		// only that many leading entries are copied. A length of zero leaves the list empty.
		int pLength = ps.getOptionParamsLength();
		mOptionParamList = new ArrayList<OptionP>();
		for (int i = 0;i < pLength;i++) {
			mOptionParamList.add(
					new OptionP(optionParams[i].getName(), optionParams[i].getValue()));
		}
	}

	public List<OptionP> getOptionParamList() {
		
		return mOptionParamList;
	}
	
	public String getJobName() {
		return mJobName;
	}
	
	public void setJobName(String jobName) {
		mJobName = jobName;
	}

	public String getDocFileName() {
		return mDocFileName;
	}

	public void setDocFileName(String docFileName) {
		mDocFileName = docFileName;
	}

	public int getPage() {
		return mPage;
	}

	public void setPage(int page) {
		mPage = page;
	}

	public String getPrinterName() {
		return mPrinterName;
	}

	public void setPrinterName(String printerName) {
		mPrinterName = printerName;
	}

	public String getMediaGroupName() {
		return mMediaGroupName;
	}

	public void setMediaGroupName(String mediaGroupName) {
		mMediaGroupName = mediaGroupName;
	}

	public String getMediaName() {
		return mMediaName;
	}

	public void setMediaName(String mediaName) {
		mMediaName = mediaName;
	}

	public String getSettingFilePath() {
		return mSettingFilePath;
	}

	public void setSettingFilePath(String settingFilePath) {
		mSettingFilePath = settingFilePath;
	}
	
	/**
	 * OptionP is a non-static inner class, so each instance keeps a reference to its enclosing
	 * PathinfoJMFParams and can only be created through one.
	 */
	public class OptionP {
		String mName;
		String mValue;
		public OptionP(String name, String value) {
			
			mName = name;
			mValue = value;
		}
		public String getName() {
			
			return mName;
		}
		public String getVaue() {
			
			return mValue;
		}
	}
}
