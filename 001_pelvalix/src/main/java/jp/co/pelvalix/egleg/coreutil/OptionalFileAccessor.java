/*
 * Declares one getter per kind of optional server file list or settings, each returning a coreutil
 * interface; the getters taking a name return one recorder's, system's or device's settings. Every
 * getter declares OptionalFileException except getPodDeviceInfo and getPodDeviceList.
 */
package jp.co.pelvalix.egleg.coreutil;

/**
 * サーバのオプションファイル(プロファイル、レシピ、出力デバイスなど)の一覧へのアクセス
 */
public interface OptionalFileAccessor {

	DeviceLinkColorProFileList getDeviceLinkColorProFileList() throws OptionalFileException;

	DotDcsOutInfo getDotDcsOutInfo(String name) throws OptionalFileException;

	DotDcsOutList getDotDcsOutList() throws OptionalFileException;

	DotGainList getDotGainList2() throws OptionalFileException;

	DotTiffOutInfo getDotTiffOutInfo(String name) throws OptionalFileException;

	DotTiffOutList getDotTiffOutList() throws OptionalFileException;

	ProfileList getIccProfileList() throws OptionalFileException;

	JobOptionFileList getJobOptionFileList() throws OptionalFileException;

	LabProofSEMenuFileList getLabProofSEMenuFileList() throws OptionalFileException;

	RecipeFileList getMultiColorCMYKRecipeFileList() throws OptionalFileException;

	RecipeFileList getMultiColorRecipeFileList() throws OptionalFileException;

	MultiColorSetFileList getMultiColorSetFileList() throws OptionalFileException;

	OLSystemInfo getOLSystemInfo(String name) throws OptionalFileException;

	OLSystemList getOLSystemList() throws OptionalFileException;

	PDFPrintMenuFileList getPDFPrintMenuFileList() throws OptionalFileException;

	PodDeviceInfo getPodDeviceInfo(String name);

	PodDeviceList getPodDeviceList();

	ProfileList getPodIccProfileList(String name) throws OptionalFileException;

	/**
	 * Both this and getActionFileList return a PitStopFileList; PitStopFile, which implements it,
	 * reads ActionList.xml when its folder holds one, otherwise PreflightProfileList.xml.
	 */
	PitStopFileList getPreflightProfileList() throws OptionalFileException;

	RecipeFileList getRecipeFileList() throws OptionalFileException;

	/**
	 * RecorderAllList.getRecorderInfo, of the same shape, returns null for a nickname its list
	 * lacks and throws code 5 when RecInfo.xml cannot be read.
	 */
	RecorderInfo getRecorderInfo(String name) throws OptionalFileException;

	RecorderList getRecorderList() throws OptionalFileException;

	ProfileList getDlProfileList(String name) throws OptionalFileException;

	ClzList getClzList2() throws OptionalFileException;

	PitStopFileList getActionFileList() throws OptionalFileException;

	RecipeFileList getCMYKRecipeFileList() throws OptionalFileException;
}
