/*
 * Parses and writes the OptimizeJob command, whose type is the Scree namespace prefix, a colon and
 * OptimizeJob. Its only payload is a ScrOptimizeJobParams child in the Scree namespace. parse
 * stores that child when it exists and parses, then returns isValid. build writes the command
 * element with ID, type and the child only when the child is held. makeResponse links the reply to
 * this command by ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrOptimizeJobParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrOptimizeJob;

/**
 * OptimizeJob_Cの実装
 * Scree独自指示のコマンド:ジョブの最適化
 * 
 *
 */
public class CommandScrOptimizeJob extends Command {

    /** JMFのコマンドタイプ */
    private static final String TYPE_SCR_OPTIMIZE_JOB = "OptimizeJob";

    /** 最適化ジョブ要素情報 */
    private ScrOptimizeJobParams mScrOptimizeJobParams = null;

    /**
     * @return mScrOptimizeJobParams の値
     */
    public ScrOptimizeJobParams getScrOptimizeJobParams() {
        return mScrOptimizeJobParams;
    }

    /**
     * @param scrOptimizeJobParams セットする mScrOptimizeJobParams
     */
    public void setScrOptimizeJobParams(
            ScrOptimizeJobParams scrOptimizeJobParams) {
        this.mScrOptimizeJobParams = scrOptimizeJobParams;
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
        setType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_OPTIMIZE_JOB);

        // 最適化ジョブ要素あり、パラメータをセットする。
        if (command.HasChildElement(
                ScrOptimizeJobParams.getElementName(),
                JMFUtility.getScrNamespaceURI())) {

            // The child is parsed into a new object, fetched by element name and Scree namespace
            // URI.
            ScrOptimizeJobParams scrOptimizeJobParams = new ScrOptimizeJobParams();
            if (scrOptimizeJobParams.parse(command.GetChildByTagName(
                    ScrOptimizeJobParams.getElementName(),
                    JMFUtility.getScrNamespaceURI()))) {

                // Only a successfully parsed child is stored; otherwise the field stays unchanged,
                // null on a fresh instance, and isValid below returns false.
                setScrOptimizeJobParams(scrOptimizeJobParams);
            }
        }
        // OptimizeJobの正当性をチェック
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
            // No command element is appended when the parameters are missing.
            return false;
        }

        // コマンド要素の親要素の取得
        JDFCommand parentElement = jmf.AppendCommand();
        // 親要素の初期化
        parentElement.init();
        // IDの設定
        String id = getID();
        // SetID is only called when an ID is present.
        if (null != id) {
            parentElement.SetID(id);
        }
        // タイプの設定
        parentElement.SetType(
                JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_OPTIMIZE_JOB);

        // 最適化ジョブ要素の構築
        return mScrOptimizeJobParams.build(parentElement);
    }

    /**
     * {@link CommandScrOptimizeJob}の正当性をチェック
     * @return true：正当 false:不正
     */
    @Override
    public boolean isValid() {
        boolean ret = false;
        // Validity is the presence of the parameter object; for example, a command with no
        // OptimizeJob child fails both parse and build.
        ret = (null != getScrOptimizeJobParams() ? true : false);
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.egleg.jmfrw.command.Command#makeResponse()
     */
    @Override
    public Response makeResponse() {
        // The response is of the type paired with this command and carries its ID as RefID.
        Response responseBase = new ResponseScrOptimizeJob();
        responseBase.setRefID(getID());
        return responseBase;
    }
}
