package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.RegisterSpotProfileParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseRegisterSpotProfile;

/**
 * スポットプロファイル登録コマンドのクラス
 */
public class CommandRegisterSpotProfile extends Command {
    /**
     * コマンド名
     */
    private static final String TYPE_REGISTERSPOTPROFILE = "RegisterSpotProfile";

    /**
     * スポットプロファイル登録(RegisterSpotProfileParams)
     */
    private RegisterSpotProfileParams mRegisterSpotProfileParams;

    /**
     * スポットプロファイル登録(RegisterSpotProfileParams)の取得
     *
     * @return スポットプロファイル登録(RegisterSpotProfileParams)
     */
    public RegisterSpotProfileParams getRegisterSpotProfileParams() {
        return mRegisterSpotProfileParams;
    }

    /**
     * スポットプロファイル登録(RegisterSpotProfileParams)の設定
     *
     * @param mRegisterSpotProfileParams
     *            スポットプロファイル登録(RegisterSpotProfileParams)
     */
    public void setRegisterSpotProfileParams(RegisterSpotProfileParams mRegisterSpotProfileParams) {
        this.mRegisterSpotProfileParams = mRegisterSpotProfileParams;
    }

    /**
     * コマンドの解析
     *
     * @param jdfMessage
     *            JDFMessageオブジェクト
     * @return 解析できた場合はtrue
     */
    public boolean parse(JDFMessage jdfMessage) {
        // Type is the plain "RegisterSpotProfile" with no namespace prefix, the same string build
        // writes. Family, ID and type are overwritten on every parse.
        JDFCommand jdfCommand = new JDFCommand(jdfMessage);

        // Familyの設定
        setFamily(JMFUtility.getFamilyCommand());

        // IDの設定
        setID(jdfCommand.GetID());

        // Typeの設定
        setType(TYPE_REGISTERSPOTPROFILE);

        // RegisterSpotProfileParamsの解析
        mRegisterSpotProfileParams = new RegisterSpotProfileParams();
        // The child is looked up by plain tag name. The params object is stored before its parse,
        // so it stays set and isValid() stays true even when this returns false.
        return mRegisterSpotProfileParams
                .parse(jdfCommand.GetChildByTagName("RegisterSpotProfileParams"));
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
        jdfCommand.SetType(TYPE_REGISTERSPOTPROFILE);

        // RegisterSpotProfileParamsの構築
        return mRegisterSpotProfileParams.build(jdfCommand);
    }

    /**
     * コマンドが有効か否か
     *
     * @return 有効な場合はtrue
     */
    public boolean isValid() {
        if (null == mRegisterSpotProfileParams) {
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
        ResponseRegisterSpotProfile response = new ResponseRegisterSpotProfile();
        response.setRefID(getID());
        // Only the reference ID is copied into the response.
        return response;
    }
}
