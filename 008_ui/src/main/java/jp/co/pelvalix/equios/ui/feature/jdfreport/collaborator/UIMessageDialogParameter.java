/*
 * Supplies what a message dialog passes to JOptionPane.showOptionDialog: a localized title and
 * button labels, option and message type constants, a default icon and an initial value. The
 * constructor loads the labels from the jdfreport language resource. Each options getter builds a
 * fresh label array and also stores it in m_Buttons, and getDeftInitialValue returns the first
 * label of the most recently built array. So on the same instance, an options getter has to be
 * called before getDeftInitialValue, and using one instance per dialog keeps those two calls
 * paired.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 *  クラスUIMessageDialogParameter: OptionPanel
 */
public class UIMessageDialogParameter {

    /** OK OptionPaneの値 */
    private final static int VALUE_OK_OPTN_OPTN_TYPE = JOptionPane.OK_OPTION;

    /** Cancel OptionPaneの値 */
    private final static int VALUE_CNCL_OPTN_OPTN_TYPE = JOptionPane.CANCEL_OPTION;

    /** Plain Message OptionPaneの値 */
    private final static int VALUE_PLIN_MSG_TYPE = JOptionPane.PLAIN_MESSAGE;

    /** YES_NO_Cancel OptionPaneの値 */
    private final static int VALUE_YES_NO_CNCL_OPTN_OPTN_TYPE = JOptionPane.YES_NO_CANCEL_OPTION;

    /** NO OptionPaneの値 */
    private final static int VALUE_NO_OPTN_IDX = JOptionPane.NO_OPTION;

    /** ボタン */
    protected String[] m_Buttons = null;

    /** okボタン */
    private String m_OKButton = null;

    /** cancelボタン */
    private String m_CancelButton = null;

    /** yesボタン */
    private String m_YesButton = null;

    /** noボタン */
    private String m_NoButton = null;

    /** retryボタン */
    private String m_RetryButtom = null;

    /** skipボタン */
    private String m_SkipButton = null;

    /** updateボタン */
    private String m_UpDateButton = null;

    /** ダイアログタイトル */
    private String m_DialogTitle = null;

    /** Defineボタン */
    private String DEF_OK_BUTTON = "OK";

    /** Defineボタン */
    private String DEF_CANCEL_BUTTON = "CANCEL";

    /** Defineボタン */
    private String DEF_YES_BUTTON = "YES";

    /** Defineボタン */
    private String DEF_NO_BUTTON = "NO";

    /** Defineボタン */
    private String DEF_RETRY_BUTTON = "RETRY";

    /** Defineボタン */
    private String DEF_SKIP_BUTTON = "SKIP";

    /** Defineタイトル */
    private String DEF_DIALOG_TITLE = "DIALOG_TITLE";

    /**
     * コンストラクタ
     */
    public UIMessageDialogParameter() {
        // Runs once per instance, so every getter below reads labels that are already set.
        getResourceCommonKey();
    }
    
    /**
     * リソースからダイアログボタンに表示する文字列を取得する。
     * 
     */
    protected void getResourceCommonKey() {
        // KeyからMessageを取得
        try {
            LangResource langResource = null;
            // Any exception while fetching the resource or reading a key jumps to the catch, which
            // overwrites every label except the update label with fixed English defaults.
            langResource = LangResourceHolder
            .getResource("/feature/jdfreport/jdfreport.res");
            
            m_OKButton = langResource.getProperty("word.Ok");
            m_CancelButton = langResource.getProperty("word.Cancel");
            m_YesButton = langResource.getProperty("word.Yes");
            m_NoButton = langResource.getProperty("word.No");
            m_RetryButtom = langResource.getProperty("word.Retry");
            m_SkipButton = langResource.getProperty("word.Skip");
            m_DialogTitle = langResource.getProperty("word.Confirmation");
            m_UpDateButton = langResource.getProperty("word.Download");
        } catch (Exception e) {
            // m_UpDateButton is not assigned in this block, and since its read is the last
            // statement in the try, it stays null after any failure; getUpdateOKOptions and
            // getUpdateOKCnclOptions then place that null in their arrays.
            m_OKButton = DEF_OK_BUTTON;
            m_CancelButton = DEF_CANCEL_BUTTON;
            m_YesButton = DEF_YES_BUTTON;
            m_NoButton = DEF_NO_BUTTON;
            m_RetryButtom = DEF_RETRY_BUTTON;
            m_SkipButton = DEF_SKIP_BUTTON;
            m_DialogTitle = DEF_DIALOG_TITLE;
        }
    }

    /** 
     * タイトル名
     * */
    protected String getDeftTitle() {
        // Holds the word.Confirmation text, or DIALOG_TITLE after a load failure.
        return m_DialogTitle;
    }

    /** 
     * OKボタンを表示する
     * @return VALUE_OK_OPTN_OPTN_TYPE
     */
    protected int getOKOptnOptnType() {
        return VALUE_OK_OPTN_OPTN_TYPE;
    }

    /** 
     * OK, キャンセルボタンの表示
     * @return VALUE_CNCL_OPTN_OPTN_TYPE
     */
    protected int getOKCnclOptnOptnType() {
        return VALUE_CNCL_OPTN_OPTN_TYPE;
    }

    /** 
     * キャンセルボタンの表示
     * @return VALUE_CNCL_OPTN_OPTN_TYPE
     */
    protected int getCnclOptnOptnType() {
        return VALUE_CNCL_OPTN_OPTN_TYPE;
    }

    /** 
     * YesボタンTypeの取得
     * @return JOptionPane.YES_OPTION
     */
    protected int getYESOptnOptnType() {
        return JOptionPane.YES_OPTION;
    }

    /** 
     * Yes, NoボタンType
     * @return JOptionPane.YES_OPTION
     */
    protected int getYESNOOptnOptnType() {
        // JOptionPane.YES_OPTION and YES_NO_OPTION share the value 0. Because an options array is
        // also passed, showOptionDialog draws its buttons from that array, so the labels come from
        // getYESNOOptnOptions.
        return JOptionPane.YES_OPTION;
    }

    /** 
     * Yes, No, Cancelボタンの表示
     * @return VALUE_YES_NO_CNCL_OPTN_OPTN_TYPE
     */
    protected int getYESNOCnclOptnOptnType() {
        return VALUE_YES_NO_CNCL_OPTN_OPTN_TYPE;
    }

    /** 
     * 「再試行」, 「スキップ」, 「キャンセル」
     * @return  VALUE_YES_NO_CNCL_OPTN_OPTN_TYPE
     */
    protected int getRtySkpCnclOptnOptnType() {
        // Declares the three-button yes/no/cancel type; the retry, skip and cancel labels
        // themselves come from getRtySkpCnclOptnOptions.
        return VALUE_YES_NO_CNCL_OPTN_OPTN_TYPE;
    }

    /** 
     * 「スキップ」,「キャンセル」
     * @return VALUE_CNCL_OPTN_OPTN_TYPE
     */
    protected int getSkpCnclOptnOptnType() {
        return VALUE_CNCL_OPTN_OPTN_TYPE;
    }

    /** 
     * 「再試行」, 「キャンセル」
     * @return VALUE_CNCL_OPTN_OPTN_TYPE
     */
    protected int getRtyCnclOptnOptnType() {
        return VALUE_CNCL_OPTN_OPTN_TYPE;
    }

    /** 
     * Noボタンを表示
     * @return VALUE_NO_OPTN_IDX
     */
    protected int getNOOptnOptnType() {
        return VALUE_NO_OPTN_IDX;
    }

    /** 
     * Error message のタイプ
     * @return JOptionPane.ERROR_MESSAGE
     */
    protected int getErrMsgType() {
        // The message-type getters pass JOptionPane's constants through unchanged; these select
        // the pane's default icon and look.
        return JOptionPane.ERROR_MESSAGE;
    }

    /** 
     * information message タイプ
     * @return JOptionPane.INFORMATION_MESSAGE
     */
    protected int getInfrMsgType() {
        return JOptionPane.INFORMATION_MESSAGE;
    }

    /** 
     * warning message タイプ
     * @return JOptionPane.WARNING_MESSAGE
     */
    protected int getWargMsgType() {
        return JOptionPane.WARNING_MESSAGE;
    }

    /**
     * question message タイプ
     * @return JOptionPane.QUESTION_MESSAGE
     */
    protected int getQetnMsgType() {
        return JOptionPane.QUESTION_MESSAGE;
    }

    /** plain message タイプ
     * @return VALUE PLIN MESSAGE
     */
    protected int getPlinMsgType() {
        return VALUE_PLIN_MSG_TYPE;
    }

    /** 
     * アイコン
     * @return null
     */
    protected Icon getDeftIcon() {
        // With a null icon, JOptionPane uses the default icon for the message type, for example
        // the question icon with getQetnMsgType.
        return null;
    }

    /** 
     * Okボタンの表示
     * @return m_buttons
     */
    protected String[] getOKOptnOptions() {
        // Each options getter replaces m_Buttons with a new array, so later calls leave a
        // previously returned array unchanged, but getDeftInitialValue follows only the latest
        // one.
        m_Buttons = new String[1];
        m_Buttons[0] = m_OKButton;
        return m_Buttons;
    }

    /** 
     * Ok, Cancelボタンを表示
     * @return m_buttons
     */
    protected String[] getOKCnclOptnOptions() {
        m_Buttons = new String[2];
        m_Buttons[0] = m_OKButton;
        m_Buttons[1] = m_CancelButton;
        return m_Buttons;
    }

    /** 
     * アップデート, Okボタンを表示
     * @return m_buttons
     */
    protected String[] getUpdateOKOptions() {
        // Update comes first, so combined with getDeftInitialValue the update button becomes the
        // default.
        m_Buttons = new String[2];
        m_Buttons[0] = m_UpDateButton;
        m_Buttons[1] = m_OKButton;
        return m_Buttons;
    }

    /** 
     * アップデート, Ok, Cancelボタンを表示
     * @return m_buttons
     */
    protected String[] getUpdateOKCnclOptions() {
        m_Buttons = new String[3];
        m_Buttons[0] = m_UpDateButton;
        m_Buttons[1] = m_OKButton;
        m_Buttons[2] = m_CancelButton;
        return m_Buttons;
    }

    /** 
     * Cancel ボタンを表示
     * @return m_buttons
     */
    protected String[] getCnclOptnOptions() {
        // Ends with a one-element array that holds only the cancel label.
        m_Buttons = new String[2];
        m_Buttons = new String[1];
        m_Buttons[0] = m_CancelButton;
        return m_Buttons;
    }

    /** 
     * Yesボタンを表示
     * @return m_buttons
     */
    protected String[] getYESOptnOptions() {
        m_Buttons = new String[1];
        m_Buttons[0] = m_YesButton;
        return m_Buttons;
    }

    /** 
     * Yes, Noボタンを表示
     * @return m_buttons
     */
    protected String[] getYESNOOptnOptions() {
        // Index 0 is Yes and index 1 is No, matching the values showOptionDialog returns when each
        // button is pressed.
        m_Buttons = new String[2];
        m_Buttons[0] = m_YesButton;
        m_Buttons[1] = m_NoButton;
        return m_Buttons;
    }

    /** 
     * Yes, No Cancelボタンを表示
     * @return m_buttons
     */
    protected String[] getYESNOCnclOptnOptions() {
        m_Buttons = new String[3];
        m_Buttons[0] = m_YesButton;
        m_Buttons[1] = m_NoButton;
        m_Buttons[2] = m_CancelButton;
        return m_Buttons;
    }

    /** 
     * Retry, Skip Cancelボタンを表示
     * @return m_buttons
     */
    protected String[] getRtySkpCnclOptnOptions() {
        // The order retry, skip, cancel gives return values 0, 1 and 2 from showOptionDialog.
        m_Buttons = new String[3];
        m_Buttons[0] = m_RetryButtom;
        m_Buttons[1] = m_SkipButton;
        m_Buttons[2] = m_CancelButton;
        return m_Buttons;
    }

    /** 
     * Skip, Cancelボタンを表示
     * @return m_buttons
     */
    protected String[] getSkpCnclOptnOptions() {
        m_Buttons = new String[2];
        m_Buttons[0] = m_SkipButton;
        m_Buttons[1] = m_CancelButton;
        return m_Buttons;
    }

    /**
     * Retry, Cancelボタンを表示
     * @return m_buttons 
     */
    protected String[] getRtyCnclOptnOptions() {
        m_Buttons = new String[2];
        m_Buttons[0] = m_RetryButtom;
        m_Buttons[1] = m_CancelButton;
        return m_Buttons;
    }

    /**
     * Noボタンを表示
     * @return m_buttons
     */
    protected String[] getNOOptnOptions() {
        m_Buttons = new String[1];
        m_Buttons[0] = m_NoButton;
        return m_Buttons;
    }

    /**
     * 最後に設定したボタンの先頭を初期値として返す
     * @return m_Buttons[0]
     */
    protected Object getDeftInitialValue() {
        // Throws NullPointerException if no options getter has run on this instance, because
        // m_Buttons starts as null. For example, after getRtyCnclOptnOptions it returns the retry
        // label.
        return m_Buttons[0];
    }

}
