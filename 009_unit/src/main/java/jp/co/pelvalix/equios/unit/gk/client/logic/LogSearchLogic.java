/*
 * Sends a log search and reads its result. The request is the common RlxCommand with the caller's
 * search conditions as its whole content. The reply's content elements are read as RlxLog entries
 * when the status is "Succeed" and as RlxReason entries otherwise; logs are handed over as
 * objects, while for reasons only the codes are kept. The three checked parse exceptions become an
 * error response with the fixed operator name "LogSearch".
 */
package jp.co.pelvalix.equios.unit.gk.client.logic;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.rlx.IRlxResponseChoice;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxCommand;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxReason;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxResponse;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

public class LogSearchLogic extends ExecuteBaseLogic
{
    /** 自クラス名 */
    private final String CLASS_NAME = "LogSearchLogic";

    /** {@inheritDoc}
     */
    @Override
    protected String createRequestCommand(final RequestData in_ReqData)
    {
        //ロガー設定
        final String METHOD_NAME = "createRequestCommand(RequestData)";
        LoggerHolder.getLogger().verbose(
                new LogMessage("## start ##", METHOD_NAME, CLASS_NAME));
        

        //ロジック呼び出し共通部コマンド生成
        RlxCommand rCommand = new RlxCommand();
        // Only the common part and the search conditions go into this command; unlike the unlock
        // and update requests, no target sequence or getLog data is built.
        setRequestCommand(rCommand, in_ReqData);
        
        //検索条件情報を設定
        rCommand.setContent(in_ReqData.get_SearchInfo());
        // Serializing after setContent puts the search conditions into the request text.
        String resultReqStr = rCommand.makeTextDocument();

        LoggerHolder.getLogger().verbose(
                new LogMessage("Succeed" , METHOD_NAME, CLASS_NAME));

        LoggerHolder.getLogger().verbose(
                new LogMessage("## end ##" , METHOD_NAME, CLASS_NAME));

        return resultReqStr;
    }

    /** {@inheritDoc} */
    @Override
    protected ResponseData createResponse(String in_RespStr)
    {
        //ロガー設定
        final String METHOD_NAME = "createResponse(String)";
        LoggerHolder.getLogger().verbose(
                new LogMessage("## start ##", METHOD_NAME, CLASS_NAME));

        //戻り値生成
        ResponseData resultRespData = new ResponseData();
        String[] m_Reason = null;

        // Any IOException, SAXException or ParserConfigurationException raised in this block skips
        // the remaining steps and is handled by the matching catch clause.
        try
        {

            //取得したレスポンス文字列からレスポンスオブジェクトを生成
            Reader responseReader = new StringReader(in_RespStr);
            RlxResponse rResponse = new RlxResponse(responseReader);
            
            // Content is read before the status check because both branches convert the same
            // elements, only to different types.
            IRlxResponseChoice[] rCommandChoice = rResponse.getContent();
            
            // A null status, or anything other than "Succeed", takes the failure branch because
            // the literal is the receiver of equals.
            if ("Succeed".equals(rResponse.getStatus()))
            {
                RlxLog[] rLog = new RlxLog[rCommandChoice.length];
                
                for (int i = 0; i < rCommandChoice.length; i++)
                {
                    // On success every element must be an RlxLog; any other type throws
                    // ClassCastException, which the catch clauses do not handle.
                    rLog[i] = (RlxLog)rCommandChoice[i];
                }
                
                // Example: a successful reply with three log elements gives setM_SearchLog three
                // RlxLog objects in reply order; empty content gives an empty array.
                resultRespData.setM_SearchLog(rLog);
            }
            else
            {
                //失敗を理由をセット
                RlxReason[] rReason = new RlxReason[rCommandChoice.length];
                
                for (int i = 0; i < rCommandChoice.length; i++)
                {
                    // On failure every element must be an RlxReason instead.
                    rReason[i] = (RlxReason)rCommandChoice[i];
                }
                
                m_Reason = new String[rReason.length];
                for (int i = 0; i < rReason.length; i++)
                {
                    // Only the code string of each reason is kept; m_Reason[i] comes from the i-th
                    // content element.
                    m_Reason[i] = rReason[i].getCode();
                }
                resultRespData.setM_Reason(m_Reason);
                LoggerHolder.getLogger().notice(
                        new LogMessage("responsData Status = Failed", METHOD_NAME, CLASS_NAME));
                
            }
            
            //レスポンスに共通情報を設定
            setResponseData(rResponse, resultRespData);
            LoggerHolder.getLogger().verbose(
                    new LogMessage("Succeed" , METHOD_NAME, CLASS_NAME));
    
        }
        catch (IOException e)
        {
            // The operator name here is the fixed "LogSearch", not a value read from the reply,
            // and m_Reason is normally still null.
            setErrorResponse(                                   //レスポンスデータのエラー処理を行う
                resultRespData, "LogSearch", m_Reason, null);
                                                                //対象パスは無いためnullを設定
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException" , METHOD_NAME, CLASS_NAME));
        }
        catch (SAXException e)
        {
            setErrorResponse(                                   //レスポンスデータのエラー処理を行う
                resultRespData, "LogSearch", m_Reason, null);
                                                                //対象パスは無いためnullを設定
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("SAXException" , METHOD_NAME, CLASS_NAME));
        }
        catch (ParserConfigurationException e)
        {
            setErrorResponse(                                   //レスポンスデータのエラー処理を行う
                resultRespData, "LogSearch", m_Reason, null);
                                                                //対象パスは無いためnullを設定
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("ParserConfigurationException" , METHOD_NAME, CLASS_NAME));
        }
        LoggerHolder.getLogger().verbose(
                new LogMessage("## end ##" , METHOD_NAME, CLASS_NAME));

        return resultRespData;
    }
}
