/*
 * Runs one MediaDB refresh from a PaperSetting.xml. Update checks the two root paths, locks the
 * spot folder derived from the MediaDB root, then loads the MediaDB beside the PaperSetting file,
 * the matching printer properties, the default profile, the paper list and the palette profile
 * list, and hands them to MediaDBAutoUpdateCore. When the core reports a change, the MediaDB is
 * written back, and the preset list is saved if it changed. Each loader turns its failure into an
 * exception, and Update records any throwable as an error event on the returned result instead of
 * rethrowing it.
 */
package jp.co.pelvalix.equios.tool.mediadbutil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.defprofile.RlxDefProfile;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMediaDB;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;
import jp.co.pelvalix.equios.tool.mediadbutil.ICCPreset.ICCPresetList;
import jp.co.pelvalix.equios.tool.mediadbutil.exception.CoreException;
import jp.co.pelvalix.equios.tool.mediadbutil.exception.UpdateResultException;
import jp.co.pelvalix.equios.tool.mediadbutil.service.MediaDBSpotReadLocker;
import jp.co.pelvalix.equios.tool.mediadbutil.service.util.InterfaceMediaInfoFileParser;
import jp.co.pelvalix.equios.tool.mediadbutil.service.util.MediaInfo_EQUIOS;
import jp.co.pelvalix.equios.tool.mediadbutil.util.FolderStructure;
import jp.co.pelvalix.equios.tool.mediadbutil.util.ICCPresetUtil;
import jp.co.pelvalix.equios.tool.mediadbutil.util.MediaDBUtil;
import jp.co.pelvalix.equios.tool.mediadbutil.util.log.Log;

import org.apache.commons.lang.StringUtils;

/**
 * MediaDB自動更新クラス。<br>
 * 
 */
public class MediaDBAutoUpdate implements IMediaDBAutoUpdate 
{

	/**
	 * ログオブジェクト。<br>
	 */
	private static final Log LOG = Log.getLog(MediaDBAutoUpdate.class.getName());
	
	/**
	 * @see IMediaDBAutoUpdate
	 */
	public IMediaDBUpdateResult Update(
            String inPrinterManageRootPath, 
            String inMediaDBRootPath, 
            String inPaperSettingXMLPath) 
	{
		LOG.debug(String.format("BEGIN update(%s, %s, %s)", 
			inPrinterManageRootPath, 
			inMediaDBRootPath, 
			inPaperSettingXMLPath));

		// Created before any check so that it is returned in every case; on failure it holds an
		// error event.
		MediaDBUpdateResult result = new MediaDBUpdateResult();
	
		try{

			// Only the two root folders are checked up front; a blank or missing one stops the run
			// with its own status before any lock is taken.
			if(!isValidPath(inPrinterManageRootPath)) {
				UpdateResultException e  = new UpdateResultException(IMediaDBUpdateResult.StatInvalidPrinterManageRoot);
				e.addArg("inPrinterManageRootPath  = " + inPrinterManageRootPath);
				e.setCause("Printer manage folder is invalid");
				throw e;
			}
			if(!isValidPath(inMediaDBRootPath)) {
				UpdateResultException e  = new UpdateResultException(IMediaDBUpdateResult.StatInvalidMediaDBRoot);
				e.addArg("inMediaDBRootPath  = " + inMediaDBRootPath);
				e.setCause("MediaDB root folder is invalid");
				throw e;
			}

			// The lock below is keyed on this canonical spot folder path under the MediaDB root.
			String sptb = FolderStructure.getSptb(inMediaDBRootPath).getCanonicalPath();
			LOG.info(String.format("Sptb path: %s", sptb));

			MediaDBSpotReadLocker  locker = new MediaDBSpotReadLocker(false, sptb, null, "MediaDBAutoUpdate");
			try{
				// A false return means the folder could not be locked; nothing is loaded and
				// StatLockMediaDBError is raised.
				if(locker.open()) {

					File paperSettingXML = new File(inPaperSettingXMLPath);
					// The MediaDB folder is the folder holding PaperSetting.xml, not a folder
					// under inMediaDBRootPath; MediaDB.xml is read from and written back to that
					// folder.
					String mediaDBFolder = paperSettingXML.getParent();

					// The loads must run in this order: printer properties are found by the
					// MediaDB's name, the default profile and preset list by the printer's model,
					// and the paper parser by its plug type.
					RlxMediaDB mediaDB = loadMediaDB(mediaDBFolder);
					RlxPrinterProps printerProps = loadPrinterProps(inPrinterManageRootPath, mediaDB.getName());
					RlxDefProfile defprofile = loadDefProfile(inMediaDBRootPath, printerProps.getPrinterModel());
					MediaInfo_EQUIOS[] mediaInfos = loadPaperSetting(paperSettingXML, printerProps);
					ICCPresetList presetList = loadPresetList(inMediaDBRootPath, printerProps.getPrinterModel());

					// Stored as soon as it is known, so it stays in the result even if the core
					// update or a save fails.
					result.SetPrinterName(printerProps.getPrinterName());

					MediaDBAutoUpdateCore core = new MediaDBAutoUpdateCore(result);
					// Nothing is written when the core returns false, including presets the core
					// may have added to presetList while resolving papers.
					if(core.Update(printerProps, mediaInfos, presetList,mediaDB, defprofile)) {

						String mediaDBPath = FolderStructure.getMediaDBByMediaDBFolder(mediaDBFolder).getCanonicalPath();
						try{
							// Any throwable from this save becomes StatWriteMediaDBError, and the
							// preset list save is then skipped.
							MediaDBUtil.saveMediaDB(mediaDB, mediaDBPath);
						}catch(Throwable th){
							UpdateResultException e  = new UpdateResultException(IMediaDBUpdateResult.StatWriteMediaDBError, th);
							e.addArg("mediaDBPath = " + mediaDBPath);
							e.setCause("Write MediaDB error");
							throw e;
						}

						// This path only feeds the error message; the save call is given just the
						// list object.
						String iccPresetPath = FolderStructure.getICCPresetListByMediaDBFolder(inMediaDBRootPath, printerProps.getPrinterModel()).getCanonicalPath();
						try{
							if(presetList.isHasPresetChanged()) {
								ICCPresetUtil.saveICCPresetList(presetList);
							}
						}catch(Throwable th){
							UpdateResultException e  = new UpdateResultException(IMediaDBUpdateResult.StatWriteICCPresetError, th);
							e.addArg("iccPresetPath = " + iccPresetPath);
							e.setCause("Write iccpreset.xml error");
							throw e;
						}
					}
				}else{
					UpdateResultException e  = new UpdateResultException(
							IMediaDBUpdateResult.StatLockMediaDBError, 
							"Lock MediaDB folder error");
					e.addArg("sptb = "+sptb);
					e.setCause("Can't lock mediadb folder");
					throw e;
				}
			}finally{
				// Runs on every exit from the try, including when open returned false and when a
				// load or save threw.
				locker.close();
			}
		}catch(Throwable th){
			// Coded exceptions keep their status; anything that is not an UpdateResultException is
			// recorded as StatUnknownError.
			if(th instanceof UpdateResultException) {
				UpdateResultException e = (UpdateResultException)th;
				result.AddErrorEvent(e.getErrorCode());
			}else{
				result.AddErrorEvent(IMediaDBUpdateResult.StatUnknownError);
			}
			// Logs the wrapped cause when there is one, otherwise the throwable itself.
			LOG.error(th.getMessage(), th.getCause()==null?th:th.getCause());
		}

		LOG.debug("END update(String,String,String)");
		return result;
	}

	/**
	 * ロードしたdefprofile.xmlのオブジェクトを返す。<br>
	 * 
	 * @param inMediaRootPath  MediaDBのルートパス。<br>
	 * @param inPrinterModel プリンタモデル。<br>
	 * @return MediaDBプロファイルのオブジェクト。<br>
	 * @throws CoreException 
	 */
	private RlxDefProfile loadDefProfile(String inMediaRootPath, String inPrinterModel) throws CoreException {

		// Starts empty so the error message still has a value when resolving the folder fails
		// before the path is known.
		String defprofilePath = "";
		File file = null;
		try
		{
			String presetFolder = FolderStructure.getPresetListFolder(inMediaRootPath, inPrinterModel).getCanonicalPath();
			file = FolderStructure.getDefProfileByPresetFolder(presetFolder);
			defprofilePath = file.getCanonicalPath();
            
			return  new RlxDefProfile(file);
		}
		catch (Exception e)
		{
			// Any failure, in finding the folder or parsing the file, becomes
			// StatLoadMediaFolderContentError, with only the path in its message.
			UpdateResultException ex = new UpdateResultException(IMediaDBUpdateResult.StatLoadMediaFolderContentError);
			ex.addArg("defprofilePath  = " + defprofilePath);
			ex.setCause("load defprofile.xml failed");
			throw ex;
		}
	}

	/**
	 * PaperSetting.xmlを読み込み、Mediaリストを返す。<br>
	 * @param inPaperSettingXML 読み込むPaperSetting.xml へのファイルオブジェクト。
	 * @param inPrinterProps プリンタプロパティオブジェクト。
	 * @return Mediaリストオブジェクト。<br>
	 */
	private MediaInfo_EQUIOS[] loadPaperSetting(File inPaperSettingXML, RlxPrinterProps inPrinterProps) throws CoreException {

		LOG.debug("BEGIN loadPaperSetting(File,RlxPrinterProps)");

		MediaInfo_EQUIOS[] array = null;
		try {
			
			// The parser is chosen by the printer's plug type, which is why this load needs the
			// printer properties first.
			InterfaceMediaInfoFileParser parser =  InterfaceMediaInfoFileParser.getInstance(null, inPrinterProps.getPlugType());
			parser.readMediaInfoFile(inPaperSettingXML.toString());

			List<MediaInfo_EQUIOS> infos = new ArrayList<MediaInfo_EQUIOS>();
			// The array keeps the parser's paper order, one entry per paper name; an empty list
			// gives an empty array, not null.
			for(String paper : parser.getPaperList()) {
				infos.add( parser.getMediaInfo(paper));
			}
			array = infos.toArray(new MediaInfo_EQUIOS[infos.size()]);

		} catch (Exception e) {
			CoreException ex = new CoreException(e);
			ex.addArg("inPaperSettingXML = " + inPaperSettingXML);
			ex.setCause("Load PaperSetting.xml failed");
			throw ex;
		}

		LOG.debug("END loadPaperSetting(File,RlxPrinterProps)");
		return array;
	}

	/**
	 * MediaDBフォルダからMediaDB.xmlを読み込み、MediaDBオブジェクトを返す。<br>
	 * @param inMediaDBFolder  読み込むMediaDB.xmlのあるフォルダパス。<br>
	 * @return MediaDBオブジェクト。<br>
	 */
	private RlxMediaDB loadMediaDB(String inMediaDBFolder) throws CoreException {

		LOG.debug("BEGIN loadMediaDB(String)");
		RlxMediaDB mediaDB = null;
		try{
			// An unreadable MediaDB.xml is reported as StatNotFoundPrinter, the same status as an
			// unreadable printerprops.xml.
			mediaDB = new RlxMediaDB(FolderStructure.getMediaDBByMediaDBFolder(inMediaDBFolder));
		}catch(Exception e){
			UpdateResultException ex = new UpdateResultException(IMediaDBUpdateResult.StatNotFoundPrinter, e);
			ex.addArg("inMediaDBFolder = "+ inMediaDBFolder);
			ex.setCause("Load MediaDB.xml failed");
			throw ex;
		}

		LOG.debug("END loadMediaDB(String)");
		return mediaDB;
	}

	/**
	 * プリンタ管理フォルダにあるプリンタのプロパティファイル('printerprops.xml')を読み込み、RlxPrinterPropsオブジェクトを返す<br>
	 * 
	 * @param inPrinterManageRootPath  プリンタ管理フォルダ。<br>
	 * @param inMediaDBName MediaDB Name<br>
	 * @return RlxPrinterPropsオブジェクト。<br>
	 */
	private RlxPrinterProps loadPrinterProps(String inPrinterManageRootPath, String inMediaDBName) throws CoreException {

		LOG.debug("BEGIN loadPrinterProps(String,String)");

		File printerProps = null;
		try{
			// The properties file is located by the MediaDB name; failing to locate it counts as a
			// bad printer manage root, while failing to parse it below gives StatNotFoundPrinter.
			printerProps = FolderStructure.getPrinterPropsByPrinterName(inPrinterManageRootPath, inMediaDBName);
		}catch(Exception e){
			UpdateResultException ex = new UpdateResultException(IMediaDBUpdateResult.StatInvalidPrinterManageRoot, e);
			ex.addArg("inPrinterManageRootPath =  " + inPrinterManageRootPath);
			ex.addArg("inMediaDBName =  "+inMediaDBName);
			ex.setCause("Load printerlist.xml failed");
			throw ex;
		}

		RlxPrinterProps printer = null;
		try{
			printer = new RlxPrinterProps(printerProps);
		}catch(Exception e){
			UpdateResultException ex = new UpdateResultException(IMediaDBUpdateResult.StatNotFoundPrinter, e);
			ex.addArg("inPrinterManageRootPath = "+ inPrinterManageRootPath);
			ex.addArg("inMediaDBName = "+ inMediaDBName);
			ex.setCause("Load printerprops.xml failed");
			throw ex;
		}
		// The printer must point back at the same MediaDB; since the argument is the receiver of
		// equals, a null from getMediaDB also counts as a mismatch.
		if(!inMediaDBName.equals(printer.getMediaDB())) {
			CoreException ex = new CoreException("Load PrinterProps.xml error");
			ex.addArg("inPrinterManageRootPath =   " + inPrinterManageRootPath);
			ex.addArg("inMediaDBName =   " + inMediaDBName);
			ex.setCause("Printer name and MediaDB name are not match");
			throw ex;
		}
		LOG.debug("END loadPrinterProps(String,String)");
		return printer;
	}

	/**
	 * パレットプロファイルリストを読み込み、オブジェクトを返す。<br>
	 * @param inMediaDBRootPath  MediaDBのルートパス。<br>
	 * @param inPrinterModel プリンタモデル。<br>
	 * @return　パレットプロファイルリストオブジェクト。<br>
	 * @throws CoreException 
	 */
	private ICCPresetList loadPresetList(String inMediaDBRootPath, String inPrinterModel) throws CoreException 
	{
		LOG.debug("BEGIN loadPresetList(String,String)");

		String presetXMLPath = "";
		ICCPresetList presetList;
		try
		{
			// Same per-model preset folder that loadDefProfile resolves.
			String presetFolder = FolderStructure.getPresetListFolder(inMediaDBRootPath, inPrinterModel).getCanonicalPath();
			presetXMLPath = FolderStructure.getICCPresetListByPresetFolder(presetFolder).getCanonicalPath();

			presetList = new ICCPresetList();
			presetList.Load(presetXMLPath);
		}
		catch (Exception e)
		{
			UpdateResultException ex = new UpdateResultException(IMediaDBUpdateResult.StatLoadMediaFolderContentError);
			ex.addArg("presetXMLPath  = " + presetXMLPath);
			ex.setCause("Load iccpreset.xml failed");
			throw ex;
		}

		LOG.debug("END loadPresetList(String,String)");
		return presetList;
	}
	
	/**
	 * 指定したパスの存在をチェックする。<br>
	 * @param inPath ファイルパス。<br>
	 * @return true = 有効／false = 無効。<br>
	 */
	private boolean isValidPath(String inPath){

		try
		{
			// Null, empty and whitespace-only paths fail; for example "  " returns false without
			// touching the file system.
			if(!StringUtils.isNotBlank(inPath))
				return false;

			File file = new File(inPath);
			// Only existence is tested, so a file passes as well as a folder.
			if(file.exists() == false)
				return false;

			return true;
		}
		catch (Exception e)
		{
			// Errors from the check, such as a SecurityException, are logged and treated as an
			// invalid path.
			LOG.error(e.getMessage(), e);
			return false;
		}

	}


}
