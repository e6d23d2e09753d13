/*
 * Shows a modal dialog around a DialogPanel and reports which button closed it. The constructors
 * build the panel and register this dialog as action listener on all five buttons. showDialog
 * resets the result to CANCEL, packs and centres the window, and blocks in setVisible(true) until
 * actionPerformed stores the pressed button's code and hides it. OK and Yes first ask the panel's
 * canClose, so content can keep the dialog open.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * <p>ダイアログを提供いたします。</p>
 */
public class EagleDialog extends JDialog implements ActionListener{

	/**
	 * Each button code is a separate bit so codes can be combined with |, e.g. OK | CANCEL = 0x03,
	 * while getOperation yields a single code.
	 */
	public final static int OK        = 0x01;
	public final static int CANCEL    = 0x02;
	public final static int CLOSE     = 0x04;
	public final static int YES       = 0x08;
	public final static int NO        = 0x10;

	/**左側にボタングループを設置します。 */
	public final static int LEFT	  = 0;
	/**中央にボタングループを設置します。 */
	public final static int CENTER	  = 1;
	/**右側にボタングループを設置します。 */
	public final static int RIGHT	  = 2;

	private DialogPanel	m_DialogPanel = null;
	/**
	 * Result of the last showing; it stays CANCEL when the window is hidden without a button
	 * press, because showDialog resets it first.
	 */
	private int			m_Operation   = CANCEL;

    //**************************************************************
    //   構築/破棄
    //**************************************************************
	/**
	 * コンストラクタ
	 */
	public EagleDialog() {
		super();
		// This no-owner constructor sets modality here; the others pass true to the JDialog
		// constructor.
		this.setModal(true);
		initConstract();
	}

	/**
	 * コンストラクタ
	 */
	public EagleDialog(Dialog owner) {
		super(owner,true);
		initConstract();
	}

	/**
	 * コンストラクタ
	 */
	public EagleDialog(Frame owner) {
		super(owner,true);
		initConstract();
	}

	/**
	 * コンストラクタ
	 */
	public EagleDialog(Dialog owner, int flags) {
		super(owner,true);
		// Flags of zero or less fall back to the panel's default OK and Cancel buttons.
		initConstract(flags);
	}

	/**
	 * コンストラクタ
	 */
	public EagleDialog(Frame owner, int flags) {
		super(owner,true);
		initConstract(flags);
	}

    //**************************************************************
    //   インターフェース
    //**************************************************************
    /** 表示コンポーネントの有効／無効を設定します。*/
	public void setPanelEnabled(boolean isEnabled){
		m_DialogPanel.setEnabled(isEnabled);
	}

	/**
	 * 表示コンポーネントを設置します。
	 */
	public void setComponent(Component comp) {
		m_DialogPanel.setComponent(comp);
	}

	/**
	 * ボタンが選択されたときに設定される値を設定します。
	 */
	public void setOperation(int op){
		m_Operation  = op;
	}

	/**
	 * ボタンが選択されたときに設定された値を取得します。
	 */
	public int getOperation(){
		return m_Operation;
	}

	private JButton[] getApproveButtons(){
		JButton[] btns = null;

		DialogPanel panel = m_DialogPanel;
		JButton btn = null;
		
		// Returns OK and Yes whether or not they are currently in the strip.
		btns = new JButton[]{panel.getOKButton(),panel.getYesButton()};
		return btns;
	}

	public void setApproveEnabled(boolean isEnabled) {
		JButton[] btns = getApproveButtons();
		for(int i=0; i<btns.length; i++) {
			btns[i].setEnabled(isEnabled);
		}
	}

	/**
	 * ダイアログを表示します。
	 */
	public int showDialog(){
        initialize();
		pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgSize = getPreferredSize();
		// Centres by preferred size after pack: a 1920x1080 screen and a 400x200 dialog give the
		// location (760, 440).
		setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);

		// Because the dialog is modal, this call returns only after the dialog is hidden again.
		setVisible(true);

		return getOperation();
	}

	/**
	 * ボタンの位置を設定します。
	 */
	public void setButtonAlignment(int align) {
		m_DialogPanel.setButtonAlignment(align);
		// Validating at once moves the strip to the new alignment.
		m_DialogPanel.validate();
	}

    /**
     * <p>ボタングループに表示するボタンの種類を指定します。
     * <br>ビットオペレーションにより指定します。
     * <br>引数により指定されるボタンはContainerのadd関数により追加されます。
     * <br>既に追加されたボタンは削除されます。</p>
     *
     * @see EagleDialog#OK
     * @see EagleDialog#CANCEL
     * @see EagleDialog#CLOSE
     * @see EagleDialog#YES
     * @see EagleDialog#NO
     */
    public void setButtons(int flags) {
        m_DialogPanel.setButtons(flags);
        m_DialogPanel.validate();
    }

	/*
	 * (non-Javadoc)
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		// Only OK and Cancel follow this flag; Yes, No and Close keep their state.
		m_DialogPanel.getOKButton().setEnabled(isEnabled);
		m_DialogPanel.getCancelButton().setEnabled(isEnabled);
	}

	/**
	 * ダイアログの背景色を変更します。
	 */
	public void setDialogBackground(Color color) {
		m_DialogPanel.setBackground(color);
	}

	/**
	 * ダイアログの不透明を設定します。
	 */
	public void setDialogQpaque(boolean isEnable) {
		m_DialogPanel.setOpaque(isEnable);
	}

	/**
	 * ボタンの選択制御を行ないます。
     *
     * @see EagleDialog#OK
     * @see EagleDialog#CANCEL
     * @see EagleDialog#CLOSE
     * @see EagleDialog#YES
     * @see EagleDialog#NO
	 */
	public void setButtonEnabled(int button,boolean isEnable){
		// button must be one code; a combined value such as OK | CANCEL matches no case and
		// changes nothing.
		switch(button){
			case OK :
				m_DialogPanel.getOKButton().setEnabled(isEnable);
				break;
			case CANCEL :
				m_DialogPanel.getCancelButton().setEnabled(isEnable);
				break;
			case CLOSE :
				m_DialogPanel.getCloseButton().setEnabled(isEnable);
				break;
			case YES :
				m_DialogPanel.getYesButton().setEnabled(isEnable);
				break;
			case NO :
				m_DialogPanel.getNoButton().setEnabled(isEnable);
				break;
		}
	}

    //**************************************************************
    //   内部処理
    //**************************************************************
    // 初期化処理
    private void initialize() {
        setOperation(EagleDialog.CANCEL);
    }

    // 初期設定。パネルの作成と呼び出しを行ないます。
    private void initConstract(){
        initConstract(0);
    }
    // 初期設定。パネルの作成と呼び出しを行ないます。
    private void initConstract(int flags) {
        if(flags > 0){
            m_DialogPanel = new DialogPanel(flags);
        }else{
            m_DialogPanel = new DialogPanel();
        }
		getContentPane().add(m_DialogPanel);

		// Listeners go on all five buttons, shown or not, so later setButtons calls need no new
		// registration.
		m_DialogPanel.getOKButton().addActionListener(this);
		m_DialogPanel.getCancelButton().addActionListener(this);
		m_DialogPanel.getYesButton().addActionListener(this);
		m_DialogPanel.getNoButton().addActionListener(this);
		m_DialogPanel.getCloseButton().addActionListener(this);
    }

    /**
     * ボタン押下時に呼び出されます。
     */
    public void actionPerformed(ActionEvent evt){

    	// OK and Yes return without hiding or changing the result when canClose is false; a source
    	// matching no button still hides the dialog and leaves the result unchanged.
    	if (evt.getSource().equals(m_DialogPanel.getOKButton())) {
    		if (m_DialogPanel.canClose() == false) return;
            setOperation(EagleDialog.OK);
    	} else if (evt.getSource().equals(m_DialogPanel.getCancelButton())) {
            setOperation(EagleDialog.CANCEL);
    	} else if (evt.getSource().equals(m_DialogPanel.getCloseButton())) {
            setOperation(EagleDialog.CLOSE);
        } else if (evt.getSource().equals(m_DialogPanel.getYesButton())) {
        	if (m_DialogPanel.canClose() == false) return;
            setOperation(EagleDialog.YES);
        } else if (evt.getSource().equals(m_DialogPanel.getNoButton())) {
            setOperation(EagleDialog.NO);
        }

        setVisible(false);
    }

    //**************************************************************
    //   ボタンの文字列を設定します。
    //**************************************************************
    public void setButtonText( int button, String text){
		// Same single-code rule as setButtonEnabled; the panel's common button size is not
		// recomputed for the new text.
		switch(button){
			case OK :
				m_DialogPanel.setOKButtonText(text);
				break;
			case CANCEL :
				m_DialogPanel.setCancelButtonText(text);
				break;
			case CLOSE :
				m_DialogPanel.setCloseButtonText(text);
				break;
			case YES :
				m_DialogPanel.setYesButtonText(text);
				break;
			case NO :
				m_DialogPanel.setNoButtonText(text);
				break;
		}
    }
    
    public static void main(String[] args){
    	EagleDialog eDialog = new EagleDialog();
    	// Shows a default OK and Cancel dialog with no content and discards the result.
    	int flag = eDialog.showDialog();
    }
}
