/*
 * Looks up a localized message for a workflow error code in the ticket resource bundle and falls
 * back to the code-1 message when the code has no entry.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * <p>タイトル: TicketErrChecker </p>
 * <p>説明: Ticketのエラー情報を保持するクラス</p>
 */
public class TicketErrChecker{

    /**
     * Ticketのエラーを取得する．<br>
     * @param errCode エラーコード
     * @return チケットのエラー(codeのエラーメッセージがない時はcode=1[internal error])
     */
    public static String getTicketError(int errCode){
        LangResource langResource = LangResourceHolder.getResource("/feature/ticket/ticket.res");
        // The key is the fixed prefix followed by the decimal code, so code 5 looks up
        // msg.err.WorkFlow.ErrorCode.5.
        String errMsg = langResource.getProperty("msg.err.WorkFlow.ErrorCode." + errCode);
        if(errMsg != null){
            return errMsg;
        }else{
            return langResource.getProperty("msg.err.WorkFlow.ErrorCode.1");
        }
    }

    /**
     * Ticketのエラーを取得する．<br>
     * @param errCode エラーコード
     * @param fileName メッセージの先頭に付けるファイル名
     * @return チケットのエラー(codeのエラーメッセージがない時はcode=1[internal error])
     */
    public static String getTicketError(int errCode, String fileName){
        LangResource langResource = LangResourceHolder.getResource("/feature/ticket/ticket.res");
        String errMsg = langResource.getProperty("msg.err.WorkFlow.ErrorCode." + errCode);
        if(errMsg != null){
            // The file name goes in brackets directly before the message, with no separator.
            return "[" + fileName + "]" + errMsg;
        }else{
            // The fallback message is returned without the file name prefix.
            return langResource.getProperty("msg.err.WorkFlow.ErrorCode.1");
        }
    }

}//end class
