/*
 * Represents a vendor-prefixed StopQueueEntry JMF command whose payload is a QueueEntryDef. parse
 * sets family, ID and prefixed type, creates the QueueEntryDef and fills it from the child found
 * in the vendor namespace or, failing that, by bare element name. build appends a Command with ID
 * and type and lets the QueueEntryDef write itself. makeResponse returns a
 * ResponseScrStopQueueEntry holding the command's ID as RefID and a freshly constructed Queue. A
 * new instance has no family or type until parse runs.
 */
package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntryDef;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseScrStopQueueEntry;

import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * ScrStopQueueEntryコマンドクラス。
 *
 */
public class CommandScrStopQueueEntry extends Command {

    /** 印刷中断コマンド種別 @ja */
    private static final String TYPE_STOPQUEUEENTRY = "StopQueueEntry";

    /** QueueEntryDef @ja */
    private QueueEntryDef mQueueEntryDef;

    /**
     * QueueEntryDefを取得する。
     *
     * @return QueueEntryDef @ja
     */
    public QueueEntryDef getQueueEntryDef() {

        return mQueueEntryDef;
    }

    /**
     * QueueEntryDefを設定する。
     *
     * @param mQueueEntryDef QueueEntryDef @ja
     */
    public void setQueueEntryDef(QueueEntryDef mQueueEntryDef) {

        // The parameter shares the field's name, so the assignment needs this; null makes build
        // return false.
        this.mQueueEntryDef = mQueueEntryDef;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#parse(org.cip4.jdflib.jmf.JDFMessage )
     */
    /**
     * JDFコマンドからCommandScrStopQueueEntryを生成する。
     *
     */
    @Override
    public boolean parse(JDFMessage xmbMessage) {

        // The cast assumes a Command message; other subtypes throw ClassCastException.
        JDFCommand jdfCommand = (JDFCommand)xmbMessage;

        // familyを設定する。
        setFamily(JMFUtility.getFamilyCommand());

        // コマンドIDを設定する。
        setID(jdfCommand.getID());

        // typeを設定する。
        setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_STOPQUEUEENTRY);

        // The QueueEntryDef is stored before parsing, so isValid is true after parse whatever the
        // outcome; only the returned flag reports success.
        mQueueEntryDef = new QueueEntryDef();

        // The namespace-qualified child at index 0 is preferred; otherwise the element is
        // requested by its bare name, covering messages that carry it without the vendor
        // namespace.
        if (jdfCommand.hasChildElement(
                QueueEntryDef.getElementName(),
                JMFUtility.getScrNamespaceURI())) {

            return mQueueEntryDef.parse(jdfCommand.getElement(
                    QueueEntryDef.getElementName(),
                    JMFUtility.getScrNamespaceURI(),
                    0));

        } else {

            return mQueueEntryDef.parse(
                    jdfCommand.getElement(
                            QueueEntryDef.getElementName()));
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#build(org.cip4.jdflib.jmf.JDFJMF)
     */
    /**
     * CommandScrStopQueueEntryからコマンドのJDFノードを作成する。
     *
     * @return 作成に成功した場合true @ja
     */
    @Override
    public boolean build(JDFJMF jmf) {

        // Without a QueueEntryDef nothing is appended.
        if (!isValid()) {

            return false;
        }

        JDFCommand jdfCommand = jmf.appendCommand();
        jdfCommand.init();

        String namespace = jdfCommand.getNamespaceURI();

        // IDを設定する。
        String id = getID();

        // A null ID is not written.
        if (id != null) {

            jdfCommand.setAttribute("ID", id, namespace);
        }

        // typeを設定する。
        jdfCommand.setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_STOPQUEUEENTRY);

        // The Command is already in the JMF, so a false result here leaves a partial node behind.
        return mQueueEntryDef.build(jdfCommand);
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#isValid()
     */
    @Override
    public boolean isValid() {

        // True whenever a QueueEntryDef object exists, including one created by a parse that
        // failed.
        return mQueueEntryDef != null;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#makeResponse()
     */
    @Override
    public Response makeResponse() {

        // コマンド結果
        Queue queue = new Queue();

        // レスポンス作成
        ResponseScrStopQueueEntry response = new ResponseScrStopQueueEntry();

        // RefID echoes the command ID; the attached Queue carries no data taken from the command.
        response.setRefID(this.getID());
        response.setQueue(queue);

        return response;
    }
}
