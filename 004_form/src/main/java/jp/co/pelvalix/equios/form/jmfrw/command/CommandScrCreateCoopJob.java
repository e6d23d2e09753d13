/*
 * Parses and writes the CreateCoopJob command, which carries two Scree-namespace children: user
 * information and a job specification. parse reads each child on its own, keeps each only when its
 * own parse succeeds, and reports isValid, which demands both. build writes nothing unless both
 * are present. It then appends the command element with ID and type, and has the job specification
 * write itself before the user information, which sets the child order in the output. makeResponse
 * ties the reply to this command through its ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobSpecification;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrUserInfo;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrCreateCoopJob;

/**
 * CreateCoopJob_CteClの実装
 * Scree独自指示のコマンド:JobTicket指示
 *
 */
public class CommandScrCreateCoopJob extends Command {

    /** JMFのコマンドタイプ */
    private static final String TYPE_CREATE_COOP_JOB = "CreateCoopJob";

    /** ジョブデーター要素情報 */
    private ScrJobSpecification mJobSpecification = null;

    /** ユーザー要素情報 */
    private ScrUserInfo mUserInfo = null;

    /**
     * mJobSpecification を取得
     * @return mJobSpecification
     */
    public ScrJobSpecification getJobSpecification() {
        return mJobSpecification;
    }
    /**
     * mJobSpecification セット
     * @param jobSpecification セットする mJobSpecification
     */
    public void setJobSpecification(ScrJobSpecification jobSpecification) {
        this.mJobSpecification = jobSpecification;
    }
    /**
     * @return mUserInfo
     */
    public ScrUserInfo getUserInfo() {
        return mUserInfo;
    }
    /**
     * @param userInfo セットする mUserInfo
     */
    public void setUserInfo(ScrUserInfo userInfo) {
        this.mUserInfo = userInfo;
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
        // This ID is what makeResponse later sets as the reply's RefID.
        setID(command.GetID());
        setType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE_CREATE_COOP_JOB);

        // ユーザー要素要素ある場合
        if (command.HasChildElement(
                ScrUserInfo.getElementName(),
                JMFUtility.getScrNamespaceURI())) {

            // User information is read first, but the two children do not depend on each other; a
            // missing or failing one just leaves its own field unchanged, null on a fresh
            // instance.
            ScrUserInfo userInfo = new ScrUserInfo();
            if (userInfo.parse(command.GetChildByTagName(
                    ScrUserInfo.getElementName(),
                    JMFUtility.getScrNamespaceURI()))) {
                // パラメータをセットする。
                setUserInfo(userInfo);
            }
        }
        // ジョブデータ要素要素ある場合
        if (command.HasChildElement(
                ScrJobSpecification.getElementName(),
                JMFUtility.getScrNamespaceURI())) {

            // The job specification follows the same pattern; for example, if only this child is
            // present and parses, its field is set but isValid still returns false because user
            // information is null.
            ScrJobSpecification jobSpecification = new ScrJobSpecification();
            if (jobSpecification.parse(command.GetChildByTagName(
                    ScrJobSpecification.getElementName(),
                    JMFUtility.getScrNamespaceURI()))) {
                // パラメータをセットする。
                setJobSpecification(jobSpecification);
            }
        }
        // CreateCoopJobの正当性をチェック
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
            // No command element is appended when either child is missing.
            return false;
        }

        // コマンド要素の親要素の取得
        JDFCommand parentElement = jmf.AppendCommand();
        // 親要素の初期化
        parentElement.init();
        // IDの設定
        String id = getID();
        if (null != id) {
            parentElement.SetID(id);
        }
        // タイプの設定
        parentElement.SetType(
                JMFUtility.getScrNamespacePrefix() + ':' + TYPE_CREATE_COOP_JOB);

        // ジョブデーター要素の構築
        boolean ret = mJobSpecification.build(parentElement);
        // When the job specification fails, the user information is not written and false is
        // returned, while the command element already appended stays in jmf.
        if (!ret) {
            return false;
        }
        // ユーザー要素の構築
        ret = mUserInfo.build(parentElement);
        // True only when both children were written.
        return ret;
    }

    /**
     * {@link CommandScrCreateCoopJob}の正当性をチェック
     * @return true：正当 false:不正
     */
    @Override
    public boolean isValid() {
        boolean ret = false;
        // Both children are required, so a command holding only one of them is rejected by parse
        // and not written by build.
        ret = (null != getJobSpecification() && null != getUserInfo()) ? true
                : false;
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.egleg.jmfrw.command.Command#makeResponse()
     */
    @Override
    public Response makeResponse() {
        Response responseBase = new ResponseScrCreateCoopJob();
        responseBase.setRefID(getID());
        return responseBase;
    }
}
