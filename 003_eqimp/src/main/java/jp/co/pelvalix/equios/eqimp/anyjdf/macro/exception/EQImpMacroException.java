/*
 * Records a chain of error codes and readable messages for failures in mark conversion;
 * getErrorMessage turns each code into a phrase. A constructor stores the first code and message.
 * addException appends later codes to an int array and later messages to a list, and its
 * EQImpMacroException overload instead puts the other instance's messages in front. getErrorCode
 * always returns the first code recorded. getStackTraceStr prints later messages newest first,
 * then the first message as the cause, then the whole code trail in order.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.macro.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 背標時の例外クラス
 * </p>
 */
public final class EQImpMacroException extends Exception {
    // インスタンスメンバ
    /** エラーコードの履歴を格納する（先頭が最初に発生したエラーコード） */
    private int[] mErrorCodeList = new int[1];

    /**
     * エラーメッセージ格納リスト<br>
     * 先頭が最初に発生した例外のメッセージ
     */
    private List<String> mErrorList = new ArrayList<String>();

    // スタティックメンバ

    /** DCS情報取得時に例外が発生した場合 */
    public static final int ERR_GET_DCS_INFO = 400;

    /** JIN背標中に例外が発生した場合 */
    public static final int ERR_CONVERT_MACRO_JIN = 401;

    /** SMD背標中に例外が発生した場合 */
    public static final int ERR_CONVERT_MACRO_SMD = 402;

    /** MRK背標中に例外が発生した場合 */
    public static final int ERR_CONVERT_MACRO_MRK = 403;

    /** マクロ背標に失敗 */
    public static final int ERR_CONVERT_MACRO = 404;

    /** マクロ BAROCDE背標に失敗 */
    public static final int ERR_CONVERT_MACRO_BAROCDE = 405;

    /** RIPのパラメータに不具合があった場合 */
    public static final int ERR_RIP_BADPARAMETER = 700;

    /** xmlファイル読み込み時に不具合があった場合(RIP) */
    public static final int ERR_RIP_LOAD_XML = 701;

    /** パラメータ取得時に例外が発生した場合 */
    public static final int ERR_INIT_IJOB_PARAM = 2;

    /** IJobCreator初期化時に例外が発生した場合 */
    public static final int ERR_INIT_IJOBCREATOR = 3;

    /** Native背標パラメータ初期化時に例外が発生した場合 */
    public static final int ERR_INIT_MACROCONVERTER = 4;

    /** Native背標パラメータ設定時に例外が発生した場合 */
    public static final int ERR_SET_MACROCONVERTER = 5;

    /** FileSpec@URL初期化時に例外が発生した場合 */
    public static final int ERR_INIT_FILESPEC_URL = 6;

    /** Document RunList作成時に例外が発生した場合 */
    public static final int ERR_CREATE_DOCUMENT_RUNLIST = 7;

    /** Mark RunList作成時に例外が発生した場合 */
    public static final int ERR_CREATE_MARK_RUNLIST = 8;

    /** FileSpec取得時に例外が発生した場合 */
    public static final int ERR_SEARCH_FILESPEC = 9;

    /** 対象面を取得できない場合 */
    public static final int ERR_GET_TARGET_SURFACE = 10;

    /** 色一覧を取得できない場合 */
    public static final int ERR_GET_COLORLIST = 11;

    /** PDF→PNG変換用の一時フォルダ作成に失敗した場合 */
    public static final int ERR_PDFPNG_TMP_DIR = 12;

    /** マクロ背標用の一時フォルダ作成に失敗した場合 */
    public static final int ERR_MACRO_TMP_DIR = 13;

    /**
     * エラーコードに対応するメッセージを返す<br>
     * 
     * @param errID
     *            エラーコード
     */
    private static String getErrorMessage(final int errID) {
        // Codes with no case here, such as 700, 701, 10 and 11, yield an empty string. Their
        // messages are then only the bracketed text, or empty when none is given.
        String ret = "";
        switch (errID) {

        case ERR_CONVERT_MACRO_BAROCDE:
            ret = "Failed barcode macro convert process.";
            break;

        case ERR_CONVERT_MACRO_JIN:
            ret = "macro converting of mark(information) file";
            break;

        case ERR_CONVERT_MACRO_MRK:
            ret = "macro converting of mark(accessory) file";
            break;

        case ERR_CONVERT_MACRO_SMD:
            ret = "macro converting of mark(spine) file";
            break;

        case ERR_CONVERT_MACRO:
            ret = "macro converting";
            break;

        case ERR_CREATE_DOCUMENT_RUNLIST:
            ret = "creating Document RunList";
            break;

        case ERR_CREATE_MARK_RUNLIST:
            ret = "creating Mark RunList";
            break;

        case ERR_GET_DCS_INFO:
            ret = "getting dcs information";
            break;

        case ERR_INIT_FILESPEC_URL:
            ret = "initilizing FileSpec@URL";
            break;

        case ERR_INIT_IJOBCREATOR:
            ret = "initilizing IJobCreator";
            break;

        case ERR_INIT_IJOB_PARAM:
            ret = "getting paramer";
            break;

        case ERR_INIT_MACROCONVERTER:
            ret = "initilizing paramer";
            break;

        case ERR_MACRO_TMP_DIR:
            ret = "creating Macro convert temporary folder";
            break;

        case ERR_PDFPNG_TMP_DIR:
            ret = "creating PDFtoPNG temporary folder";
            break;

        case ERR_SEARCH_FILESPEC:
            ret = "getting FileSpec";
            break;

        case ERR_SET_MACROCONVERTER:
            ret = "setting MacroConverter";
            break;

        }
        return ret;

    }

    /**
     * <p>
     * コンストラクタ
     * </p>
     *
     * @param ErrorCode
     *            エラーコード
     * @param msg
     *            追加メッセージ
     *
     */
    public EQImpMacroException(int ErrorCode, String msg) {
        // This fills the one slot the array was created with. Later codes are appended behind it,
        // so this stays the code getErrorCode returns.
        this.mErrorCodeList[0] = ErrorCode;
        String base = EQImpMacroException.getErrorMessage(ErrorCode);
        // A null msg leaves only the phrase. Otherwise the text is appended in brackets with no
        // space: 402 with "failed to convert a.smd" gives "macro converting of mark(spine)
        // file[failed to convert a.smd]".
        if (msg != null) {
            base += "[" + msg + "]";
        }
        // getStackTraceStr prints this first entry after "because of".
        this.mErrorList.add(base);
    }

    /**
     * <p>
     * コンストラクタ
     * </p>
     *
     * @param ErrorCode
     *            エラーコード
     * @param left
     *            内部例外
     *
     */
    public EQImpMacroException(int ErrorCode, Throwable left) {
        this.mErrorCodeList[0] = ErrorCode;
        String base = EQImpMacroException.getErrorMessage(ErrorCode);
        // left must not be null because getMessage is called on it. A null message appears as
        // "[null]" through string concatenation.
        String s = base + "[" + left.getMessage() + "]";
        this.mErrorList.add(s);
    }

    /**
     * StackTraceを出力する<br>
     *
     * 発生した例外を人がわかりやすくまとめた物を出力する
     *
     */
    public String getStackTraceStr() {
        StringBuffer buf = new StringBuffer();
        int size = this.mErrorList.size();
        buf.append("Error occured");
        // The loop walks entries from newest down to index 1. Built with 402 then
        // addException(404), the output is "Error occured in\n macro converting\n because of macro
        // converting of mark(spine) file[...].\nError traces[-->402-->404".
        for (int i = size - 1; i >= 1; i--) {
            buf.append(" in\n ");
            buf.append(this.mErrorList.get(i));
        }
        buf.append("\n because of ");
        // With a single entry the loop adds nothing, and the text goes straight to "because of".
        String base = this.mErrorList.get(0) + "." + "\n";

        buf.append(base);

        buf.append("Error traces[");
        int listsize = this.mErrorCodeList.length;
        for (int i = 0; i < listsize; i++) {
            buf.append("-->" + this.mErrorCodeList[i]);
        }
        return buf.toString();
    }

    /**
     * 例外加工<br>
     *
     * @param ErrorCode
     *            エラーコード
     */
    public void addException(int ErrorCode) {
        // Casting null to String selects the message overload; a bare null would be ambiguous with
        // the Throwable overload.
        addException(ErrorCode, (String) null);
    }

    /**
     * 例外加工<br>
     *
     * @param ErrorCode
     *            エラーコード
     * @param msg
     *            追加メッセージ
     */
    public void addException(int ErrorCode, String msg) {
        // The code goes to the end of the trail, and index 0 keeps the first code.
        addErrorCode(ErrorCode); // エラーコードの更新
        String base = EQImpMacroException.getErrorMessage(ErrorCode);

        // メッセージがあるなら追加する
        if (msg != null) {
            // Unlike in the constructor, the bracket here is preceded by a space.
            base += " [" + msg + "]";
        }

        this.mErrorList.add(base);
    }

    /**
     * 例外加工<br>
     *
     * @param ErrorCode
     *            エラーコード
     * @param left
     *            外部例外
     */
    public void addException(int ErrorCode, Throwable left) {
        // The other instance's messages go before this one's, so its first message becomes index 0
        // and is reported as the cause. Only ErrorCode joins the trail, not left's codes, and no
        // phrase for ErrorCode is added to the messages.
        if (left instanceof EQImpMacroException) {
            addErrorCode(ErrorCode); // エラーコードの更新
            List pool = new ArrayList();
            EQImpMacroException base = (EQImpMacroException) left;
            int size = base.mErrorList.size();
            for (int i = 0; i < size; i++) {
                Object obj = base.mErrorList.get(i);
                pool.add(obj);
            }
            size = this.mErrorList.size();
            for (int i = 0; i < size; i++) {
                Object obj = this.mErrorList.get(i);
                pool.add(obj);
            }
            // A new list replaces this instance's list. left's list is only read.
            this.mErrorList = pool;
        } else {
            // A plain Throwable contributes only its message. A null message adds just the code's
            // phrase.
            this.addException(ErrorCode, left.getMessage());
        }
    }

    /**
     * エラーコード取得<br>
     *
     */
    public int getErrorCode() {
        // Both constructors set index 0, and addErrorCode copies it forward unchanged.
        return this.mErrorCodeList[0];
    }

    /**
     * エラーコードを履歴に追加する<br>
     *
     * @param errorCode
     *            エラーコード
     * @note 前回までのエラーコードは保持したまま末尾に追加する
     */
    private void addErrorCode(int errorCode) {
        // The array grows by one on each call, copying the old codes and appending the new one, so
        // [402] becomes [402, 404].
        int[] addfin = new int[this.mErrorCodeList.length + 1];

        for (int i = 0; i < this.mErrorCodeList.length; i++) {
            addfin[i] = this.mErrorCodeList[i];
        }

        addfin[this.mErrorCodeList.length] = errorCode;

        this.mErrorCodeList = addfin;

    }

}
