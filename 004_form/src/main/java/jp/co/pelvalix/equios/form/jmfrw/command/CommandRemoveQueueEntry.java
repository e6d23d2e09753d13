package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.QueueEntryDef;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseRemoveQueueEntry;

/**
 * RemoveQueueEntryコマンドのクラス
 */
public class CommandRemoveQueueEntry extends Command {

    /**
     * コマンド名
     */
    private static final String TYPE_REMOVE_QUEUE_ENTRY = "RemoveQueueEntry";

    /**
     * QueueEntryDef
     */
    private QueueEntryDef mQueueEntryDef;

    /**
     * コンストラクタ
     */
    public CommandRemoveQueueEntry() {
        // Familyの設定
        setFamily(JMFUtility.getFamilyCommand());

        // Typeの設定
        setType(TYPE_REMOVE_QUEUE_ENTRY);
    }

    /**
     * @return mQueueEntryDef
     */
    public QueueEntryDef getQueueEntryDef() {
        return mQueueEntryDef;
    }

    /**
     * @param mQueueEntryDef セットする mQueueEntryDef
     */
    public void setQueueEntryDef(QueueEntryDef mQueueEntryDef) {
        this.mQueueEntryDef = mQueueEntryDef;
    }

    /**
     * コマンドの解析
     *
     * @param jdfMessage
     *            JDFMessageオブジェクト
     * @return 解析できた場合はtrue
     */
    public boolean parse(JDFMessage jdfMessage) {
        // The constructor has already set family and type, so a new instance can be built without
        // parsing. Parse sets them again and adds the ID.
        JDFCommand jdfCommand = new JDFCommand(jdfMessage);

        // Familyの設定
        setFamily(JMFUtility.getFamilyCommand());

        // IDの設定
        setID(jdfCommand.GetID());

        // Typeの設定
        setType(TYPE_REMOVE_QUEUE_ENTRY);

        // QueueEntryDefの解析
        mQueueEntryDef = new QueueEntryDef();
        // The QueueEntryDef is stored before its parse, so it stays set even when this returns
        // false.
        return mQueueEntryDef.parse(jdfCommand.GetChildByTagName(QueueEntryDef.getElementName()));
    }

    /**
     * コマンドの構築
     *
     * @param jdfJMF
     *            JDFJMFオブジェクト
     * @return 構築できた場合はtrue
     */
    public boolean build(JDFJMF jdfJMF) {
        // 無効なら何もしない
        if (!isValid()) {
            // An invalid command appends nothing to the JMF.
            return false;
        }

        // Commandの追加
        JDFCommand jdfCommand = jdfJMF.AppendCommand();
        // Unlike the other commands here, the ID is written without a null check, so getID() is
        // passed straight through.
        jdfCommand.init();

        // IDの設定
        jdfCommand.SetID(getID());

        // Typeの設定
        jdfCommand.SetType(TYPE_REMOVE_QUEUE_ENTRY);

        // QueueEntryDefの構築
        return mQueueEntryDef.build(jdfCommand);
    }

    /**
     * コマンドが有効か否か
     *
     * @return 有効な場合はtrue
     */
    public boolean isValid() {
        if (null == mQueueEntryDef) {
            return false;
        }
        return true;
    }

    /**
     * レスポンスの生成
     *
     * @return レスポンス
     */
    public Response makeResponse() {
        ResponseRemoveQueueEntry response = new ResponseRemoveQueueEntry();
        response.setRefID(getID());

        // The response carries only the reference ID.
        return response;
    }
}
