package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntry;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.CreatePageImageParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseCreatePageImage;

/**
 * RIP(ラスタライズRIP)コマンド(CreatePageImage)のクラス
 */
public class CommandCreatePageImage extends Command {
    /**
     * コマンド名
     */
    private static final String TYPE_CREATEPAGEIMAGE = "CreatePageImage";

    /**
     * RIP画像生成(CreatePageImageParams)
     */
    private CreatePageImageParams mCreatePageImageParams;

    /**
     * RIP画像生成(CreatePageImageParams)の取得
     *
     * @return RIP画像生成(CreatePageImageParams)
     */
    public CreatePageImageParams getCreatePageImageParams() {
        return mCreatePageImageParams;
    }

    /**
     * RIP画像生成(CreatePageImageParams)の設定
     *
     * @param mCreatePageImageParams
     *            RIP画像生成(CreatePageImageParams)
     */
    public void setCreatePageImageParams(CreatePageImageParams mCreatePageImageParams) {
        this.mCreatePageImageParams = mCreatePageImageParams;
    }

    /**
     * コマンドの解析
     *
     * @param jdfMessage
     *            JDFMessageオブジェクト
     * @return 解析できた場合はtrue
     */
    public boolean parse(JDFMessage jdfMessage) {
        // Parsing overwrites family, ID and type from the message, so an instance reflects only
        // the last message parsed.
        JDFCommand jdfCommand = new JDFCommand(jdfMessage);

        // Familyの設定
        setFamily(JMFUtility.getFamilyCommand());

        // IDの設定
        setID(jdfCommand.GetID());

        // Typeの設定
        setType(TYPE_CREATEPAGEIMAGE);

        // CreatePageImageParamsの解析
        mCreatePageImageParams = new CreatePageImageParams();
        // The new params object is stored before its parse runs and stays stored even if parse
        // returns false, so isValid() still reports true afterwards. The child is looked up by
        // plain tag name, with no namespace.
        return mCreatePageImageParams.parse(jdfCommand
                .GetChildByTagName("CreatePageImageParams"));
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

        JDFCommand jdfCommand = jdfJMF.AppendCommand();
        jdfCommand.init();

        // IDの設定
        final String id = getID();
        // A null ID is simply not written to the command.
        if (null != id) {
            jdfCommand.SetID(id);
        }

        // Typeの設定
        jdfCommand.SetType(TYPE_CREATEPAGEIMAGE);

        // CreatePageImageParamsの構築
        return mCreatePageImageParams.build(jdfCommand);
    }

    /**
     * コマンドが有効か否か
     *
     * @return 有効な場合はtrue
     */
    public boolean isValid() {
        if (null == mCreatePageImageParams) {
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
        ResponseCreatePageImage response = new ResponseCreatePageImage();
        response.setRefID(getID());
        // Unlike the other responses here, this one also carries an empty QueueEntry besides the
        // reference ID.
        response.setQueueEntry(new QueueEntry());
        return response;
    }

}
