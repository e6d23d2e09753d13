/*
 * Builds a pathinfo file that tells the spot-value step where a job's inputs are. createPathinfo
 * reads the job's document list and follows each document's docpages XML to a matching .dat file.
 * It orders those files by modification time and stores them in a PathinfoProperties object,
 * together with the target PDF index, the target page, the job spot folder and the two spot base
 * folders. That object then writes itself into mSaveDir. The job name, setting file, media name
 * and option list all come from the PathinfoJMFParams passed to the constructor. The job root and
 * the setting file must resolve inside their base folders, or an IOException ends the call.
 */
package jp.co.pelvalix.equios.job.wing.color.spotinfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedMediaSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.XMLManagerForOutputColor;
import jp.co.pelvalix.equios.job.wing.color.spotinfo.param.PathinfoJMFParams;
import jp.co.pelvalix.equios.job.wing.color.spotinfo.param.PathinfoProperties;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

public class PathinfoCreator {

	
	public static final String CLASS_NAME = "PathinfoCreator";
	
	/**
	 * Replaces a document's extension in createDatFileName, so "a.pdf" maps to "a.dat".
	 */
	private static final String DATFILE_SUFFIX = ".dat";
	
	
	/**
	 * Folder that receives the pathinfo file; createPathinfo creates it when absent.
	 */
	private File mSaveDir;

	// 解析対象となるdatファイル配列
	private File[] mDatFiles;
	
	// JCIJMFレシーバが受信したJMFコマンドオブジェクト
	private PathinfoJMFParams mPathinfoJMFParams;
	
	/**
	 * Prefixed to an absolute path so that URLConverter.URLUNCtoLocalPath receives a file URL.
	 */
	private static final String FILE_PROTOCOL= "file://";
	
	/**
	 * 
	 * コンストラクタ<br>
	 * 
	 * @param mSaveDir 
	 * @param mPathinfoJMFParams
	 */
	public PathinfoCreator(File mSaveDir,PathinfoJMFParams mPathinfoJMFParams){
		
		this.mSaveDir = mSaveDir;
		this.mPathinfoJMFParams = mPathinfoJMFParams; 
	}
	
	/**
	 * Pathinfoファイルを生成します。
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public File createPathinfo() throws ParserConfigurationException,SAXException, IOException{
		
		
	// PathinfoProperties
		PathinfoProperties pathinfoProp = new PathinfoProperties();
		
	// 出力ディレクトリの生成
		if(!this.mSaveDir.exists()){
			if(!this.mSaveDir.mkdirs()){
				
				LoggerHolder.getLogger().warning(new LogMessage("Failed to make savedir. : "
								+ this.mSaveDir.getAbsolutePath(),
								"createPathinfo()",
								"PathinfoCreator"));
				// When the folder cannot be created the method returns null instead of throwing,
				// and no pathinfo file is produced.
				return null;
			}
		}
		
	 	//システムフォルダの絶対パス
		String workDirPathStr = FlcConfigMap.getSystemDir();
	
		
	// "**ENCODING:"
		pathinfoProp.setProperty("**ENCODING:","UTF-8");
		
	// targetJobName
		String targetJobName = this.mPathinfoJMFParams.getJobName();
		LoggerHolder.getLogger().debug(new LogMessage("targetJobName : "+targetJobName,
    			"createPathinfo()",
    			"PathinfoCreator"));
		// The job root is resolved under the pool temp-job folder so that isInsideDir can compare
		// canonical paths. A name whose resolved folder is outside the pool, such as one with ".."
		// segments, ends the call before any XML is read.
		File jobPoolDir = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getPoolDBTempJobPath());
		File jobRootDir = new File(jobPoolDir, WebDavJobFolderStructure.getJobrootName(targetJobName));
		if(!isInsideDir(jobPoolDir, jobRootDir)){
			LoggerHolder.getLogger().warning(new LogMessage("Invalid job name. : " + targetJobName,
					"createPathinfo()",
					"PathinfoCreator"));
			throw new IOException("Invalid job name. : " + targetJobName);
		}
	// jobフォルダ・ジョブIDのフォルダ
		String workJobPathStr = WorkJobFolderStructure.getJobrootFolderPath(targetJobName);
		File workJobPath = new File(workJobPathStr);
		LoggerHolder.getLogger().debug(new LogMessage("workJobPath : "+workJobPath.getAbsolutePath(),
	        							"createPathinfo()",
	        							"PathinfoCreator"));

		
	// DatFileListを生成
	    List<File> datFileList = null;
	    // Document names come from the job's document list and each is mapped to a .dat file.
	    // Documents whose XML or .dat file is missing are skipped, so this list can be shorter
	    // than the document list.
	    datFileList = this.createDatFileList(workJobPath,targetJobName,this.createSummaryFileNameList(workJobPath,targetJobName));
		
	// mDatFilesを生成
		
		String outDocFileName = this.mPathinfoJMFParams.getDocFileName();
		LoggerHolder.getLogger().debug(new LogMessage("docFileName : "+outDocFileName,
					"createPathinfo()",
					"PathinfoCreator"));
		String abosolutePathStr = "";
		int targetPDF = 0;
		//ソートする
		this.mDatFiles = this.sortDatFiles(datFileList);
		int datFileSize = this.mDatFiles== null?0:this.mDatFiles .length;
		LoggerHolder.getLogger().debug(new LogMessage("datFileSize : "+datFileSize,
						"createPathinfo()",
						"PathinfoCreator"));
		// The first .dat file becomes PDFINFOFILE and the others are appended through addDatFile.
		// targetPDF is the 1-based position of the last file whose base name matches the requested
		// document: a match at index 2 gives 3, and no match leaves 0.
		for(int i = 0 ; i< datFileSize ; i++){
			if(i == 0){
				abosolutePathStr = convertUNCtoLocalPath(this.mDatFiles[i].getAbsolutePath());
				pathinfoProp.setProperty("**PDFINFOFILE:", abosolutePathStr);
				
				if(this.isTargetPDFdat(this.mDatFiles[i],outDocFileName)){
					targetPDF = i + 1;
				}
			}else{
				abosolutePathStr = convertUNCtoLocalPath(this.mDatFiles[i].getAbsolutePath());
				pathinfoProp.addDatFile(abosolutePathStr);
				
				if(this.isTargetPDFdat(this.mDatFiles[i],outDocFileName)){
					targetPDF = i + 1;
				}
			}
		}

	// "**TARGET_PDF: "
		//docFileNameからターゲットとなるpdfを検出 未検出の場合には0
		LoggerHolder.getLogger().debug(new LogMessage("TARGET_PDF : "+targetPDF,
							        		"createPathinfo()",
							        		"PathinfoCreator"));
		pathinfoProp.setProperty("**TARGET_PDF: ",String.valueOf(targetPDF));
		
	// "**TARGET_PAGE:"
		//ページ番号
		int page = this.mPathinfoJMFParams.getPage();
		// Negative page numbers are clamped, so -3 becomes 0; zero and positive values pass
		// through unchanged.
		page = page < 0 ? 0 : page;
		LoggerHolder.getLogger().debug(new LogMessage("TARGET_PAGE : "+page,
    											"createPathinfo()",
    											"PathinfoCreator"));
		pathinfoProp.setProperty("**TARGET_PAGE:",String.valueOf(page));
		
		LoggerHolder.getLogger().debug(new LogMessage("JOB_SPOTBASE : "+page,
    											"createPathinfo()",
    											"PathinfoCreator"));
		// JOB_SPOTBASE値を決定するためのフォルダ
		File inJobSpotBaseFolderPath = getJobSpotBaseDir(targetJobName);
		//CustomizedMediaSettingとOutputColorSetting.xmlによるJOBSPOT値を決定する
		//該当のファイルが存在する場合そのパス、存在しない場合""
		String jobSpotPath = 
			getJobSpotPath(targetJobName,workJobPath);

		LoggerHolder.getLogger().debug(new LogMessage("JOB_SPOT : "+jobSpotPath,
    											"createPathinfo()",
    											"PathinfoCreator"));
		pathinfoProp.setProperty("**JOB_SPOT:",jobSpotPath);
		
		
	// "**JOB_SPOTBASE:"
	//job_spotbaseはフォルダが存在しない場合は空にする
		String jobSpotBaseStr = "";
		// An absent color common folder leaves JOB_SPOTBASE as an empty string rather than a path
		// that does not exist.
		if(inJobSpotBaseFolderPath.exists())
			jobSpotBaseStr = inJobSpotBaseFolderPath.getAbsolutePath();
		LoggerHolder.getLogger().debug(new LogMessage("JOB_SPOTBASE : "+jobSpotBaseStr,
    		    											"createPathinfo()",
    		    											"PathinfoCreator"));
		pathinfoProp.setProperty("**JOB_SPOTBASE:",jobSpotBaseStr);
	
	// "**SYSTEM_SPOTBASE:"
		//システムフォルダ配下のsptbフォルダの絶対パス
		String systemSpotBasePathStr = new File(workDirPathStr,SystemFolderStructure.getSptbPath()).getAbsolutePath();
		
		LoggerHolder.getLogger().debug(new LogMessage("SYSTEM_SPOTBASE : "+systemSpotBasePathStr,
       											"createPathinfo()",
       											"PathinfoCreator"));
		pathinfoProp.setProperty("**SYSTEM_SPOTBASE:",systemSpotBasePathStr);
	
		LoggerHolder.getLogger().debug(new LogMessage("pathinfoProp : "+pathinfoProp,
									        		"createPathinfo()",
									        		"PathinfoCreator"));
		
	// Pathinfoファイル生成
		return pathinfoProp.createPathInfoFile(this.mSaveDir);
	}
	
	
	/**
	 * 指定ファイルが指定フォルダ配下にあるかを判定します。
	 */
	private static boolean isInsideDir(File baseDir, File target) throws IOException{
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}
	
	/**
	 * JOBSPOTBASE値を決定するためのフォルダの取得<br>
	 *    *TMPJOB/ジョブID/color/共通<br>
	 */
	private File getJobSpotBaseDir(String inTargetJobName){
		// Concatenates the work dir, the pool temp-job path, the job root name and the job's color
		// common path with the platform separator. The folder is not required to exist.
		StringBuffer inpathStr = new StringBuffer();
		inpathStr.append(FlcConfigMap.getWorkDir());
		inpathStr.append(File.separator);
		inpathStr.append(WorkFolderStructure.getPoolDBTempJobPath());
		inpathStr.append(File.separator);
		inpathStr.append(WebDavJobFolderStructure.getJobrootName(inTargetJobName));
		
		//jobrootフォルダ直下の共通フォルダの相対パスを取得します。
		inpathStr.append(File.separator);
		inpathStr.append(JobFolderStructure.getColorCommonPath(inTargetJobName));
		
		return new File(inpathStr.toString());
	}
	
	/**
	 * 
	 * @param workJobPath
	 * @param targetName
	 * @param docFileNameList
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	private List<File> createDatFileList(File workJobPath, 
										String targetName,
										List<String> docFileNameList) 
					throws ParserConfigurationException,SAXException, IOException{
	
	    PageProperty pageProperty = null;
	    FileInfo fileInfo = null;
	    String fileInfoJobPathStr = null;
	    XMLManagerForDocPages managerForDocPages = new XMLManagerForDocPages();
	    
	    List<File> datFileList= new ArrayList<File>();
	    
		File workFileDir = new File(workJobPath,targetName);
		
		// For each document, the path in the first FileInfo of the first PageProperty of its
		// docpages XML decides which subfolder of workJobPath/targetName is searched. A missing
		// XML file, PageProperty, FileInfo or path logs a warning and skips only that document.
		for(int i = 0 ; i < docFileNameList.size() ; i++){
			String inDocFileName = docFileNameList.get(i);
			//docpages.xmlのabsolutePathStr
	    	String absolutePathStr = new File(workJobPath,
	    		JobFolderStructure.getDocpagesXmlPath(targetName, inDocFileName)).getAbsolutePath();
	    	
			if(!new File(absolutePathStr).exists()){
				LoggerHolder.getLogger().warning(new LogMessage("File NotFound. : "
						+ absolutePathStr,"createPathinfo()",
						"PathinfoCreator"));
				continue;
			}
			DocPages docpages = (DocPages)managerForDocPages.read(new File(absolutePathStr));
			 
			pageProperty = docpages.getPageProperty(0);
			if(pageProperty == null){
				LoggerHolder.getLogger().warning(new LogMessage("docpages.xml#PageProperty is null.","createPathinfo()",
										"PathinfoCreator"));
				continue;
			}
			fileInfo = pageProperty.getFileInfo(0);
			if(fileInfo == null){
				LoggerHolder.getLogger().warning(new LogMessage("docpages.xml#FileInfo is null.","createPathinfo()",
										"PathinfoCreator"));
				continue;
			}
			fileInfoJobPathStr = fileInfo.getJobPath();
			if(fileInfoJobPathStr == null){
				LoggerHolder.getLogger().warning(new LogMessage("docpages.xml#FileInfo@path is null.",
						        		"createPathinfo()",
										"PathinfoCreator"));
				continue;
			}
			
			// The job path uses '/' separators, which are converted for the platform before the
			// file name is dropped; "docs/a.pdf" gives workFileDir/docs.
			File workFileSubDir = new File(workFileDir,fileInfoJobPathStr.replace('/', File.separatorChar)).getParentFile();
			
			File targetFile = this.searchDatFile(workFileSubDir, inDocFileName);
			
			// searchDatFile returns null when no matching file exists, and such documents add
			// nothing.
			if(targetFile != null){
				datFileList.add(targetFile);
			}
		}
		
		return datFileList;
	}
	
	
	/**
	 * Reads the document list XML under inWorkJobPath and returns each DocSummary file name in
	 * document order. A null summary array gives an empty list, and read exceptions propagate to
	 * createPathinfo.
	 */
	private List<String> createSummaryFileNameList(File inWorkJobPath,String inTargetJobName) throws ParserConfigurationException, SAXException, IOException{
		//doclist.xmlのパスを取得
		String docListXmlPath = JobFolderStructure.getDoclistXmlPath(inTargetJobName);
				
		//doclist.xmlのFileを宣言
		File docListXmlFile = new File(inWorkJobPath, docListXmlPath);
		DocList docList = (DocList)new XMLManagerForDocList().read(docListXmlFile);
		DocSummary[] docSummaryArray = docList.getDocSummaryArray();
		List<String> docSummaryNameList = new ArrayList<String>();
		
		int docSummarySize = docSummaryArray== null?0:docSummaryArray.length;
		for(int i = 0 ; i < docSummarySize ; i++){
			docSummaryNameList.add(docSummaryArray[i].getFileName());
		}
		return docSummaryNameList;
	}
	
	/**
	 * 
	 * @param uncPathStr
	 * @return
	 */
	private String convertUNCtoLocalPath(String uncPathStr){
		LoggerHolder.getLogger().debug(new LogMessage("inUncPath : "
            		+ uncPathStr,
            "convertUNCtoLocalPath(String)",
            "PathinfoCreator"));
		File localFilePath = URLConverter.URLUNCtoLocalPath(FILE_PROTOCOL + uncPathStr);
		LoggerHolder.getLogger().debug(new LogMessage("localFilePath : "
			+ localFilePath.getAbsolutePath(),
    				"convertUNCtoLocalPath(String)",
    				"PathinfoCreator"));
		return localFilePath.getAbsolutePath();
	}
	
	/**
	 * 
	 * @param datFile
	 * @param inOutDocNameJMFParams
	 * @return
	 */
	private boolean isTargetPDFdat(File datFile, String inOutDocNameJMFParams){
		// A null or empty requested name never matches any file.
		if(inOutDocNameJMFParams == null 
				|| inOutDocNameJMFParams.equals("")){
			return false;
		}
		int index = -1;
		index = datFile.getName().lastIndexOf(".");
		if(index == -1) 
			return false;
		int docIndex = inOutDocNameJMFParams.lastIndexOf(".");
		// Base names are compared case-insensitively with the text after the last dot removed from
		// both. A requested name without a dot is compared whole, so "Doc.PDF" and "doc" both
		// match "doc.dat", while a dat file name without a dot never matches.
		if(datFile.getName().substring(0, index).equalsIgnoreCase(
				docIndex == -1 ? inOutDocNameJMFParams : inOutDocNameJMFParams.substring(0, docIndex))){
			
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * searchDatFile<br>
	 * 
	 * @param inWorkFileSubDir
	 * @param somePDFFilename
	 * @return　File
	 */
	private File searchDatFile(File inWorkFileSubDir,String somePDFFilename){
		
		File[] workFileList = null;
		File resultFile = null;
		
		// listFiles returns null for a missing or unreadable folder, which is treated as an empty
		// listing.
		workFileList = inWorkFileSubDir.listFiles();
		String datFileNameStr = null;
		int workFileListSize = workFileList == null ?0:workFileList.length;
		datFileNameStr = this.createDatFileName(somePDFFilename);
		for(int i = 0 ; i < workFileListSize ; i++){
			// Only regular files are compared, and the first case-insensitive match ends the
			// search.
			if(!workFileList[i].isFile()) continue;
			boolean flag = false;
			//比較は大文字小文字を区別しない
			if(workFileList[i].getName().equalsIgnoreCase(datFileNameStr)){
				resultFile = workFileList[i];
				flag = true;
			}
			if(flag){
				break;
			}
		}
		
		if(resultFile == null){
			LoggerHolder.getLogger().warning(new LogMessage("File Not Found. : "
										+ datFileNameStr));
		}
		return resultFile;
	}
	
	/**
	 * createDatFileName<br>
	 * 
	 * @param inContensFileName
	 * @return
	 */
	private String createDatFileName(String inContensFileName){
		String resultStr = "";
		int index = -1;
		// Only the text after the last dot is replaced, so "a.b.pdf" becomes "a.b.dat". A name
		// without a dot logs a warning and yields an empty string.
		index = inContensFileName.lastIndexOf(".");
		if(index == -1){
			LoggerHolder.getLogger().warning(new LogMessage("Failed to create DatFileName. inContensFileName : "
										+ inContensFileName));
			return resultStr;
		}
		resultStr = inContensFileName.substring(0, index) + DATFILE_SUFFIX;
		
		return resultStr;
	}
	
	/**
	 * ファイルの更新日時をキーにdatファイル配列を作成します
	 */
	private File[] sortDatFiles(List<File> datFileList){
		
		// Orders the files by ascending lastModified, and returns null when the list is empty.
		// Files sharing a timestamp keep their original relative order.
		int fileSize = datFileList == null?0:datFileList.size();
		Map<String,File> datFileMap = new TreeMap<String,File>();
		
		List<Long> lastModifiedList = new ArrayList<Long>();
		
		for(int i = 0 ; i < fileSize ; i++){
			File file = datFileList.get(i);
			datFileMap.put(String.valueOf(file.lastModified()), file);
			lastModifiedList.add(new Long(file.lastModified()));
			
		}
		
		if(lastModifiedList.size() == 0){
			return null;
		}
		//更新日時の配列をソート
		Long[] longNum = lastModifiedList.toArray(new Long[0]);
		Arrays.sort(longNum);
		
		List<File> sortedDatFileList = new ArrayList<File> ();
		
		int longSize = lastModifiedList == null ? 0 : lastModifiedList.size();
		for(int i = 0 ; i < longSize ; i++){
			Long key = longNum[i];
			// Repeated keys are skipped because the inner loop already added every file with that
			// time. With times [30, 10, 30] the sorted keys are [10, 30, 30]: 10 adds file 1, the
			// first 30 adds files 0 and 2, and the second 30 is skipped.
			if(i > 0 && key.equals(longNum[i - 1])){
				continue;
			}
			
			if(key != null){
				for(int k = 0 ; k < fileSize ; k++){
					if(key.equals(lastModifiedList.get(k))){
						sortedDatFileList.add(datFileList.get(k));
					}
				}
			}
		}
		
		return sortedDatFileList.toArray(new File[0]);
	}
	
	/**
	 * 
	 * @param targetJobName
	 * @return
	 * @throws IOException 
	 */
	private String getJobSpotPath(String targetJobName, File workFileDir) 
				throws ParserConfigurationException, SAXException, IOException{
	//CustomizedMediaSetting要素ごとにJmfParamsの情報を比較し要素ごとの値を読み込む
		
		CustomizedMediaSetting customizedMediaSetting = null;
	    //詳細設定.xmlファイルのパスの取得
	    //　ジョブルートフォルダのcolor/output/詳細設定.xml
		String jmfTemplateName = this.mPathinfoJMFParams.getSettingFilePath();
		
		// The setting file path from the JMF parameters becomes part of a path relative to the
		// work dir: pool temp-job path, job root name, then the color output XML path.
		StringBuffer outputXmlPath = new StringBuffer();
		outputXmlPath.append(WorkFolderStructure.getPoolDBTempJobPath());
		outputXmlPath.append(File.separator);
		outputXmlPath.append(WebDavJobFolderStructure.getJobrootName(targetJobName));
		outputXmlPath.append(File.separator);
		outputXmlPath.append(JobFolderStructure.getColorOutputXmlPath(targetJobName, jmfTemplateName));
		
		String outputcolorXmlPath = 
			outputXmlPath.toString();
		
		String workDirPathStr = FlcConfigMap.getWorkDir();
		LoggerHolder.getLogger().debug(new LogMessage("outputcolorXmlPath : "
        		+ outputcolorXmlPath,
        		"getJobSpotPath(String,File)",
		        "PathinfoCreator"));
		
		File outXmlFile = new File(workDirPathStr, outputcolorXmlPath);
		File jobRootDir = new File(workDirPathStr, WorkFolderStructure.getPoolDBTempJobPath()
				+ File.separator + WebDavJobFolderStructure.getJobrootName(targetJobName));
		// The setting file path is part of outXmlFile, so the file must resolve inside this job's
		// root; otherwise the call ends with IOException before the XML is read.
		if(!isInsideDir(jobRootDir, outXmlFile)){
			LoggerHolder.getLogger().warning(new LogMessage("Invalid setting file path. : " + jmfTemplateName,
					"getJobSpotPath(String,File)",
					"PathinfoCreator"));
			throw new IOException("Invalid setting file path. : " + jmfTemplateName);
		}
		XMLManagerForOutputColor managerForOutputColor = new XMLManagerForOutputColor();
		OutputColorSetting output = 
			(OutputColorSetting)managerForOutputColor
												.read(outXmlFile);
	// CustomizedMediaSetting要素を取得
		
		CustomizedMediaSetting[] customizedMedisSettingArray = 
			output.toArrayCustomizedMediaSetting();
		int customizedMediasetttingArrayLen = 
			customizedMedisSettingArray == null ? 0 : customizedMedisSettingArray.length;
		LoggerHolder.getLogger().debug(new LogMessage("customizedMediaSettingArrayLen : "
		               		+customizedMediasetttingArrayLen ,
		               		"getJobSpotPath(String,File)",
		       		        "PathinfoCreator"));
		int optionParamsArrayLen = 0;
		
		int jmfOptionParamListSize = 0;
		int tmpCount = 0;
		boolean found = false;
		String jmfMediaName = this.mPathinfoJMFParams.getMediaName();
		LoggerHolder.getLogger().debug(new LogMessage("jmfMediaName : "
		        		+ jmfMediaName,
		        		"getJobSpotPath(String,File)",
		        "PathinfoCreator"));
	// Picks the first CustomizedMediaSetting whose media name equals the requested one ignoring
	// case and whose options match the request's. The option counts must be equal, and every
	// OptionParams needs a name/value pair equal, ignoring case, to some requested option.
	// Settings with a null media name are skipped.
	loop:
		for(int j = 0 ; j < customizedMediasetttingArrayLen ; j++ ){
			customizedMediaSetting = customizedMedisSettingArray[j];
			String cMediaSetMediaName = customizedMediaSetting.getMediaName();
			if(jmfMediaName == null || cMediaSetMediaName == null){
				
				LoggerHolder.getLogger().debug(new LogMessage("jmfMediaName,cMediaSetMediaName is null.",
						"getJobSpotPath(String,File)",
	                    "PathinfoCreator"));
				continue loop;
			}
			if(!jmfMediaName.equalsIgnoreCase(cMediaSetMediaName)){
				continue loop;
			}else{
			//mediaNameが一致したので同要素内のOptionParamsからjmfOptionParams内のオプションと比較
				OptionParams[] optionParamsArray= customizedMediaSetting.toArrayOptionParams();
				List<PathinfoJMFParams.OptionP> jmfOptionParamList = 
					this.mPathinfoJMFParams.getOptionParamList();
				optionParamsArrayLen = optionParamsArray == null?0:optionParamsArray.length;
				jmfOptionParamListSize = jmfOptionParamList == null?0:jmfOptionParamList.size();
				LoggerHolder.getLogger().debug(new LogMessage("OptionParamsArrayLen : "
									+ (optionParamsArrayLen),
									"getJobSpotPath(String,File)",
						        	"PathinfoCreator"));
				LoggerHolder.getLogger().debug(new LogMessage("jmfOptionParamListSize : "
						+ jmfOptionParamListSize,
						"getJobSpotPath(String,File)",
			        	"PathinfoCreator"));
				if(optionParamsArrayLen != jmfOptionParamListSize){
					LoggerHolder.getLogger().debug(new LogMessage("Not target CustmizedMediaSetting.",
							"getJobSpotPath(String,File)",
		                    "PathinfoCreator"));
					continue loop;
				}
					// Reset per candidate setting, so counts from a rejected setting cannot carry
					// over.
					tmpCount = 0;
					//OptionParamsの要素に対するループ
					for(int i = 0 ; i < optionParamsArrayLen ; i++){
						OptionParams optionParams = optionParamsArray[i];
						String mOutputColorName = optionParams.getName();
						String mOutputColorValue = optionParams.getValue();
						//OptionPに対するループ
						for(int k = 0  ; k < jmfOptionParamListSize ; k++){
							String mOutputColorName2 = jmfOptionParamList.get(k).getName();
							String mOutputColorValue2 = jmfOptionParamList.get(k).getVaue();
							// The name and value must both match; {A=1, B=2} against a request
							// {B=2, A=1} counts 2 and is accepted.
							if(mOutputColorName.equalsIgnoreCase(mOutputColorName2) 
									&& mOutputColorValue.equalsIgnoreCase(mOutputColorValue2)){
								//name,valueが一致するOptionPが存在する場合tmpCountを加算する
								//同一の名前は存在しないということが条件
								tmpCount++;
								break;
							}
						}//OptionPに対するループ
						//次のoptionParamsへ
					}//OptionParamsの要素に対するループ
					
				// With no options on either side, tmpCount and the length are both 0, so a media
				// name match alone selects the setting.
				if(tmpCount == optionParamsArrayLen){
					//CustomizedMediaSetting要素の確定
					found = true;
					break loop;
				}
			}
			
		}
		
		//SPOT値取得用ファイルのパス
		String pathVal = !found ? null : this.createSpotProfilePath(customizedMediaSetting,
							targetJobName,
							jmfTemplateName,
							workFileDir);
			
		//存在しない場合は空文字
		if(pathVal == null || !new File(pathVal).exists()){
			// JOB_SPOT becomes an empty string when no setting matched or the computed folder does
			// not exist.
			pathVal = "";
		}
		LoggerHolder.getLogger().debug(new LogMessage("return jobSpotPath : " + pathVal,
	        		"getJobSpotPath(String,File)",
					"PathinfoCreator"));
		
		return pathVal;
	}
	
	/**
	 * ・JOBSPOT
	 * スプールフォルダのcolor/output配下のSPOT値取得用ファイルの
	 * 親フォルダのパスを取得します。	
	 * @return
	 */
	private String createSpotProfilePath(CustomizedMediaSetting 
											inCustomizedmediaSetting,
										String targetJobName,
										String jmfTemplateName,
										File inWorkFileDir){
		
		// Joins the work dir, pool temp-job path, job root, color output path and the matched
		// setting's ICC path. It then converts '/' to '\' and returns the canonical parent, so the
		// result names the folder holding the profile, not the profile file.
		String colorOutputPathStr = 
			JobFolderStructure.getColorOutputPath(targetJobName,jmfTemplateName);
		String spotProfileName = inCustomizedmediaSetting.getParamICCPath();
		
		StringBuffer returnFilePath = new StringBuffer();
		
		returnFilePath.append(FlcConfigMap.getWorkDir());
		returnFilePath.append(File.separator);
		returnFilePath.append(WorkFolderStructure.getPoolDBTempJobPath());
		returnFilePath.append(File.separator);
		returnFilePath.append(WebDavJobFolderStructure.getJobrootName(targetJobName));
		returnFilePath.append(File.separator);
		returnFilePath.append(colorOutputPathStr);
		returnFilePath.append(File.separator);
		returnFilePath.append(spotProfileName);
		//SPOT値取得用ファイルのpathの/を\に変換する
		String returnStr = returnFilePath.toString().replace('/', '\\');
		// CanonicalPathを使ってPathの正規化を行う
		File spotFile = new File(returnStr);
		// If canonicalization fails, the stack trace is printed and the full joined path,
		// including the file name, is returned instead.
		try{
			returnStr = spotFile.getParentFile().getCanonicalPath();
		}catch (IOException e) {
			e.printStackTrace();
		}
		
		return returnStr;
		
	}
}
