/*
 * Parses and writes the ExecPrint command, whose type is the fixed literal scr:ExecPrint rather
 * than a string joined from the JMFUtility prefix. The constructor presets family and type. parse
 * overwrites them, sets the ID and reads the ScrExecPrintParams child. build writes the command
 * only when that child object is held.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrExecPrintParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrExecPrint;

/**
 * ExecPrint_Cの実装
 * Scree独自指示のコマンド:印刷実行指示
 * 
 *
 */
public class CommandScrExecPrint extends Command {

    /** JMFのコマンドタイプ */
    private static final String TYPE_SCR_EXEC_PRINT = "scr:ExecPrint";

    /** 印刷実行指示パラメータ */
    private ScrExecPrintParams mScrExecPrintParams;

    /**
     * コンストラクタ
     */
    public CommandScrExecPrint() {
        // Presetting family and type lets an instance made for sending be built once only the ID
        // and parameters are set.
        setFamily(JMFUtility.getFamilyCommand());
        setType(TYPE_SCR_EXEC_PRINT);
    }

    /**
     * @return mScrExecPrintParams
     */
    public ScrExecPrintParams getScrExecPrintParams() {
        return mScrExecPrintParams;
    }

    /**
     * @param scrExecPrintParams セットする mScrExecPrintParams
     */
    public void setScrExecPrintParams(
            ScrExecPrintParams scrExecPrintParams) {
        mScrExecPrintParams = scrExecPrintParams;
    }


    @Override
    public boolean parse(JDFMessage element) {
        // JDFMessageを元にJDFCommandを作成
        JDFCommand command = new JDFCommand(element);
        // 各種データをセットする
        setFamily(JMFUtility.getFamilyCommand());
        // The parsed ID becomes the reply's RefID in makeResponse.
        setID(command.GetID());
        setType(TYPE_SCR_EXEC_PRINT);
        // 印刷実行指示パラメータ要素を解析する
        mScrExecPrintParams = new ScrExecPrintParams();
        // parse returns the child's own parse result directly; the child is looked up by element
        // name alone, with no namespace URI.
        return mScrExecPrintParams.parse(command.GetChildByTagName(
                ScrExecPrintParams.getElementName()));
    }

    @Override
    public boolean build(JDFJMF jmf) {
        // コマンド要素がない場合は処理をしない
        if (!isValid()) {
            // Leaving before AppendCommand keeps jmf unchanged when no parameters are held.
            return false;
        }
        // コマンド要素の親要素の取得
        JDFCommand parentElement = jmf.AppendCommand();
        // 親要素の初期化
        parentElement.init();
        // ID設定
        parentElement.SetID(getID());
        // タイプの設定
        parentElement.SetType(TYPE_SCR_EXEC_PRINT);
        // 印刷実行指示パラメータの構築
        return mScrExecPrintParams.build(parentElement);
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.egleg.jmfrw.command.Command#isValid()
     */
    @Override
    public boolean isValid() {
        // Validity is just the presence of the parameter object.
        return (mScrExecPrintParams != null);
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.egleg.jmfrw.command.Command#makeResponse()
     */
    @Override
    public Response makeResponse() {
        // The response is of the type paired with this command and refers back to it by ID.
        Response responseBase = new ResponseScrExecPrint();
        responseBase.setRefID(getID());
        return responseBase;
    }
}
