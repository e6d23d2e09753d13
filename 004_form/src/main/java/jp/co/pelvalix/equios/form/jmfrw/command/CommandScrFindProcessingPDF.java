/*
 * Parses and writes the FindProcessingPDF command, whose payload is one ScrProcessingPdfFileParams
 * child in the Scree namespace. parse records family, ID and type, keeps the child only when it
 * exists and parses, and returns isValid. isValid is true exactly when the child is held. build
 * checks the same condition before touching jmf, then appends a command element carrying ID and
 * type and hands the rest to the child.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrProcessingPdfFileParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrFindProcessingPDF;

/**
 * FindProcessingPDF_Cの実装
 * Scree独自指示のコマンド:PDFファイル取得
 * 
 *
 */
public class CommandScrFindProcessingPDF extends Command {

    /** JMFのコマンドタイプ */
    private static final String TYPE_SCR_FIND_PROCESSING_PDF = "FindProcessingPDF";

    /** PDFファイル取得要素情報 */
    private ScrProcessingPdfFileParams mScrProcessingPdfFileParams = null;

    /**
     * mScrProcessingPdfFileParams を取得
     * @return mScrProcessingPdfFileParams
     */
    public ScrProcessingPdfFileParams getScrProcessingPdfFileParams() {
        return mScrProcessingPdfFileParams;
    }

    /**
     * mScrProcessingPdfFileParams セット
     * @param scrProcessingPdfFileParams セットする mScrProcessingPdfFileParams
     */
    public void setScrProcessingPdfFileParams(
            ScrProcessingPdfFileParams scrProcessingPdfFileParams) {
        this.mScrProcessingPdfFileParams = scrProcessingPdfFileParams;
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
        // This ID is reused by makeResponse as the RefID of the reply.
        setID(command.GetID());
        setType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_FIND_PROCESSING_PDF);

        // PDFファイル取得要素ある場合
        if (command.HasChildElement(
                ScrProcessingPdfFileParams.getElementName(),
                JMFUtility.getScrNamespaceURI())) {

            // A fresh object is parsed and assigned only on success, so a child that fails to
            // parse never replaces a value already held.
            ScrProcessingPdfFileParams processingPdf
                = new ScrProcessingPdfFileParams();
            // The child is fetched by both element name and the Scree namespace URI, matching the
            // existence check above.
            if (processingPdf.parse(command.GetChildByTagName(
                    ScrProcessingPdfFileParams.getElementName(),
                    JMFUtility.getScrNamespaceURI()))) {
                // パラメータをセットする。
                setScrProcessingPdfFileParams(processingPdf);
            }
        }
        // FindProcessingPDFの正当性をチェック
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
            // Returning false here means nothing was appended to jmf.
            return false;
        }

        // コマンド要素の親要素の取得
        JDFCommand parentElement = jmf.AppendCommand();
        // 親要素の初期化
        parentElement.init();
        // IDの設定
        String id = getID();
        // A null ID is not passed to SetID.
        if (null != id) {
            parentElement.SetID(id);
        }
        // タイプの設定
        parentElement.SetType(
                JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_FIND_PROCESSING_PDF);

        // PDFファイル取得要素の構築
        return mScrProcessingPdfFileParams.build(parentElement);
    }

    /**
     * {@link CommandScrFindProcessingPDF}の正当性をチェック
     * @return true：正当 false:不正
     */
    @Override
    public boolean isValid() {
        boolean ret = false;
        // For example, after parsing a command whose child element is absent, the field stays null
        // and both parse and build return false.
        ret = (null != getScrProcessingPdfFileParams() ? true : false);
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.egleg.jmfrw.command.Command#makeResponse()
     */
    @Override
    public Response makeResponse() {
        // The reply refers back to this command through its ID.
        Response responseBase = new ResponseScrFindProcessingPDF();
        responseBase.setRefID(getID());
        return responseBase;
    }
}
