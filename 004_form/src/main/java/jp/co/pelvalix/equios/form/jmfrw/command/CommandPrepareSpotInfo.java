package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.PrepareSpotInfoParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponsePrepareSpotInfo;

/**
 * スポット情報ファイル作成コマンドのクラス
 */
public class CommandPrepareSpotInfo extends Command {
    /**
     * Type(MessageService名)
     */
    private static final String TYPE_PREPARESPOTINFO = "PrepareSpotInfo";

    /**
     * スポット情報ファイル作成(PrepareSpotInfoParams)
     */
    private PrepareSpotInfoParams mPrepareSpotInfoParams;

    /**
     * スポット情報ファイル作成(PrepareSpotInfoParams)の取得
     * @return スポット情報ファイル作成(PrepareSpotInfoParams)
     */
    public PrepareSpotInfoParams getPrepareSpotInfoParams() {
        return mPrepareSpotInfoParams;
    }

    /**
     * スポット情報ファイル作成(PrepareSpotInfoParams)の設定
     * @param mPrepareSpotInfoParams スポット情報ファイル作成(PrepareSpotInfoParams)
     */
    public void setPrepareSpotInfoParams(
            PrepareSpotInfoParams mPrepareSpotInfoParams) {
        this.mPrepareSpotInfoParams = mPrepareSpotInfoParams;
    }

    /**
     * コマンドの解析
     * @param jdfMessage JDFMessageオブジェクト
     * @return 解析できた場合はtrue
     */
    public boolean parse(JDFMessage jdfMessage) {
        // Type is the plain "PrepareSpotInfo" with no namespace prefix. Build writes the same
        // string.
        JDFCommand jdfCommand = new JDFCommand(jdfMessage);

        // Familyの設定
        setFamily(JMFUtility.getFamilyCommand());

        // IDの設定
        setID(jdfCommand.GetID());

        // Typeの設定
        setType(TYPE_PREPARESPOTINFO);

        // PrepareSpotInfoParamsの解析
        mPrepareSpotInfoParams = new PrepareSpotInfoParams();
        // The child is found with GetElement by element name. The new params object stays stored
        // even if parse returns false, so isValid() is still true afterwards. The parse result is
        // returned as is.
        return mPrepareSpotInfoParams.parse(jdfCommand
                .GetElement(PrepareSpotInfoParams.getElementName()));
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
        jdfCommand.SetType(TYPE_PREPARESPOTINFO);


        // PrepareSpotInfoParamsの構築
        return mPrepareSpotInfoParams.build(jdfCommand);
    }

    /**
     * コマンドが有効か否か
     * @return 有効な場合はtrue
     */
    public boolean isValid() {
        if (null == mPrepareSpotInfoParams) {
            return false;
        }
        return true;
    }

    /**
     * レスポンスの生成
     * @return レスポンス
     */
    public Response makeResponse() {
        ResponsePrepareSpotInfo response = new ResponsePrepareSpotInfo();
        response.setRefID(getID());

        // The response carries only the reference ID.
        return response;
    }
}
