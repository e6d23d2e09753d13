/*
 * Models the standard StopPersistentChannel JMF command, with an unprefixed type and a
 * StopPersChParams payload. The constructor sets family and type. parse takes the command ID and
 * fills a new StopPersChParams from the first StopPersChParams child. build appends a Command with
 * ID, Type and an xsi:type attribute before the params add their own element. makeResponse builds
 * a ResponseStopPersistentChannel with RefID, response family and the command's type.
 * getDefaultXSIType is protected and can be overridden to change the xsi:type written by build.
 */
package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.StopPersChParams;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseStopPersistentChannel;

import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * StopPersistentChannelコマンドクラス。
 *
 */
public class CommandStopPersistentChannel extends Command {

    /** JMFコマンドタイプ_StopPersistentChannel @ja*/
    protected static final String TYPE_STOPPERSSISTENTCHANNEL = "StopPersistentChannel";

    /** StopPersistentChannel のリソースパラメータ @ja*/
    protected StopPersChParams mStopPersChParams;

    /** 共通xsiタイプ_StopPersistentChannel @ja*/
    private static String XSI_TYPE_STOPPERSISTENTCHANEL = "CommandStopPersistentChannel";

    /**
     * コンストラクタ
     */
    public CommandStopPersistentChannel() {

        // FamilyのAttrを設定する。(JMFコマンド)
        this.setFamily(JMFUtility.getFamilyCommand());

        // Typeを設定する。
        this.setType(TYPE_STOPPERSSISTENTCHANNEL);

    }

    /**
     * StopPersChParamsを取得する。
     * @return StopPersChParams StopPersistentChannelのリソースパラメータ
     */
    public StopPersChParams getStopPersChParams() {
        return this.mStopPersChParams;
    }

    /**
     * StopPersChParamsを設定する。
     * @param stopPersChParams StopPersistentChannelのリソースパラメータ
     */
    public void setStopPersChParams(StopPersChParams stopPersChParams) {
        // Passing null makes isValid false, so build then appends nothing.
        this.mStopPersChParams = stopPersChParams;
    }

    /*
     * (非 Javadoc)
     * JMFコマンドからStopPersistentChannelを解析する。
     */
    @Override
    public boolean parse(JDFMessage xmbMessage){

        // The cast assumes a Command message; other subtypes throw ClassCastException.
        JDFCommand stopPersChCommand = (JDFCommand)xmbMessage;

        // CommandのIDを設定する。
        this.setID(stopPersChCommand.getID());

        // The params are stored before parsing, so isValid holds afterwards whatever the outcome;
        // the returned flag carries success.
        this.mStopPersChParams = new StopPersChParams();
        // Index 0 selects the first StopPersChParams child of the command.
        return this.mStopPersChParams.parse(stopPersChCommand.getStopPersChParams(0));

    }

    /*
     * (非 Javadoc)
     * JDFJMFオブジェクトを元に新規ノードにデータを埋め込む
     */
    @Override
    public boolean build(JDFJMF jmf) {

        // Without params nothing is appended to the JMF.
        if (! this.isValid()) {
            return false;
        }

        JDFCommand comamnd = jmf.appendCommand();
        comamnd.init();
        // The Command's namespace URI is reused for ID and Type; the later xsi:type attribute is
        // set without it.
        String ns = comamnd.getNamespaceURI();

        // IDを設定する。
        String id = this.getID();
        // A null ID is skipped instead of written.
        if(null != id){
            comamnd.setAttribute("ID", id, ns);
        }

        // typeを設定する。
        comamnd.setAttribute("Type", TYPE_STOPPERSSISTENTCHANNEL, ns);

        // 共通xsiタイプ属性を設定する。
        comamnd.setAttribute("xsi:type", this.getDefaultXSIType());

        // StopPersChParamsを追加する
        return this.mStopPersChParams.build(comamnd);
    }

    /**
     * Validity means only that a params object is present.
     */
    @Override
    public boolean isValid() {
        return (null != this.mStopPersChParams);
    }

    /**
     * Type is copied from the command, so it is StopPersistentChannel unless setType changed it.
     */
    @Override
    public Response makeResponse() {
        // レスポンス作成
        ResponseStopPersistentChannel response = new ResponseStopPersistentChannel();

        // CmdId(レスポンスのRefID)
        response.setRefID(this.getID());

        // Family(レスポンス固定値))
        response.setFamily(JMFUtility.getFamilyResponse());

        // Type(コマンドTypeと同じ)
        response.setType(this.getType());

        return response;
    }

    /*
     * (非 Javadoc)
     * 共通xsiタイプ属性を取得する。
     */
    protected String getDefaultXSIType() {
        // Returns a static value; subclasses override this method to alter what build writes as
        // xsi:type.
        return XSI_TYPE_STOPPERSISTENTCHANEL;
    }
}
