/*
 * Keeps a process-wide static cache of settings files that are fetched from a server, using URLs
 * built from a configured server prefix and folder paths supplied by WebDAVFolderStructure. Most
 * getters follow one route. If an object is already stored and local data use is on, it is
 * returned at once. Otherwise createURL and getResource fetch the file through FileMgr; a
 * redirected reception keeps the stored object when there is one, and in every other case a loader
 * is built from the received file or its folder, loaded and stored. Per-printer, per-media and
 * per-recorder results live in HashMaps keyed by the name the caller passes. setTargetServer must
 * be called before any getter, and refreshAll empties most caches and reloads them on parallel
 * threads.
 */
package jp.co.pelvalix.equios.unit.ofa.remote;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import jp.co.pelvalix.egleg.coreofa.DeviceLinkColorProFile;
import jp.co.pelvalix.egleg.coreofa.DotDcsOutInformation;
import jp.co.pelvalix.egleg.coreofa.DotTiffOutInformation;
import jp.co.pelvalix.egleg.coreofa.IccProfile;
import jp.co.pelvalix.egleg.coreofa.JobOptionFile;
import jp.co.pelvalix.egleg.coreofa.OLSystemInformation;
import jp.co.pelvalix.egleg.coreofa.PitStopFile;
import jp.co.pelvalix.egleg.coreofa.RecipeFile;
import jp.co.pelvalix.egleg.coreofa.RecorderAllList;
import jp.co.pelvalix.egleg.coreofa.RecorderInformation;
import jp.co.pelvalix.egleg.coreutil.DeviceLinkColorProFileList;
import jp.co.pelvalix.egleg.coreutil.DotDcsOutInfo;
import jp.co.pelvalix.egleg.coreutil.DotTiffOutInfo;
import jp.co.pelvalix.egleg.coreutil.DotTiffOutList;
import jp.co.pelvalix.egleg.coreutil.IRecorderSPMInfo;
import jp.co.pelvalix.egleg.coreutil.JobOptionFileList;
import jp.co.pelvalix.egleg.coreutil.OLSystemInfo;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.PitStopFileList;
import jp.co.pelvalix.egleg.coreutil.ProfileList;
import jp.co.pelvalix.egleg.coreutil.RecipeFileList;
import jp.co.pelvalix.egleg.coreutil.RecorderInfo;
import jp.co.pelvalix.egleg.coreutil.RecorderList;
import jp.co.pelvalix.egleg.coreutil.RecorderSPMInfo;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.hotfolderlist.NamedFeatureList;
import jp.co.pelvalix.egleg.ofa.recipe.RecipeFileParser;
import jp.co.pelvalix.egleg.ofa.tonelist.ToneListParser;
import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.FileMgr.ReceptionFile;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.LocalProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.net.rac.util.RacUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * サーバー上の設定値を提供するクラス
 *
 */
public class ServerFileAccessorHolder {

	/** サーバーアドレス*/
	private static String mTargetServer;

	/** プリンターリスト */
	private static PrinterListRemoteAccessor mPrinterList;
	/** プリンター情報マップ */
	private static Map<String, PrinterInfoRemoteAccessor>mPrinterMap = new HashMap<String, PrinterInfoRemoteAccessor>();

	/** メディアDBリスト */
	private static MediaDBListRemoteAccessor mMediaDBList;
	/** メディア情報マップ */
	private static Map<String, MediaDBRemoteAccessor>mMediaDBMap = new HashMap<String, MediaDBRemoteAccessor>();

	/** アクションリスト */
	private static PitStopFileList mActionList;

	/** プリフライトプロファイル */
	private static PitStopFileList mPreflightProfiles;

	/** 1色用網点設定 */
	private static ParamDGTListRemoteAccessor mParamDGTListRemoteAccessor;
	/** CMYK用ICCプロファイル設定 */
	private static ParamICCListRemoteAccessor mParamICCListRemoteAccessor;
	/** CMYK用DevLinkプロファイル設定 */
	private static ParamDevLinkListRemoteAccessor mParamDevLinkListRemoteAccessor;
	/** 1色用ICCプロファイル設定 */
	private static ParamICCGrayListRemoteAccessor mParamICCGrayListRemoteAccessor;
	/** 1色用DevLinkプロファイル設定 */
	private static ParamDevLinkGrayListRemoteAccessor mParamDevLinkGrayListRemoteAccessor;

	/** グレイトーンリスト*/
	private static ToneListRemoteAccessor mGrayToneListAccessor;
	/** CMYKトーンリスト*/
	private static ToneListRemoteAccessor mCMYKToneListAccessor;

	/** ICCProfile */
	private static IccProfile mICCProfile;

	/** レシヒ゜ファイルリスト(オフセットプリンタ)*/
	private static RecipeFileList mRecipeOffsetforRGBimage;
	/**
	 * Filled by getRecipeFileListOffsetforCMYK from CMYK_CMYK_RecipeFileList.xml, while the field
	 * just above is filled from RGB_CMYK_RecipeFileList.xml; both are set to null by refreshAll.
	 */
	private static RecipeFileList mRecipeOffsetforCMYKimage;

	/** レシヒ゜ファイルリスト(直接出力プリンタ)*/
	private static RecipeFileList mRecipeDirectforRGBimage;
	/**
	 * Filled by getRecipeFileListDirectforCMYK from CMYK_RGB_RecipeFileList.xml, while the field
	 * above is filled from RGB_RGB_RecipeFileList.xml; the odd field name is used as it stands
	 * throughout the class.
	 */
	private static RecipeFileList mRecipeDirectforCMYKmage;

	/** Dlcolorファイルリスト(オフセットプリンタ) */
	private static DeviceLinkColorProFile mDlColorOffsetOutput;

	/** Dlcolorファイルリスト(直接出力プリンタ) */
	private static DeviceLinkColorProFile mDlColorDirectOutput;

	/** Dlcolorファイルリスト */
	private static DeviceLinkColorProFile mDlColorOutput;

	/** ホットフォルダリスト */
	private static Map<String,HotFolderListRemoteAccessor>sHFListMap = new HashMap<String, HotFolderListRemoteAccessor>();

	/** 描画機リスト */
	private static DotTiffOutList mDotTiffOutList;

	/** ドットタイフ描画機情報マップ */
	private static Map<String, DotTiffOutInfo>mDottTiffOutInfoMap = new HashMap<String, DotTiffOutInfo>();

	/** DCS描画機リスト */
	private static RecorderList mRecorderList;

	/** DCS描画機情報マップ */
	private static Map<String, RecorderInfo>mRecorderInfoMap = new HashMap<String, RecorderInfo>();

 	/** Ｄｌｃｏｌｏｒファイル */
	private static File mDeviceColorFile;

	/** ドットＤＣＳ出力機情報マップ */
	private static Map<String, DotDcsOutInfo>mDotDcsOutInfoMap = new HashMap<String, DotDcsOutInfo>();

	/** OLシステム情報マップ */
	private static Map<String, OLSystemInfo>mOLSystemInfoMap = new HashMap<String, OLSystemInfo>();

	/** IRecorderSPMInformation */
	private static IRecorderSPMInfo mIRecorderSPMInfo;

	/** JobOptionFileList */
	private static JobOptionFileList mJobOptionFileList;

	/**クラス名*/
	private static final String CLASS_NAME = "ServerFileAccessorHolder";

	/** ローカルキャッシュを使用するかどうか */
	private static boolean mUseLocalDataIfPresent;

	/** プリンター仕様 */
	private static PrinterSpecRemoteAccessor mPrinterSpec;

	/**
	 * 接続先のClientServerを設定します。
	 * @param server サーバーアドレス設定情報
	 */
	public static void setTargetServer(String server) {
		// The value is prepended verbatim to every path in createURL, and no separator is
		// inserted, so it must carry scheme, host, port and any slash the paths rely on; until it
		// is set, every getter fails with IllegalStateException.
		mTargetServer = server;
	}

	 /**
	  * @return ICCプロファイルリストを返す
	 * @throws OptionalFileException ファイル取得に失敗しました
	  */
	public static ProfileList getIccProfle()  throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getIccProfle()", CLASS_NAME));

		// With local data use on, a profile loaded earlier is returned with no network access at
		// all; the flag starts false, so by default the server is asked on every call.
		if(mICCProfile != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getIccProfle()", CLASS_NAME));
			return mICCProfile;
		}

		// getResource either returns an existing received file or throws OptionalFileException, so
		// receptionFile is never null below and its reception can be queried directly.
		String path = WebDAVFolderStructure.getICCPath() + "/" + "ICCList.xml";
		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		// On the first call mICCProfile is null, so this test fails and the list is parsed even
		// when the reception was redirected; the previous object can only be kept once one exists.
		if((mICCProfile != null) & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getIccProfle()", CLASS_NAME));
			return mICCProfile;
		}else {
			// The loader receives the folder that contains ICCList.xml, not the file itself. A
			// profile's file is named as the server's readers of the settings take it: its URL on
			// the server (not the cached copy); such a URL gives the profile's name back.
			final String folderURL = createURL(WebDAVFolderStructure.getICCPath() + "/").toString();
			IccProfile iccProfile = new IccProfile(receptionFile.getParentFile()) {
				public String getFileName(int colorSpace, String profileName) {
					String path = super.getFileName(colorSpace, profileName);
					// Only the last element of the loader's local path survives, encoded by
					// RacUtil, so a profile stored locally as some/dir/A B.icc is reported as
					// folderURL followed by the encoded form of "A B.icc"; a null lookup stays
					// null.
					return path == null ? null : folderURL + RacUtil.encodePath(new File(path).getName());
				}

				public String getProfileName(int colorSpace, String fileName) {
					// A name beginning with folderURL is turned back into a plain file name by
					// stripping the prefix and decoding it; any other value, null included,
					// reaches the base lookup unchanged, so both URL and bare names are accepted.
					return super.getProfileName(colorSpace, fileName != null && fileName.startsWith(folderURL)
							? RacUtil.decode(fileName.substring(folderURL.length())) : fileName);
				}
			};
			// The field is replaced only after load returns, so an exception from load leaves the
			// previously stored profile in place and propagates to the caller.
			iccProfile.load();
			mICCProfile = iccProfile;
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getIccProfle()", CLASS_NAME));
		return mICCProfile;
	}

	/**
	 * DlcolorListを取得します(オフセットプリンタ)
	 * @return　DlcolorListを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static DeviceLinkColorProFileList getDlcolorListOffsetOutput() throws OptionalFileException {
		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getDlcolorListOffsetOutput()", CLASS_NAME));
		// Same cache rule as the ICC list: an existing object is reused without a download only
		// when local data use has been switched on.
		if(mDlColorOffsetOutput != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDlcolorListOffsetOutput()", CLASS_NAME));
			return mDlColorOffsetOutput;
		}

		// The offset, direct and generic variants all read a file named DlcolorList.xml, each from
		// its own folder, and each keeps its result in its own field.
		String path = WebDAVFolderStructure.getDlColorOffsetOutput_TargetPath() + "/" + "DlcolorList.xml";
		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		if(mDlColorOffsetOutput != null & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDlcolorListOffsetOutput()", CLASS_NAME));
			return mDlColorOffsetOutput;
		} else {
			// The loader receives the folder that holds the received DlcolorList.xml rather than
			// the file itself.
			DeviceLinkColorProFile deviceLinkColorProFile = new DeviceLinkColorProFile(receptionFile.getParentFile());
			deviceLinkColorProFile.load();
			mDlColorOffsetOutput = deviceLinkColorProFile;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDlcolorListOffsetOutput()",CLASS_NAME));
		return mDlColorOffsetOutput;
	}

	/**
	 * DlcolorListを取得します(直接出力プリンタ)
	 * @return　DlcolorListを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static DeviceLinkColorProFileList getDlcolorListDirectOutput()  throws OptionalFileException {
		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getDlcolorListDirectOutput()", CLASS_NAME));

		if(mDlColorDirectOutput != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDlcolorListDirectOutput()", CLASS_NAME));
			return mDlColorDirectOutput;
		}

		// The folder comes from getDlColorDirectOutputPath; main also calls this getter after the
		// hot folder check.
		String path = WebDAVFolderStructure.getDlColorDirectOutputPath() + "/" + "DlcolorList.xml";
		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		if((mDlColorDirectOutput != null) & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDlcolorListDirectOutput()", CLASS_NAME));
			return mDlColorDirectOutput;
		} else {
			DeviceLinkColorProFile deviceLinkColorProFile = new DeviceLinkColorProFile(receptionFile.getParentFile());
			deviceLinkColorProFile.load();
			// Assigning only after load means a failed parse keeps any earlier list and passes the
			// exception to the caller.
			mDlColorDirectOutput = deviceLinkColorProFile;
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDlcolorListDirectOutput()", CLASS_NAME));
		return mDlColorDirectOutput;
	}

	/**
	 * DlcolorListを取得します
	 * @return　DlcolorListを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static DeviceLinkColorProFileList getDlcolorListOutput()  throws OptionalFileException {
		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getDlcolorListOutput()", CLASS_NAME));

		if(mDlColorOutput != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDlcolorListOutput()", CLASS_NAME));
			return mDlColorOutput;
		}

		// getDlColorOutputPath is also the folder from which the recorder getters download
		// DlcolorList.xml into mDeviceColorFile, but that shared download is kept apart from the
		// object stored here.
		String path = WebDAVFolderStructure.getDlColorOutputPath() + "/" + "DlcolorList.xml";
		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		if((mDlColorOutput != null) & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDlcolorListOutput()", CLASS_NAME));
			return mDlColorOutput;
		} else {
			DeviceLinkColorProFile deviceLinkColorProFile = new DeviceLinkColorProFile(receptionFile.getParentFile());
			deviceLinkColorProFile.load();
			mDlColorOutput = deviceLinkColorProFile;
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDlcolorListOutput()", CLASS_NAME));
		return mDlColorOutput;
	}

	/**
	 * レシヒ゜ファイルを取得します
	 * @return　recipeを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static RecipeFileList getRecipeFileListOffsetforRGB()  throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getRecipeFileListOffsetforRGB()",CLASS_NAME));

		// The same file name is returned by the parser override further down, so when the file is
		// renamed both places must be changed together.
		String fileName = "RGB_CMYK_RecipeFileList.xml";
		String path = WebDAVFolderStructure.getRecipePath() + "/" + fileName;
		if(mRecipeOffsetforRGBimage != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecipeFileListOffsetforRGB()", CLASS_NAME));
			return mRecipeOffsetforRGBimage;
		}

		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		if((mRecipeOffsetforRGBimage != null) & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecipeFileListOffsetforRGB()", CLASS_NAME));
			return mRecipeOffsetforRGBimage;
		} else {
			// RecipeFile is subclassed only to create its parser with getRecipeFileName
			// overridden; the four recipe getters differ just in this name and in the field they
			// fill.
			RecipeFile recipeFile =  new RecipeFile(receptionFile.getParentFile()) {
				protected RecipeFileParser createRecipeFileParser(File file) {
					RecipeFileParser parser = new RecipeFileParser(file) {
						protected String getRecipeFileName() {
							return "RGB_CMYK_RecipeFileList.xml";
						}
					};
					return parser;
				}
			};
			recipeFile.load();
			mRecipeOffsetforRGBimage = recipeFile;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecipeFileListOffsetforRGB()", CLASS_NAME));
		return mRecipeOffsetforRGBimage;
	}

	/**
	 *
	 * @return　recipeを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static RecipeFileList getRecipeFileListOffsetforCMYK()  throws OptionalFileException {
		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getRecipeFileListOffsetforCMYK()",CLASS_NAME));
		// Counterpart of the RGB offset getter for CMYK_CMYK_RecipeFileList.xml; the name appears
		// both in the URL and in the parser override below.
		String fileName = "CMYK_CMYK_RecipeFileList.xml";
		String path = WebDAVFolderStructure.getRecipePath() + "/" + fileName;
		if(mRecipeOffsetforCMYKimage != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecipeFileListOffsetforCMYK()",CLASS_NAME));
			return mRecipeOffsetforCMYKimage;
		}

		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		if((mRecipeOffsetforCMYKimage != null) & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecipeFileListOffsetforCMYK()",CLASS_NAME));
			return mRecipeOffsetforCMYKimage;
		} else {
			RecipeFile recipeFile =  new RecipeFile(receptionFile.getParentFile()) {
				protected RecipeFileParser createRecipeFileParser(File file) {
					RecipeFileParser parser = new RecipeFileParser(file) {
						protected String getRecipeFileName() {
							return "CMYK_CMYK_RecipeFileList.xml";
						}
					};
					return parser;
				}
			};
			recipeFile.load();
			mRecipeOffsetforCMYKimage = recipeFile;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecipeFileListOffsetforCMYK()",CLASS_NAME));
		return mRecipeOffsetforCMYKimage;
	}

	/**
	 *
	 * @return　recipeを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static RecipeFileList getRecipeFileListDirectforRGB()  throws OptionalFileException {
		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getRecipeFileListDirectforRGB",CLASS_NAME));
		// Here the name is RGB_RGB_RecipeFileList.xml, again used both for the download and in the
		// parser override, which must stay equal.
		String fileName = "RGB_RGB_RecipeFileList.xml";
		String path = WebDAVFolderStructure.getRecipePath() + "/" + fileName;
		if(mRecipeDirectforRGBimage != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecipeFileListDirectforRGB",CLASS_NAME));
			return mRecipeDirectforRGBimage;
		}

		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		if((mRecipeDirectforRGBimage != null) & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecipeFileListDirectforRGB",CLASS_NAME));
			return mRecipeDirectforRGBimage;
		}else {
			RecipeFile recipeFile =  new RecipeFile(receptionFile.getParentFile()) {
				protected RecipeFileParser createRecipeFileParser(File file) {
					RecipeFileParser parser = new RecipeFileParser(file) {
						protected String getRecipeFileName() {
							return "RGB_RGB_RecipeFileList.xml";
						}
					};
					return parser;
				}
			};
			recipeFile.load();

			mRecipeDirectforRGBimage = recipeFile;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecipeFileListDirectforRGB",CLASS_NAME));
		return mRecipeDirectforRGBimage;
	}

	/**
	 *
	 * @return　recipeを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static RecipeFileList getRecipeFileListDirectforCMYK()  throws OptionalFileException {
		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getRecipeFileListDirectforCMYK",CLASS_NAME));
		// CMYK_RGB_RecipeFileList.xml is read from the same recipe folder as the other three
		// recipe lists, only the name and target field differ.
		String fileName = "CMYK_RGB_RecipeFileList.xml";
		String path = WebDAVFolderStructure.getRecipePath() + "/" + fileName;

		if(mRecipeDirectforCMYKmage != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecipeFileListDirectforCMYK",CLASS_NAME));
			return mRecipeDirectforCMYKmage;
		}

		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		if((mRecipeDirectforCMYKmage != null) & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecipeFileListDirectforCMYK",CLASS_NAME));
			return mRecipeDirectforCMYKmage;
		}else {
			RecipeFile recipeFile =  new RecipeFile(receptionFile.getParentFile()) {
				protected RecipeFileParser createRecipeFileParser(File file) {
					RecipeFileParser parser = new RecipeFileParser(file) {
						protected String getRecipeFileName() {
							return "CMYK_RGB_RecipeFileList.xml";
						}
					};
					return parser;
				}
			};
			recipeFile.load();

			mRecipeDirectforCMYKmage = recipeFile;
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecipeFileListDirectforCMYK",CLASS_NAME));
		return mRecipeDirectforCMYKmage;
	}

	/**
	 * Loads printerlist.xml from the printer folder with the usual cache and redirect rules;
	 * getPrinterFolder, and through it getPrinterInfo and getHotFolderList, rely on this list to
	 * turn printer names into folder names.
	 */
	public static PrinterListRemoteAccessor getPrinterList()  throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getPrinterList()",CLASS_NAME));

		if(mPrinterList != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPrinterList()",CLASS_NAME));
			return mPrinterList;
		}

		String path = WebDAVFolderStructure.getPrinterPath() + "/" + "printerlist.xml";
		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		if(mPrinterList != null & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPrinterList()",CLASS_NAME));
			return mPrinterList;
		} else {
			// The accessor is handed the parent directory as a path string from getParent, where
			// the DlcolorList and recipe loaders take a File from getParentFile.
			PrinterListRemoteAccessor printerList = new PrinterListRemoteAccessor(receptionFile.getParent());
			printerList.load();
			mPrinterList = printerList;
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPrinterList()", CLASS_NAME));
		return mPrinterList;
	}

	/**
	 * プリンター情報を取得
	 * @param printerName プリンター名
	 * @return　プリンター情報を返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static PrinterInfoRemoteAccessor getPrinterInfo(String printerName) throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getPrinterInfo(String)",CLASS_NAME));

		// The folder is looked up before the cache check, so even a cached lookup calls
		// getPrinterList, which reaches the server unless local data use is on, and an unknown
		// name fails here with code 401.
		String folderName = getPrinterFolder(printerName);

		// The map is keyed by the registered printer name, not by its folder, so the name passed
		// in must match the one used when the entry was stored.
		if(mPrinterMap.containsKey(printerName) && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPrinterInfo(String)",CLASS_NAME));
			return mPrinterMap.get(printerName);
		}

		// For a printer whose list entry points to folder P01, the file is read from the printer
		// path followed by /P01/printerprops.xml.
		String path = WebDAVFolderStructure.getPrinterPath() + "/" + folderName + "/" + "printerprops.xml";
		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		if(mPrinterMap.containsKey(printerName) && receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPrinterInfo(String)",CLASS_NAME));
			return mPrinterMap.get(printerName);
		} else {
			PrinterInfoRemoteAccessor printerInfo = new PrinterInfoRemoteAccessor(receptionFile.getParent());
			printerInfo.load();
			// put replaces any earlier entry for the same name, so a reload discards the previous
			// accessor for that printer.
			mPrinterMap.put(printerName, printerInfo);
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPrinterInfo(String)", CLASS_NAME));
		return mPrinterMap.get(printerName);
	}


	/**
	 * プリンター登録名からフォルダー名を取得
	 * @param printerName プリンター名
	 * @return　フォルダー名を返す
	 * @throws OptionalFileException
	 * 			プリンターが見つからない場合
	 */
	public static String getPrinterFolder(String printerName)  throws OptionalFileException {
		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getPrinterFolder(String)",CLASS_NAME));

		// getPrinterList may fetch and parse printerlist.xml; its OptionalFileException propagates
		// from here, before the try block.
		PrinterListRemoteAccessor printerList = getPrinterList();
		String folderName = null;
		try {
			// Any exception from the lookup, not only a missing name, is turned into
			// OptionalFileException with code 401 carrying the caught exception.
			folderName = printerList.getFolder(printerName);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("Printer not found: " + printerName, "getPrinterFolder(String)",CLASS_NAME));
			throw new OptionalFileException(e, 401);
		} finally {
			// The end marker is logged on both the normal and the failing path because it sits in
			// the finally block.
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPrinterFolder(String)",CLASS_NAME));
		}

		return folderName;
	}

	/**
	 * メディアDBリスト情報を取得
	 * @return DBリスト
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static MediaDBListRemoteAccessor getMediaDBList()  throws OptionalFileException{

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getMediaDBList(String)",CLASS_NAME));
		if(mMediaDBList != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPrinterInfo(String)",CLASS_NAME));
			return mMediaDBList;
		}

		// refillAll passes each name this list yields straight to getMediaDB, which uses it as a
		// folder name.
		String path = WebDAVFolderStructure.getMediaPath() + "/" + "mediadblist.xml";
		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);
		if(mMediaDBList != null && receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getMediaDBList(String)",CLASS_NAME));
			return mMediaDBList;
		} else {
			MediaDBListRemoteAccessor mediaList = new MediaDBListRemoteAccessor(receptionFile.getParent());
			mediaList.load();
			mMediaDBList = mediaList;
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getMediaDBList(String)", CLASS_NAME));
		return mMediaDBList;
	}



	/**
	 * メディア情報を取得
	 * @param mediaDBName メディアDB名
	 * @return　メディア情報を返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static MediaDBRemoteAccessor getMediaDB(String mediaDBName) throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getMediaDB(String)",CLASS_NAME));
		if(mMediaDBMap.containsKey(mediaDBName) && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getMediaDB(String)",CLASS_NAME));
			return mMediaDBMap.get(mediaDBName);
		}

		// Unlike printers, the media DB name is itself the folder, with no list lookup: name M1
		// reads the media path followed by /M1/mediadb.xml.
		String path = WebDAVFolderStructure.getMediaPath() + "/" + mediaDBName + "/" + "mediadb.xml";
		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);
		if(mMediaDBMap.containsKey(mediaDBName) && receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getMediaDB(String)",CLASS_NAME));
			return mMediaDBMap.get(mediaDBName);
		} else {
			MediaDBRemoteAccessor medidaDB = new MediaDBRemoteAccessor(receptionFile.getParent());
			medidaDB.load();
			mMediaDBMap.put(mediaDBName, medidaDB);
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getMediaDB(String)", CLASS_NAME));
		return mMediaDBMap.get(mediaDBName);
	}

	/**
	 * ActionListを取得します
	 * @return　ActionList を返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static PitStopFileList getActionList() throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getActionList()",CLASS_NAME));

		if(mActionList != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getActionList()",CLASS_NAME));
			return mActionList;
		}

		// ActionList.xml is parsed by the same PitStopFile loader as the preflight profile list,
		// but the two results are kept in separate fields and cleared together by refreshAll.
		String path = WebDAVFolderStructure.getInputActionFilesPath() + "/" + "ActionList.xml";
		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		if((mActionList != null) & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getActionList()",CLASS_NAME));
			return mActionList;
		} else {
			PitStopFile pitstopFile = new PitStopFile(receptionFile.getParentFile());
			pitstopFile.load();
			mActionList = pitstopFile;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getActionList()",CLASS_NAME));
		return mActionList;
	}

	/**
	 * プリフライトプロファイルを取得します
	 * @return　プリフライトプロファイルを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static PitStopFileList getPreflightProfile() throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getPreflightProfiles()",CLASS_NAME));

		if(mPreflightProfiles != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPreflightProfiles()",CLASS_NAME));
			return mPreflightProfiles;
		}

		// Same loader class as getActionList, pointed at the folder that holds
		// PreflightProfileList.xml.
		String path = WebDAVFolderStructure.getInputPreflightProfiles() + "/" + "PreflightProfileList.xml";
		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		if((mPreflightProfiles != null) & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPreflightProfiles()",CLASS_NAME));
			return mPreflightProfiles;
		} else {
			PitStopFile pitstopFile = new PitStopFile(receptionFile.getParentFile());
			pitstopFile.load();
			mPreflightProfiles = pitstopFile;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPreflightProfiles()",CLASS_NAME));
		return mPreflightProfiles;
	}

	/**
	 * 1色用網点リストを取得します
	 * @return 網点リストを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static ParamDGTListRemoteAccessor getParamDGTList() throws OptionalFileException {
		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getParamDGTList()",CLASS_NAME));

		// This and the next three param getters skip the redirect check: unless local data use is
		// on and a list is stored, the file is downloaded and reparsed on every call.
		if(mParamDGTListRemoteAccessor != null && mUseLocalDataIfPresent) {
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getParamDGTList()",CLASS_NAME));
			return mParamDGTListRemoteAccessor;
		} else {
			// dotgainlist.xml lives under the media dot gain folder, while the three profile lists
			// below share the media profile folder.
			String path = WebDAVFolderStructure.getPreferenceMediaDotgainPath() + "/" + "dotgainlist.xml";
			URL url = createURL(path);
			ReceptionFile receptionFile = getResource(url);

			ParamDGTListRemoteAccessor dgtList = new ParamDGTListRemoteAccessor(receptionFile.getParent());
			dgtList.load();
			// refreshAll does not clear this field, so with local data use on, the list stored
			// first stays in use after a refresh.
			mParamDGTListRemoteAccessor = dgtList;
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getParamDGTList()",CLASS_NAME));
		return mParamDGTListRemoteAccessor;
	}

	/**
	 * CMYK用ICCプロファイルリストを作成します
	 * @return ICCプロファイルリストを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static ParamICCListRemoteAccessor getParamICClist() throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getParamICClist()",CLASS_NAME));

		if(mParamICCListRemoteAccessor != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getParamICClist()",CLASS_NAME));
			return mParamICCListRemoteAccessor;
		} else {
			// Of the param lists, only this one is nulled by refreshAll and reloaded by refillAll.
			String path = WebDAVFolderStructure.getMediaProfilePath() + "/" + "paramicclist.xml";
			URL url = createURL(path);
			ReceptionFile receptionFile = getResource(url);

			ParamICCListRemoteAccessor iccList = new ParamICCListRemoteAccessor(receptionFile.getParent());
			iccList.load();

			mParamICCListRemoteAccessor = iccList;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getParamICClist()",CLASS_NAME));
		return mParamICCListRemoteAccessor;
	}

	/**
	 * CMYK用DevLinkプロファイルリストを作成します
	 * @return DevLinkプロファイルリストを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static ParamDevLinkListRemoteAccessor getParamDevLinkList() throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getParamDevLinkList()",CLASS_NAME));

		if(mParamDevLinkListRemoteAccessor != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getParamDevLinkList()",CLASS_NAME));
			return mParamDevLinkListRemoteAccessor;
		} else {
			// paramdevlinklist.xml sits in the same folder as paramicclist.xml; the CMYK and
			// one-color getters differ only by file name, accessor class and field.
			String path = WebDAVFolderStructure.getMediaProfilePath() + "/" + "paramdevlinklist.xml";
			URL url = createURL(path);
			ReceptionFile receptionFile = getResource(url);

			ParamDevLinkListRemoteAccessor devlinkList = new ParamDevLinkListRemoteAccessor(receptionFile.getParent());
			devlinkList.load();

			mParamDevLinkListRemoteAccessor = devlinkList;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getParamDevLinkList()",CLASS_NAME));
		return mParamDevLinkListRemoteAccessor;
	}

	/**
	 * 1色用ICCプロファイルリストを作成します
	 * @return ICCプロファイルリストを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static ParamICCGrayListRemoteAccessor getParamICCGrayList() throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getParamICCGrayList()",CLASS_NAME));

		if(mParamICCGrayListRemoteAccessor != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getParamICCGrayList()",CLASS_NAME));
			return mParamICCGrayListRemoteAccessor;
		} else {
			// One-color counterpart of getParamICClist, reading paramiccgraylist.xml into its own
			// field, which refreshAll leaves set.
			String path = WebDAVFolderStructure.getMediaProfilePath() + "/" + "paramiccgraylist.xml";
			URL url = createURL(path);
			ReceptionFile receptionFile = getResource(url);

			ParamICCGrayListRemoteAccessor iccgrayList = new ParamICCGrayListRemoteAccessor(receptionFile.getParent());
			iccgrayList.load();

			mParamICCGrayListRemoteAccessor = iccgrayList;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getParamICCGrayList()",CLASS_NAME));
		return mParamICCGrayListRemoteAccessor;
	}

	/**
	 * 1色用DevLinkプロファイルリストを作成します
	 * @return DevLinkプロファイルリストを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static ParamDevLinkGrayListRemoteAccessor getParamDevLinkGrayList() throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getParamDevLinkGrayList()",CLASS_NAME));

		if(mParamDevLinkGrayListRemoteAccessor != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getParamDevLinkGrayList()",CLASS_NAME));
			return mParamDevLinkGrayListRemoteAccessor;
		} else {
			// One-color counterpart of getParamDevLinkList; like the other gray list it is not
			// reset by refreshAll.
			String path = WebDAVFolderStructure.getMediaProfilePath() + "/" + "paramdevlinkgraylist.xml";
			URL url = createURL(path);
			ReceptionFile receptionFile = getResource(url);

			ParamDevLinkGrayListRemoteAccessor devlinkgrayList = new ParamDevLinkGrayListRemoteAccessor(receptionFile.getParent());
			devlinkgrayList.load();

			mParamDevLinkGrayListRemoteAccessor = devlinkgrayList;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getParamDevLinkGrayList()",CLASS_NAME));
		return mParamDevLinkGrayListRemoteAccessor;
	}

	/**
	 * HotFolderListRemoteAccessorを返却します
	 * @param printerName プリンター名
	 * @return　HotFolderListRemoteAccessorを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static HotFolderListRemoteAccessor getHotFolderList(String printerName) throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getHotFolderList(String)", CLASS_NAME));

		// Keyed by printer name as in getPrinterInfo; a hit here returns before even the printer
		// list lookup.
		if(sHFListMap.containsKey(printerName) && mUseLocalDataIfPresent) {
			LoggerHolder.getLogger().debug(new LogMessage("get from map. -- end --", "getHotFolderList(String)",CLASS_NAME));
			return sHFListMap.get(printerName);
		}

		// The printer's folder decides where the named feature XML lies, so an unknown printer
		// fails with code 401 before any download is tried.
		String folderName = getPrinterFolder(printerName);
		String filePath = WebDAVFolderStructure.getNamedFeatureXMLPath(folderName);
		URL url = createURL(filePath);

		ReceptionFile receptionFile = null;
		//2回アクセスし、1回目に失敗した場合は少し待ってから再度取得する
		for(int i = 0; i < 2; i++){
			try {
				// receptionFile starts null and is set by every successful attempt; a failure on
				// the second pass is rethrown, so after the loop it is always non-null.
				receptionFile = getResource(url);
			} catch (OptionalFileException e) {
				if(i == 0){
					try {
						// An interrupt during the 100 ms pause is only printed, and the second
						// attempt still runs.
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				} else {
					throw e;
				}
			}
		}

		if(sHFListMap.containsKey(printerName) && receptionFile.getReception().isRedirected()) {
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getHotFolderList(String)",CLASS_NAME));
			return sHFListMap.get(printerName);
		} else {

			// Unlike most loaders here, this accessor gets the full path of the received file, not
			// its folder.
			HotFolderListRemoteAccessor hotFolderList = new HotFolderListRemoteAccessor(receptionFile.getAbsolutePath());
			hotFolderList.load();
			sHFListMap.put(printerName, hotFolderList);
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getHotFolderList(String)",CLASS_NAME));
		return sHFListMap.get(printerName);
	}

	/**
	 *
	 * @return　Graytonelistを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static ToneListRemoteAccessor getGrayToneList() throws OptionalFileException {
		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getGrayToneList()", CLASS_NAME));
		if(mGrayToneListAccessor != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getGrayToneList()", CLASS_NAME));
			return mGrayToneListAccessor;
		}

		// The gray and CMYK getters differ only in file, field and the ToneListParser.ColorType
		// passed to the accessor, GRAY here and CMYK in getCmykToneList.
		String filePath = WebDAVFolderStructure.getTonePath()+ "/" + "graytonelist.xml";
		URL url = createURL(filePath);
		ReceptionFile receptionFile = getResource(url);

		if((mGrayToneListAccessor != null) & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getGrayToneList()", CLASS_NAME));
			return mGrayToneListAccessor;
		} else {
			ToneListRemoteAccessor ToneListRemoteAccessor = new ToneListRemoteAccessor(receptionFile.getParentFile(), ToneListParser.ColorType.GRAY);
			ToneListRemoteAccessor.load();
			mGrayToneListAccessor = ToneListRemoteAccessor;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getGrayToneList()", CLASS_NAME));
		return mGrayToneListAccessor;
	}

	/**
	 *
	 * @return　CMYKToneListを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static ToneListRemoteAccessor getCmykToneList()  throws OptionalFileException {
		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getCmykToneList()", CLASS_NAME));
		if(mCMYKToneListAccessor != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getCmykToneList()", CLASS_NAME));
			return mCMYKToneListAccessor;
		}

		//ファイルの存在するパスを取得
		String filePath = WebDAVFolderStructure.getTonePath() + "/" + "cmyktonelist.xml";

		// cmyktonelist.xml sits in the same tone folder as graytonelist.xml; both fields are set
		// to null by refreshAll.
		URL url = createURL(filePath);
		ReceptionFile receptionFile = getResource(url);

		if((mCMYKToneListAccessor != null) & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getCmykToneList()",CLASS_NAME));
			return mCMYKToneListAccessor;
		} else {
			ToneListRemoteAccessor ToneListRemoteAccessor = new ToneListRemoteAccessor(receptionFile.getParentFile(),  ToneListParser.ColorType.CMYK);
			ToneListRemoteAccessor.load();
			mCMYKToneListAccessor = ToneListRemoteAccessor;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getCmykToneList()",CLASS_NAME));
		return mCMYKToneListAccessor;
	}

	/**
	 * DotTiffOutListを返却します
	 * @return　DotTiffOutListを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static DotTiffOutList getDotTiffOutList() throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getDotTiffOutList()", CLASS_NAME));
		if(mDotTiffOutList != null && mUseLocalDataIfPresent) {
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDotTiffOutList()",CLASS_NAME));
			return mDotTiffOutList;
		}

		// RecorderAllList.xml is the same file getRecorderList reads; the two getters build
		// separate RecorderAllList objects and store them in separate fields.
		String fileName = "RecorderAllList.xml";
		String filePath = WebDAVFolderStructure.getRecorderPath() + "/" + fileName;
		URL url = createURL(filePath);
		ReceptionFile receptionFile = getResource(url);

		if((mDotTiffOutList != null) & receptionFile.getReception().isRedirected()) {
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDotTiffOutList()", CLASS_NAME));
			return mDotTiffOutList;
		} else {

			// mDeviceColorFile is downloaded once and shared by every recorder getter; it stays
			// set until refreshAll clears it, so later calls reuse that download of
			// DlcolorList.xml.
			if(mDeviceColorFile == null) {
				String path = WebDAVFolderStructure.getDlColorOutputPath() + "/" + "DlcolorList.xml";
				url = createURL(path);
				mDeviceColorFile = getResource(url);
			}

			// The loader takes two folders: the one holding RecorderAllList.xml and the one
			// holding the shared DlcolorList.xml.
			RecorderAllList dotTiffList = new RecorderAllList(receptionFile.getParentFile(), mDeviceColorFile.getParentFile());

			dotTiffList.load();
			mDotTiffOutList = dotTiffList;
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDotTiffOutList()", CLASS_NAME));
		return mDotTiffOutList;
	}

	/**
	 * DotTiffOutInfoを返却します
	 * @param folderName 描画機フォルダ名
	 * @return　DotTiffOutInfoを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static DotTiffOutInfo getDotTiffOutInfo(String folderName) throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getDotTiffOutInfo(" + folderName + ")", CLASS_NAME));
		// Keyed by recorder folder name; the same folder can also have entries in the recorder,
		// DCS and OL maps, each built by a different loader from the same RecInfo.xml.
		if((mDottTiffOutInfoMap != null) && mDottTiffOutInfoMap.containsKey(folderName) && mUseLocalDataIfPresent) {
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDotTiffOutInfo(" + folderName + ")", CLASS_NAME));
			return mDottTiffOutInfoMap.get(folderName);
		}
		String fileName = "RecInfo.xml";
		// For folder R1 the URL is the server prefix, the recorder path, then /R1/RecInfo.xml.
		String filePath = WebDAVFolderStructure.getRecorderPath() +"/" + folderName + "/" + fileName;

		URL url = createURL(filePath);
		ReceptionFile receptionFile = getResource(url);

		if((mDottTiffOutInfoMap.containsKey(folderName)) & receptionFile.getReception().isRedirected()) {
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDotTiffOutInfo(" + folderName + ")", CLASS_NAME));
			return mDottTiffOutInfoMap.get(folderName);
		} else {

			if(mDeviceColorFile == null) {
				String path = WebDAVFolderStructure.getDlColorOutputPath() + "/" + "DlcolorList.xml";
				url = createURL(path);
				mDeviceColorFile = getResource(url);
			}

			// The loader gets the folder name and the grandparent of RecInfo.xml: for a received
			// file at root/R1/RecInfo.xml it receives R1 and root, plus the folder of the shared
			// DlcolorList.xml.
			DotTiffOutInformation dotTiffOutInfo = new DotTiffOutInformation(folderName, receptionFile.getParentFile().getParentFile(), mDeviceColorFile.getParentFile());

			dotTiffOutInfo.load();
			// The info is stored before the SPM download, so the outcome of that download never
			// changes what is returned.
			mDottTiffOutInfoMap.put(folderName, dotTiffOutInfo);

			//SPMファイルを取得する
			try {
				// Only the file name of the SPM path is kept and fetched from this recorder's
				// server folder; the received file is not used here, and any exception, a null
				// path included, is caught below.
				String magazineName = dotTiffOutInfo.getSPMFilePath().getName();
				String magazineFilePath = WebDAVFolderStructure.getRecorderPath() + "/" +  folderName + "/" + magazineName;
				url = createURL(magazineFilePath);
				getResource(url);
			} catch (Exception e) {
				//無い場合もある。
			}
		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDotTiffOutInfo(" + folderName + ")", CLASS_NAME));
		return mDottTiffOutInfoMap.get(folderName);
	}

	/**
	 * RecorderListを返却します
	 * @return　RecorderListを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static RecorderList getRecorderList() throws OptionalFileException {

		// Once a list is stored it is returned here, before logging and before the local-data flag
		// is read; only refreshAll, which nulls the field, makes the next call go to the server.
		if(mRecorderList != null){
			return mRecorderList;
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getRecorderList()", CLASS_NAME));
		if(mRecorderList != null && mUseLocalDataIfPresent) {
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecorderList()", CLASS_NAME));
			return mRecorderList;
		}

		String fileName = "RecorderAllList.xml";
		String filePath = WebDAVFolderStructure.getRecorderPath() +"/" +  fileName;

		URL url = createURL(filePath);
		ReceptionFile receptionFile = getResource(url);

		if((mRecorderList != null) & receptionFile.getReception().isRedirected()) {
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecorderList()", CLASS_NAME));
			return mRecorderList;
		}

		if(mDeviceColorFile == null) {
			String path = WebDAVFolderStructure.getDlColorOutputPath() + "/" + "DlcolorList.xml";
			url = createURL(path);
			mDeviceColorFile = getResource(url);
		}

		// Built as in getDotTiffOutList, from the RecorderAllList.xml folder and the shared
		// DlcolorList.xml folder.
		RecorderAllList recorderList = new RecorderAllList(receptionFile.getParentFile(), mDeviceColorFile.getParentFile());

		recorderList.load();
		mRecorderList = recorderList;
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecorderList()", CLASS_NAME));
		mRecorderList = recorderList;
		return mRecorderList;
	}

	/**
	 * RecorderInformationを返却します
	 * @param folderName 描画機フォルダ名
	 * @return　RecorderInformationを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static RecorderInfo getRecorderInfo(String folderName) throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getRecorderInfo(" + folderName + ")", CLASS_NAME));
		if((mRecorderInfoMap != null) && mRecorderInfoMap.containsKey(folderName) && mUseLocalDataIfPresent) {
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecorderInfo(" + folderName + ")", CLASS_NAME));
			return mRecorderInfoMap.get(folderName);
		}
		String fileName = "RecInfo.xml";
		String filePath = WebDAVFolderStructure.getRecorderPath() +"/" + folderName + "/" + fileName;
		URL url = createURL(filePath);
		ReceptionFile receptionFile = getResource(url);

		if((mRecorderInfoMap.containsKey(folderName)) & receptionFile.getReception().isRedirected()) {
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecorderInfo(" + folderName + ")", CLASS_NAME));
			return mRecorderInfoMap.get(folderName);
		} else {

			if(mDeviceColorFile == null) {
				String path = WebDAVFolderStructure.getDlColorOutputPath() + "/" + "DlcolorList.xml";
				url = createURL(path);
				mDeviceColorFile = getResource(url);
			}

			// Gets the same arguments as the other per-recorder loaders: folder name, recorder
			// root and the shared DlcolorList.xml folder.
			RecorderInformation recorderInfo = new RecorderInformation(folderName, receptionFile.getParentFile().getParentFile(), mDeviceColorFile.getParentFile());

			recorderInfo.load();
			mRecorderInfoMap.put(folderName, recorderInfo);

			//マガジンファイルとSPMファイルを取得する
			if(recorderInfo.getMagazineFilePath() != null) {
				// Unlike the SPM fetch below, the magazine download is outside any try block: if
				// the path is set but the download fails, the caller gets the
				// OptionalFileException although the info is already in the map.
				String magazineName = recorderInfo.getMagazineFilePath().getName();
				String magazineFilePath = WebDAVFolderStructure.getRecorderPath() + "/" +  folderName + "/" + magazineName;
				url = createURL(magazineFilePath);
				getResource(url);
			}

			try {
				// Any exception here, including one from a null SPM path, is dropped, and the
				// stored info is still returned.
				String spmName = recorderInfo.getSPMFilePath().getName();
				String spmFilePath = WebDAVFolderStructure.getRecorderPath() + "/" +  folderName + "/" + spmName;
				url = createURL(spmFilePath);
				getResource(url);
			} catch (Exception e) {
				//無い場合もある。
			}
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDotTiffOutInfo(" + folderName + ")", CLASS_NAME));

		return mRecorderInfoMap.get(folderName);
	}

	/**
	 * DotDcsOutInfoを返却します
	 * @param folderName 描画機フォルダ名
	 * @return　DotDcsOutInfoを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static DotDcsOutInfo getDotDcsOutInfo(String folderName) throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getDotDcsOutInfo(" + folderName + ")", CLASS_NAME));
		if((mDotDcsOutInfoMap != null) && mDotDcsOutInfoMap.containsKey(folderName) && mUseLocalDataIfPresent) {
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDotDcsOutInfo(" + folderName + ")", CLASS_NAME));
			return mDotDcsOutInfoMap.get(folderName);
		}
		// Reads the same RecInfo.xml as getDotTiffOutInfo and getRecorderInfo but parses it with
		// DotDcsOutInformation and keeps the result in its own map.
		String fileName = "RecInfo.xml";
		String filePath = WebDAVFolderStructure.getRecorderPath() +"/" + folderName + "/" + fileName;

		URL url = createURL(filePath);
		ReceptionFile receptionFile = getResource(url);

		if((mDotDcsOutInfoMap.containsKey(folderName)) & receptionFile.getReception().isRedirected()) {
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDotDcsOutInfo(" + folderName + ")", CLASS_NAME));
			return mDotDcsOutInfoMap.get(folderName);
		} else {

			if(mDeviceColorFile == null) {
				String path = WebDAVFolderStructure.getDlColorOutputPath() + "/" + "DlcolorList.xml";
				url = createURL(path);
				mDeviceColorFile = getResource(url);
			}

			DotDcsOutInformation dotDcsOutInfo = new DotDcsOutInformation(folderName, receptionFile.getParentFile().getParentFile(), mDeviceColorFile.getParentFile());

			dotDcsOutInfo.load();
			mDotDcsOutInfoMap.put(folderName, dotDcsOutInfo);

			//SPMファイルを取得する
			try {
				// SPM file name from the loaded info; its download is best effort as in the other
				// recorder getters.
				String spmName = dotDcsOutInfo.getSPMFilePath().getName();
				String spmFilePath = WebDAVFolderStructure.getRecorderPath() + "/" +  folderName + "/" + spmName;
				url = createURL(spmFilePath);
				getResource(url);
			} catch (Exception e) {
				//無い場合もある。
			}

		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getDotDcsOutInfo(" + folderName + ")", CLASS_NAME));
		return mDotDcsOutInfoMap.get(folderName);
	}


	/**
	 * OLSystemInformationを返却します
	 * @param folderName 描画機フォルダ名
	 * @return　OLSystemInformationを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static OLSystemInfo getOLSystemInfo(String folderName) throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "OLSystemInformation(" + folderName + ")", CLASS_NAME));
		if((mOLSystemInfoMap != null) && mOLSystemInfoMap.containsKey(folderName) && mUseLocalDataIfPresent) {
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "OLSystemInformation(" + folderName + ")", CLASS_NAME));
			return mOLSystemInfoMap.get(folderName);
		}
		// Third reader of a recorder folder's RecInfo.xml, this one producing OLSystemInformation
		// stored under the folder name.
		String fileName = "RecInfo.xml";
		String filePath = WebDAVFolderStructure.getRecorderPath() +"/" + folderName + "/" + fileName;

		URL url = createURL(filePath);
		ReceptionFile receptionFile = getResource(url);

		if((mOLSystemInfoMap.containsKey(folderName)) & receptionFile.getReception().isRedirected()) {
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "OLSystemInformation(" + folderName + ")", CLASS_NAME));
			return mOLSystemInfoMap.get(folderName);
		} else {

			if(mDeviceColorFile == null) {
				String path = WebDAVFolderStructure.getDlColorOutputPath() + "/" + "DlcolorList.xml";
				url = createURL(path);
				mDeviceColorFile = getResource(url);
			}

			OLSystemInformation olSystemInfo = new OLSystemInformation(folderName, receptionFile.getParentFile().getParentFile(), mDeviceColorFile.getParentFile());

			olSystemInfo.load();
			mOLSystemInfoMap.put(folderName, olSystemInfo);

			//SPMファイルを取得する
			try {
				// As for the DCS info, only the SPM file name is taken and fetched from the
				// recorder folder, with any failure dropped.
				String spmName = olSystemInfo.getSPMFilePath().getName();
				String spmFilePath = WebDAVFolderStructure.getRecorderPath() + "/" +  folderName + "/" + spmName;
				url = createURL(spmFilePath);
				getResource(url);
			} catch (Exception e) {
				//無い場合もある。
			}

		}
		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "OLSystemInformation(" + folderName + ")", CLASS_NAME));
		return mOLSystemInfoMap.get(folderName);
	}

	/**
	 * IRecorderSPMInformationを返却します。
	 * @return　IRecorderSPMInfoを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static IRecorderSPMInfo getRecorderSPMInfo() throws OptionalFileException{
		IRecorderSPMInfo recorderSpmInfo = null;
		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getRecorderSPMInfo()", CLASS_NAME));
		// Once set, the stored info is returned regardless of the local-data flag, and refreshAll
		// does not clear it, so after the first successful call the file is not fetched again.
		if(mIRecorderSPMInfo != null) {
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecorderSPMInfo()", CLASS_NAME));
			return mIRecorderSPMInfo;
		}
		String fileName = "RecorderSPMInformation.xml";
		String filePath = WebDAVFolderStructure.getSetupPath() + "/" + fileName;

		URL url = createURL(filePath);
		ReceptionFile receptionFile = getResource(url);

		// RecorderSPMInfo receives the absolute path of the received file itself, and no separate
		// load call is made here.
		recorderSpmInfo = new RecorderSPMInfo(receptionFile.getAbsolutePath());
		mIRecorderSPMInfo = recorderSpmInfo;

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecorderSPMInfo(getRecorderSPMInfo)", CLASS_NAME));
		return mIRecorderSPMInfo;
	}

	/**
	 * JobOptionFileListを返却します。
	 * @return　JobOptionFileListを返す
	 * @throws OptionalFileException ファイル例外発生
	 */
	public static JobOptionFileList getJobOptionFileList() throws OptionalFileException{
		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getJobOptionFileList()", CLASS_NAME));
		// Same one-time caching as getRecorderSPMInfo: the flag is not consulted and refreshAll
		// leaves this field set.
		if(mJobOptionFileList != null) {
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getJobOptionFileList()", CLASS_NAME));
			return mJobOptionFileList;
		}
		String fileName = "JobOptionList.xml";
		String filePath = WebDAVFolderStructure.getInputJobOptionsPath() + "/" + fileName;

		URL url = createURL(filePath);
		ReceptionFile receptionFile = getResource(url);

		// The loader receives the folder holding JobOptionList.xml and is loaded before being
		// stored.
		JobOptionFile file = new JobOptionFile(receptionFile.getParentFile());
		file.load();
		mJobOptionFileList = file;

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecorderSPMInfo(getRecorderSPMInfo)", CLASS_NAME));
		return mJobOptionFileList;
	}

	/**
	 * ファイルURLからファイルを取得します。
	 * @param filePath URL
	 * @return ファイル
	 * @throws OptionalFileException ファイルデータ読み込みエラー
	 */
	private static ReceptionFile getResource(URL filePath)  throws OptionalFileException {

		ReceptionFile destFile = null;

		try {
			// FileMgr.getResource returns the received file together with its reception, which the
			// getters query with isRedirected.
			destFile = FileMgr.getResource(filePath);
		} catch (Exception e) {
			String strMsg = "getResource(URL)";
			LoggerHolder.getLogger().error(new LogMessage("Failed to get the file (" + filePath.toString() + "):", strMsg, CLASS_NAME));
			// Every failure, whatever its cause, becomes the same OptionalFileException built from
			// OfaException(2) with code 7; the caught exception is not attached, only the URL is
			// logged.
			throw new OptionalFileException(new OfaException(2), 7);
		}

		// A null result or a file that does not exist locally is reported exactly like a thrown
		// failure, so every caller may use the returned file without checks.
		if(destFile == null || !destFile.exists()) {
			String strMsg = "getResource(URL)";
			LoggerHolder.getLogger().error(new LogMessage("Failed to get the file (" + filePath.toString() + "):", strMsg, CLASS_NAME));
			throw new OptionalFileException(new OfaException(2), 7);
		}
		return destFile;
	}

	/**
	 * ファイルのパス情報からURLを取得します。
	 * @param strPath ファイルパス
	 * @return URL情報
	 * @throws IllegalStateException 接続先が設定されていない
	 */
	@SuppressWarnings("finally")
	private static URL createURL(String strPath) {

		// Enforces the call order: setTargetServer must run before any getter, or this
		// IllegalStateException stops the fetch.
		if(mTargetServer == null) {
			LoggerHolder.getLogger().error(new LogMessage("IllegalStateException: TargetServer is not set", "createURL()", CLASS_NAME));
			throw new IllegalStateException();
		}
		URL url = null;
		try {
			url = new URL(mTargetServer + strPath);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} finally {
			// Returning from finally means a MalformedURLException is printed and null is returned
			// instead of thrown; the annotation silences the warning about this construct.
			return url;
		}
	}

	/**
	 * Manual run of the fetch path: sets the cache folder and server, initializes the folder
	 * structure, registers the HTTP and local protocol services, then prints one printer's named
	 * feature lists and loads the direct-output DlcolorList.
	 */
	public static void main(String[] args) {

		try{
			// These setup steps come before any getter, since every getter builds its URL from the
			// server value set here.
			CacheFileMgr.setCacheFolderPath("C:\\Users\\sampleuser\\AppData\\Roaming\\EquiosClient\\cache");
			ServerFileAccessorHolder.setTargetServer("http://203.0.113.10:50067/");

			try {
				// An IOException is only printed and the run continues with whatever folder
				// structure is in effect.
				FolderStructureReader.initialize();
			} catch (IOException e) {
				e.printStackTrace();
			}

			PlayClient.addProtocolService(new HttpProtocolService());
			PlayClient.addProtocolService(new LocalProtocolService());

			String name = "TP-J520-DED";
			HotFolderListRemoteAccessor hfList = ServerFileAccessorHolder.getHotFolderList(name);
			if(hfList != null){
				List<NamedFeatureList> namedList = hfList.getDevice().getNamedFeatureLists();
				// A null list is treated as size zero, so the loop then prints nothing.
				int size = namedList == null ? 0 : namedList.size();

				for(int i = 0; i < size; i++){
					NamedFeatureList nf = namedList.get(i);
					System.out.println("--------- List<NamedFeatureList>: " + i + " -----------");

					System.out.println("ClassName: " + nf.getClassName());

					System.out.println("ClassType: " + nf.getClassType());
				}
			} else {
				System.err.println("Failed to get HotFolderListRemoteAccessor. name : " + name);
			}


			getDlcolorListDirectOutput();


		}catch(OptionalFileException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Clears most cached lists and maps, then reloads them through refillAll, which blocks until
	 * the reloads finish or 120 seconds pass; the other four param lists, the printer spec, the
	 * SPM info and the job option list keep their values.
	 */
	public static void refreshAll() {
		mActionList = null;
		mDlColorDirectOutput = null;
		mDlColorOffsetOutput = null;
		mDlColorOutput = null;
		mICCProfile = null;
		mMediaDBList = null;
		mMediaDBMap.clear();
		mParamICCListRemoteAccessor = null;
		mPreflightProfiles = null;
		mPrinterList = null;
		mPrinterMap.clear();

		mRecipeDirectforCMYKmage = null;
		mRecipeDirectforRGBimage = null;
		mRecipeOffsetforCMYKimage = null;
		mRecipeOffsetforRGBimage = null;

		mCMYKToneListAccessor = null;
		mGrayToneListAccessor = null;

		sHFListMap.clear();

		mDotTiffOutList = null;
		mDottTiffOutInfoMap.clear();

		mRecorderList = null;
		mRecorderInfoMap.clear();
		
		mDotDcsOutInfoMap.clear();

		mOLSystemInfoMap.clear();

		// Clearing mDeviceColorFile makes the next recorder getter download DlcolorList.xml again.
		mDeviceColorFile = null;

		// Reloading starts only after every field above is reset, so the getters in refillAll find
		// empty caches and fetch from the server even with local data use on.
		refillAll();
	}
	
	private static void refillAll() {
		// A cached pool creates threads as needed, so all submitted loads can run at the same time
		// and their completion order is not fixed.
		ExecutorService exeService = Executors.newCachedThreadPool();

		//各リストを別スレッドで取得し直す
		exeService.submit(new Runnable(){

			@Override
			public void run() {
				// Each task catches only OptionalFileException; any other exception ends the task
				// inside its Future, which is never read, so it goes unreported.
				try {
					ServerFileAccessorHolder.getActionList();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getDlcolorListDirectOutput();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getDlcolorListOffsetOutput();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getDlcolorListOutput();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getIccProfle();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getParamICClist();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getPreflightProfile();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getRecipeFileListDirectforCMYK();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getRecipeFileListDirectforRGB();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getRecipeFileListOffsetforCMYK();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getRecipeFileListOffsetforRGB();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					// Printer infos and hot folder lists need the printer list, so they are loaded
					// in this single task, in that order, instead of as separate tasks.
					PrinterListRemoteAccessor printerList = ServerFileAccessorHolder.getPrinterList();
					List<String> printerNames = Arrays.asList(printerList.getPrinterNameList());
					for(String name : printerNames) {
						PrinterInfoRemoteAccessor printerinfo = ServerFileAccessorHolder.getPrinterInfo(name);

						// A hot folder list is fetched only for printers whose info reports a
						// named feature; getHotFolderList stores the result in its map and the
						// local variable is not used further.
						if(printerinfo.getNamedFeature() != null) {
							HotFolderListRemoteAccessor nfList = ServerFileAccessorHolder.getHotFolderList(name);
						}
					}
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					// Each media DB named in the list is then loaded in turn inside this same
					// task.
					MediaDBListRemoteAccessor mediaDBList = ServerFileAccessorHolder.getMediaDBList();
					String[] mediaDBNames = mediaDBList.getMediaDBNameList();
					for(String mediaDBName : mediaDBNames) {
						MediaDBRemoteAccessor medidaDB = ServerFileAccessorHolder.getMediaDB(mediaDBName);
					}
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getDotTiffOutList();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getRecorderList();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getCmykToneList();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exeService.submit(new Runnable(){

			@Override
			public void run() {
				try {
					ServerFileAccessorHolder.getGrayToneList();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		// shutdown accepts no new tasks but lets the submitted ones finish; awaitTermination then
		// blocks the thread that called refreshAll.
		exeService.shutdown();
		try {
			// If the 120 second limit passes first, the call returns and the remaining loads keep
			// running on the pool's threads.
			exeService.awaitTermination(120, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Off by default; when on, most getters return a stored object without contacting the server,
	 * while getRecorderList, getRecorderSPMInfo and getJobOptionFileList reuse a stored value
	 * whatever this flag says.
	 */
	public static void setUseLocalDataIfPresent(boolean useLocalDataIfPresent) {
		mUseLocalDataIfPresent = useLocalDataIfPresent;
	}

	/**
	 * Loads PrinterSpec.xml from the printer folder with the same cache and redirect rules as
	 * getPrinterList; refreshAll does not reset this field.
	 */
	public static PrinterSpecRemoteAccessor getPrinterSpec() throws OptionalFileException {

		LoggerHolder.getLogger().debug(new LogMessage("-- begin --", "getPrinterSpec()",CLASS_NAME));

		if(mPrinterSpec != null && mUseLocalDataIfPresent){
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPrinterSpec()",CLASS_NAME));
			return mPrinterSpec;
		}

		String path = WebDAVFolderStructure.getPrinterPath() + "/" + "PrinterSpec.xml";
		URL url = createURL(path);
		ReceptionFile receptionFile = getResource(url);

		if(mPrinterSpec != null & receptionFile.getReception().isRedirected()){
			//キャッシュ方針＝存在する＆リダイレクトされた場合は、前回結果を優先
			LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPrinterSpec()",CLASS_NAME));
			return mPrinterSpec;
		} else {
			PrinterSpecRemoteAccessor printerSpec = new PrinterSpecRemoteAccessor(receptionFile.getParent());
			printerSpec.load();
			mPrinterSpec = printerSpec;
		}

		LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getPrinterSpec()", CLASS_NAME));
		return mPrinterSpec;
	}
}
