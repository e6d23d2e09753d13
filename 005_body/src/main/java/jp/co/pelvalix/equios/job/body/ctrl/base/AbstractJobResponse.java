/*
 * Base for a job response. It holds the gatekeeper and job operation injected by the commander,
 * tracks phase and status, and collects progress details, response details, temporary paths and
 * user locks in lists that the constructor creates and this class never replaces. It also gives
 * subclasses helpers. submitJMF sends a JMF string and yields null on a protocol or connect
 * failure. Two parse helpers read the first message of a returned JMF. gatekeeperAccess sends a
 * request to the gatekeeper and turns any status other than Succeed into a JobControlException,
 * after saving any user locks the response reports. Subclasses supply run and setArgumentList.
 */
package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.util.UserLockUtil;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [EQ] Uranusからのリクエストを受け取る基本クラス
 * EquiOS本体へのアクセスが可能
 * 
 */
abstract public class AbstractJobResponse implements JobResponseInterface {
    /**
     * Used as the class name in log messages written by gatekeeperAccess.
     */
    private final String CLASS_NAME = "AbstractJobResponse";

    protected GatekeeperInterface mGatekeeper = null;
    
    protected JobOperationInterface mJobOperation = null;
    
    /**
     * Starts as RUNNING in the constructor; only getStatus reads it in this class.
     */
    protected Status mStatus = null;
    
    /**
     * Starts at PHASE_READY (0); within this class only cancel writes it, setting PHASE_CANCEL
     * (-1).
     */
    protected int mPhase = PHASE_READY;
    
    protected List<ProgressDetail> mProgressDetailList = null;
    
    protected List<ResponseDetail> mResponseDetailList = null;
    
    protected List<String> mTemporaryList = null;

    /**
     * Filled by addUserLocks when a Lock or SharingLock request fails, each lock kept once.
     */
    protected List<String> mUserLockList = null;
    
    /**
     * コンストラクタ
     */
    public AbstractJobResponse() {
        mStatus = Status.RUNNING;
        mPhase = PHASE_READY;
        mProgressDetailList = new ArrayList<ProgressDetail>();
        mResponseDetailList = new ArrayList<ResponseDetail>();
        mTemporaryList = new ArrayList<String>();
        mUserLockList = new ArrayList<String>();
    }

    /**
     * ゲートキーパーをSetする
     * @param inGatekeeper ゲートキーパー
     */
    public void setGatekeeper(GatekeeperInterface inGatekeeper) {
        this.mGatekeeper = inGatekeeper;
    }
    
    /**
     * JOBサーバーのオペレーションをSetする
     * @param inJobOperation JOBのオペレーション
     */
    public void setJobOperation(JobOperationInterface inJobOperation) {
        this.mJobOperation = inJobOperation;
    }
    
    /**
     * ユースケースを中断する。
     * フェーズをキャンセルに設定する。
     */
    public void cancel() {
        // Only records the request; the running work stops only if it checks getPhase.
        mPhase = PHASE_CANCEL;
    }
    
    /**
     * 実行中のユースケースのフェーズを取得する。
     * @return 実行中のユースケースのフェーズ
     */
    public int getPhase() {
        return mPhase;
    }

    /**
     * ステータスを取得する。
     * @return ステータス
     */
    public Status getStatus() {
        return mStatus;
    }
    
    /**
     * ヌルが決して返らない。
     */
    public List<ProgressDetail> getProgressDetailList() {
        return mProgressDetailList;
    }
    
    /**
     * ヌルが決して返らない。
     */
    public List<ResponseDetail> getResponseDetailList() {
        return mResponseDetailList;
    }
    
    /**
     * 一時フォルダのパスからなるリストを取得する。
     * @return リスト
     */
    public List<String> getTemporaryList() {
        return mTemporaryList;
    }
    
    /**
     * Uranusからのリクエストである引数をセットする
     * @param inParams 引数
     */
    public abstract void setArgumentList(List inParams);
    
    /**
     * JMFを送信し、返されたJMFを返す。
     * 送信に失敗した場合はnullを返す。
     * @param inUrl 送信先URL
     * @param inJmf 送信するJMF
     */
    protected String submitJMF(String inUrl, String inJmf) {
        // Stays null when send throws ProtocolException or ConnectException, which are printed and
        // not rethrown; other exceptions propagate to the caller.
        String jmfResult = null;
        try {
            jmfResult = PlayClient.send(inUrl, inJmf, true);
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        }
        
        return jmfResult;
    }
    
    /**
     * 返されたJMFを受け取り、そこからReturncodeを切り出す。
     * @param inJmfResult String：受け取ったリターンJMF
     * @return int:コード番号
     */
    protected int getReturnCodeFromResponseJMF(String inJmfResult) {
        int returnCode = -1;
        // Null or empty input returns -1 without parsing, as does a string that importJMFString
        // rejects.
        if (null == inJmfResult || "".equals(inJmfResult)) {
            return returnCode;
        }
        
        JMFRoot jmfRoot = new JMFRoot();
        // The first message in the list is read as a Response, so a parsed JMF whose first message
        // is another type raises ClassCastException.
        if (jmfRoot.importJMFString(inJmfResult)) {
            //jmfroot>messagelistの0番目をとる
            returnCode = ((Response)jmfRoot.getMessageList().get(0)).getReturnCode();
        }

        return returnCode;
    }
    
    /**
     * 返されたJMFを受け取り、そこからResponseを切り出す。
     * @param inJmfResult String：受け取ったリターンJMF
     * @return Response
     */
    protected Response getResponseJMF(String inJmfResult) {
        Response reObj = null;
        // Null or empty input, or a string that fails to import, gives null.
        if (null == inJmfResult || "".equals(inJmfResult)) {
            return reObj;
        }

        JMFRoot jmfRoot = new JMFRoot();
        if (jmfRoot.importJMFString(inJmfResult)) {
            //jmfroot>messagelistの0番目をとる
            reObj = (Response) jmfRoot.getMessageList().get(0);
        }

        return reObj;
    }

    /**
     * Gatekeeperへのアクセス
     * @param inGkServerURL inGkServerURL ゲートキーパークライアントURL
     * @param inRequestData リクエストデータ
     * @return ロック時はテンポラリパス、それ以外はnull
     * @throws Exception
     */
    protected String[] gatekeeperAccess(final String inGkServerURL, final RequestData inRequestData) throws Exception {
        // The database path is appended to the given gatekeeper URL to form the send target.
        String dbName = WebDAVFolderStructure.getDbPath();
        // The request goes through a new GatekeeperClientAccessor, which chooses the gatekeeper
        // call from the request type.
        ResponseData responseData = new GatekeeperClientAccessor().gatekeeperAccessor(inRequestData, inGkServerURL + dbName);

        if (!"Succeed".equals(responseData.getM_Status())) {
            LoggerHolder.getLogger().warning(new LogMessage("gatekeeper failed", "gatekeeperAccess(String, RequestData)", CLASS_NAME));
            // User locks are recorded only for Lock and SharingLock failures, before the exception
            // leaves the method.
            if ("Lock".equals(inRequestData.get_Type()) || "SharingLock".equals(inRequestData.get_Type())) {
                addUserLocks(responseData);
            }
            String errType = responseData.getM_Type();
            String[] reason = responseData.getM_Reason();
            String type = responseData.getFailedTarget();
            // Example: failed target "job", type "Lock" and first reason "busy" give the error
            // type "Lock failed" and the message "job Lockfailed : busy"; reason[0] is read, so at
            // least one reason is expected.
            throw new JobControlException(
                errType + " failed",
                type + " " + errType + "failed" + " : " + reason[0]);
        } else if ("Lock".equals(inRequestData.get_Type()) || "SharingLock".equals(inRequestData.get_Type())) {
            // On success, a lock request returns the temporary path array from the response, and
            // every other request type returns null.
            return responseData.getM_TmpPath();
        }
        return null;
    }

    protected void getCurrentTime() {
        // Prints the current epoch milliseconds to standard error between star markers.
        System.err.println("***************" + System.currentTimeMillis()
                + "***************");
    }
    
    /**
     * レスポンスに含まれるユーザーロックを重複なく追加する
     * @param responseData ユーザーロック情報
     */
    protected void addUserLocks(final ResponseData responseData) {
        // A null or empty lock list leaves mUserLockList unchanged.
        final List userLocks = UserLockUtil.getUserLocks(responseData);
        if (userLocks == null || userLocks.size() <= 0) {
            return;
        }
        
        for (int i = 0; i < userLocks.size(); i++) {
            // The contains check keeps duplicates out; for example, existing [a] plus incoming [a,
            // b] gives [a, b].
            if (!mUserLockList.contains(userLocks.get(i))) {
                ((List) mUserLockList).add(userLocks.get(i));
            }
        }
    }
    
    /**
     * ユーザーロックのリストを取得する
     * @return ユーザーロックのリスト
     */
    public List<String> getUserLocks() {
        return mUserLockList;
    }
}
