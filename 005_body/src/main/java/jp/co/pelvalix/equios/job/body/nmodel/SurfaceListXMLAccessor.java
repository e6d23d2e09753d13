/*
 * Finds surface list XML files under a job and reads or writes them through one shared surface
 * list manager, using no lock, a shared lock or an exclusive lock via the base class helpers. A
 * caller that changes a list reads it with an exclusive lock (writableRead or
 * readWithExclusiveLockFromJOB) and then saves it with write. write passes the base helper both
 * surfacelist.xml in the list's own path and the target file. writeAndNotifyEvent instead writes
 * the file directly, then asks the Gatekeeper servlet to run an Update, and sends an Unlock when
 * that update reports failure. searchSurface looks up an entry by surface ID in a list already
 * read.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;

/**
 * 面付けXMLのアクセス用ユティリティクラス
 */
public class SurfaceListXMLAccessor extends BaseXMLAccessor {

    /**
     * Class name passed to the VERBOSE and ERROR log calls.
     */
    private static final String CLASS_NAME = "SurfaceListXMLAccessor";
    /**
     * Created once at class load and shared by every read and write below.
     */
    private static final XMLManager mManager;

    static {
        mManager = new XMLManagerForSurfaceList();
    }

    /**
     * JOB下の面付けxmlファイルから共有ロック付き読み込み
     * @param jobname String
     * @param productName String
     * @param sectionName String
     * @param surfaceListName String
     * @return SurfaceList
     */
    public static SurfaceList readWithSharingLockFromJOB(String jobname,
                                                         String productName,
                                                         String sectionName,
                                                         String surfaceListName) {

        File f
            = getXMLFileFromJOB(jobname, productName, sectionName, surfaceListName);
        // A shared lock still lets other readers in; how the lock is taken and held is up to the
        // base class helper.
        return (SurfaceList)readWithSharingLock(mManager, f);
    }

    /**
     * JOB下の面付けxmlファイルから排他ロック付き読込み
     * @param jobname String
     * @param productName String
     * @param sectionName String
     * @param surfaceListName String
     * @return SurfaceList
     */
    public static SurfaceList readWithExclusiveLockFromJOB(String jobname,
                                                           String productName,
                                                           String sectionName,
                                                           String surfaceListName) {

        File f
            = getXMLFileFromJOB(jobname, productName, sectionName, surfaceListName);
        // Use this form when the list will be changed and saved with write afterwards.
        return (SurfaceList)readWithExclusiveLock(mManager, f);
    }

    /**
     * XMLFile引数版
     * @param f File
     * @return SurfaceList
     */
    public static SurfaceList readFromXMLFile(File f) {
        // Reads any given file with no lock at all.
        return (SurfaceList)readWithNoLock(mManager, f);
    }

    /**
     * XMLFile引数版 共有ロック付き読込み
     * @param f File
     * @return SurfaceList
     */
    public static SurfaceList readWithSharingLock(File f) {
        return (SurfaceList)readWithSharingLock(mManager, f);
    }

    /**
     * 指定された面付INDEXからSurfaceEntryオブジェクトを取得する。
     * @param surfaceList SurfaceList
     * @param surfaceID int
     * @return SurfaceEntry
     */
    public static SurfaceEntry searchSurface(SurfaceList surfaceList,
                                             int surfaceID) {

        // Linear scan in list order; the first entry whose ID matches is returned, so a later
        // entry with a duplicate ID is never reached.
        final int size = surfaceList.sizeSurfaceEntry();

        for (int i = 0; i < size; i++) {
            final SurfaceEntry entry = surfaceList.getSurfaceEntry(i);
            if(entry.getSurfaceID() == surfaceID) {
                return entry;
            }
        }

        // Returned when nothing matches, including for an empty list, so callers must check for
        // null.
        return null;
    }

    /**
     * ロック制御付き
     * @param f File
     * @return SurfaceList
     */
    public static SurfaceList writableRead(File f) {
        // Same lock as readWithExclusiveLockFromJOB, but for a file the caller has already
        // located.
        return (SurfaceList)readWithExclusiveLock(mManager, f);
    }

    /**
     * ロック開放付き
     * @param surfaceList SurfaceList
     * @param f File
     */
    public static boolean write(SurfaceList surfaceList, File f) {
        // The original is always surfacelist.xml inside the list's own path, whatever f is, so f
        // may name a different target file.
        final File original = new File(surfaceList.getPath(),
                                       "surfacelist.xml");
        return write(mManager, surfaceList, original, f);
    }
    
    /**
     * JOB下の面付けxmlファイルのFileオブジェクトを取得する。
     * @param jobname String
     * @param productName String
     * @param sectionName String
     * @param surfaceListName String
     * @return File
     */
	public static File getXMLFileFromJOB(String jobname, String productName, String sectionName, String surfaceListName){
		
        // Uses the extension surface list path for the four names, with '/' converted, joined onto
        // the job root folder.
        return new File(
                WorkJobFolderStructure.getJobrootFolderPath(jobname),
                JobFolderStructure
                .getExtensionSurfacelistXmlPath(jobname, productName, sectionName, surfaceListName)
                .replace('/', File.separatorChar));
	}

    /**
     * 
     * JOBの面付情報を更新するメソッド
     * 
     * @input eventType イベント種別
     * @input eventTarget イベント対象
     * @input obj 保存する面付情報
     * 
     * 
     */
    public static synchronized void writeAndNotifyEvent(String eventType, String eventTarget, SurfaceList obj)
    throws Exception 
    {
        // Method name used only in the log calls.
        String methodName = "writeAndNotifyEvent(String, String, SurfaceList)";
        final String paramsLogInfo = String.format("EventType:[%s], EventTarget:[%s]",
                eventType, eventTarget);
        VERBOSE("## start send progress to Gatekeeper ##"+paramsLogInfo, methodName, CLASS_NAME);

        // GatekeeperへのUpdateイベント要求情報設定
        RequestData data = new RequestData();
        // The sender ID is the literal "BaseXMLAccessor", not this class's name.
        data.set_SenderID("BaseXMLAccessor");
        data.set_SenderIP(FlcConfigMap.getIPAdress());
        // Each Gatekeeper field is a one-element array; the target is the absolute path of
        // surfacelist.xml and the process type is Overwrite.
        String[] targetPath = new String[1];
        final File original = new File(obj.getPath(), "surfacelist.xml");
        targetPath[0] = original.getAbsolutePath();
        data.set_TargetPath(targetPath);
        String[] processType = new String[1];
        processType[0] = "Overwrite";
        data.set_ProcessType(processType);
        // A null event type or target leaves the array itself null instead of an array holding
        // null.
        String[] eventTypes = null;
        if (eventType != null) {
            eventTypes = new String[1];
            eventTypes[0] = eventType;
        }
        data.set_EventType(eventTypes);
        String[] eventTargets = null;
        if (eventTarget != null) {
            eventTargets = new String[1];
            eventTargets[0] = eventTarget;
        }
        data.set_EventTarget(eventTargets);

        // surfacelist.xml更新
        final File xmlFile = new File(obj.getPath(), "surfacelist.xml");
        // The file is written before Gatekeeper is told, so the new content stays on disk even
        // when the Update fails.
        mManager.write(obj, xmlFile);

        // GatekeeperのUpdate処理を実行
        data.set_Type("Update");

        // Only a status of exactly "Failed" starts recovery; any other status, including null,
        // counts as success.
        if ("Failed".equals(GKServlet.doActionDirect(data).getM_Status())) {
            // Updateイベントの場合の異常処理実行(Unlock実行)
            data.set_TargetPath(targetPath);
            // The same request is reused with its type changed to Unlock; its result is not
            // checked, and the failure is only logged, never thrown.
            data.set_Type("Unlock");
            GKServlet.doActionDirect(data);
            ERROR("GKServlet doActionDirect Error : Update"+paramsLogInfo, methodName, CLASS_NAME);
        }
        VERBOSE("## end send progress to Gatekeeper ##"+paramsLogInfo, methodName, CLASS_NAME);
    }


}
