/*
 * Represents the standard SubmitQueueEntry JMF command, with QueueSubmissionParams as its required
 * payload and an optional QueueFilter child, AcknowledgeURL attribute and xsi:type attribute. The
 * constructor sets family and the unprefixed type. parse reads the ID and AcknowledgeURL, parses a
 * QueueFilter only into an instance the caller has already set, then fills fresh
 * QueueSubmissionParams. build mirrors this by writing ID, Type, optional xsi:type, the filter, a
 * non-empty AcknowledgeURL and finally the params. parse leaves the hasXSIType flag alone, so only
 * its setter decides whether xsi:type is emitted. makeResponse returns a ResponseSubmitQueueEntry
 * linked by RefID with new QueueEntry and Queue objects.
 */
package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueFilter;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueSubmissionParams;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseSubmitQueueEntry;

import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * SubmitQueueEntryコマンドクラス。
 *
 */
public class CommandSubmitQueueEntry extends Command {

    /** 印刷実行コマンド種別 @ja */
    private static final String TYPE_SUBMITQUEUEENTRY = "SubmitQueueEntry";

    /** [CommandSubmitQueueEntry の xsi:type 属性値] @ja*/
    private static final String XSI_TYPE_SUBMITQUEUEENTRY = "CommandSubmitQueueEntry";

    /** [xsi:type属性有るかどうか] @ja*/
    private boolean hasXSIType;

    /** QueueSubmissionParams @ja */
    private QueueSubmissionParams mQueueSubmissionParams;

    /** QueueFilter @ja */
    private QueueFilter mQueueFilter;

    /**「[[AcknowledgeURL属性値]]」 @ja*/
    private String mAcknowledgeUrl;

    /** コンストラクタ @ja */
    public CommandSubmitQueueEntry() {

        // familyを設定する。
        setFamily(JMFUtility.getFamilyCommand());

        // typeを設定する。
        setType(TYPE_SUBMITQUEUEENTRY);
    }

    /*
     * (非 Javadoc)
     * 「QueueSubmissionParamsを取得する@ja」
     */
    public QueueSubmissionParams getQueueSubmissionParams() {
        return mQueueSubmissionParams;
    }

    /*
     * (非 Javadoc)
     * 「QueueSubmissionParamsを設定する@ja」
     */
    public void setQueueSubmissionParams(
            final QueueSubmissionParams queueSubmissionParams) {

        // Passing null makes isValid false, so build then appends nothing.
        mQueueSubmissionParams = queueSubmissionParams;
    }

    /**
     * [SubmitQueueEntryの AcknowledgeURL 属性値を取得する。]
     * @return [AcknowledgeURL属性値] @ja
     */
    public String getAcknowledgeUrl() {
        return this.mAcknowledgeUrl;
    }

    /**
     * [SubmitQueueEntryの AcknowledgeURL 属性値を設定する。]
     * @param acknowledgeUrl [AcknowledgeURL属性値] @ja
     */
    public void setAcknowledgeUrl(String acknowledgeUrl) {
        // Null or an empty string means build writes no AcknowledgeURL attribute.
        this.mAcknowledgeUrl = acknowledgeUrl;
    }

    /**
     * [SubmitQueueEntryの QueueFilter サブエレメント々設定を表すQueueFilterクラスを取得する。]
     */
    public QueueFilter getQueueFilter() {
        return this.mQueueFilter;
    }

    /**
     * [SubmitQueueEntryの QueueFilter サブエレメント々設定する。]
     */
    public void setQueueFilter(QueueFilter queueFilter) {
        // A filter set before parse is what enables QueueFilter parsing; with null, parse skips
        // the child and build writes none.
        this.mQueueFilter = queueFilter;
    }

    /**
     * [xsi:type 属性有るかどうか]
     * @return [xsi:type 属性有るかどうか]
     */
    public boolean isHasXSIType() {
        return this.hasXSIType;
    }
    /**
     * [xsi:type 属性有るかどうか]
     * @param hasXSIType [xsi:type 属性有るかどうか]
     */
    public void setHasXSIType(boolean hasXSIType) {
        // Only build reads this flag; parse does not derive it from the incoming message.
        this.hasXSIType = hasXSIType;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#parse(org.cip4.jdflib.jmf.JDFMessage)
     */
    /**
     * JDFコマンドからCommandSubmitQueueEntryを生成する。
     *
     * @return 解析に成功した場合true @ja
     */
    @Override
    public boolean parse(final JDFMessage xmbMessage) {

        // The cast assumes a Command message; other subtypes throw ClassCastException.
        JDFCommand xmbInfo = (JDFCommand)xmbMessage;

        // コマンドIDを設定する。
        setID(xmbInfo.getID());

        // [Set AcknowledgeURL]
        this.setAcknowledgeUrl(xmbInfo.getAcknowledgeURL());

        // [QueueFilter サブエレメントの解析]
        if ((null != this.mQueueFilter) &&
            (! this.mQueueFilter.parse(xmbInfo.getQueueFilter(0)))) {

            // A failed filter parse returns before QueueSubmissionParams are created, so params
            // from an earlier parse or setter remain in place.
            return false;
        }

        // The params are stored before parsing, so isValid is true afterwards whatever the
        // outcome; only the returned flag reports success.
        mQueueSubmissionParams = new QueueSubmissionParams();
        // Index 0 reads the first QueueSubmissionParams child; its parse result becomes the result
        // of this method.
        boolean res = mQueueSubmissionParams.parse(xmbInfo.getQueueSubmissionParams(0));

        return res;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#build(org.cip4.jdflib.jmf.JDFJMF)
     */
    /**
     * 印刷実行のJDFcommand(ノード)を作成する。
     *
     * @return 作成に成功した場合true @ja
     */
    @Override
    public boolean build(JDFJMF jdfJmf) {

        // Without QueueSubmissionParams nothing is appended; a missing filter or URL does not
        // block building.
        if (!isValid()) {

            return false;
        }

        JDFCommand jdfCommand = jdfJmf.appendCommand();
        jdfCommand.init();

        String namespace = jdfCommand.getNamespaceURI();

        // IDを設定する。
        String id = getID();

        // A null ID is not written.
        if (null != id) {

            jdfCommand.setAttribute("ID", id, namespace);
        }

        // CommandSubmitQueueEntry のデフォルトtypeを設定する。
        jdfCommand.setAttribute("Type",
            TYPE_SUBMITQUEUEENTRY, namespace);

        // [xsi:type属性を設定する。]
        if (this.hasXSIType) {
            // The attribute is set without the Command's namespace URI, unlike ID and Type, and
            // its value comes from the overridable getDefaultXSIType.
            jdfCommand.setAttribute("xsi:type", this.getDefaultXSIType());
        }

        // [QueueFilter サブエレメントの生成]
        if ((null != this.mQueueFilter) &&
            (! this.mQueueFilter.build(jdfCommand))) {

            // Returning here leaves the appended Command in the JMF without AcknowledgeURL or
            // params.
            return false;
        }

        // [AcknowledgeURL 属性を設定する]
        if ((null != this.mAcknowledgeUrl) &&
            (! this.mAcknowledgeUrl.equals(""))) {

            // An empty URL is treated like a missing one and produces no attribute.
            jdfCommand.setAttribute("AcknowledgeURL", this.mAcknowledgeUrl);
        }

        // The params are written last, after the filter child and attributes.
        return mQueueSubmissionParams.build(jdfCommand);
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#isValid()
     */
    @Override
    public boolean isValid() {

        // Only QueueSubmissionParams are required; filter, URL and xsi:type flag are optional.
        return mQueueSubmissionParams != null;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.command.Command#makeResponse()
     */
    /**
     * 印刷実行コマンドのレスポンス作成
     *
     * @return 印刷実行コマンドのレスポンス @ja
     */
    @Override
    public Response makeResponse() {

        // コマンド結果
        // [Set queueEntry]
        QueueEntry qEntry = new QueueEntry();
        // New QueueEntry and Queue objects are attached as constructed; nothing from the command's
        // params is copied into them.
        Queue queue = new Queue();

        // レスポンス作成
        ResponseSubmitQueueEntry response = new ResponseSubmitQueueEntry();

        // CmdId(レスポンスのRefID)
        response.setRefID(this.getID());

        // [Set queueEntry]
        response.setQueueEntry(qEntry);

        // [Set queue]
        response.setQueue(queue);

        // Family(レスポンス固定値))
        response.setFamily(JMFUtility.getFamilyResponse());

        // Type(コマンドTypeと同じ)
        response.setType(this.getType());

        return response;
    }

    /**
     * [CommandSubmitQueueEntry 用 xsi:type 属性値を取得する]
     */
    protected String getDefaultXSIType() {
        // Subclasses can override this to change the xsi:type value build writes when hasXSIType
        // is set.
        return XSI_TYPE_SUBMITQUEUEENTRY;
    }
}
