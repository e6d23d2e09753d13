/*
 * Holds the settings of a page-image creation request and maps them to and from the attributes of
 * a CreatePageImageParams element, plus any number of OptionParam children. parse reads each
 * attribute, converting Page to int and Resolution to double, then parses the OptionParam children
 * in order. build appends the element under the parent wrapped as a JDFMessage, writes all
 * attributes back, then has each option build itself under the new element. The option list is
 * created on the first add, and validity requires only a job name.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * ページイメージ生成要求のクラス
 *
 */
public class CreatePageImageParams extends PartElement {

	public static final String ELEMENT_NAME = "CreatePageImageParams";

	private static final String ATTRIBUTE_JOBNAME = "JobName";
	private static final String ATTRIBUTE_DOCFILENAME = "DocFileName";
	private static final String ATTRIBUTE_PAGE = "Page";
	private static final String ATTRIBUTE_DEVICENAME = "DeviceName";
	private static final String ATTRIBUTE_MEDIAGROUP = "MediaGroup";
	private static final String ATTRIBUTE_MEDIATYPE = "MediaType";
	/**
	 * Used in parse as the name of the child elements to collect, not as an attribute name.
	 */
	private static final String ATTRIBUTE_OPTIONPARAM = "OptionParam";
	private static final String ATTRIBUTE_OUTPUTFOLDER = "OutputFolder";
	private static final String ATTRIBUTE_PROFILEFOLDER = "ProfileFolder";
	private static final String ATTRIBUTE_IMAGETYPE = "ImageType";
	private static final String ATTRIBUTE_RESOLUTION = "Resolution";
	private static final String ATTRIBUTE_OUTPUT_COLOR_XML_FOLDER_NAME = "OutputColorXMLFolderName";
	private static final String ATTRIBUTE_USER = "User";

	/** ジョブ名 */
	private String mJobName;
	/** 文書ファイル名 */
	private String mDocFileName;
	/** ページ番号 */
	private int mPage;
	/** デバイス名 */
	private String mDeviceName;
	/** 給紙グループ */
	private String mMediaGroup;
	/** 給紙種別 */
	private String mMediaType;
	/** OptionParamのコレクション */
	private List<OptionParam> mOptionParams;
	/** ページイメージ生成後のフォルダ名 */
	private String mOutputFolder;
	/** プロファイル保存フォルダ */
	private String mProfileFolder;
	/** イメージタイプ */
	private String mImageType;
	/** 解像度 */
	private double mResolution;
	/** カラーXMLの出力先フォルダ名 */
	private String mOutputColorXMLFolderName;
	/** Userアトリビュート */
	private String mUser = "";

	public String getDeviceName() {
		return mDeviceName;
	}
	public void setDeviceName(String mDeviceName) {
		this.mDeviceName = mDeviceName;
	}
	public String getDocFileName() {
		return mDocFileName;
	}
	public void setDocFileName(String mDocFileName) {
		this.mDocFileName = mDocFileName;
	}
	public String getImageType() {
		return mImageType;
	}
	public void setImageType(String mImageType) {
		this.mImageType = mImageType;
	}
	public String getJobName() {
		return this.mJobName;
	}
	public void setJobName(String jobName) {
		this.mJobName = jobName;
	}
	public String getMediaGroup() {
		return this.mMediaGroup;
	}
	public void setMediaGroup(String mediaGroup) {
		this.mMediaGroup = mediaGroup;
	}
	public String getMediaType() {
		return this.mMediaType;
	}
	public void setMediaType(String mediaType) {
		this.mMediaType = mediaType;
	}
	public String getOutputFolder() {
		return mOutputFolder;
	}
	public void setOutputFolder(String mOutputFolder) {
		this.mOutputFolder = mOutputFolder;
	}
	public int getPage() {
		return this.mPage;
	}
	public void setPage(int page) {
		this.mPage = page;
	}
	public String getProfileFolder() {
		return mProfileFolder;
	}
	public void setProfileFolder(String mProfileFolder) {
		this.mProfileFolder = mProfileFolder;
	}
	public double getResolution() {
		return mResolution;
	}

	public void setResolution(double resolution) {
		this.mResolution = resolution;
	}
	public String getOutputColorXMLFolderName() {
		return mOutputColorXMLFolderName;
	}
	public void setOutputColorXMLFolderName(String mOutputColorXMLFolderName) {
		this.mOutputColorXMLFolderName = mOutputColorXMLFolderName;
	}
	public String getUser() {
		return mUser;
	}
	public void setUser(String mUser) {
		this.mUser = mUser;
	}
	
	/**
	 * Returns a new array of the options, or null rather than an empty array when none were added
	 * or after clearOptionParams.
	 */
	public OptionParam[] getOptionParams() {
		return (null == mOptionParams) ? null : mOptionParams.toArray(new OptionParam[0]);
	}
	/**
	 * Returns 0 in the null state, so the loop in build needs no null check.
	 */
	public int getOptionParamsLength() {
		return (null == mOptionParams) ? 0 : mOptionParams.size();
	}
	/**
	 * Returns the list to the null state instead of emptying it; the next add creates a new list.
	 */
	public void clearOptionParams() {
		mOptionParams = null;
	}
	public void addOptionParam(OptionParam optionParam) {
		if (null == mOptionParams) {
			mOptionParams = new ArrayList<OptionParam>();
		}
		mOptionParams.add(optionParam);
	}
	
	@Override
	public boolean parse(KElement element) {
		mJobName = element.GetAttribute(ATTRIBUTE_JOBNAME);
		mDocFileName = element.GetAttribute(ATTRIBUTE_DOCFILENAME);
		// Page and Resolution are parsed with no presence check. A value that does not parse as a
		// number throws out of parse instead of returning false.
		mPage = Integer.parseInt(element.GetAttribute(ATTRIBUTE_PAGE));
		mDeviceName = element.GetAttribute(ATTRIBUTE_DEVICENAME);
		mMediaGroup = element.GetAttribute(ATTRIBUTE_MEDIAGROUP);
		mMediaType = element.GetAttribute(ATTRIBUTE_MEDIATYPE);
		mOutputFolder = element.GetAttribute(ATTRIBUTE_OUTPUTFOLDER);
		mProfileFolder = element.GetAttribute(ATTRIBUTE_PROFILEFOLDER);
		mImageType = element.GetAttribute(ATTRIBUTE_IMAGETYPE);
		mResolution = Double.parseDouble( element.GetAttribute(ATTRIBUTE_RESOLUTION));
		mOutputColorXMLFolderName = element.GetAttribute(ATTRIBUTE_OUTPUT_COLOR_XML_FOLDER_NAME);
		// User is read only when present, so a missing attribute keeps the current value, which is
		// the empty string on a fresh object.
		if( element.HasAttribute(ATTRIBUTE_USER)){
			setUser(element.GetAttribute(ATTRIBUTE_USER));
		}
		
		// Options found here are appended to any already held. Parsing twice into the same object
		// therefore keeps the earlier options too.
		vElement optionParams = element.GetChildElementVector(ATTRIBUTE_OPTIONPARAM);
		int count = (null == optionParams) ? 0 : optionParams.size();
		for (int i = 0; i < count; i++) {
			OptionParam optionParam = new OptionParam();
			// The first option that fails to parse stops the whole parse with false. Options
			// parsed before it stay in the list.
			if (!optionParam.parse(new KElement(optionParams.Item(i)))) {
				return false;
			}
			addOptionParam(optionParam);
		}
		
		// Reached only when every option parsed. The result then rests on mJobName alone.
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		// The parent is wrapped as a JDFMessage only to append the new element beneath it.
		JDFMessage message = new JDFMessage(parent);
		KElement elem = message.AppendElement(ELEMENT_NAME);
		
		elem.AppendAttribute(ATTRIBUTE_JOBNAME, mJobName);
		elem.AppendAttribute(ATTRIBUTE_DOCFILENAME, mDocFileName);
		elem.AppendAttribute(ATTRIBUTE_PAGE, Integer.toString(mPage));
		elem.AppendAttribute(ATTRIBUTE_DEVICENAME, mDeviceName);
		elem.AppendAttribute(ATTRIBUTE_MEDIAGROUP, mMediaGroup);
		elem.AppendAttribute(ATTRIBUTE_MEDIATYPE, mMediaType);
		elem.AppendAttribute(ATTRIBUTE_OUTPUTFOLDER, mOutputFolder);
		elem.AppendAttribute(ATTRIBUTE_PROFILEFOLDER, mProfileFolder);
		elem.AppendAttribute(ATTRIBUTE_IMAGETYPE, mImageType);
		elem.AppendAttribute(ATTRIBUTE_RESOLUTION, Double.toString(mResolution));
		elem.AppendAttribute(ATTRIBUTE_OUTPUT_COLOR_XML_FOLDER_NAME, mOutputColorXMLFolderName);
		// User is always written, as the empty string by default, although parse treats it as
		// optional.
		elem.AppendAttribute(ATTRIBUTE_USER, getUser());
		
		int optionParamsLength = getOptionParamsLength();
		for (int i = 0; i < optionParamsLength; i++) {
			// Each option builds under the new element. The first failure returns false after the
			// element and any earlier options are already appended.
			OptionParam optionParam = mOptionParams.get(i);
			if (!optionParam.build(elem)) {
				return false;
			}
		}
		
		return true;
	}

	@Override
	public boolean isValid() {
		// No field other than the job name is checked.
		return null != mJobName;
	}
}
