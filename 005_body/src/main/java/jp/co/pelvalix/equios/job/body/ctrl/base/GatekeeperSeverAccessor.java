package jp.co.pelvalix.equios.job.body.ctrl.base;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;

/**
 * ゲートキーパーサーバーアクセッサ
 *
 */
public class GatekeeperSeverAccessor implements GatekeeperInterface {

    /**
     * ゲートキーパーにリクエストを直接渡す。
     * @param inRequestData リクエストデータ
     * @param inGkServerURL ゲートキーパークライアントURL(使用しない)
     * @return ResponseData
     * @throws Exception
     */
    public ResponseData gatekeeperAccessor(RequestData inRequestData,
            final String inGkServerURL) throws Exception {
        // Hands the request straight to GKServlet. The URL argument is ignored, so the database
        // path that callers append to it has no effect here.
        return GKServlet.doActionDirect(inRequestData);
    }

    /**
     * オペレーションログを書き込む。
     * パスワードがnullの場合はパスワードなしで書き込む。
     * @param inUserName ユーザー名
     * @param inTerminalID ターミナルID
     * @param inMessage 内容
     * @param inObjectID オブジェクトID
     * @param inObjectName オブジェクト名
     * @param inHostName ホスト名
     * @param inLoginName ログイン名
     * @param inPassword パスワード
     * @param inGkServerURL 送信先URL(使用しない)
     * @return boolean ログの書き込みの成否
     */
    public boolean writeOperationLog(final String inUserName, 
            final String inTerminalID, final String inMessage, 
            final String inObjectID, final String[] inObjectName, 
            final String inHostName, final String inLoginName,
            final String inPassword, final String inGkServerURL) {
        // A null password selects the seven-argument overload, which writes without a password.
        // The URL is unused in both branches.
        if (null == inPassword) {
            return writeOperationLog(inUserName, inTerminalID, inMessage, 
                    inObjectID, inObjectName, inHostName, inLoginName);
        } else {
            return GKServlet.writeOperationLog(inUserName, inTerminalID, 
                    inMessage, inObjectID, inObjectName, inHostName, inLoginName, inPassword);
        }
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
     * @return boolean ログの書き込みの成否
     */
    public boolean writeOperationLog(final String inUserName,
            final String inTerminalID, final String inMessage,
            final String inObjectID, final String[] inObjectName,
            final String inHostName, final String inLoginName) {    	
        // Writes the log with a login name but no password; the overload above also uses this for
        // null passwords.
        return GKServlet.writeOperationLog(inUserName, inTerminalID, 
        		inMessage, inObjectID, inObjectName, inHostName, inLoginName);
    }

}
