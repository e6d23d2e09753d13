/*
 * Models a vendor-prefixed RestoreJob JMF command. No constructor sets identity; parse itself
 * assigns family, ID and prefixed type, so a new instance has neither until parse runs. parse then
 * looks for the params child by namespace URI and adopts it only when it parses, so parse's result
 * equals isValid. build appends a Command with ID and type through jdflib's typed setters and lets
 * the params write their own content. makeResponse returns a ResponseScrRestoreJob linked only by
 * RefID.
 */
package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrRestoreJobParams;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseScrRestoreJob;

import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * ScrRestoreJobコマンドクラス。
 *
 */
public class CommandScrRestoreJob extends Command {

    /** ScrRestoreJobコマンドタイプ @ja */
    private static final String TYPE_SCR_RESTORE_JOB = "RestoreJob";

    /** ScrRestoreJobのパラメータ @ja*/
    private ScrRestoreJobParams mScrRestoreJobParams = null;

    /**
     * ScrRestoreJobのパラメータを取得する。
     *
     * @return ScrRestoreJobのパラメータ @ja
     */
    public ScrRestoreJobParams getScrRestoreJobParams() {
        return mScrRestoreJobParams;
    }

    /**
     * ScrRestoreJobのパラメータを設定する。
     *
     * @param scrRestoreJobParams ScrRestoreJobのパラメータ @ja
     */
    public void setScrRestoreJobParams(ScrRestoreJobParams scrRestoreJobParams) {
        // Setting null here makes isValid false, so build then refuses to write.
        mScrRestoreJobParams = scrRestoreJobParams;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#parse(org.cip4.jdflib.jmf.JDFMessage)
     */
    /**
     * コマンドJDFからCommandScrRestoreJobを生成する。
     *
     */
    @Override
    public boolean parse(JDFMessage message) {

        // The cast assumes a Command message; any other JDFMessage subtype throws
        // ClassCastException.
        JDFCommand command = (JDFCommand)message;

        // familyを設定する。
        setFamily(JMFUtility.getFamilyCommand());

        // コマンドIDを設定する。
        setID(command.getID());

        // タイプを設定する。
        setType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_RESTORE_JOB);

        // ScrRestoreJobのパラメータを設定する。
        if (command.hasChildElement(ScrRestoreJobParams.getElementName(),
                JMFUtility.getScrNamespaceURI())) {

            // The candidate stays in a local and is stored only on success, so a malformed child
            // leaves any params set earlier untouched.
            ScrRestoreJobParams restoreJobParams = new ScrRestoreJobParams();
            // Takes the first matching child (index 0) in the vendor namespace with no attribute
            // filter.
            boolean success = restoreJobParams.parse(command.getChildByTagName(
                    ScrRestoreJobParams.getElementName(),
                    JMFUtility.getScrNamespaceURI(), 0, null, true, true));
            if (success) {
                setScrRestoreJobParams(restoreJobParams);
            }
        }

        // A missing child or a failed parse yields false here, unless params were already set
        // through the setter before parse.
        return isValid();
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#build(org.cip4.jdflib.jmf.JDFJMF)
     */
    /**
     * CommandScrRestoreJobからコマンドのJDFノードを作成する。
     *
     */
    @Override
    public boolean build(JDFJMF jmf) {

        // Without params nothing is appended to the JMF.
        if (!isValid()) {

            return false;
        }

        // コマンドノードの追加。
        JDFCommand command = jmf.appendCommand();
        command.init();

        // コマンドIDの設定。
        String id = this.getID();
        if (null != id) {

            // A null ID is left unset instead of being written.
            command.setID(id);
        }

        // コマンドタイプの設定。
        command.setType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_RESTORE_JOB);

        // The Command is already appended, so a false result from the params leaves a partial node
        // in the JMF.
        return mScrRestoreJobParams.build(command);
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#isValid()
     */
    @Override
    public boolean isValid() {

        // Validity depends only on the params being present, not on their content.
        if (null == getScrRestoreJobParams()) {

            return false;
        }

        return true;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#makeResponse()
     */
    @Override
    public Response makeResponse() {

        // Only RefID is assigned here; family and type are not copied from the command.
        ResponseScrRestoreJob responseScrRestoreJob = new ResponseScrRestoreJob();

        // RefIDを設定する。
        responseScrRestoreJob.setRefID(this.getID());

        return responseScrRestoreJob;
    }
}
