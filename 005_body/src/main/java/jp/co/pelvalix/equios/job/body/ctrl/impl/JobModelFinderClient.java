package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.PathManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.XMLManagerForJobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.XMLManagerForOptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntryDef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * クライアント用のJobModelFinder。
 * WebDavサーバからファイルを取ってくる。
 */
public class JobModelFinderClient extends AbstractJobModelFinder {

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 定数
    ///////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * プロトコル。
     */
    private static final String HTTP_PROTOCOL = "http://";

    /**
     * URLパスセパレータ。
     */
    private static final char URL_SEPARATOR = '/';

    /**
     * ポートのプレフィクス。
     */
    private static final char PORT_PREFIX = ':';

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // フィールド変数
    ///////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * IPAddress。
     */
    private String mIPAddress;

    /**
     * ポート。
     */
    private String mPort;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // ポート／IPアドレスセッター
    ///////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * IPアドレスセッター。
     * @param iPAddress IPAddress
     */
    public void setIPAddress(String iPAddress) {
        // No check is made here; a null value is caught only by makeTargetURL, while
        // makeHttpUrlRootPath appends whatever is stored.
        mIPAddress = iPAddress;
    }
    
    /**
     * ポートセッター。
     * @param port ポート
     */
    public void setPort(String port) {
        // The port is kept as text, so it is not parsed or range-checked before it goes into a
        // URL.
        mPort = port;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // パブリックメソッド(JobModelFinderInterfaceの実装)
    ///////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * ProgressModelを取得。(常にnullを返す)
     * @param jobId ジョブID
     * @return null
     * @throws JobModelFinderException 発生しない
     */
    public Progress findProgress(String jobId) throws JobModelFinderException {
        // The client makes no request for a job ID and always returns null; progress reaches this
        // class only through findJobModel.
        return null;
        
    }
    
    /**
     * 任意ProgressModelを取得。(常にnullを返す)
     * @param jobId ジョブID
     * @return null
     * @throws JobModelFinderException 発生しない
     */
    public OptionalProgress findOptionalProgress(String jobId) throws JobModelFinderException {
    	// Like findProgress(String), no request is made and the result is always null.
    	return null;
    }
    
    /**
     * JobListを検索する。
     * @return JobList
     * @throws JobModelFinderException JobListが存在しない場合。
     * パース失敗の場合。
     */
    @Override
    public JobList findJobList() throws JobModelFinderException {
        
        // JobList.xmlを取得する。
        JobList jobList = null;
        
        // 通常パターン。
        // XMLManager。
        XMLManagerForJobList manager = new XMLManagerForJobList();
            
        // JobList.xmlキャッシュファイル(テンポラリファイル)
        StringBuffer sb = new StringBuffer(makeHttpUrlRootPath());
        // The URL is root, separator, job summary folder, separator, file name; the summary-level
        // finders below use the same four-step layout.
        sb.append(URL_SEPARATOR);
        sb.append(WebDAVFolderStructure.getJobSummaryPath());
        sb.append(URL_SEPARATOR);
        sb.append(JobFolderStructure.getJoblistXml());
        URL remoteJobListUrl = null;
        try {
            // The string is built from fixed parts plus the stored host and port, so a malformed
            // URL comes from bad setter values and is reported as INTERNAL_ERROR.
            remoteJobListUrl = new URL(sb.toString());
        } catch (MalformedURLException e) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.INTERNAL_ERROR,
                    "caught MalformedURLException");
        }
        // Throws FILE_NOT_FOUND when the server reports the file absent and COMMUNICATION_FAILED
        // on connection, protocol or cache errors, so a missing job list never comes back as null.
        File tmp =  this.getCacheFile(remoteJobListUrl);              
            
        // JobListを取得する。
        jobList = (JobList) this.getJobModelObject(manager, tmp);
                    
        // The result is whatever getJobModelObject produced for the job list manager, cast to
        // JobList.
        return jobList;
    }
    
    /**
     * 拡張JobListを検索する。
     * @param isExtension true:拡張、false:通常
     * @return JobList
     * @throws JobModelFinderException JobListが存在しない場合。
     * パース失敗(通常JobList or 拡張JobList)の場合。
     */
    @Override
    public JobList findJobList(boolean isExtension) throws JobModelFinderException {
        
        // With false the call is the same as findJobList() and no optional list is requested.
        if (!isExtension) {
            return findJobList();
        }
        
        // まずルートのJobList.xmlを取得する。
        JobList jobList =  this.findJobList();
        
        /****************************/
        /* optionaljoblist.xmlを取得*/
        /****************************/
        
        // optionaljoblist.xmlキャッシュファイル(テンポラリファイル)
        StringBuffer sb = new StringBuffer(makeHttpUrlRootPath());
        sb.append(URL_SEPARATOR);
        sb.append(WebDAVFolderStructure.getJobSummaryPath());
        sb.append(URL_SEPARATOR);
        sb.append(JobFolderStructure.getOptionalJoblistXml());
        URL remoteOptionalJobListUrl = null;
        try {
            remoteOptionalJobListUrl = new URL(sb.toString());
        } catch (MalformedURLException e) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.INTERNAL_ERROR,
                    "caught MalformedURLException");
        }
        
        File tmp;
        try {
            // A missing optional list is a normal case here: any failure to locate or fetch it is
            // logged as a warning, and the base list is returned without an optional list
            // attached.
            tmp =  this.getCacheFile(remoteOptionalJobListUrl);
        }catch (JobModelFinderException e) {
            //例外は、無視します。jobList.xmlの情報は返します。
            LoggerHolder.getLogger().warning(new LogMessage("failed to read the optionaljoblist.xml. " + sb.toString(), "findJobList(isExtension)", "JobModelFinderClient"));
            return jobList;
        }   
            
        //optionaljoblist.xml を取得する。
        jobList.setOptionalJobList((OptionalJobList) this.getJobModelObject(new XMLManagerForOptionalJobList(), tmp));
        
        return jobList;
    }
    
    /**
     * 拡張するJobList(OptionalJobList)を取得する。
     * @return OptionalJobList(取得できない場合はnull)
     * @throws JobModelFinderException パース失敗
     */
    public OptionalJobList findOptionalJobList() throws JobModelFinderException {
        /****************************/
        /* optionaljoblist.xmlを取得*/
        /****************************/
        
        // optionaljoblist.xmlキャッシュファイル(テンポラリファイル)
        StringBuffer sb = new StringBuffer(makeHttpUrlRootPath());
        sb.append(URL_SEPARATOR);
        sb.append(WebDAVFolderStructure.getJobSummaryPath());
        sb.append(URL_SEPARATOR);
        sb.append(JobFolderStructure.getOptionalJoblistXml());
        URL remoteOptionalJobListUrl = null;
        try {
            remoteOptionalJobListUrl = new URL(sb.toString());
        } catch (MalformedURLException e) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.INTERNAL_ERROR,
                    "caught MalformedURLException");
        }
        
        File tmp;
        try {
            // Unlike findJobList(true), a fetch failure gives null rather than the base list, so
            // callers must handle null.
            tmp =  this.getCacheFile(remoteOptionalJobListUrl);
        }catch (JobModelFinderException e) {
            //無視します。
            LoggerHolder.getLogger().warning(new LogMessage("failed to read the optionaljoblist.xml. " + sb.toString(), "findJobList(isExtension)", "JobModelFinderClient"));
            return null;
        }   
            
        //optionaljoblist.xml を取得する。
        return (OptionalJobList) this.getJobModelObject(new XMLManagerForOptionalJobList(), tmp);
        
    }
    
    /**
     * JobTplListを検索する。
     * @return JobTplList(拡張JobList)
     * @throws JobModelFinderException JobTplListが存在しない場合。
     * パース失敗の場合。
     */
    public JobList findJobTplList() throws JobModelFinderException {
        
        // JobTplListを取得する。
        JobList tplList = null;
        
        // XMLManager。
        XMLManagerForJobList manager = new XMLManagerForJobList();
            
        // JobTplList.xmlキャッシュファイル(テンポラリファイル)
        StringBuffer sb = new StringBuffer(makeHttpUrlRootPath());
        sb.append(URL_SEPARATOR);
        sb.append(WebDAVFolderStructure.getJobSummaryPath());
        sb.append(URL_SEPARATOR);
        // The template list sits in the same summary folder as the job list and is parsed with the
        // same job list manager, so it is returned as a JobList.
        sb.append(JobFolderStructure.getJobTplListXml());
        URL remoteTplListUrl = null;
        try {
            remoteTplListUrl = new URL(sb.toString());
        } catch (MalformedURLException e) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.INTERNAL_ERROR,
                    "caught MalformedURLException");
        }
        File tmp =  this.getCacheFile(remoteTplListUrl);              
            
        // JobTplListを取得する。
        tplList = (JobList) this.getJobModelObject(manager, tmp);
                    
        return tplList;
    }

    /**
     * JobRootLinkを検索する。
     * @return JobRootLink
     * @throws JobModelFinderException JobRootLink設定がない場合。
     */
    public JobRootLink findJobRootLink() throws JobModelFinderException {
        // JobRootLinkを取得する。
        JobRootLink jobRootLink = null;
        
        // JobRootLink.xmlキャッシュファイル(テンポラリファイル)
        StringBuffer sb = new StringBuffer(makeHttpUrlRootPath());
        sb.append(URL_SEPARATOR);
        sb.append(WebDAVFolderStructure.getJobSummaryPath());
        sb.append(URL_SEPARATOR);
        sb.append(JobFolderStructure.getJobRootLinkXml());
        URL remoteJobListUrl = null;
        try {
            remoteJobListUrl = new URL(sb.toString());
        } catch (MalformedURLException e) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.INTERNAL_ERROR,
                    "caught MalformedURLException");
        }
        // A missing root link file surfaces as FILE_NOT_FOUND from getCacheFile, not as a null
        // result.
        File tmp =  this.getCacheFile(remoteJobListUrl);              
            
        // JobRootLinkを取得する。
        jobRootLink = (JobRootLink) this.getJobModelObject(new XMLManagerForJobRootLink(), tmp);
                    
        return jobRootLink;
    }

    /**
     * JobPropertyモデルを検索する。
     * @param jobList JobList
     * @param targetJobId 対象JobID
     * @return JobProperty(jobListがnullの場合はnull)
     * @throws JobModelFinderException JobPropertyが存在しない場合。
     * パース失敗の場合。
     */
    public JobProperty findJobProperty(JobList jobList, String targetJobId)
            throws JobModelFinderException {
        // A null list returns null without any network access; a non-null list supplies the path
        // used to choose the job root folder.
        if (null != jobList) {
            
            // JobProperty.xmlキャッシュファイル(テンポラリファイル)
            StringBuffer sb = new StringBuffer(makeHttpUrlRootPath());
            sb.append(URL_SEPARATOR);
            sb.append(WebDAVFolderStructure.getJobJobrootPath());
            sb.append(URL_SEPARATOR);
            // The job root folder name is derived from both the job ID and the list path, so one
            // job ID under different lists can resolve to different folders.
            sb.append(WebDavJobFolderStructure.getJobrootNameForClient(targetJobId, jobList.getPath()));
            sb.append(URL_SEPARATOR);
            sb.append(JobFolderStructure.getJobXmlPath(targetJobId));
            URL url = null; 
            try {
                url = new URL(sb.toString());
            } catch (MalformedURLException e) {
                throw new JobModelFinderException(JobModelFinderException.ErrorType.INTERNAL_ERROR,
                        "caught MalformedURLException");
            }
            File tmp =  this.getCacheFile(url);              

            // JobPropertyを取得する。
            JobProperty jobProperty = (JobProperty) this.getJobModelObject(new XMLManagerForJob(), tmp);
            return jobProperty;
        }

        return null;
    }
    
    /**
     * 拡張JobPropertyモデルを検索する。
     * @param jobList JobList
     * @param targetJobId 対象JobID
     * @return OptionalJobProperty
     * @throws JobModelFinderException OptionalJobPropertyが存在しない場合。
     * パース失敗の場合。
     */
    public OptionalJobProperty findOptionalJob(JobList jobList, String targetJobId)
            throws JobModelFinderException{

        // optionaljob.xmlキャッシュファイル(テンポラリファイル)
        StringBuffer sb = new StringBuffer(makeHttpUrlRootPath());
        sb.append(URL_SEPARATOR);
        sb.append(WebDAVFolderStructure.getJobJobrootPath());
        sb.append(URL_SEPARATOR);
        // Precondition: jobList must be non-null, because its path is read here directly.
        sb.append(WebDavJobFolderStructure.getJobrootNameForClient(targetJobId, jobList.getPath()));
        sb.append(URL_SEPARATOR);
        // Only the file name differs from findJobProperty; the folder layout is the same.
        sb.append(JobFolderStructure.getOptionalJobXml(targetJobId));                
        URL url = null; 
        try {
            url = new URL(sb.toString());
        } catch (MalformedURLException e) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.INTERNAL_ERROR,
                    "caught MalformedURLException");
        } 
        File tmp =  this.getCacheFile(url);
        
        // OptionalJobPropertyを取得する。
        return (OptionalJobProperty) this.getJobModelObject(new XMLManagerForOptionalJob(), tmp);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 内部メソッド
    ///////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * XMLManagerに従ってJobModelオブジェクトを生成する。
     * progress.xmlの場合はprogress_sub.xmlが存在すればマージする。
     * @param pathManagerInterface PathManager
     * @param id ID
     * @param fileName ファイル名
     * @param xmlManager XMLManager
     * @return JobModelオブジェクト
     * @throws JobModelFinderException 取得失敗、パース失敗
     */
    @Override
    protected DataObjectInterface findJobModel(
    		PathManagerInterface pathManagerInterface, String id, String fileName, 
    		XMLManager xmlManager)
            throws JobModelFinderException {
        
    	PathManagerInterface pm = pathManagerInterface;

    	//////////////////////////////
    	/* 一応キャッシュにつっこむ */
    	/////////////////////////////
    	URL url = this.makeTargetURL(this.makeTargetFile(pm, id, fileName));
    	// The main file is fetched first, so if it is missing, FILE_NOT_FOUND is thrown before
    	// progress_sub.xml is considered.
    	File targetFile = this.getCacheFile(url);
    	
    	//////////////////////////////////////////
    	/* 通常は同じ方法で普通に解析してください  */
    	//////////////////////////////////////////
    	DataObjectInterface job = null;
    	
    	//ただし、progressだけは特別で、progress_subとマージしたいです。
    	if ("progress.xml".equals(fileName)) {
    		// The file-name match above is exact and case-sensitive. The sub file is resolved
    		// through the same path manager and ID, so it is expected beside progress.xml.
    		URL subUrl = this.makeTargetURL(this.makeTargetFile(pm, id, "progress_sub.xml"));
    		
			try {
				// When the HEAD check reports no sub file, job stays null and the plain parse
				// below is used instead.
				if(PlayClient.head(subUrl, 1)) { //ファイルが無ければそのままparse
					File targetSubFile = this.getCacheFile(subUrl);					
					job = this.getMargeProgressJobModelObject((XMLManagerForProgress)xmlManager, targetFile, targetSubFile);
				}
			} catch (Exception e) {
				// Every exception raised in this block, including FILE_NOT_FOUND or parse errors
				// from getCacheFile and the merge, is rewrapped as COMMUNICATION_FAILED with a
				// fixed message.
				throw new JobModelFinderException(JobModelFinderException.ErrorType.COMMUNICATION_FAILED,
	                    "caught Exception");
			}
    	}
    	
    	if (null == job) {
    		// Reached for every other file name, and for progress.xml when no sub file exists.
    		job = this.getJobModelObject(xmlManager, targetFile);
    	}
    	
        return job;
    }
    
    /**
     * progressとprogress_subをマージしたProgressを生成する。
     * @param xmlManager XMLManager
     * @param progFile progressファイル
     * @param subFile progress_subファイル
     * @return マージしたProgress
     * @throws JobModelFinderException パース失敗
     */
    private Progress getMargeProgressJobModelObject(XMLManagerForProgress xmlManager, File progFile, File subFile) throws JobModelFinderException {
    	
    	// Both files are parsed with the same progress manager; the main result is modified in
    	// place and returned.
    	Progress progress = (Progress)this.getJobModelObject(xmlManager, progFile);
    	Progress sub 		= (Progress)this.getJobModelObject(xmlManager, subFile);
    	
    	// For each entry definition in the sub file, every progress entry with the same queue
    	// entry ID receives all of that definition's event entries. Example: sub definition "Q1"
    	// with events E1, E2 and two main entries with ID "Q1" gives both entries E1 and E2; a
    	// definition whose ID matches no entry adds nothing.
    	for (int i = 0; i < sub.sizeProgressEntryDef(); i++) {
    		ProgressEntryDef subDef = sub.getProgressEntryDef(i);
    		String id = subDef.getQueueEntryID();
    		
    		for (int j = 0; j < progress.sizeProgressEntry(); j++) {
    			ProgressEntry defTarget = progress.getProgressEntry(j);
    			
    			// equals is called on the main file's ID, so matching is exact string equality.
    			if (defTarget.getQueueEntryID().equals(id)) {

    				//EventEntry追加。
    				for (int k = 0; k < subDef.sizeEventEntry(); k++) {
    					defTarget.addEventEntry(subDef.getEventEntry(k));
    				}
    				
    			}
    			
    		}
    	}
    	
    	return progress;
    }
    
    
    /**
     * 対象ファイルから検索対象のURLを生成する。
     * @param targetHDDFile 対象ファイル
     * @return URL
     * @throws JobModelFinderException IPアドレス/ポート未設定の場合、URL生成失敗の場合
     */
    private URL makeTargetURL(File targetHDDFile)
    	throws JobModelFinderException {
    	
    	URL url = null;
    	
        // The host is also needed below to cut the local path, which is why it is checked here
        // even though makeHttpUrlRootPath does not check it.
        if (null == mIPAddress) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.ILLEGAL_STATE,
                    "not set IPAddress");
        }
                
        if (null == mPort) {
        	throw new JobModelFinderException(JobModelFinderException.ErrorType.ILLEGAL_STATE,
        			"not set Port");
        }
    	
    	//ファイル名でURLを作成します。
    	String path = targetHDDFile.getAbsolutePath();
    	int index = path.indexOf(mIPAddress);
    	path = path.substring(index + mIPAddress.length()).replace(File.separatorChar, URL_SEPARATOR);

    	StringBuffer urlPathBuf = new StringBuffer(makeHttpUrlRootPath());
    	// No separator is added here; when the IP address is a whole folder name, the extracted
    	// path supplies its own leading '/'.
    	urlPathBuf.append(path);

    	try {
			url = new URL(urlPathBuf.toString());
		} catch (MalformedURLException e) {
			throw new JobModelFinderException(JobModelFinderException.ErrorType.INTERNAL_ERROR,
                    "caught MalformedURLException");
		}
    	
    	return url;
    }
    
    /**
     * URLからキャッシュファイルを取得する。
     * @param url URL
     * @return キャッシュファイル
     * @throws JobModelFinderException ファイルが存在しない場合、サーバとの接続に失敗した場合
     */
    private File getCacheFile(URL url) throws JobModelFinderException {
        
    	try {
            //あらかじめファイルの存在を確認しておく。
            if (! PlayClient.head(url, 1)) {
                throw new JobModelFinderException(JobModelFinderException.ErrorType.FILE_NOT_FOUND,
                        "file not found [" + url + "]");
            }            
        } catch (ConnectException e) {
            // Only a message naming the caught type is kept; the original exception is not
            // chained, here or in the catches below.
            throw new JobModelFinderException(JobModelFinderException.ErrorType.COMMUNICATION_FAILED,
            "caught ConnectException");
        } catch (ProtocolException e) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.COMMUNICATION_FAILED,
            "caught ProtocolException");
        }    	
    	
    	File file = null;
        try {
            // FileMgr.getResource supplies the local File for the URL, and that File is returned
            // unchanged to the parsing step.
            file = FileMgr.getResource(url);
        } catch (ConnectException e) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.COMMUNICATION_FAILED,
                    "caught ConnectException");
        } catch (ProtocolException e) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.COMMUNICATION_FAILED,
                    "caught ProtocolException");
        } catch (CacheException e) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.COMMUNICATION_FAILED,
                    "caught CacheException");
        }

        return file;        
    }
    
    /**
     * ルートWebDavパスを生成する。
     * @return ルートWebDavパス
     */
    private String makeHttpUrlRootPath() {
        
        StringBuffer urlPathBuf = new StringBuffer();
        urlPathBuf.append(HTTP_PROTOCOL);
        urlPathBuf.append(mIPAddress);
        urlPathBuf.append(PORT_PREFIX);
        urlPathBuf.append(mPort);
        
        return urlPathBuf.toString();
    }
}
