/*
 * Supplies the JOptionPane arguments used by the ticket dialogs: localized button labels, option
 * and message type constants, a null icon and the preselected button. The constructor reads seven
 * labels from the ticket resource file. Each options getter then builds a new label array, stores
 * it in m_Buttons and returns it. getDeftInitialValue reads the first entry of that stored array,
 * so callers must request the options before the initial value; each dialog class creates a new
 * instance per call.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * メッセージダイアログパラメータ
 *
 */
public class UIMessageDialogParameter {
	
	// 言語リソースファイル定義用変数
	private LangResource mResurce 			= LangResourceHolder.getResource("/feature/ticket/ticket.res");
	
	/// ボタンオプションパラメータ
	protected String[] m_Buttons  = null;
	/// ボタンOKオプションパラメータ
	private String  m_OKButton = null;
	/// ボタンCancelオプションパラメータ
	private String  m_CancelButton = null;
	/// ボタンYesオプションパラメータ
	private String  m_YesButton = null;
	/// ボタンNoオプションパラメータ
	private String  m_NoButton = null;
	/// ボタンRetryオプションパラメータ
	private String  m_RetryButtom = null;
	/// ボタンSkipオプションパラメータ  
	private String  m_SkipButton = null;
	
	/**
	 * Label for the "word.Download" key, placed first in both update option arrays.
	 */
	private String  m_UpDateButton = null;
	
	
	/**
	 * コンストラクタ
	 */
	public UIMessageDialogParameter (){
		// 言語リソースコード取得
		getResourceCommonKey();
		
	}
	
	/**
	 * 言語ファイルから定数を取得する
	 */
	protected void getResourceCommonKey() {

		// Field initializers run before the constructor body, so mResurce is already loaded here;
		// because this method is called from the constructor, a subclass override would run before
		// that subclass's own fields are initialized.
		m_OKButton = mResurce.getProperty("word.Ok");									
		m_CancelButton = mResurce.getProperty("word.Cancel");							
		m_YesButton = mResurce.getProperty("word.Yes");									
		m_NoButton = mResurce.getProperty("word.No");									
		m_RetryButtom = mResurce.getProperty("word.Retry");								
		m_SkipButton = mResurce.getProperty("word.Skip");	
		m_UpDateButton = mResurce.getProperty("word.Download");	
	}

	
	/**
	 * @return OKボタンダイアログオプションオプション
	 */
	protected int getOKOptnOptnType(){
		
		return JOptionPane.YES_NO_OPTION;
	}
	
	/**
	 * @return OKボタンCancelボタンダイアログオプションオプション
	 */
	protected int getOKCnclOptnOptnType(){
		
		return JOptionPane.OK_CANCEL_OPTION;
	}

	/**
	 * @return Cancelボタンダイアログオプションオプション
	 */
	protected int getCnclOptnOptnType(){
		
		return JOptionPane.OK_CANCEL_OPTION;
	}

	/**
	 * @return Yesボタンダイアログオプションオプション
	 */
	protected int getYESOptnOptnType(){
		
		return JOptionPane.YES_NO_OPTION;
	}


	/**
	 * @return YESNOダイアログオプションオプション
	 */
	protected int getYESNOOptnOptnType(){

		return JOptionPane.YES_NO_OPTION;
	}

	/**
	 * @return YESNOCnclダイアログオプションオプション
	 */
	protected int getYESNOCnclOptnOptnType(){
		
		return JOptionPane.YES_NO_CANCEL_OPTION;
	}

	/**
	 * @return RtySkpCnclダイアログオプションオプション
	 */
	protected int getRtySkpCnclOptnOptnType(){
		
		// Paired with the three-label Retry/Skip/Cancel array, and the returned index follows that
		// array, so Skip gives 1.
		return JOptionPane.YES_NO_CANCEL_OPTION;
	}
	
	/**
	 * @return SkpCnclダイアログオプションオプション
	 */
	protected int getSkpCnclOptnOptnType(){
		
		return JOptionPane.OK_CANCEL_OPTION;
	}
	
	/**
	 * @return RtyCnclダイアログオプションオプション
	 */
	protected int getRtyCnclOptnOptnType(){
		
		return JOptionPane.OK_CANCEL_OPTION;
	}

	
	/**
	 * @return Noボタンダイアログオプションオプション
	 */
	protected int getNOOptnOptnType(){
		
		return JOptionPane.YES_NO_CANCEL_OPTION;
	}

	
	/**
	 * @return エラーメッセージ種類オプション
	 */
	protected int getErrMsgType(){
		
		return JOptionPane.ERROR_MESSAGE;
	}
	/**
	 * @return 情報メッセージ種類オプション
	 */
	protected int getInfrMsgType(){
		
		return JOptionPane.INFORMATION_MESSAGE;
	}
	/**
	 * @return 警告メッセージ種類オプション
	 */
	protected int getWargMsgType(){
		
		return JOptionPane.WARNING_MESSAGE;
	}
	/**
	 * @return 質問メッセージ種類オプション
	 */
	protected int getQetnMsgType(){
		
		return JOptionPane.QUESTION_MESSAGE;
	}
	/**
	 * @return 平文メッセージ種類オプション
	 */
	protected int getPlinMsgType(){
		
		return JOptionPane.PLAIN_MESSAGE;
	}
	
	/**
	 * @return デフォルトアイコンオプション
	 */
	protected Icon getDeftIcon(){
		
		// With a null icon, JOptionPane shows the look-and-feel's default icon for the chosen
		// message type.
		return null;  //指定なし
	}
	
	/**
	 * @return OKボタンオプション
	 */
	protected String[] getOKOptnOptions(){
		
		// Each options getter allocates a new array and replaces m_Buttons, so only the latest
		// array is the one getDeftInitialValue reads.
		m_Buttons = new String[1];
		m_Buttons[0] = m_OKButton;
		
		return m_Buttons;
	}
	
	/**
	 * @return OKCancelボタンオプション
	 */
	protected String[] getOKCnclOptnOptions(){

		m_Buttons = new String[2];
		m_Buttons[0] = m_OKButton;
		m_Buttons[1] = m_CancelButton;

		return m_Buttons;
	}
	
	/**
	 * @return UpDateOKボタンオプション
	 */
	protected String[] getUpdateOKOptions(){

		String[] ret = null;
		
		// The result is still stored in m_Buttons; Download is index 0, so it is preselected, and
		// clicking OK returns 1.
		ret = new String[2];
		ret[0]= m_UpDateButton;
		ret[1]= m_OKButton;
		m_Buttons = ret;

		return ret;
	}
	
	/**
	 * @return UpDateOKCancelボタンオプション
	 */
	protected String[] getUpdateOKCnclOptions(){

		String[] ret = null;
		
		// Three labels: Download at 0, OK at 1 and Cancel at 2, matching the indexes
		// showOptionDialog returns.
		ret = new String[3];
		ret[0]= m_UpDateButton;
		ret[1]= m_OKButton;
		ret[2]= m_CancelButton;

		m_Buttons = ret;
		
		return ret;
	}

	
	/**
	 * @return Cancelボタンオプション
	 */
	protected String[] getCnclOptnOptions(){

		m_Buttons = new String[2];
		m_Buttons = new String[1];
		// Only the Cancel label remains in the array, so Cancel is both the sole button and the
		// preselected value.
		m_Buttons[0] = m_CancelButton;
		
		return m_Buttons;
	}
	
	/**
	 * @return Yesボタンオプション
	 */
	protected String[] getYESOptnOptions(){

		m_Buttons = new String[1];
		m_Buttons[0] = m_YesButton;

		return m_Buttons;
	}
	

	/**
	 * @return YESNOボタンオプション
	 */
	protected String[] getYESNOOptnOptions(){

		m_Buttons = new String[2];
		m_Buttons[0] = m_YesButton;
		m_Buttons[1] = m_NoButton;

		return m_Buttons;
	}

	/**
	 * @return YESNOCnclボタンオプション
	 */
	protected String[] getYESNOCnclOptnOptions(){

		// For example, after this call getDeftInitialValue returns the Yes label, and a click on
		// No makes showOptionDialog return 1.
		m_Buttons = new String[3];
		m_Buttons[0] = m_YesButton;
		m_Buttons[1] = m_NoButton;
		m_Buttons[2] = m_CancelButton;

		return m_Buttons;
	}
	
	/**
	 * @return RtySkpCnclボタンオプション
	 */
	protected String[] getRtySkpCnclOptnOptions(){

		m_Buttons = new String[3];
		m_Buttons[0] = m_RetryButtom;
		m_Buttons[1] = m_SkipButton;
		m_Buttons[2] = m_CancelButton;

		return m_Buttons;
	}


	
	/**
	 * @return SkpCnclボタンオプション
	 */
	protected String[] getSkpCnclOptnOptions(){

		m_Buttons = new String[2];
		m_Buttons[0] = m_SkipButton;
		m_Buttons[1] = m_CancelButton;

		return m_Buttons;
	}
	

	/**
	 * @return RtyCnclボタンオプション
	 */
	protected String[] getRtyCnclOptnOptions(){

		m_Buttons = new String[2];
		m_Buttons[0] = m_RetryButtom;
		m_Buttons[1] = m_CancelButton;

		return m_Buttons;
	}
	
	/**
	 * @return NOボタンオプション
	 */
	protected String[] getNOOptnOptions(){

		m_Buttons = new String[1];
		m_Buttons[0] = m_NoButton;

		return m_Buttons;
	}

	/**
	 * @return グラフィックコンポーネントの初期値オプション
	 */
	protected Object getDeftInitialValue(){
		
		// Throws NullPointerException if no options getter has run on this instance, since
		// m_Buttons starts as null; otherwise it returns the first label of the latest array.
		return  m_Buttons[0];
	}
	
	
}
