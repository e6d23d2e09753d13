/*
 * Builds the body of a dialog: one optional content component on top and a strip of buttons along
 * the bottom, placed by hand because the panel has no layout manager. The five buttons are created
 * once with localized labels and given one common size. setButtons chooses which of them sit in
 * the strip and sizes the strip; setValidate places the strip and stretches the content into the
 * space above it on each validation. canClose lets content that implements DialogInterface veto
 * closing.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.common.layout.PluginColumnLayout;
import jp.co.pelvalix.equios.ui.feature.ticket.common.layout.PluginRowLayout;

public class DialogPanel extends JPanel implements DialogInterface{

    /**
     * Per-button insets handed to the column layout together with each button in setButtons.
     */
    private Insets		BUTTON_INSET        =  new Insets(5,4,17,4); //ボタングループパネル位置

    private Component   m_Component         =  null;                 //表示コンポーネント
    private List<JButton> m_Buttons         =  null;                 //表示するボタン
    /**
     * One of EagleDialog.LEFT, CENTER or RIGHT, read by setValidate on the next validation.
     */
    private int         m_ButtonAlignment   =  EagleDialog.RIGHT;    //ボタンの表示位置

    private JPanel      m_ButtonGroupPanel  =  null;                 //ボタン表示パネル
    private JButton     m_BtnOK             =  null;                 // OKボタン
    private JButton     m_BtnCancel         =  null;                 // Cancelボタン
    private JButton     m_BtnClose          =  null;                 // Closeボタン
    private JButton     m_BtnYes            =  null;                 // Yesボタン
    private JButton     m_BtnNo             =  null;                 // Noボタン

    //**************************************************************
    //   構築/破棄
    //**************************************************************
    /**
     * コンストラクタ
     */
    public DialogPanel(){
        super();
        // The default buttons are OK and Cancel, that is flags 0x03.
        initConstract(EagleDialog.OK | EagleDialog.CANCEL);
    }

    /**
     * コンストラクタ
     */
    public DialogPanel(int flags){
        super();
        initConstract(flags);
    }

    //**************************************************************
    //   インターフェース
    //**************************************************************
    /**
     * 表示コンポーネントを設置します。
     */
    public void setComponent(Component cmp) {
        // Only one content component is held: the previous one is removed before the new one is
        // added, and null just clears it. Its bounds come from setValidate, not from a layout
        // manager.
        if(null != m_Component)  remove(m_Component);
        m_Component = cmp;
        if(null != m_Component)  add(m_Component);
    }

    /**
     * 有効／無効に変更
     */
    public void setEnabled(boolean isEnabled){
        // getComponents returns direct children only, here the button strip panel and any content
        // component; the buttons inside the strip are not reached by this loop.
        super.setEnabled(isEnabled);
        Component[] comps = getComponents();
        for(int i=0; i<comps.length; i++){
            comps[i].setEnabled(isEnabled);
        }
    }

    //**************************************************************
    //   パネルの大きさを設定します。
    //**************************************************************
    /**
     * Validates the DialogPanel and adjusts the positions of its children.
     */
    public void validate() {
    	// Positions are set after the normal validation so that they use the panel's current size.
    	super.validate();
    	setValidate();
    }

    //**************************************************************
    //   パネルの大きさを取得します。
    //**************************************************************
    /**
     * Returns the preferred size of the DialogPanel.
     */
    public Dimension getPreferredSize(){
        // Reads the strip's actual size set by setButtons, not a preferred size. A 200x40 strip
        // and content preferring 300x150 with zero insets give 300x190, since widths take the
        // maximum and heights add.
        Dimension btnGroup = m_ButtonGroupPanel.getSize();
        int cmpWidth = btnGroup.width;
        int cmpHeight= btnGroup.height;

		if (m_Component != null) {
   			Dimension size = m_Component.getPreferredSize();
   			cmpWidth = Math.max(cmpWidth, size.width);
   			cmpHeight += size.height;
   		}

        Insets margin = getInsets();
        int width  = cmpWidth  + margin.left + margin.right;
        int height = cmpHeight + margin.top + margin.bottom;

        return new Dimension(width,height);
    }

    //**************************************************************
    //   コンポーネントの限界チェックを行います。
    //**************************************************************
    public boolean canClose() {
    	
    	// ダイアログ上にコンポーネントが存在しない場合、処理を終了します。
    	if (m_Component == null) {
    		return true;
    	}
    	
    	// ダイアログ上のコンポーネントがインターフェースを実装していない場合、処理を終了します。
    	if (!(m_Component instanceof DialogInterface)) {
    		return true;
    	}
    	
    	// コンポーネントの限界チェックを行ないます。
    	return ((DialogInterface)m_Component).canClose();
    }
    
    //**************************************************************
    //   ボタンの種類を設定します。
    //**************************************************************
    /**
     * <p>ボタングループに表示するボタンの種類を指定します。
     * <br>ビットオペレーションにより指定します。
     * <br>引数により指定されるボタンはContainerのadd関数により追加され、
     * <br>既に設置されたボタンは削除されます。</p>
     *
     * @see EagleDialog#OK
     * @see EagleDialog#CANCEL
     * @see EagleDialog#CLOSE
     * @see EagleDialog#YES
     * @see EagleDialog#NO
     *
     */
    public void setButtons(int flags){
        // Rebuilds the strip from scratch; flags 0 leave it with no buttons and whatever size the
        // new layout reports.
        m_Buttons.clear();
        m_ButtonGroupPanel.removeAll();

        // Buttons are collected in the fixed order Cancel, No, Yes, OK, Close, whatever order the
        // bits were combined in.
        if ((flags & EagleDialog.CANCEL) > 0) {
            m_Buttons.add(m_BtnCancel);
        }
        if ((flags & EagleDialog.NO) > 0) {
            m_Buttons.add(m_BtnNo);
        }
        if ((flags & EagleDialog.YES) > 0) {
            m_Buttons.add(m_BtnYes);
        }
        if ((flags & EagleDialog.OK) > 0) {
            m_Buttons.add(m_BtnOK);
        }
        if ((flags & EagleDialog.CLOSE) > 0) {
            m_Buttons.add(m_BtnClose);
        }

        PluginColumnLayout column = new PluginColumnLayout();
        for (int i = 0; i < m_Buttons.size(); i++) {
            JButton btn = m_Buttons.get(i);
            column.add(btn,BUTTON_INSET);
            m_ButtonGroupPanel.add(btn);
        }

        PluginRowLayout layout = new PluginRowLayout();
        layout.addColumnLayout(column);

        m_ButtonGroupPanel.setLayout(layout);
        // The strip's size must be set here because getPreferredSize and setValidate read
        // getSize().
        m_ButtonGroupPanel.setSize(layout.preferredLayoutSize(m_ButtonGroupPanel));
    }

    public void setButtonAlignment(int align) {
        // Stores the value only; the strip moves when the panel is next validated.
        m_ButtonAlignment = align;
    }

    public JButton getOKButton() {
        return m_BtnOK;
    }

    public JButton getCancelButton() {
        return m_BtnCancel;
    }

    public JButton getYesButton() {
        return m_BtnYes;
    }

    public JButton getNoButton() {
        return m_BtnNo;
    }

    public JButton getCloseButton() {
        return m_BtnClose;
    }

	protected void validateTree() {
        super.validateTree();
		// Validation of the container tree also reaches this method, so positions are set on that
		// path too.
		setValidate();
	}

	protected void finalize() throws Throwable {
	    m_Component   =  null;
	    m_Buttons .clear();
	    m_Buttons     =  null;
	    super.finalize();
	}

	//--------------------------------------------------------------
	//  内部処理
	//--------------------------------------------------------------
    // 位置を修正します。
    private void setValidate() {

		Dimension panelSize = this.getSize();
        int cmpX = 0;
        int cmpY = 0;
        // The strip is anchored to the bottom edge: its top is the panel height minus the strip
        // height.
        int btnY = panelSize.height - m_ButtonGroupPanel.getSize().height;
        int btnX = 0;

        // ボタングループパネルの位置は水平方向
        switch(m_ButtonAlignment) {
        case EagleDialog.LEFT:
            btnX = 0;
            break;
        case EagleDialog.CENTER:
            // A 400-wide panel and a 200-wide strip give x = 100 here and x = 200 for RIGHT; a
            // value matching no case keeps x = 0, as for LEFT.
            btnX = (panelSize.width - m_ButtonGroupPanel.getSize().width) / 2;
           break;
        case EagleDialog.RIGHT:
            btnX = panelSize.width - m_ButtonGroupPanel.getSize().width;
            break;
        }
        m_ButtonGroupPanel.setLocation(btnX,btnY);

        //表示コンポーネントの大きさを設定
        if (m_Component != null) {
 			// The content takes the full width and all height above the strip, starting at the
 			// top-left corner; validating it lets its own children lay out at the new size.
 			m_Component.setSize(panelSize.width, panelSize.height - m_ButtonGroupPanel.getSize().height);
   			m_Component.validate();
            m_Component.setLocation(cmpX,cmpY);
       }
    }

    // 初期化します。
    private void initConstract(int flags) {
        m_ButtonAlignment = EagleDialog.RIGHT;

        LangResource lang = LangResourceHolder.getResource("/feature/ticket/ticket.res");
        
        m_BtnOK       = new JButton(lang.getProperty("word.Ok"));
        m_BtnCancel   = new JButton(lang.getProperty("word.Cancel"));
        m_BtnClose    = new JButton(lang.getProperty("word.Close"));
        m_BtnYes      = new JButton(lang.getProperty("word.Yes"));
        m_BtnNo       = new JButton(lang.getProperty("word.No"));

        // reLayout touches only the five buttons, so it can run before the button list and the
        // strip exist; setButtons needs both and so must come after them.
        reLayout();

        m_Buttons         = new Vector<JButton>();
        m_ButtonGroupPanel= new JPanel();
        m_ButtonGroupPanel.setOpaque(false);
        setButtons(flags);

        // A null layout leaves all placement to setValidate.
        super.setLayout(null);
        super.add(m_ButtonGroupPanel);

        super.setOpaque(true);
    }

    // レイアウトを設定します。
    // 各ボタンのサイズは合わせます。
    private void reLayout() {
        // Every button takes the largest preferred width and height among the visible ones: OK at
        // 60x25 and Cancel at 80x25 make all five 80x25. Hidden buttons are left out of the
        // maximum but still resized.
        if (m_BtnOK == null) return;
        int w = 0;
        int h = 0;

        Dimension[] buttons = {
            getPreferredSize(m_BtnOK),
            getPreferredSize(m_BtnCancel),
            getPreferredSize(m_BtnClose),
            getPreferredSize(m_BtnYes),
            getPreferredSize(m_BtnNo)
        };

        for (int i=0; i<buttons.length; i++) {
            if (buttons[i] != null) {
                w = Math.max(w,buttons[i].width);
                h = Math.max(h,buttons[i].height);
            }
        }

        m_BtnOK.setSize(w,h);
        m_BtnCancel.setSize(w,h);
        m_BtnClose.setSize(w,h);
        m_BtnYes.setSize(w,h);
        m_BtnNo.setSize(w,h);
    }

    // サイズを取得します。
    private Dimension getPreferredSize(Component cmp) {
        // A null result tells reLayout to leave this button out of the maximum.
        if (cmp == null || cmp.isVisible() == false) return null;
        return cmp.getPreferredSize();
    }
    //**************************************************************
    //   ボタンの文言を設定します。
    //**************************************************************
    /**
     * <p>指定されたボタンの文言を設定します。
     * <p>OK,Cancel,Close,Yes,Noボタンの文言を変更させます。
     */
    public void setOKButtonText(String label){
        // Only the text changes; the common size set by reLayout is not recomputed for the new
        // label.
        m_BtnOK.setText(label);
    }
    public void setCancelButtonText(String label){
        m_BtnCancel.setText(label);
    }
    public void setYesButtonText(String label){
        m_BtnYes.setText(label);
    }
    public void setNoButtonText(String label){
        m_BtnNo.setText(label);
    }
    public void setCloseButtonText(String label){
        m_BtnClose.setText(label);
    }
}
