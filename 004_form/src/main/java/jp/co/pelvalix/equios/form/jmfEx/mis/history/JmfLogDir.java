/*
 * Resolves per-job paths under the configured work directory, starting either from a job name or
 * from a QueueEntryID looked up in the shared job list XML. The QueueEntryID methods read and
 * parse the job list file on every call. They take the JobName of the first JobSummary whose
 * non-empty QueueEntryID equals the argument. A path result is null when the job's own folder does
 * not exist, and file or parse errors are logged and also end in null.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.history;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ログディレクトリパス取得<br>
 *
 */
public class JmfLogDir {

	/**
	 * ジョブログ格納パスの取得<br>
	 * @param jobName ジョブ名
	 * @return ジョブログ格納パス
	 */
	public static String getPartFilePath(String jobName) {
		String path = WorkFolderStructure.getJobPath();
		File dir = new File(FlcConfigMap.getWorkDir(),path);

		File jobDir = new File(dir,jobName);
		// The job folder must already exist. The history folder is then created on demand, so this
		// getter can create directories as a side effect.
		if(!jobDir.exists()){
			return null;
		}

		// The history path is resolved against the same job-path folder as jobDir.
		File partDir = new File(dir,JobFolderStructure.getHistoryPath(jobName));
		if(!partDir.exists()){
			partDir.mkdirs();
		}
		return partDir.getAbsolutePath();
	}

	/**
	 * ジョブログ格納パスの取得<br>
	 * @param QueueEntryID ジョブの処理ID
	 * @return ジョブログ格納パス
	 */
	public static String getPartFilePathToQueueEntryID(String QueueEntryID) {
		// Returning early lets the lookup below call equals on the argument.
		if(QueueEntryID == null){
			return null;
		}

		File f = getJobXMLFile();
		Document pDocument = loadJobListXml(f);
		if(pDocument == null){
			return null;
		}
		String jobName = null;

		NodeList nodeLs = pDocument.getElementsByTagName("JobSummary");
		for(int i=0; i < nodeLs.getLength(); i++){
			Element eachElement = (Element)nodeLs.item(i);
			// Entries with a missing or empty QueueEntryID are skipped. The break makes the first
			// matching entry win.
			if(eachElement.hasAttribute("QueueEntryID")
				&& !eachElement.getAttribute("QueueEntryID").equals("")){

				if(QueueEntryID.equals(eachElement.getAttribute("QueueEntryID"))){
					jobName = eachElement.getAttribute("JobName");
					break;
				}
			}
		}

		if(jobName != null){
			return getPartFilePath(jobName);
		}

		return null;
	}

	/**
	 * ジョブXMLファイルフルパスの取得<br>
	 * @param QueueEntryID ジョブの処理ID
	 * @return ジョブXMLファイルフルパス
	 */
	public static String getJobXmlPathToQueueEntryID(String QueueEntryID) {

		// Nothing is cached between lookups; the job list is read again here.
		File f = getJobXMLFile();
		Document pDocument = loadJobListXml(f);
		if(pDocument == null){
			return null;
		}
		String jobName = null;

		NodeList nodeLs = pDocument.getElementsByTagName("JobSummary");
		for(int i=0; i < nodeLs.getLength(); i++){
			Element eachElement = (Element)nodeLs.item(i);
			if(eachElement.hasAttribute("QueueEntryID")
				&& !eachElement.getAttribute("QueueEntryID").equals("")){

				if(QueueEntryID.equals(eachElement.getAttribute("QueueEntryID"))){
					jobName = eachElement.getAttribute("JobName");
					break;
				}
			}
		}

		if(jobName != null){
			// A found name still yields null when that job's folder no longer exists.
			return getJobXmlPath(jobName);
		}

		return null;
	}

	/**
	 * ジョブ名の取得<br>
	 * @param QueueEntryID ジョブの処理ID
	 * @return ジョブ名
	 */
	public static String getJobNameToQueueEntryID(String QueueEntryID) {

		File f = getJobXMLFile();
		Document pDocument = loadJobListXml(f);
		if(pDocument == null){
			return null;
		}
		String jobName = null;

		NodeList nodeLs = pDocument.getElementsByTagName("JobSummary");
		for(int i=0; i < nodeLs.getLength(); i++){
			Element eachElement = (Element)nodeLs.item(i);
			if(eachElement.hasAttribute("QueueEntryID")
				&& !eachElement.getAttribute("QueueEntryID").equals("")){

				// Comparing from the element side means a null argument simply finds no match, and
				// the method returns null.
				if(eachElement.getAttribute("QueueEntryID").equals(QueueEntryID)){
					jobName = eachElement.getAttribute("JobName");
					break;
				}
			}
		}

		return jobName;
	}


	/**
	 * XmlファイルからDocument型データを取得する
	 * @param pfxFile Xmlファイル
	 * @return Documet
	 */
	private static Document loadJobListXml(File pfxFile){
		Document pDocument = null;
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 外部エンティティを読み込まない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder documentBuilder = factory.newDocumentBuilder();
			// try-with-resources closes the stream even when parse throws.
			try (FileInputStream in = new FileInputStream(pfxFile)) {
				pDocument = documentBuilder.parse(in);
			}
		}
		catch(FileNotFoundException e){
			// Each failure is logged and turned into null, which every caller in this class passes
			// on as its own null result.
			LoggerHolder.getLogger().error(new LogMessage("JmfLogDir.loadJmfList() catch a FileNotFoundException. " + e,"loadJmfList()","JmfLogDir"));
			return null;
		}
		catch(ParserConfigurationException e){
			LoggerHolder.getLogger().error(new LogMessage("JmfLogDir.loadJmfList() catch a ParserConfigurationException. " + e,"loadJmfList()","JmfLogDir"));
			return null;
		}
		catch(SAXException e){
			LoggerHolder.getLogger().error(new LogMessage("JmfLogDir.loadJmfList() catch a SAXException. " + e,"loadJmfList()","JmfLogDir"));
			return null;
		}
		catch(IOException e){
			LoggerHolder.getLogger().error(new LogMessage("JmfLogDir.loadJmfList() catch a IOException. " + e,"loadJmfList()","JmfLogDir"));
			return null;
		}
		return pDocument;
	}


	/**
	 * ジョブXMLファイルフルパス取得
	 * @param jobName ジョブ名
	 * @return ジョブXMLファイルフルパス
	 */
	private static String getJobXmlPath(String jobName) {
		String path = WorkFolderStructure.getJobPath();
		File dir = new File(FlcConfigMap.getWorkDir(),path);

		File jobDir = new File(dir,jobName);
		// Same existence check as getPartFilePath, but no folder is created here.
		if(!jobDir.exists()){
			return null;
		}

		return new File(dir,JobFolderStructure.getJobXmlPath(jobName)).getAbsolutePath();
	}

    /**
     * ジョブリストXMLファイル取得
     * @return ジョブリストXMLファイル
     */
	private static  File getJobXMLFile() {
		// The job list file sits under the summary job path, joined with '/'.
		return new File(FlcConfigMap.getWorkDir(),
				WorkFolderStructure.getSummaryJobPath() + "/" + JobFolderStructure.getJoblistXml());
	}
}
