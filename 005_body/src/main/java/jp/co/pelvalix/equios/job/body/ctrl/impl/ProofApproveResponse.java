/*
 * Sets the approval value of chosen surfaces in each section's surface-list XML and reports the
 * surfaces it could not change. setArgumentList must run first, because it fills the URL, sender,
 * job, target and approval fields that run and the gatekeeper helpers read. For each target, run
 * locks the WebDAV path through the gatekeeper and downloads the returned temp copy. setApprove
 * then rewrites that copy, and run uploads it, sends an Update and unlocks. Refused or failed
 * targets go into the response's extension list, progress rises per target, and changed surfaces
 * are written to the operation log.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProofActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogUtility;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 承認レスポンスです.<br>
 * AbstractJobResponseを継承し、ProofActionTargetの配列渡された
 * 校正出力の承認をします.<br>
 */
public class ProofApproveResponse extends AbstractJobResponse {

    /** URL区切り */
    private static final char URL_SEPARATOR = '/';

    /** クラス名 */
    private static final String CLASS_NAME = "ProofApproveResponse";

    /** HTTPプロトコル */
    private static final String HTTP_PROTOCOL = "http://";

    /** サーバーURL/ブックフォルダURL */
    private String mServerUrl;

    /** ゲートキーパーアクセス用URL */
    private String mGatekeeperUrl;

    /** 送信元ユーザーID/MACアドレス */
    private String mSenderID;

    /** 送信元IPアドレス */
    private String mSenderIP;

    /** ジョブ名 */
    private String mJobName;

    /** ジョブルートフォルダ名 */
    private String mJobrootName;

    /** 商品名 */
    private String mProductName;

    /** アクション対象ID */
    private ProofActionTarget[] mSurfaceIdentifierArray;

    /** 承認 */
    private String mApprove;

    /** リソース */
    private String mResource = null;

    /**
     * アーギュメントのセット<br>
     * アーギュメントリストで渡された値を各種プロパティに保存<br>
     * @param arguments アーギュメントリスト
     */
    @Override
    public void setArgumentList(List arguments) {
        // Arguments are read by position: server URL, sender ID, sender IP, job name, product
        // name, target array, approve value and the local system path at index 7.
        int count = 0;
        mServerUrl = (String) arguments.get(count++);
        mGatekeeperUrl = mServerUrl + WebDAVFolderStructure.getDbPath(); 
        mSenderID = (String) arguments.get(count++);
        mSenderIP = (String) arguments.get(count++);
        mJobName = (String) arguments.get(count++);
        mProductName = (String) arguments.get(count++);
        mSurfaceIdentifierArray = (ProofActionTarget[]) arguments.get(count++);
        mApprove = (String) arguments.get(count++);
        int proLength = HTTP_PROTOCOL.length();
        int index = mServerUrl.lastIndexOf(":");
        // Without a port, the last ':' is the scheme colon, so the host runs to the end.
        if (index <= proLength) {
            index = mServerUrl.length();
        }
        if (0 < index && proLength < index) {
            // The local path, server name and job summary path are joined, and every '/' becomes
            // the platform separator, so the result is a local file path; it is passed with the
            // job name to look up the job root folder name.
            String localSystemPath = (String) arguments.get(count++);
            // サーバーURLからプロトコルとポートを除いたブックサーバ名
            String webdavServerName = mServerUrl.substring(proLength, index);
            // ローカルのプロジェクトサマリのフルパス
            String localProjectSummaryPath = (localSystemPath + File.separator + webdavServerName + File.separator
                    + WebDAVFolderStructure.getJobSummaryPath()).replace(URL_SEPARATOR, File.separator.charAt(0));
            // ジョブルートフォルダ名
            mJobrootName = WebDavJobFolderStructure.getJobrootNameForClient(mJobName, localProjectSummaryPath);
        }
        // リソース
        if (9 <= arguments.size()) {
            // The resource is read by absolute index 8, not by count, so it is found even when
            // argument 7 was skipped above. A list of eight or fewer elements leaves it null, and
            // run later logs "Proof Approve" instead.
            mResource = (String) arguments.get(8);
        }
    }

    /**
     * 承認処理<br>
     *
     *
     */
    public void run() {
        // An empty target array skips the loop, so no surface file is touched and the percent is
        // never set. In the READY phase it still yields a normal response with an empty extension
        // list.
        int totalSize = mSurfaceIdentifierArray.length;
        // Each processed target adds 100/n percent as a double; with 4 targets the running value
        // is 25, 50, 75 and 100, and the int cast at setPercent drops any fraction.
        double percentConstantNumber = 100.0 / totalSize;
        double percent = 0.0;
        ProgressDetail progress = new ProgressDetail(CLASS_NAME);
        // The progress entry is added to the inherited list before the loop and then updated in
        // place as each target finishes.
        mProgressDetailList.add(progress);

        ResponseDetail response = null;
        List resultList = new ArrayList();
        // Counts targets that finished the loop body. After the loop it is compared with totalSize
        // to tell a cancel that came after the last target from one that stopped the loop early.
        int percentIndex = 0;

        // 承認した面を差し替えて行くマップ
        // セクション名をキーにすると、
        // そのセクションで承認した面のサイド名がリストで取れる
        Map resultMap = new HashMap();

        for (int index = 0; index < totalSize; index++) {
            // The phase is checked at the start of each target, so a cancel takes effect only
            // between targets. A target already begun always finishes, and files already uploaded
            // stay changed.
            if (PHASE_CANCEL == mPhase) {
                // Productから停止がきている場合の処理

                // レスポンス作成
                response = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);

                // 状態更新
                mStatus = JobResponseInterface.Status.CANCELED;

                // コマンドを停止
                break;
            }

            ProofActionTarget proofActionTarget = mSurfaceIdentifierArray[index];

            // セクション名取得
            String sectionName = proofActionTarget.getSectionName();

            // Stays null when setApprove changed every requested surface it found. Otherwise it
            // holds the refused surfaces or, after an exception, the whole target.
            ProofActionTarget result = null;
            // 承認対象の面を書き換えるパス
            String surfaceListWebDav = mServerUrl + 
                							WebDAVFolderStructure.getJobJobrootPath() 
                							+ URL_SEPARATOR + mJobrootName + URL_SEPARATOR 
                							+ JobFolderStructure.getExtensionSurfacelistXmlPath(
                								mJobName, 
                								mProductName, 
                								sectionName, 
                								proofActionTarget.getOutputWorkFlowPartID());

            // tmpPath stays null if lockFile throws, and that is what skips the unlock below for a
            // path that was never locked.
            String tmpPath = null;
            // Lock, download, edit, upload and Update must run in this order against the temp path
            // from the lock. Any exception from them replaces a partial result with the whole
            // target, so all its surface IDs are reported as not done.
            try {
            	// ファイルロックとtmpパス取得
            	tmpPath = this.lockFile(surfaceListWebDav);

            	// リソース取得(戻り値はtemp)
                File file = this.getFile(tmpPath);
                // 承認をセットしてtempに書き込み
                List sideList = new ArrayList();
                // setApprove fills sideList with signature-side pairs of the changed surfaces. The
                // map entry is made before the upload, so those sides are logged even if putFile
                // or updateFile later throw.
                result = this.setApprove(file, proofActionTarget, sideList);
                // Keys are section names, so a later target in the same section replaces this list
                // and only its sides reach the operation log.
                resultMap.put(sectionName, sideList);
                // リソースの浸食
                this.putFile(tmpPath, file);

                // ゲートキーパーに 通知
                this.updateFile(tmpPath);
            } catch (Exception e) {
            	// 例外キャッチ
                result = proofActionTarget;

                // スタックトレースを出力
                e.printStackTrace();
            }

            // ロック解除(ロック時のWEBDAVパスを渡す)
            if(null != tmpPath){
            	// Unlock uses the WebDAV path given to the lock, not the temp path, and runs after
            	// success and failure alike; its own failures are only logged.
            	this.unlockFile(surfaceListWebDav);
            }

            // 未承認の有無(未承認→未承認Listに追加)
            if (null != result) {
                // Only targets with refused or failed surfaces are kept, and this list becomes the
                // response's extension list.
                resultList.add(result);
            }

            percent += percentConstantNumber;

            progress.setPercent((int) percent);

            percentIndex++;
        }

        // 操作ログの書き込み
        if (!resultMap.isEmpty()) {								 							// 承認した面がある場合
            // Each changed surface becomes a section(signature-side) string; for example, section
            // A with signature 2 and side F gives A(2-F). The strings are handed as an array to
            // makeAdditionalInfoString.
            List infoList = new ArrayList();													// 面のリスト
            String[] sectionNameArray = (String[]) resultMap.keySet().toArray(new String[0]);	// セクション名
            for (int i = 0; i < sectionNameArray.length; i++) {
                List sideList = (List) resultMap.get(sectionNameArray[i]);
                for (int j = 0; j < sideList.size(); j++) {
                    infoList.add(sectionNameArray[i] + "(" + (String) sideList.get(j) + ")");
                }
            }
            // A section whose side list is empty, because none of its surfaces could be changed,
            // adds nothing here. The log is therefore written only when at least one surface
            // changed.
            if (!infoList.isEmpty()) {
                GatekeeperClientAccessor gatekeeperClientAccessor = new GatekeeperClientAccessor();
                // The log target is the first key of the HashMap's key set, so which section is
                // named follows hash order, not target order.
                String targetPath = sectionNameArray[0];
                // リソースがnullの場合は"Proof Approve"
                if(mResource == null){
                    // Without a ninth argument, the resource gets the same text as the operation
                    // name.
                    mResource = "Proof Approve";
                }
                gatekeeperClientAccessor.writeOperationLog(
                        OperationLogConstant.OPERATION_CATEGORY_JOB,
                        mJobName,
                        targetPath,
                        mResource,
                        OperationLogUtility.makeAdditionalInfoString((String[]) infoList.toArray(new String[0])),
                        "Proof Approve",
                        mSenderID,
                        mSenderIP,
                        mGatekeeperUrl);

            }
        }

        // READY means no cancel was seen, so the run ends COMPLETED with a normal response even
        // when some targets failed. Those failures show only in the extension list.
        if(PHASE_READY == mPhase){
            // 全て完了時点で、ステータスを完了にする

            // IDを初期化
            mPhase = PHASE_FINISHED;

            // レスポンス作成
            response = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);

            // ステータスを更新
            mStatus = JobResponseInterface.Status.COMPLETED;
        }else {
            // A cancel that arrived after the last target leaves every target processed, so
            // percentIndex equals totalSize and the run still counts as completed. Otherwise the
            // loop broke early and the CANCELED response built there is kept; the null check
            // builds one only if none exists.
            if(PHASE_CANCEL == mPhase){
                // Productから停止がきている場合の処理


                if((totalSize - percentIndex) == 0){
                    // 処理件数と、ラッチをかけたやつと同じなら完了のはず

                    // 全て完了時点で、ステータスを完了にする

                    // IDを初期化
                    mPhase = PHASE_FINISHED;

                    // レスポンス作成
                    response = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);

                    // ステータスを更新
                    mStatus = JobResponseInterface.Status.COMPLETED;

                }else if(null == response){
                    // 上記以外で途中停止の場合　→　途中停止のはずなので、レスポンス作成
                    // レスポンス作成
                    response = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);

                    // 状態更新
                    mStatus = JobResponseInterface.Status.CANCELED;
                }

            }
        }

        // レスポンスに拡張に詰める
        response.setExtensionList(resultList);

        // The final response is appended to the inherited list, after the progress entry added at
        // the start.
        mResponseDetailList.add(response);

    }

    /**
     * XMLの承認を変更する<br>
     *
     * @param file 対処処理を行うsurfacefList.xmlファイル
     * @param proofActionTarget 承認対象
     * @param sideList 操作ログ出力用サイドリスト
     * @return 失敗したProofActionList
     * @throws Exception
     */
    private ProofActionTarget setApprove(File file, ProofActionTarget proofActionTarget, List sideList) throws Exception {
        // Returns null when every requested surface found in the file was changed. Otherwise it
        // returns a new target with the same section data that holds only the refused surface IDs.
        // IDs that are not in the file are neither changed nor reported.
        ProofActionTarget resultProofActionTarget = null;

        // 対象でindexを作る
        XMLManagerForSurfaceList xmlManagerForSurfaceList = new XMLManagerForSurfaceList();

        SurfaceList surfaceList = (SurfaceList) xmlManagerForSurfaceList.read(file);

        // indexを作る
        List checkList = new ArrayList(Arrays.asList(proofActionTarget.getActionSurfaceIDArray()));

        int footCount = surfaceList.sizeSurfaceEntry();
        for (int index = 0; index < footCount; index++) {

            SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(index);

            // Boxing to Integer makes contains and remove match by value; with a plain int, remove
            // would treat it as a list index.
            Integer surfaceID = new Integer(surfaceEntry.getSurfaceID());
            if (checkList.contains(surfaceID)) {
                String approve = surfaceEntry.getApprove();
                boolean isWaiting = surfaceEntry.getIsWaiting();



                // A change is allowed when the stored value is None or the new value is None, but
                // setting None is refused while the surface is waiting. Examples: stored None with
                // new X is allowed; stored X with new X is refused; stored X with new None is
                // refused if waiting and allowed if not.
                if (("None".equals(approve) || "None".equals(mApprove))
                        && (!isWaiting || !"None".equals(mApprove))) {
                    // 承認されていない場合は、承認する
                    surfaceEntry.setApprove(mApprove);

                    // 面をセット
                    sideList.add(surfaceEntry.getSignatureID() + "-" + surfaceEntry.getSide());

                } else {
                    // The failure target is created only at the first refused surface, so a call
                    // in which every surface is changed returns null.
                    if (null == resultProofActionTarget) {
                        // 該当しないものが出てきた場合のみ作られる
                        resultProofActionTarget = new ProofActionTarget(
                            		proofActionTarget.getSectionNumber(), 
                            		proofActionTarget.getSectionName(),
                            		proofActionTarget.getLocalImpName(),
                            		proofActionTarget.getOutputWorkFlowPartID());
                    }
                    
                    // アクションSurfaceIDをセット
                    resultProofActionTarget.addSurfaceID(surfaceID);
                }

                // チェックしたならチェックリストから削除
                checkList.remove(surfaceID);

                // 見つかった数分引き終わったら処理打ち切り
                if (checkList.isEmpty()) {
                    // Scanning stops once every requested ID has been seen, so entries after that
                    // point are not read.
                    break;
                }
            }

        }

        // 書き出し(tmp)
        xmlManagerForSurfaceList.write(surfaceList, file);

        // By this point the XML has been written back to the temp file, even if nothing changed,
        // so the caller uploads a rewritten copy.
        return resultProofActionTarget;
    }

    /**
     * ロック<br>
     *
     * @param webdavPath WEBDAVパス
     * @return ロックされたファイルのtmpPath
     * @throws Exception
     */
    private String lockFile(String webdavPath) throws Exception {
        // ソフトロック対象選択
        RequestData requestData = createRequestDataSeed("Lock",
        											webdavPath);

        // ゲートキーパー
        ResponseData resultData = mGatekeeper.gatekeeperAccessor(requestData,
                								mGatekeeperUrl);

        // ロック
        return resultData.getM_TmpPath()[0];
    }

    /**
     * ゲートキーパーに 通知<br>
     *
     * @param tmpPath tmpパス
     * @throws Exception
     */
    private void updateFile(String tmpPath) throws Exception {
        // ソフトロック対象選択
        RequestData requestData = createRequestDataSeed("Update",
        											tmpPath);
        // Update is sent for the temp path, not the WebDAV path, with process type Overwrite.
        requestData.set_ProcessType(new String[] { "Overwrite" });

        // 承認ORリジェクトの場合はイベントを通知する。
        if (!"None".equals(mApprove)) {
            // An approve_output event carrying the new approval value is attached only when that
            // value is not None, so setting None sends no event.
            requestData.set_EventType(new String[] { "approve_output" });
            requestData.set_EventTarget(new String[] { mApprove });
        }
        ResponseData response = mGatekeeper.gatekeeperAccessor(requestData,
        											mGatekeeperUrl);

        // A Failed status becomes an exception, so run treats the target as failed. run still
        // unlocks because tmpPath was already set.
        if  ("Failed".equals(response.getM_Status())) {
            // ログ出力
            String mole = "return failed from gatekeeper";
            LoggerHolder.getLogger().error(
                    new LogMessage(mole,
                    "updateFile", CLASS_NAME));

            // エラー発生時の処理→例外を投げる
            throw new IllegalStateException(mole);
        }
    }

    /**
     * アンロック<br>
     *
     * @param webdavPath ロック時に指定したWEBDAVパス
     */
    private void unlockFile(String webdavPath) {
        // ソフトロック対象選択
        RequestData requestData = createRequestDataSeed("Unlock",
        											webdavPath);
        ResponseData response;
        // Unlock errors are logged as warnings and swallowed, so a failed unlock neither stops the
        // remaining targets nor changes the target's own result.
        try {
        	// ゲートキーパーにて解除
            response = mGatekeeper.gatekeeperAccessor(requestData,
            											mGatekeeperUrl);

            if ("Failed".equals(response.getM_Status())) {
                // ログ出力
                LoggerHolder.getLogger().warning(
                        new LogMessage("return failed from gatekeeper",
                        		"unlockFile", CLASS_NAME));
            }
        } catch (Exception e) {
            // ログ出力
            LoggerHolder.getLogger()
                    .warning(
                            new LogMessage("caught Exception by Gatekeeper"
                            		, "unlockFile", CLASS_NAME));
        }
    }

    /**
     * リクエストデータシードクリエータ<br>
     *
     * @param type リクエストのタイプ
     * @param webdavPath WEBDAVパス
     * @return リクエストデータ
     */
    private RequestData createRequestDataSeed(String type,
    											String webdavPath) {
        // Each request carries the sender ID and IP from the arguments and exactly one target
        // path.
        RequestData requestData = new RequestData();
        requestData.set_SenderID(mSenderID);
        requestData.set_SenderIP(mSenderIP);
        requestData.set_Type(type);

        // パスリストをセット
        String[] strArray = new String[1];
        strArray[0] = webdavPath;
        requestData.set_TargetPath(strArray);
        // リクエストデータを返す
        return requestData;
    }

    /**
     * リソース取得<br>
     *
     * @param url WEBDAVパス
     * @return ファイル
     * @throws Exception
     */
    private File getFile(String url) throws Exception {
        // The URL is the temp path from the lock. A malformed one makes new URL throw, and run
        // reports that as a failed target.
        return FileMgr.getResource(new URL(url));
    }

    /**
     * WEBDAVにアップロード<br>
     *
     * @param url WEBDAVパス
     */
    private void putFile(String url, File file) throws Exception {
        // A false return from putResource becomes an exception, so run skips the Update and
        // reports the target as failed.
        if (!FileMgr.putResource(new URL(url), file, true)) {
            // アップロード失敗時の処理→例外を投げる
            throw new IllegalStateException("failed to put resource");
        }
    }

}
