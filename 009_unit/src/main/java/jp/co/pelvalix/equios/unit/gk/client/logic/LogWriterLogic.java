/*
 * Writes a log entry by sending it as the content of the common RlxCommand, and reads the reply.
 * On "Succeed" only setResponseData fills the result; otherwise each content element is read as an
 * RlxReason and its code copied into m_Reason. The three checked parse exceptions become an error
 * response with the fixed operator name "LogWriter".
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
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxReason;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxResponse;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

public class LogWriterLogic extends ExecuteBaseLogic
{
    /** 自クラス名 */
    private final String CLASS_NAME = "LogWriterLogic";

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
        setRequestCommand(rCommand, in_ReqData);
        
        // The caller's log data is the whole command content; no target sequence is built for this
        // operation.
        rCommand.setContent(in_ReqData.get_Log());
        // Serializing after setContent puts the log data into the request text.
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
            
            // The reply body is read only on failure, so a successful write returns just the
            // common fields; a null status counts as failure because the literal is the receiver
            // of equals.
            if (!"Succeed".equals(rResponse.getStatus()))
            {
                IRlxResponseChoice[] rCommandChoice = rResponse.getContent();
                
                //失敗を理由をセット
                RlxReason[] rReason = new RlxReason[rCommandChoice.length];
                
                for (int i = 0; i < rCommandChoice.length; i++)
                {
                    // Every content element must be an RlxReason; another type throws
                    // ClassCastException, which is not caught here.
                    rReason[i] = (RlxReason)rCommandChoice[i];
                }
                
                m_Reason = new String[rReason.length];
                for (int i = 0; i < rReason.length; i++)
                {
                    // Example: a failed reply with two RlxReason elements gives an m_Reason of
                    // length two, with the codes in reply order.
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
            // The operator name is the fixed "LogWriter", and m_Reason is normally still null
            // because reasons are gathered only after a successful parse.
            setErrorResponse(
                resultRespData, "LogWriter", m_Reason, null);
            
            //レスポンスデータのエラー処理を行う
                                                                //対象パスは無いためnullを設定
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException" , METHOD_NAME, CLASS_NAME));
        }
        catch (SAXException e)
        {
            setErrorResponse(
                resultRespData, "LogWriter", m_Reason, null);
            
            //レスポンスデータのエラー処理を行う
                                                                //対象パスは無いためnullを設定
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("SAXException" , METHOD_NAME, CLASS_NAME));
        }
        catch (ParserConfigurationException e)
        {
            setErrorResponse(
                resultRespData, "LogWriter", m_Reason, null);
            
            //レスポンスデータのエラー処理を行う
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
