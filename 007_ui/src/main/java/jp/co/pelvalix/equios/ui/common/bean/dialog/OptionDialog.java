/*
 * Shows a modal Swing dialog with a caller-supplied main component in the centre and a row of
 * buttons, chosen by an OPTION value, at the bottom right, and reports which button closed it.
 * Each button's listener stores its RETURN value and fires WINDOW_CLOSING; processWindowEvent then
 * asks canClose and either lets the dialog close or resets the result and keeps it open. showDlg
 * waits in setVisible(true) while the modal dialog is shown and then returns the stored result,
 * which setVisible resets to the option's default at each showing. The inner ButtonPanel builds
 * its buttons lazily and reads the current option from the enclosing dialog.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;

/**
 * ボタンを表示したダイアログクラス。<br>
 * 通常Swingの{@link JDialog}を継承し、ダイアログにボタンを表示する。
 */
public class OptionDialog extends JDialog {

	/**
	 * ダイアログに表示されるボタンの種別を表す
	 */
	public static enum OPTION {
		/** OK_CANCEL ボタン */
		OK_CANCEL,
		/** YES_NO ボタン*/
		YES_NO,
		/** YES_NO_CANCEL ボタン*/
		YES_NO_CANCEL,
		/**  CLOSE ボタン*/
		CLOSE;
	}

	/**
	 * ダイアログの戻り値を表す
	 */
	public static enum RETURN {
		/** OK/Yes */
		OK_YES,
		/** キャンセルされたことを表す */
		CANCEL,
		/**
		 * Set by the No button, and the default result of a YES_NO dialog that is closed any other
		 * way.
		 */
		NO,
		/** Close */
		CLOSE;
	}

	/** メインコンポーネント */
	private Component mMainComponent;
	/** ボタンパネル */
	private ButtonPanel mButtonPanel;
	/** ボタンの種別 */
	private OPTION mOption;
	/** 戻り値 */
	private RETURN mReturnCode = RETURN.CANCEL;


	/**
	 * コンストラクタ<br>
	 * @param pOwner 親となるフレーム
	 * @param pOption ボタンの種別
	 */
	public OptionDialog(final Frame pOwner,final OPTION pOption) {
		// mOption must be assigned before init, because init creates the ButtonPanel, whose layout
		// and captions read getOption.
		super(pOwner);
		this.mOption = pOption;
		init();
	}

	/**
	 * コンストラクタ<br>
	 * @param pOwner 親となるダイアログ
	 * @param pOption ボタンの種別
	 */
	public OptionDialog(final Dialog pOwner,final OPTION pOption) {
		super(pOwner);
		this.mOption = pOption;
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {
		// The content pane uses BorderLayout so setMain's component fills the centre, while the
		// button row sits in SOUTH, pushed to the right by the EAST constraint and padded 10
		// pixels on the left, right and bottom.
		JPanel jPanel = new JPanel();
		jPanel.setOpaque(true);
		jPanel.setLayout(new BorderLayout());
		setContentPane(jPanel);

		JPanel buttonContentPanel = new JPanel();
		buttonContentPanel.setOpaque(false);
		buttonContentPanel.setBorder(new EmptyBorder(0, 10, 10, 10));
		buttonContentPanel.setLayout(new BorderLayout());
		buttonContentPanel.add(getButtonPanel(), BorderLayout.EAST);
		jPanel.add(buttonContentPanel,BorderLayout.SOUTH);

		this.setModal(true);
		// Enter triggers the Close button for CLOSE dialogs and the OK/Yes button for every other
		// option.
		this.getRootPane().setDefaultButton(this.mOption == OPTION.CLOSE ? this.getButtonPanel().getCloseButton() : this.getButtonPanel().getOKYesButton());
	}

	@Override
	protected void processWindowEvent(WindowEvent event) {
		// Only WINDOW_CLOSING is filtered; when canClose refuses, the event is not passed to the
		// superclass, so the dialog is not hidden, and the result returns to the option's default
		// so a refused button press is not reported later. Closing through the window frame
		// reaches here with the default result, e.g. NO for YES_NO.
		if( WindowEvent.WINDOW_CLOSING == event.getID() ) {
			if( this.canClose(this.getReturnCode()) ) {
				super.processWindowEvent(event);
			} else {
				this.resetReturnCode();
			}
		} else {
			super.processWindowEvent(event);
		}
	}

    /**
     * ダイアログを閉じてよいかを返す。
     * @param returnCode ダイアログの戻り値
     * @return 閉じてよい場合はtrue
     */
    protected boolean canClose(RETURN returnCode) {
    	// Allows every close here; overriding classes receive the pending result, e.g. OK_YES
    	// after the OK button, and can return false to keep the dialog open.
    	return true;
    }

	/**
	 * ダイアログを表示する。
	 * @return ダイアログの戻り値
	 */
	public RETURN showDlg() {
		// Centred on the owner at each showing; because the dialog is modal, setVisible(true)
		// returns only after it is hidden, so the result read next is the one left by the closing
		// button or the default.
		this.setLocationRelativeTo(this.getOwner());
		this.setVisible(true);
		return this.getReturnCode();
	}

	@Override
	public void setVisible(boolean pIsVisible) {
		if( pIsVisible ) {
			// Each showing starts from the option's default result, so a value left from a
			// previous showing cannot leak into this one.
			this.resetReturnCode();
		}
		super.setVisible(pIsVisible);
	}

	/**
	 * メインコンポーネントを返す。
	 * @return メインコンポーネント
	 */
	public Component getMain() {
		return this.mMainComponent;
	}

	/**
	 * メインコンポーネントを設定する。
	 * @param pMain メインコンポーネント
	 */
	public void setMain(final Component pMain) {
		this.mMainComponent = pMain;
		// Added without constraints, so the BorderLayout content pane places it in the centre.
		this.getContentPane().add(this.mMainComponent);
	}

	/**
	 * ボタンパネルを返す。
	 * @return ボタンパネル
	 */
	public ButtonPanel getButtonPanel() {
		// First called from init, where the new panel reads mOption, so the option must already be
		// set.
		if( this.mButtonPanel==null ) {
			this.mButtonPanel = new ButtonPanel();
		}
		return this.mButtonPanel;
	}

	/**
	 * ボタンの種別を表すEnumを返す。
	 * @return ボタンの種別を表すEnum
	 */
	public OPTION getOption() {
		return this.mOption;
	}

	/**
	 * ボタンの種別を表すEnumを設定する。
	 * @param pOption ボタンの種別を表すEnum
	 */
	public void setOption(final OPTION pOption) {
		// Nothing happens when the option is unchanged; otherwise the buttons are laid out again,
		// the OK/Yes caption is switched and the default result is recomputed for the new option.
		if( this.mOption != pOption ) {
			this.mOption = pOption;
			this.getButtonPanel().reset();
			this.resetReturnCode();
		}
	}

	/**
	 * ダイアログの戻り値を返す。
	 * @return ダイアログの戻り値
	 */
	public RETURN getReturnCode() {
		return this.mReturnCode;
	}

	/**
	 * 言語リソースの文字列を取得する。
	 * @param key リソースキー
	 * @return 言語リソースの文字列
	 */
	private String getResource(String key){
		// The common resource file is looked up again on every call.
		LangResource resourceHolder = LangResourceHolder.getResource("/common/common.res");
		return resourceHolder.getProperty(key);
	}

	/**
	 * 戻り値を初期化する。
	 * ボタンの種別毎に初期値を設定。
	 */
	private void resetReturnCode() {
		// Defaults: OK_CANCEL and YES_NO_CANCEL give CANCEL, YES_NO gives NO, CLOSE gives CLOSE; a
		// null option makes this switch throw NullPointerException.
		switch( this.getOption() ) {
		case OK_CANCEL:
		case YES_NO_CANCEL:
			this.mReturnCode = RETURN.CANCEL;
			break;
		case YES_NO:
			this.mReturnCode = RETURN.NO;
			break;
		case CLOSE:
			this.mReturnCode = RETURN.CLOSE;
			break;
		default:
		}
	}

	/**
	 * ボタンパネルクラス
	 */
	public class ButtonPanel extends JPanel {
		/** OK/Yes ボタン*/
		private JButton mOKYesButton;

		/**  No ボタン*/
		private JButton mNoButton;

		/**  キャンセルボタン*/
		private JButton mCancelButton;

		/**  CLOSE ボタン*/
		private JButton mCloseButton;

		/**
		 * ボタンパネルクラスコンストラクタ
		 */
		public ButtonPanel() {
			super();
			this.init();
		}

		/**
		 * 初期化
		 */
		private void init() {
			this.setOpaque(false);
			this.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
			// When GuiUtilities.isMacOS() is true the affirmative button goes last, e.g. OK_CANCEL
			// shows Cancel then OK, while otherwise it shows OK then Cancel.
			switch( OptionDialog.this.getOption() ) {
			case OK_CANCEL:
				if( GuiUtilities.isMacOS() ){
					this.add(this.getCancelButton());
					this.add(this.getOKYesButton());
				} else {
					this.add(this.getOKYesButton());
					this.add(this.getCancelButton());
				}
				break;
			case YES_NO_CANCEL:
				if( GuiUtilities.isMacOS() ){
					this.add(this.getCancelButton());
					this.add(this.getNoButton());
					this.add(this.getOKYesButton());
				} else {
					this.add(this.getOKYesButton());
					this.add(this.getNoButton());
					this.add(this.getCancelButton());
				}
				break;
			case YES_NO:
				if( GuiUtilities.isMacOS() ){
					this.add(this.getNoButton());
					this.add(this.getOKYesButton());
				} else {
					this.add(this.getOKYesButton());
					this.add(this.getNoButton());
				}
				break;
			case CLOSE:
				this.add(this.getCloseButton());
				break;
			default:
			}
			// All four buttons are created and passed on, including those not added for the
			// current option.
			ArrayList<Component> buttonList = new ArrayList<Component>();
			buttonList.add(this.getOKYesButton());
			buttonList.add(this.getNoButton());
			buttonList.add(this.getCancelButton());
			buttonList.add(this.getCloseButton());
			ComponentUtilities.setButtonPanelComponentsProperties(buttonList);
    	}

		/**
		 * ButtonPanelクラス再初期化
		 */
		public void reset(){
			// The cached button instances and their listeners are reused; only the set of added
			// buttons and the OK/Yes caption change.
			this.removeAll();
			this.resetOKYesButtonCaption();
			this.init();
		}

		/**
		 * OK/Yes ボタン取得
		 * @return OK/Yes ボタン
		 */
		public JButton getOKYesButton() {
			if( this.mOKYesButton==null ) {
				// The field is assigned before resetOKYesButtonCaption, which calls back into this
				// getter; the non-null field stops that call from creating a second button.
				this.mOKYesButton = new JButton();
				this.mOKYesButton.addActionListener(new ButtonActionListener(RETURN.OK_YES));
				this.resetOKYesButtonCaption();
			}
			return this.mOKYesButton;
		}

		/**
		 *  OK/Yes ボタンキャプション変更処理
		 */
		private void resetOKYesButtonCaption() {
			// OK_CANCEL uses the Ok caption; every other option uses Yes, including CLOSE, where
			// this button is not added.
			switch( OptionDialog.this.getOption() )	 {
			case OK_CANCEL:
				this.getOKYesButton().setText(getResource("word.Ok"));
				break;
			default:
				this.getOKYesButton().setText(getResource("word.Yes"));
			}
		}

		/**
		 * No ボタン取得
		 * @return No ボタン
		 */
		public JButton getNoButton() {
			if( this.mNoButton==null ) {
				this.mNoButton = new JButton(getResource("word.No"));
				this.mNoButton.addActionListener(new ButtonActionListener(RETURN.NO));
			}
			return this.mNoButton;
		}

		/**
		 * キャンセルボタン取得
		 * @return キャンセルボタン
		 */
		public JButton getCancelButton() {
			if( this.mCancelButton==null ) {
				this.mCancelButton = new JButton(getResource("word.Cancel"));
				this.mCancelButton.addActionListener(new ButtonActionListener(RETURN.CANCEL));
			}
			return this.mCancelButton;
		}

		/**
		 * Closeボタン取得
		 * @return Close ボタン
		 */
		public JButton getCloseButton() {
			if( this.mCloseButton==null ) {
				this.mCloseButton = new JButton(getResource("word.Close"));
				this.mCloseButton.addActionListener(new ButtonActionListener(RETURN.CLOSE));
			}
			return this.mCloseButton;
		}

		/**
		 * ボタンのアクションリスナー
		 */
		class ButtonActionListener implements ActionListener {
			/** ボタンの戻り値 */
			private RETURN mReturnCode;

			/**
			 * コンストラクタ
			 * @param pReturnCode ボタンの戻り値
			 */
			public ButtonActionListener(final RETURN pReturnCode) {
				super();
				this.mReturnCode = pReturnCode;
			}

			/**
			 * アクション押下イベント
			 * @param pEvent ActionEvent
			 * 戻り値を設定<br>
			 * ダイアログのクローズイベント発火
			 */
			public void actionPerformed(final ActionEvent pEvent) {
				// This listener's own mReturnCode hides the dialog's field of the same name, hence
				// the qualified assignment; dispatchEvent runs the closing event through
				// processWindowEvent right away, so canClose decides whether the press closes the
				// dialog.
				OptionDialog.this.mReturnCode = this.mReturnCode;
				OptionDialog.this.dispatchEvent(new WindowEvent(OptionDialog.this, WindowEvent.WINDOW_CLOSING));
			}
		}
	}

}
