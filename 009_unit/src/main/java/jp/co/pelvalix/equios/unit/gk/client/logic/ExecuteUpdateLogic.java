/*
 * Builds the update request text and reads the update reply. For each target path the request sets
 * a process type and, when event types are supplied, attaches an RlxTargetRef carrying at most one
 * RlxEvent taken from the same index. The reply is parsed once; only when its status is not
 * "Succeed" are the targets' paths, update types and reason codes copied into the ResponseData,
 * after which setResponseData adds the common fields. The three checked parse exceptions are
 * caught and reported through setErrorResponse under the fixed operator name "Update".
 */
package jp.co.pelvalix.equios.unit.gk.client.logic;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.rlx.IRlxResponseChoice;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxCommand;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxCommandSequence;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxEvent;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxReason;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxResponse;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxResponseRef;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxTarget;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxTargetRef;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

public class ExecuteUpdateLogic extends ExecuteBaseLogic
{
    /** 自クラス名 */
    private final String CLASS_NAME = "ExecuteUpdateLogic";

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
        // The four arrays are read in parallel by index i: processTypeArray must be at least as
        // long as targetPathArray, and so must eventTypeArray whenever it is non-null.
        String[] targetPathArray = in_ReqData.get_TargetPath(); 
        String[] processTypeArray = in_ReqData.get_ProcessType();        
        String[] eventTypeArray = in_ReqData.get_EventType();
        String[] eventTargetArray = in_ReqData.get_EventTarget();
        
        //ログ情報
        RlxLog rLog = getLog(in_ReqData);
        
        //生成用ターゲットオブジェクト
        RlxTarget rTargetObject;
        
        for (int i = 0; i < targetPathArray.length; i++)
        {
            rTargetObject = new RlxTarget();
            
            //ターゲットオブジェクトを生成
            rTargetObject.setPath(targetPathArray[i]);
            // Example: paths {"p1","p2"} with types {"t1","t2"} give two targets, p1 with t1 and
            // p2 with t2.
            rTargetObject.setType(processTypeArray[i]);
            
            // When eventTypeArray is null targets get no content at all; when it is non-null every
            // target gets an RlxTargetRef, even one with no event at its index.
            if (eventTypeArray != null)
            {

                //イベントがある場合
                RlxEvent rEventObj = null;
                // A fresh list per target keeps one target's event from leaking into the next
                // target's ref.
                List<RlxEvent> rEventObjList =  new ArrayList<RlxEvent>();
                
                // A null entry means this target has no event, which leaves the list empty.
                if (eventTypeArray[i] != null)
                {
                    rEventObj = new RlxEvent();
                    rEventObj.setType(eventTypeArray[i]);
                    // eventTargetArray is read only here, so it may be null as long as every event
                    // type entry is null too.
                    rEventObj.setTarget(eventTargetArray[i]);
                    rEventObjList.add(rEventObj);
                }
                
                RlxTargetRef rTargetRef = new RlxTargetRef();
                
                // setEvent is skipped when no event was built, so it is never handed an empty
                // array.
                if (rEventObjList.size() != 0)
                {
                    rTargetRef.setEvent(rEventObjList.toArray(new RlxEvent[0]));
                }


                rTargetObject.setContent(rTargetRef);
                
            }
            rCommandSequence.addTarget(rTargetObject);
            
        }
        
        rCommandSequence.setLog(rLog);
        rCommand.setContent(rCommandSequence);
        
        // Serialization comes last, after the log and the filled sequence are attached to the
        // command.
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
        
        try
        {

            //取得したレスポンス文字列からレスポンスオブジェクトを生成
            Reader responseReader = new StringReader(in_RespStr);
            // Any IOException, SAXException or ParserConfigurationException raised from here on
            // skips the remaining steps and is handled by the matching catch clause.
            RlxResponse rResponse = new RlxResponse(responseReader);
            
            // On "Succeed" the reply body is not read, so this method leaves target paths, update
            // types and reasons unset; a null status counts as failure because the literal is the
            // receiver of equals.
            if (!"Succeed".equals(rResponse.getStatus()))
            {
                
                //レスポンスオブジェクトを生成
                IRlxResponseChoice[] rCommandChoice = rResponse.getContent();
                RlxResponseRef[] rResponseRef =  new RlxResponseRef[rCommandChoice.length];
                
                for (int i = 0; i < rCommandChoice.length; i++)
                {
                    // Every content element must be an RlxResponseRef; another type throws
                    // ClassCastException, which is not caught here.
                    rResponseRef[i] = (RlxResponseRef)rCommandChoice[i];
                }
                
                //ターゲットオブジェクトの要素を取得するための変数
                RlxTarget[] rTarget = new RlxTarget[rResponseRef.length];
                for (int i = 0; i < rResponseRef.length; i++)
                {
                    rTarget = rResponseRef[i].getTarget();
                }
                
                String[] m_TargetPath = new String[rTarget.length];
                String[] m_UpdateType = new String[rTarget.length];
                m_Reason = new String[rTarget.length];
                
                for (int i = 0; i < rTarget.length; i++)
                {
                    // Index i ties the path, update type and reason code of one target together;
                    // each target's content must be an RlxReason.
                    m_TargetPath[i] = rTarget[i].getPath();
                    m_UpdateType[i] = rTarget[i].getType();
                    m_Reason[i] = ((RlxReason)rTarget[i].getContent()).getCode();
                }
                resultRespData.setM_TargetPath(m_TargetPath);
                resultRespData.setM_UpdateType(m_UpdateType);
                resultRespData.setM_Reason(m_Reason);
                // The failure is logged at notice level only, since the reply itself was parsed
                // and is still returned normally.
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
            // The operator name is the fixed "Update" rather than the reply's type, and reasons
            // are normally still null because they are gathered only after a successful parse.
            setErrorResponse(resultRespData, "Update", m_Reason, null);
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException" , METHOD_NAME, CLASS_NAME));
        }
        catch (SAXException e)
        {
            setErrorResponse(resultRespData, "Update", m_Reason, null);
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("SAXException" , METHOD_NAME, CLASS_NAME));
        }
        catch (ParserConfigurationException e)
        {
            setErrorResponse(resultRespData, "Update", m_Reason, null);
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("ParserConfigurationException" , METHOD_NAME, CLASS_NAME));
        }
        LoggerHolder.getLogger().verbose(
                new LogMessage("## end ##" , METHOD_NAME, CLASS_NAME));
    
        return resultRespData; 
    }
}
