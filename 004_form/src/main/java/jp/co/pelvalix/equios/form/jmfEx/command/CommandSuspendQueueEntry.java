/*
 * Models the standard SuspendQueueEntry JMF command, whose only payload is a QueueEntryDef. The
 * constructor sets family and the unprefixed type. parse reads the ID and fills a new
 * QueueEntryDef from the first QueueEntryDef child. build appends a Command with namespaced ID and
 * Type and lets the QueueEntryDef write itself. makeResponse returns a ResponseSuspendQueueEntry
 * with RefID, response family, the command's type and a freshly constructed Queue.
 */
package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntryDef;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseSuspendQueueEntry;

import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * 印刷一時停止コマンドクラス。
 *
 */
public class CommandSuspendQueueEntry extends Command {

    /** 印刷中断コマンド種別 @ja */
    private static final String TYPE_SUSPEND_QUEUE_ENTRY = "SuspendQueueEntry";

    /** QueueEntryDef @ja */
    private QueueEntryDef mQueueEntryDef;

    /** コンストラクタ @ja */
    public CommandSuspendQueueEntry() {

        //familyを設定する。
        this.setFamily(JMFUtility.getFamilyCommand());

        //typeを設定する。
        this.setType(TYPE_SUSPEND_QUEUE_ENTRY);
    }

    /**
     * QueueEntryDefを取得する
     *
     * @return QueueEntryDef @ja
     */
    public QueueEntryDef getQueueEntryDef() {

        return mQueueEntryDef;
    }

    /**
     * QueueEntryDefを設定する
     *
     * @param queueEntryDef QueueEntryDef @ja
     */
    public void setQueueEntryDef(final QueueEntryDef queueEntryDef) {

        // Passing null makes isValid false, so build then appends nothing.
        mQueueEntryDef = queueEntryDef;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#parse(org.cip4.jdflib.jmf.JDFMessage)
     */
    /**
     * JDFコマンドから印刷一時停止コマンドを生成する
     *
     */
    @Override
    public boolean parse(JDFMessage xmbMessage) {

        // The cast assumes a Command message; other subtypes throw ClassCastException.
        JDFCommand jdfCommand = (JDFCommand)xmbMessage;

        // コマンドIDを設定する
        this.setID(jdfCommand.getID());

        // QueueEntryDefを設定する
        mQueueEntryDef = new QueueEntryDef();
        // Index 0 takes the first QueueEntryDef child; the object is stored before parsing, so
        // isValid holds afterwards and only this return value reports success.
        return mQueueEntryDef.parse(jdfCommand.getQueueEntryDef(0));
    }

     /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#build(org.cip4.jdflib.jmf.JDFJMF)
     */
    /**
     * 印刷一時停止コマンドからJDFコマンドを生成する
     *
     */
    @Override
    public boolean build(JDFJMF jmf) {

        // Without a QueueEntryDef the JMF is left unchanged.
        if (!isValid()) {

            return false;
        }

        JDFCommand jdfCommand = jmf.appendCommand();
        jdfCommand.init();

        String namespace = jdfCommand.getNamespaceURI();
        // コマンドIDを設定する
        String id = this.getID();
        // A null ID is skipped instead of written.
        if (id != null) {

            jdfCommand.setAttribute("ID", id, namespace);
        }

        // typeを設定する。
        jdfCommand.setAttribute("Type", TYPE_SUSPEND_QUEUE_ENTRY, namespace);

        // QueueEntryDefを設定する
        return mQueueEntryDef.build(jdfCommand);
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#isValid()
     */
    @Override
    public boolean isValid() {

        // Presence of a QueueEntryDef is the only rule checked, including one left by a failed
        // parse.
        return mQueueEntryDef != null;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#makeResponse()
     */
    /**
     * 印刷一時停止コマンドのレスポンスを作成する
     *
     * @return 印刷一時停止コマンドのレスポンス @ja
     */
    @Override
    public Response makeResponse() {

        // コマンド結果
        Queue queue = new Queue();

        // レスポンス作成
        ResponseSuspendQueueEntry response = new ResponseSuspendQueueEntry();

        // CmdId(レスポンスのRefID)
        response.setRefID(this.getID());

        // Family(レスポンス固定値))
        response.setFamily(JMFUtility.getFamilyResponse());

        // Type(コマンドTypeと同じ)
        response.setType(this.getType());

        // Queueを設定する。
        response.setQueue(queue);

        // Type was copied from this command, so it is SuspendQueueEntry unless setType changed it.
        return response;
    }
}
