/*
 * Builds the unlock request text for a list of target paths and turns the unlock reply text back
 * into a ResponseData. createRequestCommand fills a common RlxCommand through setRequestCommand,
 * adds one RlxTarget per path and the log data from getLog to an RlxCommandSequence, then
 * serializes the command with makeTextDocument. createResponse parses the reply and copies each
 * target path into the result. When the status is not "Succeed" it also copies the reason code
 * held in each target. The three checked parse exceptions are caught and turned into an error
 * response through setErrorResponse instead of being thrown to the caller.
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
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxCommandSequence;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxReason;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxResponse;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxResponseRef;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxTarget;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

public class ExecuteUnLockLogicSub extends ExecuteBaseLogic
{
    /** 自クラス名 */
    private final String CLASS_NAME = "ExecuteUnLockLogicSub";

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
        
        //コマンドオブジェクト生成
        RlxCommandSequence rCommandSequence = new RlxCommandSequence();
        // Each path becomes one target, in array order; an empty array yields a sequence with no
        // targets, and a null array makes the loop throw NullPointerException.
        String[] targetPathArray = in_ReqData.get_TargetPath(); 
        
        //ログ情報
        RlxLog rLog = getLog(in_ReqData);
        
        //生成用ターゲットオブジェクト
        RlxTarget rTargetObject;
        
        for (int i = 0; i < targetPathArray.length; i++)
        {
            // A new RlxTarget is created on each pass, so every path gets its own target object in
            // the sequence.
            rTargetObject = new RlxTarget();
            
            //パス
            rTargetObject.setPath(targetPathArray[i]);
            
            rCommandSequence.addTarget(rTargetObject);
        }
        
        // Log and target sequence are attached before makeTextDocument so both end up in the
        // request text.
        rCommandSequence.setLog(rLog);
        rCommand.setContent(rCommandSequence);
        
        // Example: paths {"a","b"} give a sequence of two targets whose only set field is the
        // path, plus the log.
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

        
        // The operator name starts as "Unlock" so an error response still carries an operation
        // name when the reply fails before its type has been read.
        String m_Operator = "Unlock";
        String[] m_Reason = null;

        // Any IOException, SAXException or ParserConfigurationException raised in this block skips
        // the remaining steps and is handled by the matching catch clause.
        try
        {
            //取得したレスポンス文字列からレスポンスオブジェクトを生成
            Reader responseReader = new StringReader(in_RespStr);
            RlxResponse rResponse = new RlxResponse(responseReader);

            // Once read, the reply's own type replaces the default operator name for any later
            // error report.
            m_Operator = rResponse.getType();
            
            //レスポンスオブジェクトを生成
            IRlxResponseChoice[] rCommandChoice = rResponse.getContent();
            RlxResponseRef[] rResponseRef = new RlxResponseRef[rCommandChoice.length];
            
            for (int i = 0; i < rCommandChoice.length; i++)
            {
                // Every content element must be an RlxResponseRef; any other element type throws
                // ClassCastException, which none of the catch clauses below handle.
                rResponseRef[i] = (RlxResponseRef)rCommandChoice[i];
            }

            //ターゲットオブジェクトの要素を取得するための変数
            RlxTarget[] rTarget = new RlxTarget[rResponseRef.length];
            for (int i = 0; i < rResponseRef.length; i++)
            {
                rTarget = rResponseRef[i].getTarget();
            }

            // Paths are copied in target order, so m_TargetPath[i] belongs to rTarget[i].
            String[] m_TargetPath = new String[rTarget.length];
            for (int i = 0; i < rTarget.length; i++)
            {
                m_TargetPath[i] = rTarget[i].getPath();
            }
            
            // A null status, or any value other than "Succeed", counts as failure because the
            // literal is the receiver of equals.
            if (!"Succeed".equals(rResponse.getStatus()))
            {
                //失敗を理由をセット
                m_Reason = new String[rTarget.length];
                for (int i = 0; i < rTarget.length; i++)
                {
                    // On failure each target's content must be an RlxReason; its code is stored at
                    // the same index as that target's path, so m_Reason[i] explains
                    // m_TargetPath[i].
                    m_Reason[i] = ((RlxReason)rTarget[i].getContent()).getCode();
                }
                resultRespData.setM_Reason(m_Reason);
                LoggerHolder.getLogger().notice(
                        new LogMessage("responsData Status = Failed", METHOD_NAME, CLASS_NAME));
            }
            
            //レスポンスに共通情報を設定
            setResponseData(rResponse, resultRespData);
            // Target paths are returned whatever the status, while reasons are set only on
            // failure.
            resultRespData.setM_TargetPath(m_TargetPath);
            LoggerHolder.getLogger().verbose(
                    new LogMessage("Succeed" , METHOD_NAME, CLASS_NAME));
        }
        catch (IOException e)
        {
            // On this path the operator is "Unlock" or the parsed type, the reasons are whatever
            // was collected so far (normally still null), and no target paths are passed.
            setErrorResponse(resultRespData, m_Operator, m_Reason, null);
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException" , METHOD_NAME, CLASS_NAME));
        }
        catch (SAXException e)
        {
            setErrorResponse(resultRespData, m_Operator, m_Reason, null);
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("SAXException" , METHOD_NAME, CLASS_NAME));
        }
        catch (ParserConfigurationException e)
        {
            setErrorResponse(resultRespData, m_Operator, m_Reason, null);
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("ParserConfigurationException" , METHOD_NAME, CLASS_NAME));
            
        }
        LoggerHolder.getLogger().verbose(
                new LogMessage("## end ##" , METHOD_NAME, CLASS_NAME));

        // Returned on every path, whether it was filled from the reply or by setErrorResponse.
        return resultRespData;
    }
}
