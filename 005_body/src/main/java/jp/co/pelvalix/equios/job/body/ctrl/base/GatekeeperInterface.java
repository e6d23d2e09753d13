package jp.co.pelvalix.equios.job.body.ctrl.base;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;

/**
 * ゲートキーパアクセッサインタフェース
 * 
 */
public interface GatekeeperInterface {
    /**
     * ゲートキーパーにリクエストを送信する。
     * @param inRequestData リクエストデータ
     * @param inGkServerURL ゲートキーパークライアントURL
     * @return ResponseData
     * @throws Exception
     */
    ResponseData gatekeeperAccessor(RequestData inRequestData,
            String inGkServerURL) throws Exception;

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
    boolean writeOperationLog(final String inUserName,
            final String inTerminalID, final String inMessage,
            final String inObjectID, final String[] inObjectName,
            final String inHostName, final String inLoginName,
            final String inPassword, final String inGkServerURL);
}
