/*
 * Parses and writes the CreateResultSummaryReport command, whose only payload is a
 * ScrResultSummaryParam child in the Scree namespace. isValid always returns true, so parse
 * succeeds even when that child is missing or fails to parse. The null check in build is what
 * decides whether a command element is written. makeResponse builds the reply with this command's
 * ID as its reference.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrResultSummaryParam;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrCreateResultSummaryReport;

/**
 * 集計レポート印刷をリクエスト
 * Scree独自指示のコマンド:ResultSummaryRepor印刷指示
 * 
 *
 */
public class CommandScrCreateResultSummaryReport extends Command{

    /** JMFのコマンドタイプ */
    private static final String TYPE_SCR_CREATE_RESULT_SUMMARY_REPORT = "CreateResultSummaryReport";

    /** 集計レポートの印刷をリクエストする際に指定するパラメータ */
    private ScrResultSummaryParam mScrReslutSummaryParam = null;

    /**
     * @return mScrReslutSummaryParam
     */
    public ScrResultSummaryParam getScrReslutSummaryParam() {
        return mScrReslutSummaryParam;
    }

    /**
     * @param scrReslutSummaryParam セットする mScrReslutSummaryParam
     */
    public void setScrReslutSummaryParam(
            ScrResultSummaryParam scrReslutSummaryParam) {
        this.mScrReslutSummaryParam = scrReslutSummaryParam;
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
        // The ID read here is what makeResponse later puts into the reply's RefID.
        setID(command.GetID());
        setType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_CREATE_RESULT_SUMMARY_REPORT);

        // 集計レポートパラメータ要素ある場合
        if (command.HasChildElement(
                ScrResultSummaryParam.getElementName(),
                JMFUtility.getScrNamespaceURI())) {

            // The child object is stored only if its own parse returns true; a missing or rejected
            // child leaves the field null on a fresh instance, yet parse still returns true.
            ScrResultSummaryParam scrStartParams = new ScrResultSummaryParam();
            if (scrStartParams.parse(command.GetChildByTagName(
                    ScrResultSummaryParam.getElementName(),
                    JMFUtility.getScrNamespaceURI()))) {
                // パラメータをセットする。
                setScrReslutSummaryParam(scrStartParams);
            }
        }
        // 集計レポートの正当性をチェック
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
            // With the present isValid this branch is never taken; it sits before any element is
            // appended, so a condition added to isValid would stop build early.
            return false;
        }
        // パラメータがない場合は、処理をしない。
        if (null == mScrReslutSummaryParam) {
            // This check stops build before AppendCommand, so a command whose parameter was never
            // set adds nothing to jmf and returns false.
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
                + TYPE_SCR_CREATE_RESULT_SUMMARY_REPORT);

        // The result is the parameter's own build result, written under the command element just
        // appended.
        return mScrReslutSummaryParam.build(parentElement);
    }

    /**
     * {@link CommandScrCreateResultSummaryReport}の正当性をチェック<br>
     * 現在のところ、チェックはないため、true
     * @return true：正当 false:不正
     */
    @Override
    public boolean isValid() {
        // This method has no conditions. parse() therefore never fails on its own, and build()
        // appends a command element to jmf whenever the summary parameter is set.
        return true;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.egleg.jmfrw.command.Command#makeResponse()
     */
    @Override
    public Response makeResponse() {
        Response responseBase = new ResponseScrCreateResultSummaryReport();
        responseBase.setRefID(getID());
        return responseBase;
    }
}
