/*
 * Runs a subclass's work on a thread and posts the resulting JMF message to a server URL given at
 * construction. run() calls execute(), which subclasses implement, and then hands the message to
 * sendJMF. sendJMF wraps the message in a JMFRoot, sends it with PlayClient and, for commands,
 * parses the reply and checks its return code. Any failure during sending is caught in run() and
 * logged as a warning, since Runnable.run() declares no checked exceptions.
 */
package jp.co.pelvalix.equios.job.body.logic;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 非同期JMF送信用クラスです。<br>
 *
 */
public abstract class AbstractAsyncJMFProcessor implements Runnable {

    /** クラス名定数です。 */
    private String CLASS_NAME = "AbstractAsyncJMFProcessor";
    
    /**
     * サーバURLです。
     */
    private String mServerURL = new String();
    
    /**
     * コンストラクタです。
     * @param serverURL サーバURL
     */
    public AbstractAsyncJMFProcessor(final String serverURL) {
        // A null URL is accepted here; run() then skips sending and logs a warning instead.
        mServerURL = serverURL;
    }
    
    /**
     * 実行します
     */
    public void run() {
        //非同期処理を実行して結果JMFを取得
        Message msg = execute();
        
        //結果JMFを送信
        if(mServerURL != null) {
            // run() discards the Response that sendJMF returns, and on failure it logs only a
            // fixed warning text, not the exception's message.
            try {
                sendJMF(msg, mServerURL);
            } catch (Exception e) {
                LoggerHolder.getLogger().warning(new LogMessage("sendJMF Failed.",
                        "run()", CLASS_NAME));
            }
        } else {
            LoggerHolder.getLogger().warning(new LogMessage("ServerURL is null.",
                    "run()", CLASS_NAME));
        }
    }
    

    /**
     * サーバURLを取得します。
     * @return サーバURL
     */
    protected String getServerURL() {
        return mServerURL;
    }

    
    /**
     * JMFを送信し、コマンドの場合はレスポンスを解析します。<br>
     * @param message 送信メッセージ
     * @param serverURL 送信先URL
     * @return レスポンス（コマンド以外はnull）
     * @throws Exception 送信失敗、またはリターンコードが0以外の場合
     */
    private Response sendJMF(final Message message, final String serverURL) throws Exception {
        // JMFRootに追加
        JMFRoot root = new JMFRoot();
        // The sender ID is a fixed label followed by the local IP address from FlcConfigMap in
        // square brackets.
        root.setSenderID("EQUIOS Center" + "[" + FlcConfigMap.getIPAdress() + "]");
        root.addMessageList(message);
        String requestString = root.exportJMFString();

        String responseString = null;
        Response response = null;
        
        String url = serverURL;

        try {
            LoggerHolder.getLogger().debug(
                    new LogMessage("request:\n" + requestString, "sendJMF(Message)",
                    CLASS_NAME));

            responseString = PlayClient.send(requestString, url);

            // Only Command messages have their reply parsed; for any other message type the reply
            // is ignored and null is returned.
            if (message instanceof Command) {
                LoggerHolder.getLogger().debug(
                        new LogMessage("response:\n" + responseString, "sendJMF(Message)",
                                CLASS_NAME));

                // レスポンスコードを設定する。
                // レスポンスコードが帰ってこなかった場合はエラー。
                if (null == responseString || "".equals(responseString)) {
                    // A null or empty reply and one that fails to parse raise the same exception
                    // text, so callers cannot tell them apart by message.
                    throw new Exception("NOT_RETURENED_RESPONSE_RETCODE");
                }

                JMFRoot responseRoot = new JMFRoot();
                // 戻りJMFの解析をする。
                if (responseRoot.importJMFString(responseString) == false) {
                    throw new Exception("NOT_RETURENED_RESPONSE_RETCODE");
                }
                // The first message of the reply is taken as the Response; a non-zero return code
                // such as 5 is thrown as an Exception whose message is "5".
                response = (Response) responseRoot.getMessageList().get(0);
                int retCode = response.getReturnCode();
                if (retCode != 0) {
                    throw new Exception(String.valueOf(retCode));
                }
            }
        } catch (ConnectException e) {
            // connectErrorException発生
            throw e;
        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }

        return response;
    }

    
    /**
     * 非同期処理用のメソッドです。<br>
     * @return 結果JMF
     */
    protected abstract Message execute();
}
