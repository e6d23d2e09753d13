package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrBarCodeServiceParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrBarCodeService;

/**
 * バーコード作成コマンドのクラス
 */
public class CommandScrBarCodeService extends Command {
    /**
     * Type(MessageService名)
     */
    private static final String TYPE_BARCODE_SERVICE = "BarCodeService";

    /**
     * バーコード要求(ScrBarCodeServiceParams)
     */
    private ScrBarCodeServiceParams mScrBarCodeServiceParams = null;

    /**
     * 処理種別列挙体
     */
    public enum ProcessType {
        /** PNGファイル生成 */
        CREATE_PNG("create_png"),
        /** EPSファイル生成 */
        CREATE_EPS("create_eps"),
        /** フォントリスト生成 */
        FONTLIST("fontlist");

        /**
         * The wire string for each constant. For example, CREATE_PNG.getValue() returns
         * "create_png", while name() returns "CREATE_PNG".
         */
        private String value;

        /**
         * コンストラクタ
         *
         * @param value 列挙体の文字列
         */
        private ProcessType(String value) {
            this.value = value;
        }

        /**
         * @return value
         */
        public String getValue() {
            return value;
        }
    }

    /**
     * バーコード要求(ScrBarCodeServiceParams)の設定
     * @param scrBarCodeServiceParams
     *            バーコード要求(ScrBarCodeServiceParams)
     */
    public void setScrBarCodeServiceParams(ScrBarCodeServiceParams scrBarCodeServiceParams) {
        this.mScrBarCodeServiceParams = scrBarCodeServiceParams;
    }

    /**
     * バーコード要求(ScrBarCodeServiceParams)の取得
     * @return バーコード要求(ScrBarCodeServiceParams)
     */
    public ScrBarCodeServiceParams getScrBarCodeServiceParams() {
        return mScrBarCodeServiceParams;
    }

    /**
     * コマンドの解析
     * @param jdfMessage JDFMessageオブジェクト
     * @return 解析できた場合はtrue
     */
    public boolean parse(JDFMessage jdfMessage) {
        // Type is the Scr prefix, ':' and "BarCodeService", the same string build writes. Family,
        // ID and type are overwritten on every parse.
        JDFCommand jdfCommand = new JDFCommand(jdfMessage);

        // Familyの設定
        setFamily(JMFUtility.getFamilyCommand());

        // IDの設定
        setID(jdfCommand.GetID());

        // Typeの設定
        setType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_BARCODE_SERVICE);

        // ScrBarCodeServiceParamsの解析
        if (jdfCommand.HasChildElement(ScrBarCodeServiceParams.getElementName(),
                JMFUtility.getScrNamespaceURI())) {
            // The params are looked up in the Scr namespace. A missing element or a failed parse
            // leaves them as they were, so a fresh instance stays invalid.
            ScrBarCodeServiceParams scrBarCodeServiceParams = new ScrBarCodeServiceParams();
            if (scrBarCodeServiceParams.parse(jdfCommand.GetChildByTagName(
                    ScrBarCodeServiceParams.getElementName(),
                    JMFUtility.getScrNamespaceURI()))) {
                setScrBarCodeServiceParams(scrBarCodeServiceParams);
            }
        }

        // The result is the command's validity: true only when the params element was found and
        // parsed, or params were set beforehand.
        return isValid();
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
        jdfCommand.SetType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_BARCODE_SERVICE);

        // ScrBarCodeServiceParamsの構築
        return getScrBarCodeServiceParams().build(jdfCommand);
    }

    /**
     * コマンドが有効か否か
     * @return 有効な場合はtrue
     */
    public boolean isValid() {
        // ScrBarCodeServiceParamsのチェック
        if (null == getScrBarCodeServiceParams()) { return false; }

        // Only the presence of the params is checked here. Their content is left to the params
        // object.
        return true;
    }

    /**
     * レスポンスの生成
     * @return レスポンス
     */
    public Response makeResponse() {
        ResponseScrBarCodeService response = new ResponseScrBarCodeService();
        response.setRefID(getID());

        return response;
    }

}
