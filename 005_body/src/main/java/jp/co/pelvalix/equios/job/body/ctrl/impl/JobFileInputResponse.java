/*
 * Registers a batch of local or HTTP-addressed files into a job on a WebDAV server, and
 * coordinates each step with the Gatekeeper service through Lock, Unlock and Update requests.
 * setArgumentList must run first to fill the fields. run then locks each document folder, makes
 * sure doclist.xml exists and lists no input file as InProgress, and removes same-named content.
 * It then uploads the files, creates their folders, optionally writes autoassign.xml per file,
 * appends the callers' DocSummary entries to doclist.xml, checks it in and refreshes job.xml.
 * Uploaded files, created folders and autoassign.xml files are recorded in mRegisteredPathList so
 * an abort or cancel can delete them in reverse order. FileMgr failures are funnelled into
 * JobControlException groups by convertFileMgrException.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail.EventType;
import jp.co.pelvalix.equios.job.body.logic.ContentRemovingLogic;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogUtility;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.FileMgr.ReceptionFile;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * ファイル入稿を実行します.
 *
 */
public class JobFileInputResponse extends AbstractJobResponse{

    /** 自クラス名. */
    private static final String CLASS_NAME = JobFileInputResponse.class.getSimpleName();

    // 引数1
    private String mServerDavRoot;

    // 引数2
    private String mJobName;

    // ジョブルート名(引数から算出)
    private String mJobrootName;

    // 引数3
    private String mSenderID;

    // 引数4
    private String mSenderIP;

    // 引数5. 配列のインデックスが各配列（mAutoAssignOptArray、mDocSummaryArray）と一致します.
    private String[] mInputFilePathArray;

    // 引数6. 配列のインデックスが各配列（mInputFilePathArray、mDocSummaryArray）と一致します.
    private AutoAssignOpt[] mAutoAssignOptArray;

    // 引数7. 配列のインデックスが各配列（mInputFilePathArray、mAutoAssignOptArray）と一致します.
    private DocSummary[] mDocSummaryArray;

    // 引数8
    private boolean mAssignAuto;

    // 引数9
    private boolean mDeleteAfterEntry;

    /**
     * Prefix that marks an input path as a server URL rather than a local file: such sources are
     * copied on the server by uploadFile, deleted through FileMgr by delete, and split on '/' for
     * the banner text.
     */
    private static final String HTTP_PROTOCOL = "http://";

    /**
     * Separator used to cut the file name out of an HTTP input path for the banner text, where
     * File.separatorChar may differ from '/'.
     */
    private static final char URL_SEPARATOR = '/';

    /**
     * File name of the per-document auto-assign XML, written into each document's folder when
     * automatic assignment is on.
     */
    private static final String FILE_NAME_AUTOASSIGN = "autoassign.xml";

    /** アップロード取り消しされた場合にアップロード済みファイルを削除するために利用します. */
    private List<String> mRegisteredPathList = null;

    /** 一括アップロードの場合のリソース. */
    private String mResource = null;

    /**
     * Fields are filled only by setArgumentList; run relies on it having been called with a
     * complete argument list.
     */
    public JobFileInputResponse() {
    }

    /**
     * {@inheritDoc}
     *
     * <br>indexが0はサーバーDAVパス(String)
     * <br>indexが1は入稿対象のジョブ名(String)
     * <br>indexが2はアクセス元の認証ユーザID
     * <br>indexが3はアクセス元のIPアドレス
     * <br>indexが4はファイルパス歴(String[])
     * <br>indexが5はAutoAssignファイルOPT歴(AutoAssignOpt[])
     * <br>indexが6はdocummetListSummaryListオブジェクト歴(DocSummary[])....ファイルパス歴と添字が一致
     * <br>indexが7は自動割り当ての実行フラグ(boolean)....trueが実行
     * <br>indexが8はホットフォルダかブラウザか識別するフラグ(boolean)...trueがホットフォルダ
     * <br>indexが9はクライアントホットフォルダを指定しているTopPathを示す
     * <br>indexが10は一括アップロードの場合のリソース
     *
     */
    @Override
    public void run() {
        // Holds the result of appendDocList and later updateDocList; any value other than NORMAL
        // ends the run through a JobControlException.
        ResponseDetail.EventType result = ResponseDetail.EventType.NORMAL;
        double sum = 0.0;
        // Progress step size: one step per uploaded file, one more per file for autoassign.xml
        // when mAssignAuto is set, plus one for the doclist check-in, so the steps add up to 1.0.
        // Example: 3 files with auto assign give 1/(2*3+1)=1/7; without it 1/(3+1)=0.25, reaching
        // 0.75 after the uploads and 1.0 after check-in.
        double unit = 1.0 / ((mAssignAuto ? 2.0 : 1.0) * mInputFilePathArray.length + 1.0);

        String logCategory = CLASS_NAME;
        String logMethod = "run";
        LogMessage msg = null;

        // A single progress entry for the whole run, added to the inherited list before any work
        // so it reports 0 percent from the start.
        ProgressDetail progress = new ProgressDetail(CLASS_NAME, 0);
        mProgressDetailList.add(progress);

        // 登録済みパスの記録用
        mRegisteredPathList = new ArrayList<String>();

        int size = 0;

        // ジョブ原稿へのアップロード
        String uploadDestPath = mServerDavRoot
        + WebDAVFolderStructure.getJobJobrootPath() + '/'
        + mJobrootName + '/'
        + JobFolderStructure.getOriginalPath(mJobName);

        // URLs currently treated as locked, in input order; the per-file entries share indexes
        // with mInputFilePathArray, which the duplicate handling relies on, and doclist.xml is
        // appended once locked. The catch block unlocks everything listed here.
        List<String> lockedFiles = new ArrayList<String>();
        String[] locked = null;

        try{

            size = mInputFilePathArray.length;

            /* ジョブ単位で same_name_file 排他制御 */
            String[] ldocURL = new String[size];

            String path = null;
            String buf = null;
            for (int i = 0; i < size; i++) {
                // Local separators are normalised to '/' so the last segment is the file name,
                // e.g. ".../in/a.pdf" gives "a.pdf"; the URL of that document's folder is what
                // gets locked.
                path = mInputFilePathArray[i].replace(File.separatorChar, '/');
                buf = path.substring(path.lastIndexOf('/') + 1);
                ldocURL[i] = mServerDavRoot
                        + WebDAVFolderStructure.getJobJobrootPath() + '/'
                        + mJobrootName + '/'
                        + JobFolderStructure.getDocFilenamePath(mJobName, buf);
            }

            // ジョブガイドツリー メタ取得＆ロック
            locked = lockGatekeepersFile(ldocURL);
            // A null result means the Lock request failed, so no folder can be assumed locked and
            // nothing has been added to lockedFiles yet.
            if (null == locked) {
                throw new JobControlException("unexpected error", "failed to lock ");
            }
            // The requested URLs, not the returned array, are recorded, so later unlocks and the
            // duplicate handling address folders by the same strings that were sent.
            for (String lock : ldocURL) {
                lockedFiles.add(lock);
            }

            // doclist.xml 取得＆ロック
            String localSummaryListURL = mServerDavRoot + WebDAVFolderStructure.getJobJobrootPath() + '/'
                    + mJobrootName + '/' + JobFolderStructure.getDoclistXmlPath(mJobName);

            // This doclist.xml URL is reused after check-in by updateJobXml to recompute the
            // job-wide totals.
            URL lockDestURL = null;
            try {
                lockDestURL = new URL(localSummaryListURL);
            } catch (MalformedURLException e1) {
                throw new JobControlException("unexpected error", "failed to make the path of doclist.xml");
            }

            // When doclist.xml does not exist yet on the server, an empty one is created;
            // otherwise the existing list is checked so that no input file currently marked
            // InProgress is replaced.
            if (!PlayClient.isActive(lockDestURL)) {
                result = appendDocList();
                if (result != ResponseDetail.EventType.NORMAL) {
                    throw new JobControlException("unexpected error", "failed to append doclist.xml");
                }
            } else {
                // statusチェック
                boolean checkStatusOK = checkDocListStatus(lockDestURL);

                if (!checkStatusOK) {
                    throw new JobControlException("unexpected error", "status not ready");
                }
            }

            XMLManagerForDocList dlm = new XMLManagerForDocList();
            DocList docList = null;

            // Fetched with force set, after appendDocList may just have created it; getResource
            // turns FileMgr errors into JobControlException, which run handles like any other
            // failure.
            File docListFile = getResource(lockDestURL.toString(), true);

            try {
                docList = (DocList) dlm.read(docListFile);
            } catch (Exception e) {
                throw new JobControlException("unexpected error", "failed load doclist.xml.");
            }

            // ファイル重複チェック
            for (int i = 0; i < size; i++) {
                path = mInputFilePathArray[i].replace(File.separatorChar, '/');
                buf = path.substring(path.lastIndexOf('/') + 1);

                boolean fileAlreadyRegistered = false;
                // Linear scan comparing exact file names; the first match is enough to treat the
                // file as already registered.
                for (int l = 0; l < docList.sizeDocSummary(); l++) {
                    if (docList.getDocSummary(l).getFileName().equals(buf)) {
                        // 重複ファイルを発見した場合の処理
                        fileAlreadyRegistered = true;
                        break;
                    }
                }

                // For a duplicate, that file's folder lock is released before contentDelete
                // removes the existing content; its URL stays in lockedFiles so the bulk unlock
                // and relock below still include it. A failed removal aborts the run.
                if (fileAlreadyRegistered) {

                    if (!unlockGatekeepersFile(new String[] { lockedFiles.get(i) })) {
                        msg = new LogMessage("failed to unlock "
                                                + lockedFiles.get(i).substring(lockedFiles.get(i).lastIndexOf('/') + 1),
                                                logMethod, logCategory);
                        LoggerHolder.getLogger().warning(msg);
                    }

                    boolean deleteOK = contentDelete(buf);
                    if (!deleteOK) {
                        msg = new LogMessage("delete sameNameFile failed.", logMethod, logCategory);
                        LoggerHolder.getLogger().error(msg);
                        throw new JobControlException("unexpected error", "failed to upload content");
                    }
                }
            }

            /* ファイルアップロード */
            locked = lockedFiles.toArray(new String[0]);

            // All per-file folder locks are released for the duration of the uploads; a failed
            // unlock is only logged and the run continues.
            if (!unlockGatekeepersFile(locked)) {
                msg = new LogMessage("failed to unlock ", logMethod, logCategory);
                LoggerHolder.getLogger().warning(msg);
            }

            // Files are uploaded in input order, each adding one progress step; uploadFile
            // registers each successful destination for rollback, so the first failure aborts with
            // the earlier uploads already on that list.
            for (int i = 0; i < size; i++) {
                if (uploadFile(mInputFilePathArray[i], uploadDestPath) != ResponseDetail.EventType.NORMAL) {
                    throw new JobControlException("unexpected error", "failed to upload content");
                }
                sum += unit;
                progress.setPercent((int) (sum * 100));
            }

            // 再ロック
            if (null == lockGatekeepersFile(locked)) {
                // The folder locks released before uploading are requested again; if the Lock
                // request fails, the catch block unlocks and deletes what was uploaded.
                throw new JobControlException("unexpected error", "failed to lock ");
            }

            /* フォルダ作成 */
            for (int i = 0; i < size; i++) {
                path = mInputFilePathArray[i].replace(File.separatorChar, '/');
                buf = path.substring(path.lastIndexOf('/') + 1);

                // Creates each document's folder on the server; makeDirectory records the folder
                // URL for rollback and throws on FileMgr errors, so the null check only covers a
                // null result returned without an exception.
                File receptionFile = makeDirectory(mServerDavRoot
                        + WebDAVFolderStructure.getJobJobrootPath() + '/'
                        + mJobrootName + '/'
                        + JobFolderStructure.getDocFilenamePath(mJobName, buf));
                if (null == receptionFile) {
                    throw new JobControlException("unexpected error"
                            , "failed to make [content-name] folder");
                }
                // Cancellation is checked between folder creations and between autoassign uploads;
                // mPhase is inherited state, and the resulting "cancel error" makes the catch
                // block set CANCELED instead of ABORTED.
                if (PHASE_CANCEL == mPhase) {
                    throw new JobControlException("cancel error", "cancel to upload content");
                }
            }

            // doclist.xml ロック
            String[] ldoc = { localSummaryListURL };
            // Locks doclist.xml itself; the returned path in locked2[0] is what updateDocList
            // fetches and puts, while ldoc holds the requested URL used for unlocking.
            String[] locked2 = lockGatekeepersFile(ldoc);
            if (null == locked2) {
                throw new JobControlException("unexpected error", "failed to lock doclist.xml");
            }

            // Added only after the lock succeeded, so the catch block unlocks doclist.xml only
            // when it was actually locked.
            lockedFiles.add(localSummaryListURL);

            // The per-file folder locks are dropped once doclist.xml is held; from here on only
            // doclist.xml stays locked.
            if (!unlockGatekeepersFile(locked)) {
                msg = new LogMessage("failed to unlock ", logMethod, logCategory);
                LoggerHolder.getLogger().warning(msg);
            }

            /* 自動割り当てxmlのアップロード */
            if (mAssignAuto) {
                // mAutoAssignOptArray shares indexes with mInputFilePathArray, so entry i's
                // options go to file i's folder; this loop takes the second set of progress steps
                // counted in unit.
                for (int i = 0; i < size; i++) {
                    path = mInputFilePathArray[i].replace(File.separatorChar, '/');
                    buf = path.substring(path.lastIndexOf('/') + 1);
                    if (appendAutoAssignXml(buf, mAutoAssignOptArray[i]) != ResponseDetail.EventType.NORMAL) {
                        throw new JobControlException("unexpected error"
                                , "failed to upload autoassign.xml");
                    }
                    if (PHASE_CANCEL == mPhase) {
                        throw new JobControlException("cancel error"
                                , "cancel to upload autoassign.xml");
                    }
                    sum += unit;
                    progress.setPercent((int) (sum * 100));
                }
            }

            // doclist.xml 追記＆チェックイン
            result = updateDocList(locked2[0]);

            // If appending the summaries failed, doclist.xml is unlocked here; its URL also
            // remains in lockedFiles, so the catch block sends another Unlock that includes it.
            if (result != ResponseDetail.EventType.NORMAL) {
                if (!unlockGatekeepersFile(ldoc)) {
                    msg = new LogMessage("failed to unlock doclist.xml", logMethod, logCategory);
                    LoggerHolder.getLogger().warning(msg);
                }
                throw new JobControlException("unexpected error", "failed to update doclist.xml");
            }

            //(バナーメッセージ用)
            StringBuffer docFiles = new StringBuffer();
            // Builds the banner text from each input's file name joined by "==SEPARATOR==", e.g.
            // ".../a.pdf" and ".../b.pdf" give "a.pdf==SEPARATOR==b.pdf"; HTTP inputs split on
            // '/', local ones on File.separatorChar.
            for (int i = 0; i < size; i++) {
                final String inputFilePath = mInputFilePathArray[i];
                char separator = File.separatorChar;
                if(inputFilePath.startsWith(HTTP_PROTOCOL)){
                    separator = URL_SEPARATOR;
                }
                if (i != 0) {
                    docFiles.append("==SEPARATOR==");
                }
                docFiles.append(inputFilePath.substring(inputFilePath.lastIndexOf(separator) + 1));
            }

            // Sends the Update request that checks doclist.xml in, with value "Overwrite", key
            // "file_regstration" and the banner text as option; updateGatekeepersFile also
            // attaches the operation log entry.
            boolean finishUploadDocList =
                updateGatekeepersFile(locked2, new String[] { "Overwrite" }
                    , new String[] { "file_regstration" }, new String[] { docFiles.toString() });

            // 更新後　チェックアウト
            if (finishUploadDocList) {

                // doclist.xmlはチェックイン前と同じパスでアンロック
                if (!unlockGatekeepersFile(ldoc)) {
                    msg = new LogMessage("failed to unlock doclist.xml", logMethod, logCategory);
                    LoggerHolder.getLogger().warning(msg);
                }

            } else {
                // チェックインに失敗
                msg = new LogMessage("failed to update doclist.xml", logMethod, logCategory);
                LoggerHolder.getLogger().warning(msg);
                // ロック解除
                if (!unlockGatekeepersFile(ldoc)) {
                    msg = new LogMessage("failed to unlock doclist.xml", logMethod, logCategory);
                    LoggerHolder.getLogger().warning(msg);
                }
                throw new JobControlException("unexpected error", "failed to checkin doclist.xml");
            }

            // Final progress step; with the steps counted in unit this brings sum to 1.0, shown as
            // a percentage truncated by the int cast.
            sum += unit;
            progress.setPercent((int) (sum * 100));

            // doclist.xml の更新失敗時に、アップロード済みファイルは削除する
            if (result != ResponseDetail.EventType.NORMAL) {
               throw new JobControlException("unexpected error", "failed to update doclist.xml");
            }

            /* 処理完了後の選択フォルダおよびファイルの削除 */
            if (mDeleteAfterEntry) {
                // Source files are removed only after doclist.xml is checked in; delete throws
                // JobControlException on any failure, which sends the run to the catch block,
                // marking it ABORTED and deleting the registered uploads.
                for (int i = 0; i < size; i++) {
                    delete(mInputFilePathArray[i]);
                }
            }

            /* job.xmlのアップデート */
            try {
                // Any exception from the job.xml update is only logged, and the run still ends
                // COMPLETED.
                updateJobXml(lockDestURL);
            } catch (Exception e) {
                msg = new LogMessage("failed update job.xml.", logMethod, logCategory);
                LoggerHolder.getLogger().error(msg);
            }


            // Reached only when every step above succeeded or produced no more than a logged
            // warning.
            mStatus = JobResponseInterface.Status.COMPLETED;

        } catch (JobControlException e) {
            // Only JobControlException is caught here; "cancel error" comes from the mPhase
            // checks, and every other group, including those made by convertFileMgrException,
            // counts as an abort.
            if ("cancel error".equals(e.getErrType())) {
                mStatus = JobResponseInterface.Status.CANCELED;
            } else {
                mStatus = JobResponseInterface.Status.ABORTED;
            }
            // lockedFiles holds the per-file folder URLs and, once locked, doclist.xml; all are
            // sent in one Unlock request, even entries that were already released.
            String[] lockedFiles2 = lockedFiles.toArray(new String[0]);
            if (!unlockGatekeepersFile(lockedFiles2)) {
                msg = new LogMessage("failed to unlock ", logMethod, logCategory);
                LoggerHolder.getLogger().warning(msg);
            }
            // 最後にアップロードしたファイルから逆順に処理
            for (int i = mRegisteredPathList.size(); 0 <= i - 1; i--) {
                // Walks the list from its end: with three entries it deletes indexes 2, 1, 0, so
                // later entries such as autoassign.xml files and document folders go before the
                // uploaded originals. Each deletion failure is logged and the loop continues.
                String removePath = mRegisteredPathList.get(i - 1);
                try {
                    FileMgr.delete(new URL(removePath));
                    msg = new LogMessage("succeed to delete a unused file : " + removePath, logMethod, logCategory);
                    LoggerHolder.getLogger().verbose(msg);
                } catch (Exception e2) {
                    msg = new LogMessage("failed to delete a unused file : " + removePath, logMethod, logCategory);
                    LoggerHolder.getLogger().warning(msg);
                }
            }
        }

        // Cleared on both the normal and the error path; uploadFile, makeDirectory and
        // appendAutoAssignXml add to this list, so they must only run while run has it set.
        mRegisteredPathList = null;
    }

    /**
     * 指定のファイル（ファイルパス）のアップロード
     * @param inSendFilePath アップロードされるファイルのファイルパス
     * @param inSendPathPrefix コンテントをアップロードされるパス(ドキュメントファイル名は含まない)
     * @return 処理実行結果
     */
    private EventType uploadFile(String inSendFilePath, String inSendPathPrefix) {
        EventType retEvent = ResponseDetail.EventType.NORMAL;

        // The destination name is the last '/'-separated segment; a path with no separator at all
        // is rejected with IllegalArgumentException, which is not a JobControlException.
        String sendFilePath = inSendFilePath.replace(File.separatorChar, '/');

        int lastIndex = sendFilePath.lastIndexOf('/');
        if (-1 == lastIndex) {
            throw new IllegalArgumentException("inSendFilePath is illegal : " + inSendFilePath);
        }

        String docFileName = sendFilePath.substring(lastIndex + 1);

        // E.g. source "/in/a.pdf" and prefix "<prefix>" give "<prefix>/a.pdf"; this full URL is
        // both the upload target and the rollback entry.
        String uploadPath = inSendPathPrefix + '/' + docFileName;

        try {
            URL url = new URL(uploadPath);
            // If a resource already sits at the destination it is removed through
            // ContentRemovingLogic first; a failed removal returns ABORTED without uploading
            // anything.
            if (PlayClient.isActive(url)) {
                boolean deleteOK = contentDelete(docFileName);
                if (!deleteOK) {
                    LoggerHolder.getLogger().error(
                              new LogMessage("delete sameNameFile failed : " + uploadPath, "uploadFile", CLASS_NAME));

                    return ResponseDetail.EventType.ABORTED;
                }
            }

            // HTTP sources are copied server to server with PlayClient.copy; local files are sent
            // with overwrite on and without cache creation.
            if (inSendFilePath.startsWith(HTTP_PROTOCOL)) {
                copyResource(inSendFilePath, uploadPath);
            } else { // ローカルサーバ上にあるファイルの場合
                putResource(new File(inSendFilePath), uploadPath, true, false);
            }
        } catch (MalformedURLException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught MalformedURLException", "uploadFile", CLASS_NAME));
            retEvent = EventType.ABORTED;
        } catch (JobControlException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught JobControlException", "uploadFile", CLASS_NAME));
            e.printStackTrace();
            retEvent = EventType.ABORTED;
        }
        // Only a successful upload is registered, so a failed one adds nothing to the rollback
        // list.
        if (retEvent.equals(EventType.NORMAL)) {
            mRegisteredPathList.add(uploadPath);
        }
        return retEvent;
    }

    /**
     * 自動リンクxmlを追記します.
     * 内部で自動リンクxmlを生成し、{@link #putResource(File, String, boolean, boolean)} を実行します.
     * @param docname ドキュメントファイル名
     * @param auto 自動リンクxmlイメージ(AutoAssignXml)
     * @return 処理実行結果
     */
    private EventType appendAutoAssignXml(String docname, AutoAssignOpt auto) {
        EventType retEvent = ResponseDetail.EventType.NORMAL;

        String url = mServerDavRoot + WebDAVFolderStructure.getJobJobrootPath()
            + '/' + mJobrootName + '/'
            + JobFolderStructure.getDocFilenamePath(mJobName, docname);

        try {
            // 作成したファイルフォルダが存在しない場合の処置をいれる
            File dir = makeDirectory(url);
            // The folder is created on the server by makeDirectory, which also registers its URL;
            // the returned File is created locally if missing so autoassign.xml can be written
            // into it before upload.
            if (!dir.exists()) {
                dir.mkdir();
            }

            File file = new File(dir, FILE_NAME_AUTOASSIGN);
            XMLManagerForAutoAssign xmlm = new XMLManagerForAutoAssign();

            xmlm.write(auto, file);

            // The rollback entry for this call is the autoassign.xml URL itself, while the folder
            // URL was already registered by makeDirectory.
            url = url + '/' + FILE_NAME_AUTOASSIGN;
            putResource(file, url, true, true);
        } catch (JobControlException ex) {
            LoggerHolder.getLogger().error(new LogMessage("caught JobControlException"
                    , "appendAutoAssignXml", CLASS_NAME));
            ex.printStackTrace();
            retEvent = EventType.ABORTED;
        } catch (IOException ex) {
            LoggerHolder.getLogger().error(new LogMessage("caught IOException"
                    , "appendAutoAssignXml", CLASS_NAME));
            ex.printStackTrace();
            retEvent = EventType.ABORTED;
        }

        if (retEvent.equals(EventType.NORMAL)) {
            mRegisteredPathList.add(url);
        }
        return retEvent;
    }

    /**
     * doclist.xmlを新規追記します.
     * 内部で空のdoclistを生成し、 {@link #putResource(File, String, boolean, boolean)} を実行します.
     * @return 処理実行結果
     */
    private EventType appendDocList() {
        EventType retEvent = ResponseDetail.EventType.NORMAL;
        String localSummaryListURL = mServerDavRoot + '/' +
                    WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobrootName + '/'
                    + JobFolderStructure.getDoclistXmlPath(mJobName);

        // The part before the last '/' is the folder created on the server, and the part after it
        // names the local file the empty list is written to.
        String localSummaryListDir = localSummaryListURL.substring(0, localSummaryListURL.lastIndexOf('/'));

        try {
            File dir = makeDirectory(localSummaryListDir);
            File localSummaryList = new File(dir, localSummaryListURL.substring(localSummaryListURL.lastIndexOf('/') + 1));

            XMLManagerForDocList dlm = new XMLManagerForDocList();

            // An empty DocList is serialised and put with overwrite and cache registration; run
            // then reads it back exactly as it reads an existing list.
            DocList docList = new DocList();

            dlm.write(docList, localSummaryList);
            putResource(localSummaryList, localSummaryListURL, true, true);
        } catch (JobControlException ex) {
            LoggerHolder.getLogger().error(new LogMessage("caught JobControlException", "appendDocList", CLASS_NAME));
            ex.printStackTrace();
            retEvent = EventType.ABORTED;
        } catch (IOException ex) {
            LoggerHolder.getLogger().error(new LogMessage("caught IOException", "appendDocList", CLASS_NAME));
            ex.printStackTrace();
            retEvent = EventType.ABORTED;
        }

        return retEvent;
    }

    /**
     * doclistを更新します.
     * 内部でリポジトリのdoclist.xmlにmDocSummaryArrayの内容を追記し、
     * {@link XMLManagerForDocList#write(DocList, File)} を実行します.
     * @param localSummaryListURL doclist.xmlのURL
     * @return 処理実行結果
     */
    private EventType updateDocList(String localSummaryListURL) {
        EventType retEvent = ResponseDetail.EventType.NORMAL;
        // doclist.xmlが存在する場合（すでにアップされている場合）、それを取り出して再びアップ

        try {
            // Reads the current server copy at the locked path rather than reusing the list read
            // earlier in run, then appends to it.
            File originalList = getResource(localSummaryListURL, true);

            XMLManagerForDocList dlm = new XMLManagerForDocList();
            DocList docList = (DocList) dlm.read(originalList);

            // Iterates mDocSummaryArray by its own length; each summary is copied field by field
            // into a new DocSummary built on this docList, and its FileInfo values into the new
            // summary's FileInfo, instead of adding the caller's object directly.
            int size = mDocSummaryArray.length;
            for (int i = 0; i < size; i++) {
                DocSummary beforeSummary = mDocSummaryArray[i];
                DocSummary afterSummary = new DocSummary(docList);

                afterSummary.setFileName(beforeSummary.getFileName());
                afterSummary.setVariableSetting(beforeSummary.getVariableSetting());
                afterSummary.setOriginBox(beforeSummary.getOriginBox());
                afterSummary.setOffsetOrigin(beforeSummary.getOffsetOrigin());
                afterSummary.setDividing(beforeSummary.getDividing());
                afterSummary.setIsAnalyzed(beforeSummary.getIsAnalyzed());
                afterSummary.setStatus(beforeSummary.getStatus());
                afterSummary.setImportDate(beforeSummary.getImportDate());
                afterSummary.setLastUpdate(beforeSummary.getLastUpdate());
                afterSummary.setInputColorSpecName(beforeSummary.getInputColorSpecName());
                afterSummary.setSettingFilePath(beforeSummary.getSettingFilePath());
                afterSummary.setUnifiedColorSpace(beforeSummary.getUnifiedColorSpace());

                FileInfo fromFileInfo = beforeSummary.getFileInfo();
                FileInfo toFileInfo = afterSummary.getFileInfo();

                toFileInfo.setType(fromFileInfo.getType());
                toFileInfo.setJobPath(fromFileInfo.getJobPath());
                toFileInfo.setProcessLink(fromFileInfo.getProcessLink());
                toFileInfo.setSize(fromFileInfo.getSize());
                toFileInfo.setIsInputDataOptimized(fromFileInfo.getIsInputDataOptimized());
                toFileInfo.setLastUpdate(fromFileInfo.getLastUpdate());

                docList.addDocSummary(afterSummary);
            }

            // Overwrites the fetched local file and puts it back to the same URL; any failure,
            // including a parse error, returns ABORTED.
            dlm.write(docList, originalList);
            putResource(originalList, localSummaryListURL, true, true);
        } catch (JobControlException ex) {
            LoggerHolder.getLogger().error(new LogMessage("caught JobControlException", "updateDocList", CLASS_NAME));
            ex.printStackTrace();
            retEvent = EventType.ABORTED;
        } catch (SAXException ex) {
            LoggerHolder.getLogger().error(new LogMessage("caught SAXException", "updateDocList", CLASS_NAME));
            ex.printStackTrace();
            retEvent = EventType.ABORTED;
        } catch (IOException ex) {
            LoggerHolder.getLogger().error(new LogMessage("caught IOException", "updateDocList", CLASS_NAME));
            ex.printStackTrace();
            retEvent = EventType.ABORTED;
        } catch (ParserConfigurationException ex) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught ParserConfigurationException", "updateDocList", CLASS_NAME));
            ex.printStackTrace();
            retEvent = EventType.ABORTED;
        }

        return retEvent;
    }

    /**
     * Gatekeeperでlockを行う.
     *
     * gatekeeperAccessに資源、ユーザ名、メッセージを投げる.
     *
     * @param inPathArray ファイルパス配列
     * @return  Gatekeeperの処理実行結果
     */
    private String[] lockGatekeepersFile (String[] inPathArray) {
        // Lock request carrying only the sender and the paths; callers use the returned path array
        // in later requests, and null is returned when the request throws.
        RequestData requestData = new RequestData(mSenderID, mSenderIP
                , "Lock", inPathArray, null, null, null, null, null, null);
        String[] result = null;
        try {
            result = gatekeeperAccess(mServerDavRoot, requestData);
        } catch (Exception e) {
            LoggerHolder.getLogger().warning(new LogMessage(e.getMessage()
                    , "lockGatekeepersFile(String[])", CLASS_NAME));
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Gatekeeperでunlockを行う.
     *
     * gatekeeperAccessに資源、ユーザ名、メッセージを投げる.
     *
     * @param inPathArray ファイルパス配列
     * @return  Gatekeeperの処理実行結果
     */
    private boolean unlockGatekeepersFile(String[] inPathArray) {
        RequestData requestData = new RequestData(mSenderID, mSenderIP
                , "Unlock", inPathArray, null, null, null, null, null, null);
        // Success means only that no exception was thrown; the Gatekeeper's reply is not examined.
        boolean result = true;
        try {
            gatekeeperAccess(mServerDavRoot, requestData);
        } catch (Exception e) {
            LoggerHolder.getLogger().warning(new LogMessage(e.getMessage()
                    , "unlockGatekeepersFile(String[])", CLASS_NAME));
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Gatekeeperでupdateを行う.
     *
     * gatekeeperAccessに資源、ユーザ名、メッセージを投げる.
     *
     * @param inPathArray リソースパス
     * @param inValueArray valueArray(updateメッセージに必要)
     * @param inKeyArray keyArray(updateメッセージに必要)
     * @param inOptionArray optionArray(updateメッセージに必要)
     * @return  Gatekeeperの処理実行結果
     */
    private boolean updateGatekeepersFile(String[] inPathArray
            , String[] inValueArray
            , String[] inKeyArray, String[] inOptionArray) {
        RequestData requestData = new RequestData(mSenderID, mSenderIP
                , "Update", inPathArray
                , inValueArray, null, null, null, inKeyArray, inOptionArray);

        // Builds the operation-log details from the input file names, split on File.separator,
        // e.g. "/in/a.pdf" gives "a.pdf"; the first string returned by makeAdditionalInfoString
        // becomes the document name in the log.
        String[] additionalInfo = new String[mInputFilePathArray.length];
        String resource;
        String[] logStr;
        String docName = null;

        for (int i = 0; i < mInputFilePathArray.length; i++) {
            additionalInfo[i] = mInputFilePathArray[i]
                    .substring(mInputFilePathArray[i].lastIndexOf(File.separator) + 1);
        }
        logStr = OperationLogUtility.makeAdditionalInfoString(additionalInfo);
        docName = logStr[0];

        // Without a resource from argument 10 the label "File Input" is used, and it is stored in
        // the field so later calls reuse it.
        if (mResource == null) {
            mResource = "File Input";
        }
        resource = mResource;

        requestData.set_Log(GatekeeperAccessor.createOperationLog(
                OperationLogConstant.OPERATION_CATEGORY_JOB, mJobName, docName,
                resource, logStr, "File Input"));

        boolean result = true;
        try {
            // As with unlock, only an exception counts as failure; the reply is ignored.
            gatekeeperAccess(mServerDavRoot, requestData);
        } catch (Exception e) {
            LoggerHolder.getLogger().warning(new LogMessage(e.getMessage()
                    , "updateGatekeepersFile(String[], String[], String[], String[])", CLASS_NAME));
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 指定のパスでフォルダの作成を行う.
     *
     * @param url 作成されるフォルダのリソース
     * @return 作成されたフォルダ
     * @throws JobControlException ProtocolException/ConnectException/CacheException/MalformedURLException の変換
     */
    private File makeDirectory(String url) throws JobControlException {

        ReceptionFile result = null;

        try {
            // convertFileMgrException always throws, so a failure never reaches the registration
            // below; a non-null result registers the folder URL for rollback.
            result = FileMgr.mkdir(new URL(url));
        } catch (Exception e) {
            convertFileMgrException(e, "failed mkdir");
        }

        if (null != result) {
            mRegisteredPathList.add(url);
        }

        return result;
    }

    /**
     *
     * @param inFile 転送するファイル
     * @param inDestUrlStr 転送先のURL
     * @param isOverWrite 上書きする場合はtrue
     * @param withCacheRegistration キャッシュに登録する場合はtrue
     *
     * @throws JobControlException FileMgr#putResourceがfalseを返却した場合
     */
    private void putResource(final File inFile
            , final String inDestUrlStr, boolean isOverWrite, final boolean withCacheRegistration)
                throws JobControlException {

        boolean isOK = false;

        try {
            URL url = new URL(inDestUrlStr);
            // With cache registration FileMgr.putResource is used, otherwise
            // putResourceWithoutCacheCreation; a false return raises JobControlException, as does
            // any exception via convertFileMgrException.
            if (withCacheRegistration) {
                isOK = FileMgr.putResource(url, inFile, isOverWrite);
            } else {
                isOK = FileMgr.putResourceWithoutCacheCreation(url, inFile, isOverWrite);
            }
        } catch (Exception e) {
            convertFileMgrException(e, "failed putResource");
        }

        if (!isOK) {
            throw new JobControlException("unexpected error", "failed putResource");
        }
    }

    private File getResource(String inURL, boolean force) throws JobControlException {
        ReceptionFile result = null;
        try {
            // Returns the ReceptionFile from FileMgr.getResource; exceptions are converted and
            // thrown, so null comes back only if FileMgr itself returns it.
            result = FileMgr.getResource(new URL(inURL), force);

        } catch (Exception e) {
            convertFileMgrException(e, "failed getResource");
        }
        return result;
    }

    /**
     * ファイルのコピーを実施します.
     *
     * @param inURLFrom
     * @param inURLTo
     * @throws JobControlException
     */
    private void copyResource(String inURLFrom, String inURLTo) throws JobControlException {
        boolean isOK = false;
        try {
            URL from = new URL(inURLFrom);
            URL to = new URL(inURLTo);

            // A false result from PlayClient.copy or any exception becomes a JobControlException,
            // so callers see either success or a thrown error.
            isOK = PlayClient.copy(from, to);
        } catch (Exception e) {
            convertFileMgrException(e, "failed copyResource");
        }

        if (!isOK) {
            throw new JobControlException("unexpected error", "failed copyResource");
        }
    }

    private void delete(String inURLStr) throws JobControlException {
        boolean isOK = false;
        try {
            // HTTP paths are deleted through FileMgr, anything else through FileUtil.deleteFolder;
            // a false result throws just as an exception does.
            if (inURLStr.startsWith(HTTP_PROTOCOL)) {
                URL url = new URL(inURLStr);
                isOK = FileMgr.delete(url);
            } else {
                isOK = FileUtil.deleteFolder(inURLStr);
            }
        } catch (Exception e) {
            convertFileMgrException(e, "failed delete");
        }

        if (!isOK) {
            throw new JobControlException("unexpected error", "failed delete");
        }
    }

    /**
     *
     * @param exception 発生した例外
     * @param inResourceStr 該当のリソース文字列
     * @throws JobControlException FileMgrの例外クラスを変換
     */
    private void convertFileMgrException(Exception exception, String inResourceStr) throws JobControlException {
        // Always throws; the group tells the caller the kind of failure and the message names the
        // operation and the exception type, e.g. a ConnectException in putResource becomes group
        // "communication error" with "failed putResource : ConnectException". No group produced
        // here is "cancel error".
        StringBuffer strBuff = new StringBuffer(inResourceStr + " : ");
        String errorGroup = null;
        if (exception instanceof MalformedURLException) {
            errorGroup = "unexpected error";
            strBuff.append("MalformedURLException");
        } else if (exception instanceof ProtocolException) {
            errorGroup = "communication error";
            strBuff.append("ProtocolException");
        } else if (exception instanceof ConnectException) {
            errorGroup = "communication error";
            strBuff.append("ConnectException");
        } else if (exception instanceof CacheException) {
            errorGroup = "cache error";
            strBuff.append("CacheException");
        } else {
            errorGroup = "unexpected error";
            strBuff.append("unexpected Exception");
        }
        throw new JobControlException(errorGroup, strBuff.toString());
    }

    /**
     * 同名contentのDeleteを行う
     * @param inDocName Delete対象のコンテント名
     * @return Gatekeeperの処理実行結果
     */
    private boolean contentDelete(String inDocName) {
        // A new ContentRemovingLogic per call, using the inherited mGatekeeper and this request's
        // sender; the job name and file name pick the content to remove.
        ContentRemovingLogic contentRemovingLogic
            = new ContentRemovingLogic(mGatekeeper, mServerDavRoot, mSenderID, mSenderIP);
        return contentRemovingLogic.removeContent(mJobName, inDocName);
    }

    /**
     * 入稿対象のファイル名に対し、doclist上のstatusのチェックを行う.
     *
     */
    private boolean checkDocListStatus(URL inURL) {

        String logCategory = CLASS_NAME;
        String logMethod = "run()";
        LogMessage msg = null;

        boolean isPass = true;

        try {
            // Fetches and parses doclist.xml directly through FileMgr; any failure here yields
            // false.
            FileMgr.ReceptionFile receptionFile = FileMgr.getResource(inURL, true);

            DocList docList = (DocList) new XMLManagerForDocList().read(receptionFile);

            for (int i = 0; i < mInputFilePathArray.length; i++) {

                // The name is what follows the last File.separatorChar; only the first summary
                // with that name is examined.
                String targetFileName = mInputFilePathArray[i].substring(
                        mInputFilePathArray[i].lastIndexOf(File.separatorChar) + 1);

                for (int j = 0; j < docList.sizeDocSummary(); j++) {
                    // An InProgress entry is turned into an exception so it shares the catch path
                    // with read failures and returns false; a null status also ends there through
                    // the resulting NullPointerException.
                    if (docList.getDocSummary(j).getFileName().equals(targetFileName)) {
                        // statusが「InProgress」の場合はエラー
                        if (docList.getDocSummary(j).getStatus().equals("InProgress")) {
                            msg = new LogMessage(
                                    new StringBuilder().append(targetFileName).append("is ").
                                            append("InProgress").toString(), logMethod, logCategory);
                            LoggerHolder.getLogger().error(msg);
                            throw new Exception();
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // 取得・読込に失敗した場合、またはstatusが「InProgress」の場合
            msg = new LogMessage("failed to check status", logMethod, logCategory);
            LoggerHolder.getLogger().error(msg);
            isPass = false;
        }

        return isPass;
    }

    /*
     * 引数の並びはrun()の説明を参照.
     */
    @Override
    public void setArgumentList(final List inArgumentList) {
        mServerDavRoot = (String) inArgumentList.get(0);
        mJobName = (String) inArgumentList.get(1);
        mSenderID = (String) inArgumentList.get(2);
        mSenderIP = (String) inArgumentList.get(3);
        mInputFilePathArray = (String[]) inArgumentList.get(4);

        // コマンド基本事項を設定
        int index = HTTP_PROTOCOL.length();
        int position = mServerDavRoot.lastIndexOf(":");
        // Without a port, the last ':' is the scheme colon, so the host runs to the end.
        if (position <= index) {
            position = mServerDavRoot.length();
        }
        // After the adjustment position is either past the scheme or the full length, so the flag
        // is false only for roots of seven characters or fewer.
        final boolean remotePath = (0 < position && index < position);

        // mJobrootName is set only in this branch, from the client top path at index 9 joined with
        // the jobID and the job summary path, with '/' replaced by File.separator; run uses it in
        // every server URL.
        if (remotePath) {
            // WebDAVサーバの置き場と内部処理コマンドが稼動する環境のサーバの置き場が異なる時
            final String clientTopPath = (String) inArgumentList.get(9);
            final String jobID = mServerDavRoot.substring(index, position);

            final String jobSummaryPath = (clientTopPath + File.separator + jobID
                    + File.separator + WebDAVFolderStructure.getJobSummaryPath())
                    .replace("/", File.separator);
            mJobrootName = WebDavJobFolderStructure.getJobrootNameForClient(mJobName,
                    jobSummaryPath);
        }

        mDocSummaryArray = (DocSummary[]) inArgumentList.get(6);
        // Index 7 is unboxed from Boolean; the auto-assign options at index 5 are read only when
        // it is true, otherwise the array is cleared. Index 8 becomes mDeleteAfterEntry, which run
        // uses to decide whether the sources are deleted after registration.
        mAssignAuto = (Boolean) inArgumentList.get(7);
        if (mAssignAuto) {
            mAutoAssignOptArray = (AutoAssignOpt[]) inArgumentList.get(5);
        } else {
            mAutoAssignOptArray = null;
        }
        mDeleteAfterEntry = (Boolean) inArgumentList.get(8);

        // 一括アップロードの場合のリソース
        if (11 <= inArgumentList.size()) {
            // Index 10 is optional: a list of 11 or more entries supplies the resource label used
            // in the operation log.
            mResource = (String) inArgumentList.get(10);
        }
    }

    /**
     * job.xmlをアップデートします.
     *
     * @param inDocListPath doclist.xmlのURL
     * @return 常にtrue
     * @throws JobControlException
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private boolean updateJobXml(URL inDocListPath) throws JobControlException,
            ParserConfigurationException, SAXException, IOException {
        // Reads doclist.xml again after check-in, so the optimisation status and size cover every
        // listed document, not just this run's files.
        File docListFile = FileMgr.getResource(inDocListPath, true);
        DocList docList = (DocList) new XMLManagerForDocList().read(docListFile);

        // doclistを元にjob.xmlをアップデートします
        String optimizedStatus = selectOptimizeStatus(docList);
        long size = getContentsSize(docList);

        String localJobXml = mServerDavRoot + WebDAVFolderStructure.getJobJobrootPath() + '/'
                + mJobrootName + '/' + JobFolderStructure.getJobXmlPath(mJobName);
        String optionalJobXml = mServerDavRoot + WebDAVFolderStructure.getJobJobrootPath() + '/'
                + mJobrootName + '/' + JobFolderStructure.getOptionalJobXml(mJobName);
        // job.xml and the optional job XML are locked together; the unlock in finally uses these
        // requested URLs, while the Lock reply is passed on to updateJobProperty and the Update
        // request.
        String[] jobURL = new String[] { localJobXml, optionalJobXml };

        String[] locked = lockGatekeepersFile(jobURL);
        try {
        if (updateJobProperty(locked, optimizedStatus, size)) {

            // The Update request overwrites both files; the second entry carries key "synchronize"
            // and option "optionaljoblist.xml", the first none. A failure of this request is
            // logged, not thrown.
            String[] method = new String[] { "Overwrite", "Overwrite" };
            String[] path = new String[] { locked[0], locked[1] };
            String[] key = new String[] { null, "synchronize" };
            String[] optionPath = new String[] { null, "optionaljoblist.xml" };
            // logged in the process log, as the job upload's update of the same files is
            RequestData requestData = new RequestData(mSenderID, mSenderIP, "Update"
                    , path, method, "process", null, null, key, optionPath);
            try {
                gatekeeperAccess(mServerDavRoot, requestData);
            } catch (Exception e) {
                LoggerHolder.getLogger().error(new LogMessage("caught JobControlException", "updateJobXml", CLASS_NAME));
                e.printStackTrace();
            }

        }

        } finally {
        if (!unlockGatekeepersFile(jobURL)) {
            LogMessage msg = new LogMessage("failed to unlock job.xml", "updateJobXml()", CLASS_NAME);
            LoggerHolder.getLogger().warning(msg);
        }
        }
        // Always true; failures surface as exceptions from reading doclist.xml or from
        // updateJobProperty.
        return true;
    }

    /**
     * DocListから最適化状況を設定します.
     *
     * @param docList doclist
     * @return 最適化状況の文字列
     */
    private String selectOptimizeStatus(DocList docList) {
        LoggerHolder.getLogger().verbose(
                new LogMessage("select optimize status.", "selectOptimizeStatus(DocList)", CLASS_NAME));

        String execute = null;
        boolean flag = true;
        List<Boolean> optimizationFlagList = new ArrayList<Boolean>();
        FileInfo fileInfo = null;

        // Summaries without FileInfo are skipped and do not affect the status.
        for (int i = 0; i < docList.sizeDocSummary(); i++) {
            fileInfo = docList.getDocSummary(i).getFileInfo();
            if (fileInfo == null) {
                continue;
            }
            optimizationFlagList.add(fileInfo.getIsInputDataOptimized());
        }

        // Full when every collected flag is true, None when every one is false, otherwise Partial;
        // e.g. [true, true] gives Full and [true, false] gives Partial. An empty list gives Full,
        // since checkStatus returns true for an empty array.
        if (checkStatus(optimizationFlagList.toArray(new Boolean[0]), flag)) {
            // 全て "true" : Full(全最適)
            execute = "Full";
        } else if (checkStatus(optimizationFlagList.toArray(new Boolean[0]), !flag)) {
            // 全て "false" : None(全無)
            execute = "None";
        } else {
            // 上記以外 : Partial(部分最適)
            execute = "Partial";
        }

        return execute;
    }

    /**
     * forwardGatekeeper実行時に利用するサイズの算出を行います.
     *
     * @param docList　doclist
     * @return FileInfoのsizeの合計
     */
    private long getContentsSize(DocList docList) {

        LoggerHolder.getLogger().verbose(new LogMessage("analyze.", "getContentsSize(DocList)", CLASS_NAME));

        // Sums FileInfo sizes into a long, skipping summaries without FileInfo; e.g. sizes 100 and
        // 250 give 350, and an empty list gives 0.
        long size = 0; // サイズの累計
        FileInfo fileInfo = null;

        for (int i = 0; i < docList.sizeDocSummary(); i++) {
            fileInfo = docList.getDocSummary(i).getFileInfo();
            if (fileInfo == null) {
                continue;
            }

            size += fileInfo.getSize();
        }

        return size;
    }

    /**
     *
     * @param inBooleanSet 対象の配列
     * @param inBooleanFlag 比較ファラグ(全て同じか)
     * @return 配列の値が全て比較フラグと一致する場合true
     */
    private boolean checkStatus(Boolean[] inBooleanSet, boolean inBooleanFlag) {
        // Returns false at the first element that differs from the flag; an empty array returns
        // true.
        for (int i = 0; i < inBooleanSet.length; i++) {
            if (!inBooleanSet[i].equals(inBooleanFlag)) {
                return false; // 一つでも一致しなければfalseを返す
            }
        }
        return true;
    }

    /**
     * 対象xmlに最適化状況とサイズを書き込みます.
     *
     * @param inUrl job.xmlとオプションジョブxmlのURL
     * @param inOptimizeStatus 最適化状況
     * @param inSize サイズ
     * @return 処理結果
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     * @throws JobControlException
     */
    private boolean updateJobProperty(String[] inUrl, String inOptimizeStatus, long inSize)
            throws ParserConfigurationException, SAXException, IOException, JobControlException {
        XMLManagerForJob xmlm = new XMLManagerForJob();

        JobProperty jobProperty = null;
        // Both files are fetched, but only job.xml is parsed and modified; the optional job file
        // is put back as it was fetched.
        File jobFile = getResource(inUrl[0], true);
        File optionalJobFile = getResource(inUrl[1], true);
        jobProperty = (JobProperty) xmlm.readExtension(jobFile);

        // オプションジョブの場合はOptionalJobPropertyが存在する
        if (jobProperty.getOptionalJobProperty() != null) {
            // The input file space is written only when the optional job property exists, while
            // the optimize status below is set on the progress element in every case.
            jobProperty.getOptionalJobProperty().setInputFileSpace(inSize);
        }
        jobProperty.getProgress().setOptimizeStatus(inOptimizeStatus);
        xmlm.writeExtension(jobProperty, jobFile);

        // Both files are uploaded with overwrite and cache registration; a false put throws
        // JobControlException, which updateJobXml passes up to run.
        putResource(jobFile, inUrl[0], true, true);
        putResource(optionalJobFile, inUrl[1], true, true);

        return true;
    }

}
