/*
 * Sends gatekeeper requests through the static GatekeeperAccessor, first setting its target URL
 * and then choosing the call by the request's type string. Lock and SharingLock go to executeLock,
 * and Unlock, CompelUnlock and UnlockUser go to executeUnlock. Update, LogWriter, LogSearch and
 * DumpLockInfo each go to their own call. writeOperationLog builds an operation log record and
 * sends it as a LogWriter request. The URL is set on the static accessor before each call, so it
 * is shared by every caller of that accessor.
 */
package jp.co.pelvalix.equios.job.body.ctrl.base;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ゲートキーパークライアントアクセッサ
 * 
 * 
 */
public class GatekeeperClientAccessor implements GatekeeperInterface {

    /**
     * リクエストの種別に応じてゲートキーパーにリクエストを送信する
     */
    public ResponseData gatekeeperAccessor(RequestData inRequestData, 
            final String inGkServerURL) throws Exception {
        // The URL is set on the static accessor first, because each execute call sends to whatever
        // URL was set last.
        set_SendURL(inGkServerURL);
        ResponseData responseData = null;
        if ("Lock".equals(inRequestData.get_Type()) || 
                "SharingLock".equals(inRequestData.get_Type())) {
            responseData = GatekeeperAccessor.executeLock(inRequestData);
        } 
        else if ("Unlock".equals(inRequestData.get_Type())
                || "CompelUnlock".equals(inRequestData.get_Type()) 
                || inRequestData.get_Type().equals("UnlockUser")) {
            responseData = GatekeeperAccessor.executeUnlock(inRequestData);
        } 
        else if ("Update".equals(inRequestData.get_Type())) {
            responseData = GatekeeperAccessor.executeUpdate(inRequestData);
        } 
        else if ("LogWriter".equals(inRequestData.get_Type())) {
            responseData = GatekeeperAccessor.executeLogWriter(inRequestData);
        } 
        else if ("LogSearch".equals(inRequestData.get_Type())) {
            responseData = GatekeeperAccessor.executeLogSearch(inRequestData);
        } 
        else if ("DumpLockInfo".equals(inRequestData.get_Type())) {
            responseData = GatekeeperAccessor.executeDump(inRequestData);
        }
        // A type matching none of the branches sends nothing and returns null.
        return responseData;
    }

    /**
     * 送信先URLを設定する
     * @param inGkServerURL 送信先URL
     */
    private void set_SendURL(String inGkServerURL) {
        GatekeeperAccessor.set_SendURL(inGkServerURL);
    }
    
    /**
     * オペレーションログを書き込む。
     * @param inUserName ユーザー名
     * @param inTerminalID ターミナルID
     * @param inMessage 内容
     * @param inObjectID オブジェクトID
     * @param inObjectName オブジェクト名
     * @param inHostName ホスト名
     * @param inLoginName ログイン名
     * @param inPassword パスワード
     * @param inGkServerURL 送信先URL
     * @return boolean ログの書き込みの成否
     */
    public boolean writeOperationLog(final String inUserName, 
            final String inTerminalID, final String inMessage, 
            final String inObjectID, final String[] inObjectName, 
            final String inHostName, final String inLoginName,
            final String inPassword, final String inGkServerURL) {
        
        set_SendURL(inGkServerURL);
        
        // The log record is built from user, terminal, message, object and host; login name and
        // password go only into the request below.
        RlxLog rlxLog = GatekeeperAccessor.createOperationLog(
                inUserName, inTerminalID, inMessage, 
                inObjectID, inObjectName, inHostName);
        
        // The request is typed "LogWriter" with the category "operation", the same type that
        // gatekeeperAccessor routes to executeLogWriter.
        RequestData requestData = new RequestData(inLoginName, inPassword, 
                "LogWriter", null, null, 
                "operation", rlxLog, null, null, null);

        //送信
        ResponseData result = null;
        // Any exception from the send is logged and swallowed, so failure shows only through the
        // false return.
        try {
            result = GatekeeperAccessor.executeLogWriter(requestData);
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                new LogMessage("caught Exception : " + e.getMessage(), 
                    "writeOperationLog()", "GatekeeperClientAccessor"));
        }
        // True only when a response came back and its status is exactly "Succeed".
        return (null != result 
                && "Succeed".equals(result.getM_Status()));
    }
}
