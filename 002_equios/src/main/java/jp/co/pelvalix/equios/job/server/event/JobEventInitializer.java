/*
 * Marks one event in a job's event log XML as past, recording the chosen option value and time,
 * and reads or removes job IDs stored by event ID in an event option properties file. pastEventLog
 * first reads jobList.xml through readJobList to find the job's folder, then edits its event log
 * through setPastEventData and writeXml. When GKInitInformation.isLoading() is true, every file
 * access goes through GKServlet.doActionDirect requests. A lock request ("Lock" before edits,
 * "SharingLock" for reads) returns a temporary copy path, the code works on that copy, and then
 * either sends "Update" with "Overwrite" to hand it back or sends "Unlock" with the real path.
 * When not loading, the real files are read and written directly.
 */
package jp.co.pelvalix.equios.job.server.event;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.evt.EventInitializer;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.eventlog.IRlxEventSourceChoice;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEQUIOSJob;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEvent;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEventLog;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEventSource;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxHandlingOption;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxProcessJob;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * イベント初期化クラス. イベントログ.xml とイベントオプションプロパティファイルを更新します. <br/>
 */

public class JobEventInitializer implements EventInitializer {

    /**
     * Used as the log source and as the requester name in every RequestData sent to GKServlet.
     */
    private static final String CLASS_NAME = "JobEventInitializer";

    // -- XMLヘッダ文字列
    private static final String DEFAULT_XML_ENCODING = "UTF-8";
    /**
     * Written by writeXml ahead of the document text; the declared encoding is the same charset
     * the writer uses, so header and bytes agree.
     */
    private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"" + DEFAULT_XML_ENCODING + "\"?>";

    /** <i>"EQUIOS:"</i> */
    private static final String PROCESS_SUBMISSION_EQUIOS = "EQUIOS:";

    private static final String EVENT_LEVEL_QUERY = "Query";

    public JobEventInitializer() {
        super();
    }

    /**
     * Returns true only when the job is listed, the event is found, the log is written and, under
     * loading, the Update succeeds. It returns false on any failure or exception. A null
     * ChosenValue or ChosenTimeOut leaves that field of the handling option unchanged.
     */
    public boolean pastEventLog(String TargetJobID, String TargetEventID, Integer ChosenValue, Long ChosenTimeOut) {

        String methodName = "pastEventLog()"; //$NON-NLS-1$
        boolean result = false;// 成功場合はtrue

        RlxEventLog xmlDoc = null; // イベントログ
        String xmlDocPath = null; // 「イベントログ.xml」のパス名
        String tmpPath = null;

        try{
            // Null here means the shared lock on jobList.xml returned no temporary path; parse and
            // IO errors are thrown instead and end in the catch below.
            JobList jobList = readJobList();

            if(null == jobList)
                return result;

            String targetJobName = null;// 対象ジョブの名前
            String workDirRelativePath = null;// ジョブのwork以下からの相対パス

            // JobIDからJobを探し出し、対象ジョブを取得する。
            for (int i = 0; i < jobList.sizeJobSummary(); i++) {
                JobSummary eachJobSummary = jobList.getJobSummary(i);
                if (TargetJobID.equals(eachJobSummary.getJobID())) {
                    // 対象ジョブを発見した場合
                    // 1. ジョブのwork以下からの相対パス
                    workDirRelativePath = eachJobSummary.getPath();
                    // 2. 対象ジョブの名前
                    targetJobName = eachJobSummary.getJobName();
                    break; // for(イベントの検索)
                }

            }
            if(workDirRelativePath != null){
                // Cuts the path at the last occurrence of the job name to get the parent folder,
                // e.g. "a/b/Job1" with name "Job1" gives "a/b/", to which the job's event log path
                // is appended. A name missing from the path gives index -1 and a
                // StringIndexOutOfBoundsException, which the catch turns into false.
                String targetJobPath = workDirRelativePath.substring(0, workDirRelativePath.lastIndexOf(targetJobName));
                xmlDocPath = targetJobPath + JobFolderStructure.getEventlogXmlPath(targetJobName);
                // Converts the forward slashes from both path parts to the platform separator
                // before the path is used or sent to GKServlet.
                xmlDocPath = xmlDocPath.replace('/', File.separatorChar);
                boolean isLoading = GKInitInformation.isLoading();
                tmpPath = new String();
                if(isLoading){
                    // The exclusive lock returns the path of a temporary copy; the log is loaded,
                    // edited and written there, not at xmlDocPath.
                    tmpPath = executeLock(xmlDocPath, "Lock");
                    xmlDoc = new RlxEventLog(tmpPath);
                    if(setPastEventData(xmlDoc, TargetEventID, ChosenValue, ChosenTimeOut)){
                        writeXml(tmpPath, xmlDoc.makeTextDocument());
                        // Hands the edited copy back; if that fails, the lock on the real path is
                        // released explicitly so the log is not left locked.
                        result = executeUpdate(tmpPath, "Overwrite");
                        if(!result){
                            executeUnlock(xmlDocPath);
                            return result;
                        }
                    }
                    else{
                        // Event ID not in the log: nothing to commit, so the lock is released and
                        // the result stays false.
                        executeUnlock(xmlDocPath);
                    }
                }
                else{
                    // Without loading, the real file is edited in place and true follows directly
                    // from a successful write.
                    xmlDoc = new RlxEventLog(xmlDocPath);
                    if(setPastEventData(xmlDoc, TargetEventID, ChosenValue, ChosenTimeOut)){
                        writeXml(xmlDocPath, xmlDoc.makeTextDocument());
                        result = true;
                    }
                }
            }
            else{
                LoggerHolder.getLogger().error(
                    new LogMessage("TargetJobID doesn't exist. ", methodName, CLASS_NAME)); //$NON-NLS-1$
            }
        }
        catch (Exception e) {
            // Path, parse, lock and write failures all end here; result is still false because it
            // is only set after the last step.
            LoggerHolder.getLogger().error(
                new LogMessage("Failed setting PastEventData. ", methodName, CLASS_NAME)); //$NON-NLS-1$
        }

        return result;
    }

    /**
     * Changes only the first event whose ID matches: its status becomes "Past" and non-null chosen
     * values are copied into its handling option. It returns true once the event is found, even
     * when the handling option is missing and only a warning is logged. An exception, such as a
     * null TargetEventID, is logged and gives false.
     */
    private boolean setPastEventData(RlxEventLog xmlDoc, String TargetEventID, Integer ChosenValue, Long ChosenTimeOut) {
        String methodName = "setPastEventData()";
        boolean result = false;// 成功場合はtrue
        try{
            for(int e_num=0; e_num<xmlDoc.sizeEvent(); e_num++){
                RlxEvent D = xmlDoc.getEvent(e_num);

                if(TargetEventID.equals(D.getID())){
                    D.setStatus("Past");
                    RlxHandlingOption newHandlingOpt = D.getHandlingOption();
                    if (newHandlingOpt != null) {
                        if(ChosenValue != null){
                            newHandlingOpt.setChosen(ChosenValue);
                        }
                        if(ChosenTimeOut != null){
                            newHandlingOpt.setChosenDate(ChosenTimeOut);
                        }
                    }else{
                        LoggerHolder.getLogger().warning(
                            new LogMessage("HandlingOption is null.", methodName, CLASS_NAME)); //$NON-NLS-1$
                    }
                    result = true;
                    break;
                }
            }
        }catch (Exception e) {
            LoggerHolder.getLogger().error(
                new LogMessage("setEventData failed.", methodName, CLASS_NAME)); //$NON-NLS-1$
            e.printStackTrace();
        }
        return result;

    }

    private JobList readJobList() throws ParserConfigurationException, SAXException, IOException{
        String methodName = "readJobList()"; //$NON-NLS-1$

        // Decides once whether reads go through a GKServlet lock or straight to the file.
        boolean isLoading = GKInitInformation.isLoading();
        String flcWorkDir = FlcConfigMap.getWorkDir();

        /* ↓ jobList.xml のパス名を長手文字列で生成する。 */
        String xmlDocPath = null;
        String tmpPath = null;
        File jfile;

        JobList xmlDoc = null;
        XMLManagerForJobList xmlRead = new XMLManagerForJobList();

        // Path is workDir/summaryJobPath/joblist file name, e.g. "../work" + separator + summary
        // folder + separator + joblist name.
        StringBuffer buf = new StringBuffer();
        buf.append(flcWorkDir);       // ../work/
        buf.append(File.separator);   // 区切り文字
        buf.append(WorkFolderStructure.getSummaryJobPath());
        buf.append(File.separator);   // 区切り文字
        buf.append(JobFolderStructure.getJoblistXml());
        xmlDocPath = buf.toString();
        // Converts slashes coming from the folder-structure helpers to the platform separator
        // before use.
        xmlDocPath = xmlDocPath.replace('/', File.separatorChar);
        /* ↑ jobList.xml のパス名を長手文字列で生成する。 */

        try{
            if(isLoading){
                String returnFropGK = null;
                tmpPath = new String();
                // Shared lock for a read-only access, unlike the "Lock" used before edits; the
                // reply carries the temporary copy to parse.
                returnFropGK = executeLock(xmlDocPath, "SharingLock");

                // A null or empty temporary path is treated as a failed lock: null is returned
                // without parsing.
                if(returnFropGK != null && returnFropGK.length() != 0){
                    tmpPath = new String(returnFropGK);
                }else{
                    return xmlDoc;
                }

                jfile = new File(tmpPath);
                xmlDoc = (JobList)xmlRead.read(jfile);
                if(isLoading){
                    // Released right after parsing, since the list is now in memory; a failed
                    // unlock is only logged and the parsed list is still returned.
                    boolean isUnLocked = executeUnlock(xmlDocPath);
                    if(isUnLocked == false ){
                        LoggerHolder.getLogger().error(new LogMessage("Failed Unlock joblist.xml. : "+xmlDocPath, methodName, CLASS_NAME));
                    }
                }
            }else{
                tmpPath = xmlDocPath;
                jfile = new File(tmpPath);
                xmlDoc = (JobList)xmlRead.read(jfile);

            }
        }
        catch(ParserConfigurationException e){
            // Each parse or IO error is logged with the path and rethrown, so pastEventLog's catch
            // turns it into false.
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                new LogMessage("It failed in the analysis. : " + xmlDocPath, //$NON-NLS-1$
                methodName, CLASS_NAME));
            throw e;
        }catch(SAXException e){
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                new LogMessage("It failed in the processing of SAX. : " + xmlDocPath, //$NON-NLS-1$
                    methodName, CLASS_NAME));
            throw e;

        }catch(IOException e){
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                new LogMessage("It failed in reading joblist.xml. : " + xmlDocPath, //$NON-NLS-1$
                methodName, CLASS_NAME));
            throw e;

        }

        return xmlDoc;
    }

    /**
     * XMLドキュメント(イベントログ)を出力する.
     *
     * @param path 出力先パス
     * @param strOut 書き込むXMLドキュメント
     */
    private void writeXml(String path, String strOut) throws IOException {
        // Creates or truncates the file and writes the header, a newline and then strOut as UTF-8.
        File file = new File(path);
        BufferedWriter bufWriter = null;
        bufWriter = new BufferedWriter(new OutputStreamWriter(
            new FileOutputStream(file.getAbsolutePath()), DEFAULT_XML_ENCODING));
        bufWriter.write(XML_HEADER);
        bufWriter.newLine();
        bufWriter.write(strOut);
        bufWriter.flush();
        bufWriter.close();
    }

    /**
     * Sends "Update" for the temporary copy with the mode (always "Overwrite" in this class) as
     * its option; only status "Succeed" gives true.
     */
    private boolean executeUpdate(String tmpPath, String lockOverwrite){
        boolean result = false;
        ResponseData res = null;
        String[] paths = {tmpPath};
        res = GKServlet.doActionDirect(new RequestData(
                                                       CLASS_NAME,
                                                       FlcConfigMap.getIPAdress(),
                                                       "Update",
                                                       paths,
                                                       new String[]{lockOverwrite},
                                                       null,
                                                       null,
                                                       null,
                                                       null,
                                                       null));

        if(!"Succeed".equals(res.getM_Status())){
            String msg = "failed to Update : "+tmpPath;
            LoggerHolder.getLogger()
                .error(new LogMessage(msg, "executeUpdate()", CLASS_NAME));
        }else{
            result = true;
        }
        return result;
    }

    /**
     * The lock kind is sent as the action name; on "Succeed" the first entry of the returned
     * temp-path array is the copy to work on, otherwise null is returned and callers treat null as
     * failure.
     */
    private String executeLock(String path, String lock){
        ResponseData res = null;

        String tmpPath = null;
        String[] paths = {path};
        res = GKServlet.doActionDirect(new RequestData(
                   CLASS_NAME,
                   FlcConfigMap.getIPAdress(),
                                                       lock,
                                                       paths,
                                                       null,
                                                       null,
                                                       null,
                                                       null,
                                                       null,
                                                       null));
        if(!"Succeed".equals(res.getM_Status())){
            String msg = "failed to lock : "+path;
                LoggerHolder.getLogger()
                    .error(new LogMessage(msg, "executeLock()", CLASS_NAME));
        }else{
            tmpPath = new String(res.getM_TmpPath()[0]);
        }
        return tmpPath;
    }

    /**
     * Takes the real file path, not the temporary copy, matching what was passed to executeLock;
     * true only on "Succeed".
     */
    private boolean executeUnlock(String path){
        boolean result = false;
        ResponseData res = null;

        String[] paths = {path};
        res = GKServlet.doActionDirect(new RequestData(
                                                       CLASS_NAME,
                                                       FlcConfigMap.getIPAdress(),
                                                       "Unlock",
                                                       paths,
                                                       null,
                                                       null,
                                                       null,
                                                       null,
                                                       null,
                                                       null));

        if(!"Succeed".equals(res.getM_Status())){
            String msg = "failed to unlock : "+path;
            LoggerHolder.getLogger()
                .error(new LogMessage(msg, "executeLock()", CLASS_NAME));
        }else{
            result = true;
        }
        return result;
    }

    /**
     * イベントから<code>EQUIOSJob</code> のIDを抽出します.
     * @param targetEvent イベント
     * @return 抽出成功時はそのID, 抽出失敗時はnull.
     */
    public String getEquiosJobID(RlxEvent targetEvent) {
        String idStr = null;

        // Two cases give an ID: an "EQUIOSJob" source yields the ID of its first RlxEQUIOSJob
        // content. A "Query" level with a "Task" source looks the event ID up in the properties
        // file, but only if a process job's submission starts with "EQUIOS:". Any other
        // combination returns null.
        RlxEventSource source = targetEvent.getEventSource();
        String sourceType = source.getType();
        String type = targetEvent.getLevel();
        // 1. <b>EQUIOSJob</b>
        if ( "EQUIOSJob".equals(sourceType)) {
            IRlxEventSourceChoice[] content = source.getContent();
            for (int i = 0; i < content.length; i++) {
                if (content[i] instanceof RlxEQUIOSJob) {
                    idStr = ((RlxEQUIOSJob) content[i]).getID();
                    break;
                }
            }
        }
        // 2. <b>Query</b>, 且つ<b>Task</b> の場合はイベントオプションプロパティファイルから取得
        else if ( EVENT_LEVEL_QUERY.equals(type) && "Task".equals(sourceType)) {
            IRlxEventSourceChoice[] content = source.getContent();
            for (int i = 0; i < content.length; i++) {
                if (content[i] instanceof RlxProcessJob) {
                    RlxProcessJob procJob = (RlxProcessJob) content[i];
                    // 且つ<b>"EQUIOS:"</b>
                    if(procJob.getSubmission().startsWith(PROCESS_SUBMISSION_EQUIOS)) {
                        // Delegates to the private overload with the event's own ID as the
                        // property key; the first qualifying process job ends the loop.
                        idStr = getEquiosJobID(targetEvent.getID());
                        break;
                    }
                }
            }
        }
        return idStr;
    }

    /**
     * イベントオプションプロパティファイルからJobIDを取得
     * @param  targetEventID
     * @return JobID
     */
    private String getEquiosJobID(String targetEventID){
        String methodName = "getEquiosJobID()"; //$NON-NLS-1$
        // Stays null when the file is absent, the lock fails, loading fails or the key is missing.
        String jobID = null;

        File file = getEventOptionPropFile();
        FileInputStream fis = null;

        /* ↓ eventoption.propertiesからJobIDを取得する。 */
        if(file != null && file.exists()){
            boolean isLoading = GKInitInformation.isLoading();
            String tmpPath = new String();
            if(isLoading){
                // Shared lock for a read-only access; a null temp path returns null before any
                // read.
                tmpPath = executeLock(file.getAbsolutePath(), "SharingLock");
                if(tmpPath == null){
                    return jobID;
                }
            }else{
                tmpPath = file.getAbsolutePath();
            }
            Properties prop = new Properties();
            try {
                fis = new FileInputStream(tmpPath);
                // If loading fails, prop stays empty, so the lookup below returns null.
                prop.load(fis);
            } catch (IOException e) {
                LoggerHolder.getLogger().warning(
                    new LogMessage("Failed loading eventoption.properties.", methodName, CLASS_NAME)); //$NON-NLS-1$
                e.printStackTrace();
            }finally{
                try{ if(fis != null) fis.close(); } catch(IOException e){e.printStackTrace();}
                fis = null;
            }
            if(isLoading){
                // Released as soon as the file is loaded; the lookup reads only the in-memory
                // copy.
                executeUnlock(file.getAbsolutePath());
            }
            // Keys are event IDs and values are job IDs.
            jobID = prop.getProperty(targetEventID);
        }
        else{
            LoggerHolder.getLogger().warning(
                new LogMessage("eventoption.properties is no exist.", "getEquiosJobID()", CLASS_NAME)); //$NON-NLS-1$
        }
        /* ↑ eventoption.propertiesからJobIDを取得する。 */

        return jobID;
    }

    /**
     * イベントオプションプロパティファイルからJobIDを削除(後処理)
     * @param eventID
     * @return boolean 成功時true
     */
    public boolean removeRecord(String eventID){
        // Under loading, takes an exclusive "Lock", edits the temporary copy and hands it back
        // with "Update"/"Overwrite", unlocking only if that Update fails. Returns true only when
        // load, store and, under loading, the update all succeed. Removing an absent ID still
        // rewrites the file and returns true.
        String methodName = "removeRecord()";
        boolean result = false;
        File file = getEventOptionPropFile();
        if(file != null && file.exists()){
            boolean isLoading = GKInitInformation.isLoading();
            String tmpPath = new String();
            if(isLoading){
                tmpPath = executeLock(file.getAbsolutePath(), "Lock");
                if(tmpPath == null){
                    return result;
                }
            }else{
                tmpPath = file.getAbsolutePath();
            }
            FileInputStream fis = null;
            File f = null;
            Properties prop = new Properties();
            try {
                f = new File(tmpPath);
                fis = new FileInputStream(f);
                prop.load(fis);
                // result works as a stage flag: true after loading, reset before the store, set
                // again after it.
                result = true;
            } catch (IOException e) {
                LoggerHolder.getLogger().warning(
                    new LogMessage("Failed loading eventoption.properties.", methodName, CLASS_NAME)); //$NON-NLS-1$
                e.printStackTrace();
            }finally{
                try{ if(fis != null) fis.close(); } catch(IOException e){e.printStackTrace();}
                fis = null;
                f = null;
            }
            if(result == true){
                result = false;
                //eventIDのレコードを削除する
                prop.remove(eventID);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(new File(tmpPath));
                    // Properties.store rewrites every remaining entry together with a timestamp
                    // comment line; the original key order and comments are not kept.
                    prop.store(fos, null);
                    result = true;
                } catch (IOException e) {
                    LoggerHolder.getLogger().warning(
                        new LogMessage("Failed writing eventoption.properties.", methodName, CLASS_NAME)); //$NON-NLS-1$
                    e.printStackTrace();
                }finally{
                    try{ if(fos != null) fos.close(); } catch(IOException e){e.printStackTrace();}
                    fos = null;
                }

            }
            // Without loading, the store to the real file is the last step.
            if(result == true && isLoading){
                result = executeUpdate(tmpPath, "Overwrite"); // overwrite
                if(result == false){
                    executeUnlock(file.getAbsolutePath());
                }
            }
        }
        else{
            //ファイルが存在しないのではどうしようもない。
            LoggerHolder.getLogger().warning(
                new LogMessage("eventoption.properties is no exist.", "removeRecord()", CLASS_NAME)); //$NON-NLS-1$
        }
        return result;
    }

    /**
     * イベントオプションプロパティファイルを取得
     * @return ファイルが存在しない場合はnull
     */
    private File getEventOptionPropFile(){
        // Path is workDir/summaryJobPath/event-option file name, with both folder parts converted
        // to the platform separator.
        StringBuffer buf = new StringBuffer(FlcConfigMap.getWorkDir());
        buf.append(File.separatorChar);
        buf.append(WorkFolderStructure.getSummaryJobPath().replace('/', File.separatorChar));
        buf.append(File.separatorChar);
        buf.append(JobFolderStructure.getJobEventOptionProperties().replace('/', File.separatorChar));
        String filePath = buf.toString();
        File file = new File(filePath);

        // Returns null for a missing path or a directory, so callers' null check already covers
        // the exists() check.
        if (!file.isFile()) {
            file = null;
        }
        return file;
    }

}
