/*
 * Carries the launch settings for the profile editor as plain fields with getters and setters,
 * with no checks, copies or defaults beyond Java's own. ProfileEditorMng uses the temp folder and
 * the executable folder to place the parameter file and to find the program. It writes the other
 * settings into that file under fixed keys. An object setting left null is simply missing from the
 * file, while the int port is always written.
 */
package jp.co.pelvalix.equios.job.remote.profileedit.param;

import java.io.File;
import java.util.List;

/**
 * プロファイルエディターの起動パラメータ
 */
public class ProfileEditorExecParams {

	private String mJobname;
	private String mOffsetTargetProfile;
	/**
	 * Parent of the profileeditor folder where the parameter file is written; it is not itself
	 * written to the file.
	 */
	private File mTempDir;
	/**
	 * Written under the key CacheDir; a File is written through toString, which gives its path.
	 */
	private File mCachehDir;
	private String mMode;
	private String mSenderIDPrefix;
	private String mHostIP;
	/**
	 * A plain int, so a port that was never set reads 0.
	 */
	private int mPort;
	/**
	 * Folder searched for the executable and used as its working directory; it is not written to
	 * the file.
	 */
	private File mExeDir;
	private String mDeviceName;
	private String mSettingFilePath;
	private String mPdfFileName;
	/**
	 * Integer rather than int, so leaving it null keeps PageNo out of the file.
	 */
	private Integer mPageNo;
	private String mInputSettingFilePath;
	/**
	 * Also nullable, so SimulationViewMode can be left out of the file.
	 */
	private Integer mSimulationViewMode;
	private String mPrinterPaperGroup;
	private String mPrinterPaperType;
	/**
	 * Two lists, keys at index 0 and values at index 1, matched by position; each pair is written
	 * under Option.<key>.
	 */
	private List[] mOptionParamsKeyValueList;
	private String mUser;
	/**
	 * Written under the key ICCSptpDir.
	 */
	private File mPICCSptpDir;
	private File mOutputcolorXMLFile;
	private File mSptbDir;
	private String mJetCommandURL;
	private String mPrinterPropURL;

	public String getJobname() {
		return mJobname;
	}

	public void setJobname(String jobname) {
		mJobname = jobname;
	}

	public String getOffsetTargetProfile() {
		return mOffsetTargetProfile;
	}

	public void setOffsetTargetProfile(String offsetTargetProfile) {
		mOffsetTargetProfile = offsetTargetProfile;
	}

	public File getTempDir() {
		return mTempDir;
	}

	public void setTempDir(File tempDir) {
		mTempDir = tempDir;
	}

	public File getCachehDir() {
		return mCachehDir;
	}

	public void setCachehDir(File cachehDir) {
		mCachehDir = cachehDir;
	}

	public String getMode() {
		return mMode;
	}

	public void setMode(String mode) {
		mMode = mode;
	}

	public String getSenderIDPrefix() {
		return mSenderIDPrefix;
	}

	public void setSenderIDPrefix(String senderIDPrefix) {
		mSenderIDPrefix = senderIDPrefix;
	}

	public String getHostIP() {
		return mHostIP;
	}

	public void setHostIP(String hostIP) {
		mHostIP = hostIP;
	}

	public int getPort() {
		return mPort;
	}

	public void setPort(int port) {
		mPort = port;
	}

	public File getExeDir() {
		return mExeDir;
	}

	public void setExeDir(File exeDir) {
		mExeDir = exeDir;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public void setDeviceName(String deviceName) {
		mDeviceName = deviceName;
	}

	public String getSettingFilePath() {
		return mSettingFilePath;
	}

	public void setSettingFilePath(String settingFilePath) {
		mSettingFilePath = settingFilePath;
	}

	public String getPdfFileName() {
		return mPdfFileName;
	}

	public void setPdfFileName(String pdfFileName) {
		mPdfFileName = pdfFileName;
	}

	public Integer getPageNo() {
		return mPageNo;
	}

	public void setPageNo(Integer pageNo) {
		mPageNo = pageNo;
	}

	public String getInputSettingFilePath() {
		return mInputSettingFilePath;
	}

	public void setInputSettingFilePath(String inputSettingFilePath) {
		mInputSettingFilePath = inputSettingFilePath;
	}

	public Integer getSimulationViewMode() {
		return mSimulationViewMode;
	}

	public void setSimulationViewMode(Integer simulationViewMode) {
		mSimulationViewMode = simulationViewMode;
	}

	public String getPrinterPaperGroup() {
		return mPrinterPaperGroup;
	}

	public void setPrinterPaperGroup(String printerPaperGroup) {
		mPrinterPaperGroup = printerPaperGroup;
	}

	public String getPrinterPaperType() {
		return mPrinterPaperType;
	}

	public void setPrinterPaperType(String printerPaperType) {
		mPrinterPaperType = printerPaperType;
	}

	/**
	 * Returns the stored array itself, so changes made through it reach the next parameter file
	 * written.
	 */
	public List[] getOptionParamsKeyValueList() {
		return mOptionParamsKeyValueList;
	}

	/**
	 * Keeps the array as given; null means no option entries.
	 */
	public void setOptionParamsKeyValueList(List[] optionParamsKeyValueList) {
		mOptionParamsKeyValueList = optionParamsKeyValueList;
	}

	public String getUser() {
		return mUser;
	}

	public void setUser(String user) {
		mUser = user;
	}

	public File getPICCSptpDir() {
		return mPICCSptpDir;
	}

	public void setPICCSptpDir(File pICCSptpDir) {
		mPICCSptpDir = pICCSptpDir;
	}

	public File getOutputcolorXMLFile() {
		return mOutputcolorXMLFile;
	}

	public void setOutputcolorXMLFile(File outputcolorXMLFile) {
		mOutputcolorXMLFile = outputcolorXMLFile;
	}

	public File getSptbDir() {
		return mSptbDir;
	}

	public void setSptbDir(File sptbDir) {
		mSptbDir = sptbDir;
	}

	public String getJetCommandURL() {
		return mJetCommandURL;
	}

	public void setJetCommandURL(String jetCommandURL) {
		mJetCommandURL = jetCommandURL;
	}

	public String getPrinterPropURL() {
		return mPrinterPropURL;
	}

	public void setPrinterPropURL(String printerPropURL) {
		mPrinterPropURL = printerPropURL;
	}
}
