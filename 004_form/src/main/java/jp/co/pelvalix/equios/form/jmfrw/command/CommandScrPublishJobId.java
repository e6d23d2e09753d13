/*
 * Parses and writes the PublishJobId command, which carries its data as OptionParam children named
 * ProcessType, NewJobID and LastJobID. parse sorts the parsed children into three fields by name.
 * isValid demands ProcessType and NewJobID, plus LastJobID only when the ProcessType value is
 * Change. build writes the command element, then the children in the order ProcessType, NewJobID,
 * LastJobID, and stops at the first child whose build fails. Of the process type constants, only
 * Change affects the logic here.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.OptionParam;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrPublishJobId;

/**
 * ジョブIDの予約・取消・表示及び番号変更をリクエスト
 * Scree独自指示のコマンド:Publhish Job Id
 * 
 *
 */
public class CommandScrPublishJobId extends Command {

    /** JMFのコマンドタイプ */
    private static final String TYPE_SCR_PUBLISH_JOBID = "PublishJobId";

    /** ProcessType情報を設定可能なパラメーター */
    public static final String NAME_PROCESS_TYPE = "ProcessType";
    /** New JobID情報を設定可能なパラメーター */
    public static final String NAME_NEW_JOB_ID = "NewJobID";
    /** Last JobID情報を設定可能なパラメーター */
    public static final String NAME_LAST_JOB_ID = "LastJobID";

    /** Reserve情報 ProcessType */
    public static final String PROCESS_TYPE_RESERVE = "Reserve";
    /** Cancel Reserve情報 ProcessType */
    public static final String PROCESS_TYPE_CANCEL_RESERVE = "CancelReserve";
    /** Use情報 ProcessType */
    public static final String PROCESS_TYPE_USE = "Use";
    /** Change情報 ProcessType */
    public static final String PROCESS_TYPE_CHANGE = "Change";

    /** ProcessType変更用のOptionParam */
    private OptionParam mProcessTypeOptionParam = null;
    /** NewJobID変更用のOptionParam */
    private OptionParam mNewJobIDOptionParam = null;
    /** LastJobID変更用のOptionParam */
    private OptionParam mLastJobIDOptionParam = null;

    /**
     * @return mProcessTypeOptionParam
     */
    public OptionParam getProcessTypeOptionParam() {
        return mProcessTypeOptionParam;
    }

    /**
     * @param processTypeOptionParam セットする mProcessTypeOptionParam
     */
    public void setProcessTypeOptionParam(
            OptionParam processTypeOptionParam) {
        mProcessTypeOptionParam = processTypeOptionParam;
    }

    /**
     * @return mNewJobIDOptionParam
     */
    public OptionParam getNewJobIDOptionParam() {
        return mNewJobIDOptionParam;
    }

    /**
     * @param newJobIDOptionParam セットする mNewJobIDOptionParam
     */
    public void setNewJobIDOptionParam(OptionParam newJobIDOptionParam) {
        mNewJobIDOptionParam = newJobIDOptionParam;
    }

    /**
     * @return mLastJobIDOptionParam
     */
    public OptionParam getLastJobIDOptionParam() {
        return mLastJobIDOptionParam;
    }

    /**
     * @param lastJobIDOptionParam セットする mLastJobIDOptionParam
     */
    public void setLastJobIDOptionParam(OptionParam lastJobIDOptionParam) {
        mLastJobIDOptionParam = lastJobIDOptionParam;
    }

    /**
     * 指定したMessage要素を解析する。<br>
     * @param element Message要素
     * @return true：成功、false：失敗
     */
    @Override
    public boolean parse(JDFMessage element) {
        // 引数極性＆強制Cast
        JDFCommand command = new JDFCommand(element);

        // 各種データをセットする。
        setFamily(JMFUtility.getFamilyCommand());
        // The ID is kept for makeResponse, which sets it as the reply's RefID.
        setID(command.GetID());
        setType(
                JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_PUBLISH_JOBID);
        // OptionParamがある場合
        if (command.HasChildElement(OptionParam.getElementName())) {
            // KElement(Design側)
            vElement ves = command.GetChildrenByTagName(
                    OptionParam.getElementName());

            // A null child list is treated as zero elements, so the loop is skipped.
            int size = null == ves ? 0 : ves.size();

            // Children whose parse fails are dropped, names other than the three known ones are
            // ignored, and a later child with a known name replaces an earlier one; for example,
            // ProcessType children with values Reserve then Use leave Use.
            for (int i = 0; i < size; i++) {
                // OptionParamクラスのインスタンスを作成
                OptionParam param = new OptionParam();
                // 要素を解析
                if (param.parse(ves.get(i))) {
                    // 名前で振り分ける
                    String name = param.getName();
                    // ProcessType情報が設定された場合
                    if (NAME_PROCESS_TYPE.equals(name)) {
                        // ProcessType変更用のOptionParamのセット
                        setProcessTypeOptionParam(param);
                    } else if (NAME_NEW_JOB_ID.equals(name)) { // NewJObID情報が設定された場合
                        // NewJobID変更用のOptionParam
                        setNewJobIDOptionParam(param);
                    } else if (NAME_LAST_JOB_ID.equals(name)) { //LastJobID情報が設定された場合
                        // LastJobID変更用のOptionParam
                        setLastJobIDOptionParam(param);
                    }
                }
            }
        }

        // 解析した要素を正当性をチェックする。
        return isValid();
    }

    /**
     * JMF要素を構築する
     * @param jmf 記述対称JMF要素
     * @return true：成功、false：失敗
     */
    @Override
    public boolean build(JDFJMF jmf) {

        // コマンド要素がない場合は、処理をしない。
        if (!isValid()) {
            // Nothing is appended to jmf when the required parameters are missing.
            return false;
        }

        // コマンド要素の親要素の取得
        JDFCommand parentElement = jmf.AppendCommand();
        // 親要素の初期化
        parentElement.init();
        // IDの設定
        String id = getID();
        // SetID is only called with a non-null ID.
        if (null != id) {
            parentElement.SetID(id);
        }
        // タイプの設定
        parentElement.SetType(
                JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_PUBLISH_JOBID);

        // Children are written strictly in order, each only if the one before it succeeded.
        boolean ret = false;
        // ProcessType変更用のOptionParamのビルド
        ret = mProcessTypeOptionParam.build(parentElement);
        if (ret) {
            // NewJobID変更用のOptionParamのビルド
            ret = mNewJobIDOptionParam.build(parentElement);

            if (ret) {
                // ProcessTypeがChangeの場合
                if (PROCESS_TYPE_CHANGE.equals(mProcessTypeOptionParam.getValue())) {
                    // LastJobID変更用のOptionParamのビルド
                    ret = mLastJobIDOptionParam.build(parentElement);
                } else {
                    // For any ProcessType other than Change, LastJobID is not written even if one
                    // was parsed, and the result is true.
                    ret = true;
                }
            }
        }
        // False means some child failed; the command element and any children already written
        // remain in jmf.
        return ret;
    }

    /**
     * {@link CommandScrPublishJobId}の正当性をチェック
     * @return true：正当 false:不正
     */
    @Override
    public boolean isValid() {
        boolean ret = false;
        // Worked cases: Change with NewJobID and LastJobID is valid; Change without LastJobID is
        // invalid; Reserve with NewJobID alone is valid; a missing NewJobID is invalid whatever
        // the type.
        if (null != mProcessTypeOptionParam && null != mNewJobIDOptionParam) {
            // ProcessTypeがChangeの場合
            if (PROCESS_TYPE_CHANGE.equals(mProcessTypeOptionParam.getValue())) {
                // The test is a case-sensitive equals on the constant, so a null value, or Change
                // in any other case, counts as not Change.
                ret = null != mLastJobIDOptionParam;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.egleg.jmfrw.command.Command#makeResponse()
     */
    @Override
    public Response makeResponse() {
        // The reply refers back to this command through its ID.
        Response responseBase = new ResponseScrPublishJobId();
        responseBase.setRefID(getID());
        return responseBase;
    }
}
