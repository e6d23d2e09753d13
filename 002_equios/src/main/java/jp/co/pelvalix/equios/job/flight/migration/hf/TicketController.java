/*
 * Migrates one hot folder into a new WebDAV collection on the local server, with Gatekeeper lock,
 * update and unlock requests around the change. execute picks a collection name that is not yet
 * taken, creates the collection and locks it. It then converts the source template and HFprop into
 * a .template file, a .property file and an empty col file in a temp folder, uploads them to the
 * temporary path from the lock response, and commits them with an Overwrite update. The finally
 * block sends a Remove update if the commit did not succeed, then unlocks, and renames the
 * collection with a warning prefix if the logger holds warnings. Exceptions are printed and
 * swallowed, so the caller can go on to the next hot folder.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeTikcet;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.rlx.hfprop.HotFolder;
import jp.co.pelvalix.egleg.util.ColFileNameCreater;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;
import jp.co.pelvalix.equios.job.server.tools.archive.IPManagerSub;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * Fields are set once in the constructor and only read afterwards, but the HFprop object held in
 * mSrcHFprop is changed in place during conversion.
 */
class TicketController {

    /**
     * 警告用フォルダ名プレフィックス
     */
    private final String WARNING_HFNAME_PREFIX = "__W__";
    /**
     * File name of the hot folder property file, read and rewritten when the collection gets the
     * warning prefix.
     */
    private final String PROPERTY = ".property";
    private final String ENCODE_UTF8 = "UTF-8";

    /** ドキュメントのプロトコル(HTTP) */
    private static final String HTTP_PROTOCOL = "http://";

    /** URL区切り文字(/) */
    private static final char URL_SEPARATOR = '/';

    /** IPアドレスとポート番号の区切り文字 */
    private static final char PORT_SEPARATOR = ':';

    /** UTF-8エンコーディング名 */
    private static final String ENCODING_UTF_8 = "UTF-8";

    /** ホットフォルダタイプ：RIP */
    private static final String HOT_FOLDER_PROCESSOR_TYPE_A_RIP = "a-rip";

    /** プロパティファイルの拡張子 */
    private static final String FILE_EXTENSION_PROPERTY = ".property";

    /** テンプレートファイルの拡張子 */
    private static final String FILE_EXTENSION_TEMPLATE = ".template";

    /** 移行対象ホットフォルダ名 */
    private String mHFName;

    /** 移行対象テンプレート */
    private RecipeTikcet mSrcTemplate;

    /** 移行対象ホットフォルダHFprop */
    private HFprop mSrcHFprop;

    /** 操作ロガー */
    private OperationLogMgr mLoggerMgr;

    /** 中間データ格納先一時フォルダ */
    private String mDestTempDir;

    /** サーバーパス */
    private String mServerSubPath;

    /** コンストラクタ */
    public TicketController(RecipeTikcet aSrcTemplate, OperationLogMgr aLoggerMgr, HFprop aSrcHFprop, String aHFName, File aDestTempFolder,
            String aServerSubPath) {
        // The references are stored as given; generatePropFile later calls setters on this same
        // HFprop object.
        this.mSrcTemplate = aSrcTemplate;
        this.mSrcHFprop = aSrcHFprop;
        this.mLoggerMgr = aLoggerMgr;
        this.mServerSubPath = aServerSubPath;

        // 一時フォルダのパスを保持
        this.mDestTempDir = aDestTempFolder.getAbsolutePath();

        // ホットフォルダ名をセット
        this.mHFName = aHFName;
    }

    /**
     * ホットフォルダ移行処理を実行する。
     * 
     */
    public void execute() {
        // Gatekeeper呼び出し時の戻り値を格納する変数
        ResponseData response = null;
        boolean isUpdateSuccess = false;
        String appealData = null;
        String collectionFolder = null;

        // Holds the user.name system property; it is the first RequestData argument of every
        // Gatekeeper request in this class.
        String localServerIp = System.getProperty("user.name");
        String localIp = null;
        // サーバーのURL接頭辞を作成する
        String lockFolderPrefix = String.format("http://%s:%s/%s", getLocalServerIPAddress(), FlcConfigMap.getEQPortNo(), mServerSubPath);
        // lockFolderPrefix is built before the try, so a failure while getting the IP or port
        // propagates to the caller instead of being printed.
        try {
                    
            // ========== 移行処理の前準備 ====================================
            URL localhostURL = new URL(lockFolderPrefix);

            // Both cleanup and unlock read the address again in the finally block, because localIp
            // is still null if the try fails before this line.
            localIp = InetAddress.getLocalHost().getHostAddress();

            String workDir = FlcConfigMap.getWorkDir();
            File cacheDir = new File(workDir, "cache");
            String cachePath = cacheDir.getAbsolutePath();
            // Points the cache at <workDir>/cache before any FileMgr call in this method.
            CacheFileMgr.setCacheFolderPath(cachePath);

            // 同じ名前のフォルダがあった場合は名前を変更する

            List<String> collectionList = new ArrayList<String>();
            // Deletes the local cache folder that FileMgr maps to the server prefix, then lists
            // the existing collection names to check new names against.
            FileUtil.deleteFolder(FileMgr.getCachePath(localhostURL));
            File tmpCollectionFolder = FileMgr.getCollections(localhostURL);
            File[] collectionFiles = tmpCollectionFolder.listFiles();
            // If listFiles returns null, the loop throws; the outer catch prints it, and because
            // no lock response exists yet the finally block does nothing.
            for (File collectionFile : collectionFiles) {
                collectionList.add(collectionFile.getName());
            }

            // 新しいホットフォルダ名を作成します
            collectionFolder = createNewName(mHFName, collectionList);

            String appealCollectionURL = lockFolderPrefix + "/" + collectionFolder;
            URL collectionFolderURL = new URL(appealCollectionURL);
            // 新しいホットフォルダ名のフォルダを作成します
            FileMgr.mkdir(collectionFolderURL);

            // ========== 移行 ====================================
            // !!!GateKeeperServlet連携!!!
            // ホットフォルダ更新(ロック)
            response = executeLock(localServerIp, localIp, appealCollectionURL);

            // Any other status skips conversion, but the finally block still unlocks because
            // response is set.
            if (response.getM_Status().equals("Succeed")) {
                // テンプレート作成、.propertyファイル作成
                // ホットフォルダ用中間データ生成
                File tempConvertFolder = new File(mDestTempDir, collectionFolder);
                // One temp folder per collection name under mDestTempDir holds the generated files
                // until upload.
                tempConvertFolder.mkdirs();
                // A false result means a put failed; no update is sent, so the finally block sends
                // Remove.
                if (convertAndUploadData(response, lockFolderPrefix, tempConvertFolder, collectionFolder)) {
                    // !!!GateKeeperServlet連携!!!
                    // ホットフォルダ更新(アップデート)
                    ResponseData updateResponse = executeUpdate(localServerIp, localIp, response);
                    if (updateResponse.getM_Status().equals("Succeed")) {
                        // Only this line sets the flag, so any failure or exception after the lock
                        // leads to a cleanup request.
                        isUpdateSuccess = true;
                    }
                }
            }
        } catch (Exception e) {
            // 何か問題があったとしても次のホットフォルダへ進む
			e.printStackTrace();
        } finally {
            // !!!GateKeeperServlet連携!!!
            // 後片付け
            try {
                // A null response means the lock never returned, so there is nothing to release.
                if (null != response) {
                    String cleanUpLocalIp = InetAddress.getLocalHost().getHostAddress();

                    if (isUpdateSuccess == false) {
                        // Remove on the lock's temporary paths discards whatever was uploaded
                        // without being committed.
                        executeCleanUp(localServerIp, cleanUpLocalIp, response);
                    }
                    appealData = lockFolderPrefix + "/" + collectionFolder;
                    // The unlock response is not checked; the rename and logging below run
                    // whatever it returns.
                    executeUnLock(localServerIp, cleanUpLocalIp, appealData);
                    // This branch runs whether or not the update succeeded.
                    if (this.mLoggerMgr.hasWarning()) {
                        //履歴にwarningが存在する場合
                        //warningが発生している場合移行されず移行後の場所がユーザーにわかるようフォルダ名を変更
                        String warningFolder = WARNING_HFNAME_PREFIX + collectionFolder;
                        String warningFolderNAme = null;
                        List<String> collectionList = new ArrayList<String>();
                        File tmpCollectionFolder = FileMgr.getCollections(new URL(lockFolderPrefix));
                        File[] collectionFiles = tmpCollectionFolder.listFiles();
                        for (File collectionFile : collectionFiles) {
                            collectionList.add(collectionFile.getName());
                        }
                        warningFolderNAme = createNewName(warningFolder, collectionList);
                        String warningFolderUrl = lockFolderPrefix + "/" + warningFolderNAme;
                        // mServerSubPath must contain '/', otherwise substring throws and the
                        // inner catch ends the cleanup; with "abc/def" the path is
                        // <workDir>\zest\hflink\abc\HF(2), joined with backslashes.
                        String warningFolderPath = FlcConfigMap.getWorkDir() + "\\zest\\hflink\\"
                            + mServerSubPath.substring(0, mServerSubPath.indexOf("/")) + "\\" + collectionFolder;
                        File hfprop = new File(warningFolderPath, PROPERTY);
                        // Loads the existing property file, changes only its display name, and
                        // writes it back in UTF-8 before the collection is moved.
                        HFprop hfProp = new HFprop(hfprop);
                        hfProp.setDisplayname(warningFolderNAme);
                        OutputStreamWriter stAction = null;
                        stAction = new OutputStreamWriter(new FileOutputStream(hfprop), ENCODE_UTF8);
                        String rawDoc = hfProp.makeTextDocument();
                        String encodeDoc = new String(rawDoc.getBytes(ENCODE_UTF8), ENCODE_UTF8);
                        stAction.write(encodeDoc);
                        stAction.flush();
                        stAction.close();
                        // The move happens after unlock, from the locked collection URL to the
                        // warning URL.
                        FileMgr.move(new URL(appealData), new URL(warningFolderUrl));
                        // The history entry passes the old name and the warning name as message
                        // parameters.
                        if (warningFolderNAme != null && !mHFName.equals(warningFolderNAme)) {
                            //ホットフォルダ名が変更されたことを履歴へ書き込み
                            String[] rawlMsgParam = {mHFName, warningFolderNAme};
                            this.mLoggerMgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.RenameTicket",
                                "eqlog.Job.Other.MigrationHFMsg.RenameTicket", rawlMsgParam, OperationLogMgr.LogLevel.Information);
                        }
                    } else {
                        // Without warnings, a rename is logged only when the update succeeded and
                        // the collection name differs from the source name.
                        if (isUpdateSuccess && collectionFolder != null && !mHFName.equals(collectionFolder)) {
                            //ホットフォルダ名が変更されたことを履歴へ書き込み
                            String[] rawlMsgParam = {mHFName, collectionFolder};
                            this.mLoggerMgr.registerDetailLog("eqlog.Job.Other.MigrationHFMsg.RenameTicket",
                                "eqlog.Job.Other.MigrationHFMsg.RenameTicket", rawlMsgParam, OperationLogMgr.LogLevel.Information);
                        }
                    }
                }
            } catch (Exception e) {
				// An exception here skips the remaining cleanup steps; nothing is rethrown.
				e.printStackTrace();
            }
        }

    }

    /**
     * Sends one Update request with the single type "Remove" for the temporary paths returned by
     * the lock; the remaining RequestData arguments are null.
     */
    private void executeCleanUp(String pLocalServerIp, String pLocalIp, ResponseData pResponse) throws Exception {
        String[] tmpPath = pResponse.getM_TmpPath();
        String[] updateTypes = new String[1];
        updateTypes[0] = "Remove";

        RequestData updateReq = new RequestData(pLocalServerIp, pLocalIp, "Update", tmpPath, updateTypes, null, null, null, null, null);
        GatekeeperAccessor.executeUpdate(updateReq);
    }

    private boolean convertAndUploadData(ResponseData pResponse, String pLockFolderPrefix, File pTempConvertFolder,
            String pCollectionFolder) throws CacheException, ProtocolException, ConnectException, Exception {
        // uploadData runs only after convertData returns true, and both must succeed for a true
        // result.
        if (convertData(pTempConvertFolder, pCollectionFolder)) {
            if (uploadData(pResponse, pLockFolderPrefix, pTempConvertFolder)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts each generated file under the first temporary path of the lock response and stops at
     * the first put that returns false, so later files are not sent; an empty folder returns true.
     */
    private boolean uploadData(ResponseData pResponse, String pLockFolderPrefix, File pTempConvertFolder) throws Exception {
        boolean result = true;
        String[] currentLockFolder = pResponse.getM_TmpPath();
        File[] gaanratedfiles = pTempConvertFolder.listFiles();
        for (File convertedFile : gaanratedfiles) {
            String path = currentLockFolder[0] + URL_SEPARATOR + convertedFile.getName();

            URL putUrl = new URL(path);
            boolean tmpResult = FileMgr.putResource(putUrl, convertedFile, true);
            if (tmpResult == false) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Order matters: the col file name is computed from the HFprop that generatePropFile has just
     * updated.
     */
    private boolean convertData(File pTempConvertFolder, String pHotFolderName) throws IOException {
        // HotFolderを構成する○○.templateの生成
        generateTemplateFile(pTempConvertFolder, pHotFolderName);

        // HotFolderを構成する○○.propertyファイル生成
        HFprop hfProp = generatePropFile(pTempConvertFolder, this.mSrcHFprop, pHotFolderName);

        // HotFolderを構成する○○.colFileを生成
        generatePropsFile(pTempConvertFolder, hfProp);

        // Returns true whenever no exception was thrown, so the combined result depends on
        // uploadData.
        return true;
    }

    /**
     * colファイルを生成します。
     *
     * @param documentPath ドキュメントパス
     * @param hfProp HFprop
     * @throws IOException IO例外
     */
    private void generatePropsFile(File documentPath, HFprop hfProp) throws IOException {
        // The col file name comes from the updated HFprop, including the new display name.
        String colFileName = ColFileNameCreater.getColFileName(hfProp);
        File colFile = new File(documentPath, colFileName);

        // 空のファイルを作成する
        OutputStreamWriter stAction = new OutputStreamWriter(new FileOutputStream(colFile));
        // Closing right away leaves a zero-byte file.
        stAction.flush();
        stAction.close();
    }

    /**
     * .templateファイルを再生成します。
     *
     * @param documentPath ドキュメントパス
     * @param hotFolderName HotFolderフォルダ名
     * @throws IOException IO例外
     */
    private void generateTemplateFile(File documentPath, String hotFolderName) throws IOException {
        // The file name is the extension alone, ".template", inside the temp folder.
        String ticketFileName = FILE_EXTENSION_TEMPLATE;
        File ticketFile = new File(documentPath, ticketFileName);
        TicketConverter tc = new TicketConverter(this.mSrcTemplate, mLoggerMgr);

        try {
            // On TfHFMigrationException flushTo is skipped and the method returns normally, so
            // conversion and upload go on without the template written here.
            RecipeTikcet eqTicket = new RecipeTikcet(ticketFile, tc.convertToEqTicket());
            eqTicket.flushTo(ticketFile);
        } catch (TfHFMigrationException e) {
			e.printStackTrace();
        }
    }

    /**
     * .propertyファイルを再生成します。
     *
     * @param documentPath ドキュメントパス
     * @param hfProp HFprop
     * @param hotFolderName HotFolderフォルダ名
     * @return HFprop HFprop
     * @throws IOException IO例外
     */
    private HFprop generatePropFile(File documentPath, HFprop hfProp, String hotFolderName) throws IOException {
        // .propertyファイル構成情報の生成
        String propertyFileName = FILE_EXTENSION_PROPERTY;
        // Like the template, the property file is named by its extension alone.
        File propertyFile = new File(documentPath, propertyFileName);

        // Changes the shared source HFprop, so its display name becomes the collection name chosen
        // in execute.
        hfProp.setDisplayname(hotFolderName);
        // Stamps the current time in milliseconds.
        hfProp.setLastModified(System.currentTimeMillis());

        // ホットフォルダ属性を変更する
        HotFolder hotFolder = (HotFolder) hfProp.getContent();
        // The processor becomes "a-rip", and activation is set to the string "false", so the
        // migrated hot folder starts inactive.
        hotFolder.setProcessor(HOT_FOLDER_PROCESSOR_TYPE_A_RIP);
        hotFolder.setActivation("false");

        FileOutputStream stNothing = new FileOutputStream(propertyFile);
        OutputStreamWriter stAction = null;

        // The property text is written as UTF-8.
        stAction = new OutputStreamWriter(stNothing, ENCODING_UTF_8);
        hfProp.makeTextElement(stAction);
        stAction.flush();
        stAction.close();

        return hfProp;
    }

    /**
     * Gatekeeperを呼び出し、アンロックします。
     *
     * @param pLocalServerIp サーバーIP
     * @param pLocalIp サーバーIP
     * @param pAppealData アペンドデータ
     * @return ResponseData レスポンスデータ
     * @throws Exception 例外
     */
    private ResponseData executeUnLock(String pLocalServerIp, String pLocalIp, String pAppealData) throws Exception {
        String appealType = "Unlock";
        String[] appealDatas = new String[1];
        appealDatas[0] = pAppealData;
        ResponseData updateRes = null;
        // !!!GateKeeperServlet連携!!!
        RequestData updateReq = new RequestData(pLocalServerIp, pLocalIp, appealType, appealDatas, null, null, null, null,
                null, null);
        // Sends the collection URL as the single appeal data entry; execute ignores the returned
        // response.
        updateRes = GatekeeperAccessor.executeUnlock(updateReq);

        return updateRes;
    }

    /**
     * Gatekeeperを呼び出し、処理を実行します。
     *
     * @param pLocalServerIp サーバーIP
     * @param pLocalIp サーバーIP
     * @param pResponse レスポンスデータ
     * @return ResponseData レスポンスデータ
     * @throws Exception 例外
     */
    private ResponseData executeUpdate(String pLocalServerIp, String pLocalIp, ResponseData pResponse) throws Exception {
        String[] tmpPath = pResponse.getM_TmpPath();
        String[] updateTypes = new String[1];
        // "Overwrite" commits the uploaded files at the lock's temporary paths, unlike the
        // "Remove" sent by executeCleanUp.
        updateTypes[0] = "Overwrite";

        // !!!GateKeeperServlet連携!!!
        RequestData updateReq = new RequestData(pLocalServerIp, pLocalIp, "Update", tmpPath, updateTypes, null, null,
                null, null, null);

        ResponseData updateRes = GatekeeperAccessor.executeUpdate(updateReq);
        return updateRes;
    }

    /**
     * Gatekeeperを呼び出し、ホットフォルダをロックします。
     *
     * @param pLocalServerIp サーバーIP
     * @param localips サーバーIP
     * @param aAppealData アペンドデータ
     * @return ResponseData レスポンスデータ
     * @throws Exception 例外
     */
    private ResponseData executeLock(String pLocalServerIp, String localips, String aAppealData) throws Exception {
        String appealType = "Lock";
        String[] appealData = new String[1];
        appealData[0] = aAppealData;
        ResponseData response = null;

        // !!!GateKeeperServlet連携!!!
        RequestData request = new RequestData(pLocalServerIp, localips, appealType, appealData, null, null, null, null, null, null);

        // !!!GateKeeperServlet連携!!!
        GatekeeperAccessor.set_SendURL(HTTP_PROTOCOL + FlcConfigMap.getIPAdress() + PORT_SEPARATOR + FlcConfigMap.getEQPortNo()
                + URL_SEPARATOR + WebDAVFolderStructure.getDbPath());
        response = GatekeeperAccessor.executeLock(request);

        return response;
    }

    /**
     * サーバーのグローバルIPアドレスを取得します。
     *
     * @return IPアドレス
     */
    private static String getLocalServerIPAddress() {
        // Takes the global IP from the IPManagerSub singleton to form the server URL prefix.
        return IPManagerSub.getInstance().getGlobaIPAddress();
    }

    /**
     * コレクション名を作成する。
     *
     * @param pFolderName
     * @param pCollectionList
     * @return
     */
    private static String createNewName(String pFolderName, List<String> pCollectionList) {

        String resultName = pFolderName;
        List<String> collectionNameList = null;
        int lastIndex = 0;
        String appendName = null;

        collectionNameList = pCollectionList;

        // A null or empty list returns the requested name unchanged; a null name also comes back
        // unchanged, because contain returns false for it.
        if (collectionNameList == null) {
            return resultName;
        }

        if (collectionNameList.size() == 0) {
            return resultName;
        }

        if (contain(pCollectionList, pFolderName) == true) {
            lastIndex = 1;
            // The suffix is always added to the original name and not stacked: "HF(1)", then
            // "HF(2)", and never "HF(1)(2)".
            appendName = resultName + "(" + lastIndex + ")";
            // The loop ends because the list is finite, so some index is eventually free.
            while (true) {
                if (contain(collectionNameList, appendName) == false) {
                    resultName = appendName;
                    break;
                } else {
                    lastIndex++;
                    appendName = resultName + "(" + lastIndex + ")";
                }
            }
        }

        return resultName;
    }

    /**
     * 名前リスト内に指定された名前が存在するかをチェックする。
     *
     * @param pNameList
     * @param pName
     * @return
     */
    private static boolean contain(List<String> pNameList, String pName) {

        boolean result = false;

        // A null list or a null name counts as not found.
        if (pNameList == null) {
            return result;
        }

        if (pName == null) {
            return result;
        }

        for (int index = 0; index < pNameList.size(); index++) {
            String checkName = pNameList.get(index);
            // Null entries in the list are skipped and never match.
            if (checkName == null) {
                continue;
            }

            // The match ignores case, so "HF" and "hf" are treated as the same collection name.
            if (pName.equalsIgnoreCase(checkName)) {
                result = true;
                break;
            }
        }
        return result;
    }

}
