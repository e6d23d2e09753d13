/*
 * Reads and writes the CopyJob command of a JMF message, whose type is the Scree namespace prefix
 * joined by a colon to CopyJob. parse records family, ID and type, reads the one ScrCopyJobParams
 * child, then reports isValid. isValid is true only when that child is held. build writes nothing
 * until the child is set, then appends a command element and lets the child write itself under it.
 * The child must be set through parse or the setter before build is called.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrCopyJobParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrCopyJob;

/**
 * CopyJob_Cの実装
 * Scree独自指示のコマンド:コピージョブ指示
 * 
 *
 */
public class CommandScrCopyJob extends Command{

    /** JMFのコマンドタイプ */
    private static final String TYPE_SCR_COPY_JOB = "CopyJob";

    /** コピージョブ指示パラメータ */
    private ScrCopyJobParams mScrCopyJobParams = null;

    /**
     * @return mScrCopyJobParams の値
     */
    public ScrCopyJobParams getScrCopyJobParams() {
        return mScrCopyJobParams;
    }

    /**
     * @param scrCopyJobParams セットする mScrCopyJobParams
     */
    public void setScrCopyJobParams(ScrCopyJobParams scrCopyJobParams) {
        this.mScrCopyJobParams = scrCopyJobParams;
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
        // The incoming ID is kept so that makeResponse can put it into the reply as its reference
        // ID.
        setID(command.GetID());
        setType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE_SCR_COPY_JOB);

        // コピージョブ指示要素ある場合
        if (command.HasChildElement(
                ScrCopyJobParams.getElementName(),
                JMFUtility.getScrNamespaceURI())) {

            // The child is only looked up when an element of that name exists under the Scree
            // namespace URI.
            ScrCopyJobParams scrCopyJobParams = new ScrCopyJobParams();
            // The parsed object is stored only if its own parse returns true; otherwise the field
            // keeps its previous value, null on a fresh instance, and isValid below then returns
            // false.
            if (scrCopyJobParams.parse(command.GetChildByTagName(
                    ScrCopyJobParams.getElementName(),
                    JMFUtility.getScrNamespaceURI()))) {
                // パラメータをセットする。
                setScrCopyJobParams(scrCopyJobParams);
            }
        }
        // CopyJobの正当性をチェック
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
            // Returning before AppendCommand leaves jmf untouched when no parameters are held.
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
                JMFUtility.getScrNamespacePrefix() + ':' + TYPE_SCR_COPY_JOB);
        // The result is the parameter object's own build result; the command element is already in
        // jmf at this point.
        return mScrCopyJobParams.build(parentElement);
    }

    /**
     * {@link CommandScrCopyJob}の正当性をチェック
     * @return true：正当 false:不正
     */
    @Override
    public boolean isValid() {
        boolean ret = false;
        // Validity is the presence of the parameter object and nothing else.
        ret = (null != getScrCopyJobParams() ? true : false);
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.egleg.jmfrw.command.Command#makeResponse()
     */
    @Override
    public Response makeResponse() {
        Response responseBase = new ResponseScrCopyJob();
        responseBase.setRefID(getID());
        return responseBase;
    }
}
