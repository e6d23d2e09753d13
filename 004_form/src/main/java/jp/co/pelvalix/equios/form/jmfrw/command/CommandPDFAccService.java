package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.PDFAccServiceParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponsePDFAccService;

/**
 * PDF-Acc処理コマンドのクラス
 */
public class CommandPDFAccService extends Command {
    /**
     * Type(MessageService名)
     */
    private static final String TYPE_PDFACC_SERVICE = "PDFAccService";

    /**
     * PDF-Acc処理(PDFAccServiceParams)
     */
    private PDFAccServiceParams params = null;

    /**
     * コマンドの解析
     * @param jdfMessage JDFMessageオブジェクト
     * @return 解析できた場合はtrue
     */
    public boolean parse(JDFMessage jdfMessage) {
        // Type is stored as the Scr prefix, ':' and "PDFAccService", the same string build writes,
        // so the two places must change together.
        JDFCommand jdfCommand = new JDFCommand(jdfMessage);

        // Familyの設定
        setFamily(JMFUtility.getFamilyCommand());

        // IDの設定
        setID(jdfCommand.GetID());

        // Typeの設定
        setType(JMFUtility.getScrNamespacePrefix()
                + ':'
                + TYPE_PDFACC_SERVICE);

        // PDFAccServiceParams
        if (jdfCommand.HasChildElement(PDFAccServiceParams.getElementName(), JMFUtility.getScrNamespaceURI())) {
            // The params are looked up in the Scr namespace. A missing element or a failed parse
            // leaves params null, and the command is then invalid.
            PDFAccServiceParams params = new PDFAccServiceParams();
            if (params.parse(jdfCommand.GetChildByTagName(
                    PDFAccServiceParams.getElementName(), JMFUtility.getScrNamespaceURI()))) {
                setParams(params);
            }
        }

        // The result is the command's validity: true only when a params element was found and
        // parsed.
        return isValid();
    }

    /**
     * コマンドの構築
     * @param jdfJMF JDFJMFオブジェクト
     * @return 構築できた場合はtrue
     */
    public boolean build(JDFJMF jdfJMF) {
        // 無効なら何もしない
        if (!isValid()) {
            // An invalid command appends nothing to the JMF.
            return false;
        }

        JDFCommand jdfCommand = jdfJMF.AppendCommand();
        jdfCommand.init();

        // IDの設定
        final String id = getID();
        // A null ID is simply not written to the command.
        if (null != id) {
            jdfCommand.SetID(id);
        }

        // Typeの設定
        jdfCommand.SetType(JMFUtility.getScrNamespacePrefix()
                + ':'
                + TYPE_PDFACC_SERVICE);

        // PDFAccServiceParamsの構築
        return getParams().build(jdfCommand);
    }

    /**
     * レスポンスの生成
     * @return レスポンス
     */
    public Response makeResponse() {
        ResponsePDFAccService response = new ResponsePDFAccService();
        response.setRefID(getID());
        // Only the reference ID is copied into the response.
        return response;
    }

    /**
     * @return params
     */
    public PDFAccServiceParams getParams() {
        return params;
    }

    /**
     * @param params セットする params
     */
    public void setParams(PDFAccServiceParams params) {
        this.params = params;
    }

    /**
     * コマンドが有効か否か
     * @return 有効な場合はtrue
     */
    public boolean isValid() {
        // PDFAccServiceParamsのチェック
        if (null == getParams()) {
            return false;
        }

        return true;
    }

}
