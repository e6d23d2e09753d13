/*
 * Represents a vendor-prefixed PatchPrint JMF command that can be read from a received JDFCommand
 * and written back into a JDFJMF. The constructor fixes the command family and the prefixed type.
 * parse copies the ID and hands the body to a new ScrPatchPrintParams. build writes nothing until
 * that params object exists; it then appends a Command node with ID, Type and the params content.
 * makeResponse pairs the command with a ResponseScrPatchPrint that echoes its ID as RefID and
 * copies its type.
 */
package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrPatchPrintParams;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseScrPatchPrint;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * ScrPatchPrint用のコマンドクラス。
 *
 */
public class CommandScrPatchPrint extends Command {

    /** コマンドのtype @ja */
    private static final String TYPE_PATCHPRINT = "PatchPrint";

    /** パッチ印刷用パラメータ @ja */
    private ScrPatchPrintParams mScrPatchPrintParams;

    /** コンストラクタ @ja */
    public CommandScrPatchPrint() {

        // familyを設定する。
        setFamily(JMFUtility.getFamilyCommand());

        // typeを設定する。
        setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_PATCHPRINT);
    }

    /**
     * パッチ印刷パラメータを取得する。
     *
     * @return パッチ印刷パラメータ @ja
     */
    public ScrPatchPrintParams getScrPatchPrintParams() {

        return mScrPatchPrintParams;
    }

    /**
     * パッチ印刷パラメータを設定する。
     *
     * @param scrPatchPrintParams パッチ印刷パラメータ @ja
     */
    public void setReturnQueueEntryParams(
            final ScrPatchPrintParams scrPatchPrintParams) {

        // Replaces the params that isValid checks and build writes; passing null makes later build
        // calls return false without touching the JMF.
        mScrPatchPrintParams = scrPatchPrintParams;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#parse(org.cip4.jdflib.jmf.JDFMessage)
     */
    /**
     * JDFコマンドからCommandScrPatchPrintを生成する。
     *
     * @return 解析に成功した場合true @ja
     */
    @Override
    public boolean parse(final JDFMessage xmbMessage) {

        // The cast assumes only Command messages are routed here; any other JDFMessage subtype
        // throws ClassCastException.
        JDFCommand jdfCommand = (JDFCommand)xmbMessage;

        // IDを取得する。
        setID(jdfCommand.getID());

        // The params object is stored before its own parse runs, so isValid reports true after
        // this method whatever the outcome; the returned flag is the only success signal.
        mScrPatchPrintParams = new ScrPatchPrintParams();

        // The child is found by qualified name, built as the vendor prefix, a colon and the params
        // element name, rather than by namespace URI.
        KElement elem = jdfCommand.getElement(
                JMFUtility.getScrNamespacePrefix()
                + ":"
                + ScrPatchPrintParams.getElementName());

        return mScrPatchPrintParams.parse(elem);
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#build(org.cip4.jdflib.jmf.JDFJMF)
     */
    /**
     * パッチ印刷のJDFノードを作成する。
     *
     * @return 作成に成功した場合true @ja
     */
    @Override
    public boolean build(final JDFJMF jdfJmf) {

        // Without params nothing is appended, so a rejected command leaves the JMF unchanged.
        if (!isValid()) {

            return false;
        }

        JDFCommand jdfCommand = jdfJmf.appendCommand();
        jdfCommand.init();

        String namespace = jdfCommand.getNamespaceURI();

        // IDを設定する。
        String id = getID();
        // A null ID is skipped rather than written; build does not generate one.
        if (null != id) {

            jdfCommand.setAttribute("ID", id, namespace);
        }

        // typeを設定する。
        jdfCommand.setAttribute(
                "Type",
                JMFUtility.getScrNamespacePrefix() + ":" + TYPE_PATCHPRINT,
                namespace);

        // The Command is already appended at this point, so a false result from the params still
        // leaves a partly built node in the JMF.
        return mScrPatchPrintParams.build(jdfCommand);
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#isValid()
     */
    @Override
    public boolean isValid() {

        return mScrPatchPrintParams != null;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#makeResponse()
     */
    /**
     * パッチ印刷コマンドのレスポンス作成
     *
     * @return パッチ印刷コマンドのレスポンス @ja
     */
    @Override
    public Response makeResponse() {

        // 生成するレスポンス。
        ResponseScrPatchPrint responsePatch = new ResponseScrPatchPrint();

        // RefID links the response to this command's ID, and the type is copied so both carry the
        // same prefixed PatchPrint value.
        responsePatch.setRefID(this.getID());
        responsePatch.setFamily(JMFUtility.getFamilyResponse());
        responsePatch.setType(this.getType());

        return responsePatch;
    }
}
