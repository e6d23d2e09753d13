/*
 * Loads and saves the output colour settings of a job workflow for the device chosen as output
 * target, working on a temporary copy of the job's total colour folder. loadData makes sure the
 * total colour index holds a spec for that device, copies the folder to a temporary location,
 * reads the device's output colour XML from the copy and wraps it in a dialog model. saveData
 * writes that model back into the copy, then replaces the job folders with the temporary folders.
 * loadData sets mCurrentSettingFilePath and mTempNewOutputColorPath, and getOutputXML and saveData
 * depend on them, so a successful load must come first. New specs get a default colour conversion
 * JDF read from the server and a file time taken from the server's response time.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import com.heidelberg.JDFLib.core.JDFDoc;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.XMLManagerForOutputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.OutputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.remote.profileedit.param.ProfileEditorExecParams;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ZipUtil;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.colormanagement.output.OutputColorSettionDlgModel;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterListRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * OutputColorのModel
 *<p>
 *
 *
 */

public class OutputColorModel extends ElementModel{
	
	/**
	 * Class label passed to every LogMessage written by this model.
	 */
	private String CLASS_NAME = "OutputColorModel";
	
	/**
	 * Dialog model built at the end of a successful loadData; it stays null until then, and
	 * saveData reads the settings to write from it.
	 */
	private OutputColorSettionDlgModel mModel;
	/** ProfileEditor起動に必要なパラメータ */
	private ProfileEditorExecParams mParams;
	/** 現在選択中のデバイス名 */
	private String mCurrentDevice;
	/** 現在選択中の設定ファイルが含まれるフォルダ */
	private String mCurrentSettingFilePath;
	
	/**
	 * Folder inside TEMP_TOTALCOLOR_PATH that holds the current device's setting files; set by
	 * loadData and used by saveData as the write target and copy source.
	 */
	private String mTempNewOutputColorPath;
	/**
	 * Both temporary paths are computed once when the class loads, from the client work directory
	 * plus a folder name read from the common resource.
	 */
	public static final String TEMP_TOTALCOLOR_PATH = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp()) + File.separator + SysResourceHolder.getCommonResource().getPropertyString("tempfolder.NewTotalColor");
	public static final String TEMP_SPTB_PATH = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp()) + File.separator + SysResourceHolder.getCommonResource().getPropertyString("tempfolder.Sptb");
	
	/**
	 * コンストラクター Model初期化
	 *
	 *<p>
	 * @param control
	 */
	public OutputColorModel( WorkflowSettingCtrl control ) {
		super( control );
	}

	/**
	 * ロードを行う。<br>
	 *
	 *<p>
	 */
	@Override
	boolean loadData() {
		// ない場合はcreateDefaultData()で作成
		if ( getCtrl().getModel().getTotalColorSetting().sizeOutputColorSpec() == 0 ){
			// When the index is empty, a spec is created for every printer; if any creation fails,
			// loading stops with false.
			if (!createDefaultData())
				return false;
		} 
		
		// The output target's nickname is the device name matched against each spec.
		String nickname = getCtrl().getModel().getSectionModel().getOutputTargetModel().getRecCommonParam().getNickName();
		// Cleared so that a match from an earlier load cannot survive; getting past the loop
		// requires a fresh match.
		mCurrentSettingFilePath = null;
		int retry = 0;
		// Runs at most two passes. For example, if nickname "A" has no spec, pass one (retry 0)
		// creates it with device name "A", and pass two then finds it; if nothing matches again,
		// the load returns false.
		while ( true ) {
			TotalColorSetting setting = getCtrl().getModel().getTotalColorSetting();
	
			// The first spec whose device name equals the nickname wins, so later duplicates are
			// ignored.
			for ( int i = 0; i < setting.sizeOutputColorSpec(); i++ ) {
				OutputColorSpec spec = setting.getOutputColorSpec( i );
				// settingFilePath取得
				if ( spec.getDeviceName().equals( nickname ) ) {
					mCurrentDevice = nickname;
					mCurrentSettingFilePath = spec.getSettingFilePath();
					break;
				}
			}
			
			// 設定ファイル読み込み
			if ( mCurrentSettingFilePath != null ) {
				break;
			} else {
				if ( retry == 0 ) {	//過去未存在の場合には作成してみる
					if (!createOutputColorSpec( nickname ))
						return false;
				} else {
					return false;
				}
			}
			
			retry++;
		}
		
		// The temporary folders are cleared before the copy, so files left by an earlier load or
		// save do not mix with the fresh copy.
		deleteTempDirectory();

		// TotalColorフォルダを一時フォルダへコピー
		copyTotalColorToTemporary();
		
		// ProfileEditor起動時のパラメータ
		mParams = new ProfileEditorExecParams();
		mParams.setJobname(getCtrl().getJobName());
		File iccFile = getCtrl().getICCFile();
		// Only the ICC file's name is passed to the profile editor, not its full path.
		mParams.setOffsetTargetProfile(iccFile.getName());
		
		OutputColorSetting setting = null;
		
		// XML読み込み
		XMLManager manager = new XMLManagerForOutputColor();
		// The XML is read from the temporary copy rather than the job folder, so edits stay out of
		// the job until saveData runs.
		mTempNewOutputColorPath = TEMP_TOTALCOLOR_PATH + File.separator + mCurrentSettingFilePath;
		try {
			// If reading fails, the exception is printed, setting stays null and the load
			// ends with false.
			setting = (OutputColorSetting)manager.read(new File(mTempNewOutputColorPath , new File(getOutputXML()).getName()));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (setting == null) {
			return false;
		}

		// MgrName → ServerURLMap
		Map<String, TicketRoot> mgrurlmap = new LinkedHashMap<String, TicketRoot>();
		// The map has a single entry: the localized auto process label mapped to the output
		// target's ticket root.
		mgrurlmap.put(LangResourceHolder.getResource( "/feature/jobproperty/jobproperty.res" ).getProperty("word.AutoProcess"), 
				getCtrl().getModel().getSectionModel().getOutputTargetModel().getTckOutput().getTicketRoot());

		// モデル作成
		mModel = new OutputColorSettionDlgModel( setting, mgrurlmap );
		

		return true;
	}

	/**
	 * セーブを行う。<br>
	 *
	 *<p>
	 */
	@Override
	boolean saveData() {
		XMLManager manager = new XMLManagerForOutputColor();
		File f = new File( getOutputXML() );
		// Same file name as the job's output XML, but inside the temporary setting folder.
		String tempFilePath = mTempNewOutputColorPath + File.separator + f.getName();
		try {
			// The file time comes from the server's response time; when that call returns -1, the
			// local clock is used instead.
			long dateServer = ZipUtil.getSvResponseTime(ClientRepository.getInstance().getTargetURL());
			if (dateServer == -1){
				dateServer = System.currentTimeMillis();
			}
			File tempFile = new File( tempFilePath );
			// If this write fails, the exception is printed and the method returns false
			// without touching the job folders.
			manager.write( getBoardModel().getOutputColorSetting() , tempFile);
			tempFile.setLastModified(dateServer);
		} catch ( IOException e ) {
			e.printStackTrace();
			return false;
		}
		
		// The job folders are replaced only after the temporary write has succeeded. The setting
		// folder and the common colour folder are each deleted and then refilled from their
		// temporary counterparts.
		FileOperation.DeleteDirectory(f.getParent());
		FileOperation.CopyDir(mTempNewOutputColorPath, f.getParent());
		FileOperation.DeleteDirectory(getSptbColorPath());
		FileOperation.CopyDir(TEMP_SPTB_PATH, getSptbColorPath());
		// The temporary folders are cleared, so a new edit needs another loadData to rebuild them.
		deleteTempDirectory();
		
		return true;
	}
	
	private void copyTotalColorToTemporary(){
		// The parent of the total colour XML is the folder that gets copied, with all per device
		// setting folders inside it.
		File file = new File(getCtrl().getJobRootPath() + File.separator + JobFolderStructure.getColorTotalXmlPath(getCtrl().getJobName()));
		
		String tempTotalColorPath = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp()) + File.separator + SysResourceHolder.getCommonResource().getPropertyString("tempfolder.NewTotalColor");
		FileOperation.CopyDir( file.getParent(), tempTotalColorPath );
	}
	
	private void deleteTempDirectory(){
		// This is only the folder name from the resource, not the full temporary path.
		String tempTotalColorPath = SysResourceHolder.getCommonResource().getPropertyString("tempfolder.NewTotalColor");

		// If the total colour copy does not exist, the method returns at once and the sptb folder
		// is not cleaned either.
		if(!new File(TEMP_TOTALCOLOR_PATH).exists()){
			return;
		}
		
		boolean result = false;
		
		// 常に新しいフォルダを使用できるようにする
		result = FileOperation.renameDir(TEMP_TOTALCOLOR_PATH, tempTotalColorPath + ".delete");
		if (result){
			result = FileOperation.DeleteDirectory(TEMP_TOTALCOLOR_PATH + ".delete");
		}
		
		if (!result){
			LoggerHolder.getLogger().warning( new LogMessage( "Failed to delete temporary outputColor folders", "deleteTempDirectory()", CLASS_NAME ));
		}
		
		
		String tempFolderName = new File(TEMP_SPTB_PATH).getName();

		// 常に新しいフォルダを使用できるようにする
		result = FileOperation.renameDir(TEMP_SPTB_PATH, tempFolderName + ".delete");
		if (result){
			result = FileOperation.DeleteDirectory(TEMP_SPTB_PATH + ".delete");
		}
		
		if (!result){
			LoggerHolder.getLogger().warning( new LogMessage( "Failed to delete temporary sptb folder", "deleteTempDirectory()", CLASS_NAME ));
		}
	}
	
	
	/**
	 * @return 出力色設定XMLのパスを戻します。
	 */
	public String getOutputXML() {
		// The result depends on mCurrentSettingFilePath, which is set only by loadData.
		return getCtrl().getJobRootPath() + File.separator + JobFolderStructure.getColorOutputXmlPath( getCtrl().getJobName(), mCurrentSettingFilePath );
	}

	/**
	 * @return CurrentSptbColorFolder を戻します。
	 */
	public String getSptbColorPath() {
		return getCtrl().getJobRootPath() + File.separator + JobFolderStructure.getColorCommonPath( getCtrl().getJobName() );
	}
	
	/**
	 * @return mParams を戻します。
	 */
	public ProfileEditorExecParams getProfileEditorExecParams() {
		return mParams;
	}
	
	/**
	 * @return mCurrentDevice を戻します。
	 */
	public String getCurrentDevice() {
		return mCurrentDevice;
	}

	/**
	 * 出力色設定を再読み込みする。<br>
	 *
	 *<p>
	 */
	public void reloadOutputColorData() {
		// The boolean from loadData is discarded, so a failed reload is invisible to the caller
		// and leaves the fields as the failed load set them.
		loadData();
	}
	
	/**
	 * @return mCurrentSettingFilePath を戻します。
	 */
	public String getCurrentSettingFilePath() {
		return mCurrentSettingFilePath;
	}

	/**
	 * @return mModel を戻します。
	 */
	public OutputColorSettionDlgModel getBoardModel() {
		return mModel;
	}
	
	/**
	 * 全プリンタの出力色設定を新規作成する<br>
	 *
	 */
	private boolean createDefaultData() {
		// プリンタ一覧取得
		PrinterListRemoteAccessor prla = null;
		try {
			prla = ServerFileAccessorHolder.getPrinterList();
		} catch (OptionalFileException e) {
			e.printStackTrace();
			return false;
		}
		// Printer names come from the server's printer list, and each one gets a spec.
		String[] nameList = prla.getPrinterNameList();

		long dateServer = ZipUtil.getSvResponseTime(ClientRepository.getInstance().getTargetURL());
		if (dateServer == -1){
			dateServer = System.currentTimeMillis();
		}

		// 新規作成
		for ( int i = 0; i < nameList.length; i++ ) {
			// Creation stops at the first failing printer; specs already added to the index for
			// earlier printers stay in it.
			if (!createOutputColorSpec( nameList[i]))
				return false;
		}
		
		return true;
	}
	

	/**
	 * spec情報から設定ファイルを作成する<br>
	 *
	 * @param device 
	 */
	private boolean createOutputColorSpec( final String device ) {
		TotalColorSetting totalColor = getCtrl().getModel().getTotalColorSetting();
		long dateServer = ZipUtil.getSvResponseTime(ClientRepository.getInstance().getTargetURL());
		if (dateServer == -1){
			dateServer = System.currentTimeMillis();
		}
		
		// printerpropsからdeviceType取得
		PrinterInfoRemoteAccessor pinfo = null;
		try {
			// The printer info supplies the device type stored in the spec.
			pinfo = ServerFileAccessorHolder.getPrinterInfo( device );
		} catch (OptionalFileException e) {
			LoggerHolder.getLogger().warning( new LogMessage( "failed to get printerprops. " +  device + "/" + "printerprops.xml", "createDefaultData()", "OutputColorModel" ));
			e.printStackTrace();
			// On failure, an error message naming the device's printerprops.xml is queued on the
			// controller, and the index is left unchanged.
			getCtrl().addErrorMessagesOnLoading(
					(LangResourceHolder.getResource( "/feature/jobproperty/jobproperty.res" )).getProperty( "msg.err.Failed.Continue.File.Not.Found" ) + 
					"\n/" +  device + "/" + "printerprops.xml"
					);
			return false;
		}

		
		// 設定ファイル
		OutputColorSetting outputColor = new OutputColorSetting();
		outputColor.setDeviceName( device );
		

		// ColorSpaceConversionParams
		String str = null;
		try {
			// If reading or parsing the default JDF throws here, the error is printed and creation
			// goes on with whatever the setting already holds.
			str = getOutputDefaultJDF();
			outputColor.setColorSpaceConversionParams( str );
		} catch ( ParserConfigurationException e ) {
			e.printStackTrace();
		} catch ( SAXException e ) {
			e.printStackTrace();
		} catch ( IOException e ) {
			e.printStackTrace();
		}
		
		
		// インデックスにも追加
		OutputColorSpec spec = new OutputColorSpec( totalColor  );
		spec.setDeviceName( device );
		spec.setDeviceType( pinfo.getPrinterType() );
		// Each new spec gets a new folder path from ColorModelUtil, and its setting file is
		// written into that folder.
		spec.setSettingFilePath( ColorModelUtil.createNewFolderPath( false, getCtrl() ) );
		spec.setUsage( "" );
		// The spec enters the index before the file is written, so a failed write still leaves the
		// spec in the total colour setting.
		totalColor.addOutputColorSpec( spec );

		
		// 設定ファイル作成
		File file = new File( getCtrl().getJobRootPath() + File.separator + JobFolderStructure.getColorOutputXmlPath( getCtrl().getJobName(), spec.getSettingFilePath() )  );
		// The folder must exist before the XML manager writes the file into it.
		FileOperation.MakeDirs( file.getParent() );
		XMLManagerForOutputColor manager = new XMLManagerForOutputColor();
		try {
			manager.write( outputColor, file);
			file.setLastModified(dateServer);
		} catch ( IOException e ) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * OutputColorJDFファイルを取得する<br>
	 *
	 */
	private String getOutputDefaultJDF() {
		StringBuffer content;
		try {
			// 対象ファイル取得
	        content = ColorModelUtil.readJDF(FileMgr.getResource(
	                ColorModelUtil.createURL(WebDAVFolderStructure
	                        .get2ndCMMPath()
	                        + "/" + "DefaultOutputColor.jdf")), CLASS_NAME);

	        // 解析
	        boolean bIsLoaded = false;
	        JDFDoc outputdoc = null;

	        outputdoc = new JDFDoc(0);
	        try {
	        	// Encoding the content to UTF-8 and decoding it again yields the same text for
	        	// well formed strings before parsing.
	        	String data = new String(content.toString().getBytes("UTF-8"), "UTF-8");
				bIsLoaded = outputdoc.StringParse(data, true);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				LoggerHolder.getLogger().warning(new LogMessage("Failed to read Input Color JDF", "getOutputDefaultJDF", CLASS_NAME ));
				return null;
			}
	        
	        // If StringParse reports failure, the method logs a warning and returns null instead
	        // of an empty document.
	        if ( !bIsLoaded ) {
	            LoggerHolder.getLogger().warning( new LogMessage( "Failed to read Input Color JDF", "getOutputDefaultJDF", CLASS_NAME ));
	            return null;
	        }

	        // 結果
			return outputdoc.GetJDFRoot().toXML();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (CacheException e) {
			e.printStackTrace();
		}

		// Null is also returned after any protocol, connection or cache error while fetching the
		// file.
		return null;
	}
	
}
