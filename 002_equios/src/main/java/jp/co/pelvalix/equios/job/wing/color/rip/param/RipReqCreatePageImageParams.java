package jp.co.pelvalix.equios.job.wing.color.rip.param;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfrw.part.CreatePageImageParams;
import jp.co.pelvalix.equios.form.jmfrw.part.OptionParam;

/**
 * create preview parameter class.
 */
public class RipReqCreatePageImageParams {
	/** create preview parameter class. */
	private CreatePageImageParams mCreatePageImageParams;
	/** parameter list */
	private List<RipReqOptionParam> mOptionParams;

	/**
	 * constructor
	 * 
	 * @param createPageImageParams Parameter class
	 */
	public RipReqCreatePageImageParams(
			CreatePageImageParams createPageImageParams) {
		// A null argument makes createOptionParams throw NullPointerException. The getters below
		// read through to the wrapped object on every call. The option list is built only here, so
		// later changes to the wrapped option array are not seen.
		mCreatePageImageParams = createPageImageParams;
		createOptionParams();
	}

	/**
	 * RipReqOptionParam generate
	 */
	private void createOptionParams() {
		// CreatePageImageOptionParams get
		OptionParam[] optionParams = mCreatePageImageParams.getOptionParams();
		mOptionParams = new ArrayList<RipReqOptionParam>();
		// array count
		int count = optionParams == null ? 0 : optionParams.length;
		// loop
		for (int i = 0; i < count; i++) {
			// Each wrapper keeps the element as given. A null element yields a wrapper whose
			// getters throw NullPointerException.
			RipReqOptionParam ripReqOptionParam =
					new RipReqOptionParam(optionParams[i]);
			mOptionParams.add(ripReqOptionParam);
		}
	}

	/**
	 * Returns the device name.
	 * 
	 * @return DeviceName value
	 */
	public String getDeviceName() {
		return mCreatePageImageParams.getDeviceName();
	}

	/**
	 * Returns the document file name.
	 * 
	 * @return DocFileName value
	 */
	public String getDocFileName() {
		return mCreatePageImageParams.getDocFileName();
	}

	/**
	 * Returns the image type.
	 * 
	 * @return ImageType value
	 */
	public String getImageType() {
		return mCreatePageImageParams.getImageType();
	}

	/**
	 * Returns the job name.
	 * 
	 * @return JobName value
	 */
	public String getJobName() {
		return mCreatePageImageParams.getJobName();
	}

	/**
	 * Returns the media group.
	 * 
	 * @return MediaGroup value
	 */
	public String getMediaGroup() {
		return mCreatePageImageParams.getMediaGroup();
	}

	/**
	 * Returns the media type.
	 * 
	 * @return MediaType value
	 */
	public String getMediaType() {
		return mCreatePageImageParams.getMediaType();
	}

	/**
	 * Returns the folder to output the preview image.
	 * 
	 * @return OutputFolder value
	 */
	public String getOutputFolder() {
		return mCreatePageImageParams.getOutputFolder();
	}

	/**
	 * Returns the page number.
	 * 
	 * @return pageNumber
	 */
	public int getPage() {
		return mCreatePageImageParams.getPage();
	}

	/**
	 * Returns the profile folder.
	 * 
	 * @return ProfileFolder value
	 */
	public String getProfileFolder() {
		return mCreatePageImageParams.getProfileFolder();
	}

	/**
	 * Returns the resolution.
	 * 
	 * @return Resolution value
	 */
	public double getResolution() {
		return mCreatePageImageParams.getResolution();
	}
	
	/**
	 * @return xml folder name
	 */
	public String getOutputColorXMLFolderName() {
		return mCreatePageImageParams.getOutputColorXMLFolderName();
	}

	/**
	 * Returns the option parameters.
	 * 
	 * @return Array of the option parameters
	 */
	public RipReqOptionParam[] getOptionParams() {
		// The list is non-null after construction, so no options gives an empty array. Each call
		// returns a new array, so edits to it do not change the list.
		return null == mOptionParams ? null : mOptionParams
				.toArray(new RipReqOptionParam[0]);
	}

	/**
	 * Returns the number of option parameters.
	 * 
	 * @return Number of option parameters
	 */
	public int getOptionParamsLength() {
		return null == mOptionParams ? 0 : mOptionParams.size();
	}

	/**
	 * Returns the parameter class.
	 * 
	 * @return Parameterclass
	 */
	public CreatePageImageParams getCreatePageImageParams() {
		return mCreatePageImageParams;
	}
}
