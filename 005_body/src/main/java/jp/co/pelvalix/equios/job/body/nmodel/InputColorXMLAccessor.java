/*
 * Resolves where a job and product's input color setting XML lives and parses it into an
 * InputColorSetting. Each reader joins a base folder with the relative path from
 * getColorInputXmlPath, converts '/' to the platform separator, and passes the File to
 * BaseXMLAccessor.readWithNoLock.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.XMLManagerForInputColor;

/**
 * 
 * InputColor用XML専用のアクセッサです。<br>
 * 読み込み専用です。<br>
 * InputColor用のXMLをどこから読み込めばいいかを集中して管理します。
 * 
 */
public class InputColorXMLAccessor extends BaseXMLAccessor {

	/**
	 * Created once at class load and shared by every reader in this class.
	 */
	private static final XMLManager mManager = new XMLManagerForInputColor();
	
	/**
	 * 指定したJOB名、製品名に対するInputColor用XMLファイルを読み込みます。(JOBフォルダ内から)
	 * @param jobName JOB名
	 * @param prodName 製品名
	 * @return InputColor用XMLファイル。ファイルが存在しない場合null。
	 */
	public static InputColorSetting readFromJOB(String jobName, String prodName) {
	    File f = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName)
	            , JobFolderStructure.getColorInputXmlPath(jobName, prodName).replace('/', File.separatorChar));
		
		return (InputColorSetting) BaseXMLAccessor.readWithNoLock(mManager, f);
	}

	public static InputColorSetting readFromPoolDB(String poolDir, String jobName, String prodName) {
	    // Same relative path as readFromJOB, but rooted at workDir/poolDBTempJobPath/poolDir; each
	    // '/' is converted, so a path like "a/b" becomes "a\b" on Windows.
	    File f = new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar) + File.separator + WorkFolderStructure.getPoolDBTempJobPath().replace('/', File.separatorChar) + File.separator + poolDir
	            , JobFolderStructure.getColorInputXmlPath(jobName, prodName).replace('/', File.separatorChar));
	    
	    return (InputColorSetting) BaseXMLAccessor.readWithNoLock(mManager, f);
	}
	
	public static InputColorSetting readFromPoolDB(String jobName, String prodName) {
	    
	    // The pool directory comes from the job name instead of being passed in; the path building
	    // then matches the three-argument overload.
	    String poolDir = WebDavJobFolderStructure.getJobrootName(jobName);
        File f = new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar) + File.separator + WorkFolderStructure.getPoolDBTempJobPath().replace('/', File.separatorChar) + File.separator + poolDir
                , JobFolderStructure.getColorInputXmlPath(jobName, prodName).replace('/', File.separatorChar));
        
        return (InputColorSetting) BaseXMLAccessor.readWithNoLock(mManager, f);
    }
	
}
