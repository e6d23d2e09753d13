/*
 * Handles a vendor-prefixed SendResult JMF command in both directions. The constructor fixes
 * family and the prefixed type, so parse only reads the ID and the params child located by
 * namespace URI. The params are adopted only if their own parse succeeds, and isValid, meaning the
 * params are present, becomes parse's result. build writes ID and Type as namespaced attributes on
 * a newly appended Command and delegates the body to the params. makeResponse returns a
 * ResponseScrSendResult carrying this command's ID as RefID.
 */
package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrSendResultParams;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseScrSendResult;

import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * ScrSendResultコマンドクラス。
 *
 */
public class CommandScrSendResult extends Command {

    /** ScrSendResultのコマンドタイプ @ja */
    private static final String TYPE_SCR_SEND_RESULT = "SendResult";

    /** SendResultのパラメータ @ja*/
    private ScrSendResultParams mScrSendResultParams;

    /** コンストラクタ @ja */
    public CommandScrSendResult() {

        // familyを設定する。
        setFamily(JMFUtility.getFamilyCommand());

        // typeを設定する。
        setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_SEND_RESULT);
    }

    /**
     * ScrSendResultパラメータを取得する。
     *
     * @return ScrSendResultパラメータ @ja
     */
    public ScrSendResultParams getScrSendResultParams() {

        return mScrSendResultParams;
    }

    /**
     * ScrSendResultパラメータを設定する。
     * @param scrSendResultParams ScrSendResultパラメータ @ja
     */
    public void setSendResultParams(final ScrSendResultParams scrSendResultParams) {

        // Passing null makes isValid false, so build then appends nothing.
        mScrSendResultParams = scrSendResultParams;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#parse(org.cip4.jdflib.jmf.JDFMessage)
     */
    /**
     * JDFコマンドからCommandScrSendResultを生成する。
     *
     * @return 解析に成功した場合true @ja
     */
    @Override
    public boolean parse(final JDFMessage xmbMessage) {

        // The cast assumes a Command message; other JDFMessage subtypes throw ClassCastException.
        JDFCommand xmbInfo = (JDFCommand)xmbMessage;

        setID(xmbInfo.getID());

        // Checked first so a message lacking the child never reaches ScrSendResultParams.parse and
        // simply leaves the params as they were.
        if (xmbInfo.hasChildElement(
                ScrSendResultParams.getElementName(),
                JMFUtility.getScrNamespaceURI())) {

            // The new params stay local until their parse succeeds, so a malformed child cannot
            // replace params set earlier.
            ScrSendResultParams params = new ScrSendResultParams();

            // Reads the first matching child (index 0) in the vendor namespace, with no attribute
            // filter.
            if (params.parse(xmbInfo.getChildByTagName(
                    ScrSendResultParams.getElementName(),
                    JMFUtility.getScrNamespaceURI(), 0, null, true, true))) {

                setSendResultParams(params);
            }
        }

        // False when the child is missing or fails to parse, unless params were set through the
        // setter beforehand.
        return isValid();
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#build(org.cip4.jdflib.jmf.JDFJMF)
     */
    /**
     * SendResultコマンドのJDFノードを作成する。
     *
     * @return 作成に成功した場合true @ja
     */
    @Override
    public boolean build(final JDFJMF jdf) {

        // Without params the JMF is left unchanged.
        if (!isValid()) {

            return false;
        }

        JDFCommand jdfCommand = jdf.appendCommand();
        jdfCommand.init();

        String namespace = jdfCommand.getNamespaceURI();
        String id = getID();

        // A null ID is skipped; the attribute is written only when an ID exists.
        if (id != null) {

            // IDを設定する。
            jdfCommand.setAttribute("ID", id, namespace);
        }

        // typeを設定する。
        jdfCommand.setAttribute(
                "Type",
                JMFUtility.getScrNamespacePrefix() + ':' + TYPE_SCR_SEND_RESULT,
                namespace);

        // The Command is appended before this call, so a false result still leaves a partial node
        // in the JMF.
        return mScrSendResultParams.build(jdfCommand);
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#isValid()
     */
    @Override
    public boolean isValid() {

        // Presence of params is the only rule checked; their content is not inspected.
        return getScrSendResultParams() != null;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#makeResponse()
     */
    /**
     * SendResultコマンドのレスポンス作成
     *
     * @return SendResultコマンドのレスポンス @ja
     */
    @Override
    public Response makeResponse() {

        ResponseScrSendResult response = new ResponseScrSendResult();
        // Only RefID is set; family and type are not copied from the command.
        response.setRefID(this.getID());

        return response;
    }
}
