/*
 * Owns a modeless dialog, centered on the screen at 550 by 600, that shows the detail and report
 * text of one UI event above a row holding a localized Close button. The constructor builds the
 * dialog hidden and attaches one CloseListener to both the window and the Close button. After
 * that, showDialog, hideDialog and isShowDialog all act on that same dialog. setUIEventDetail
 * copies text into the EventDetailPanel and skips a detail equal to the last one shown. Closing by
 * either route only calls the registered EventDialogListener's close. The nested DialogContainer
 * and DialogButtonPanel place their children by hand in validate and validateTree, with no layout
 * manager.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.event.dialog.EventDetailPanel;
import jp.co.pelvalix.equios.ui.feature.indicator.bean.UIEventDetail;
import jp.co.pelvalix.equios.ui.feature.indicator.control.EventDialogListener;

public class EventDetailView {
  
    /**
     * Last detail passed to setUIEventDetail; an equal detail passed next is not copied again.
     */
    private UIEventDetail m_LastUIEventDetail = null;
    
    private DialogButtonPanel m_DlgButtonPanel = null;
    private EventDetailPanel m_DetailPanel = null;
    private JDialog m_DetailDialog = null;
    private Window m_OwnerFrame = null;
    
    /**
     * Holds a single listener; a null listener makes both close routes do nothing beyond the
     * window's own handling.
     */
    private EventDialogListener m_DialogListener = null;
    
    /**
     * Level name to Color, built once in the constructor.
     */
    private Hashtable m_ColorTable = null;
    
    /**
     * The order matters: createDetailDialog reads the owner, so setOwner comes before
     * initConstract. installListeners needs the dialog and button panel that initConstract stores,
     * so it runs last.
     */
    public EventDetailView(Window p_OwnerFrame){
        setImportanceColorTable(createImportanceColorTable());
        setOwner(p_OwnerFrame);
        initConstract();
        installListeners();
    }
    
    /**
     * Replaces any listener set before, so only the latest one receives close calls.
     */
    public void addDialogListener(EventDialogListener listener){
        m_DialogListener = listener;
    }
    public EventDialogListener getDialogListener(){
        return m_DialogListener;
    }
    
    /**
     * The check and both text updates run under the lock on this, so the stored last detail
     * matches the text shown. The finally block validates the panel even on the early return for a
     * repeat. A null detail is never counted as a repeat, so both areas are set from null.
     */
    public void setUIEventDetail(UIEventDetail p_UIEventDetail){
        try {
            synchronized(this){
                if(this.isLastUIEvnetDetail(p_UIEventDetail)){
                    return;
                }
                
                setLastUIEventDetail(p_UIEventDetail);
                // Both a null UIEventDetail and one with no EventDetail pass null to both text
                // areas.
                EventDetail detail = (p_UIEventDetail != null) ? p_UIEventDetail.getEventDetail() : null;
                this.getEventDetailPanel().getTxtAreaDetail().setText((detail != null) ? detail.getDetail() : null);
                this.getEventDetailPanel().getTxtAreaReport().setText((detail != null) ? detail.getReport() : null);
            }
        }finally{
            this.getEventDetailPanel().validate();
        }
    }
    
    /**
     * The dialog is built modeless, so setVisible returns without waiting for the user.
     */
    public void showDialog(){
        JDialog dialog = null;
        
        dialog = this.getEventDialog();
        
        dialog.setVisible(true);
    }
    
    /**
     * isShowing is true only while the dialog is visible on screen, not merely created.
     */
    public boolean isShowDialog(){
        JDialog dialog = null;
        dialog = this.getEventDialog();
        return dialog.isShowing();
    }
    
    public void hideDialog(){
        JDialog dialog = null;
        dialog = this.getEventDialog();
        
        dialog.setVisible(false);
    }
    
    /**
     * Same mapping as ErrCodeRenderer: FATAL, ERROR and QUERY are red; WARNING, INFORMATION and
     * REPORT are blue.
     */
    private Hashtable<String,Color> createImportanceColorTable(){
      Hashtable<String, Color> hash = null;
      hash = new Hashtable<String,Color>();
      hash.put(EventDefault.FATAL,Color.RED);
      hash.put(EventDefault.ERROR,Color.RED);
      hash.put(EventDefault.QUERY,Color.RED);
      hash.put(EventDefault.WARNING,Color.BLUE);
      hash.put(EventDefault.INFORMATION,Color.BLUE);
      hash.put(EventDefault.REPORT,Color.BLUE);
      
      return hash;
    }
    /**
     * A null level or one without an entry falls back to black.
     */
    private Color getImportanceColor(String p_Importance){
      Color color = null;
      if(p_Importance != null){
        color = (Color)this.getImportanceColorTable().get(p_Importance);
      }
      if(color == null){
        color = Color.BLACK;
      }
      return color;
    }
    private Hashtable getImportanceColorTable(){
      return m_ColorTable;
    }
    private void setImportanceColorTable(Hashtable<String,Color> t){
      m_ColorTable = t;
    }
    
    private DialogButtonPanel getDialogButtonPanel() {
        return m_DlgButtonPanel;
    }
    private JDialog getEventDialog(){
        return m_DetailDialog;
    }
    private EventDetailPanel getEventDetailPanel(){
        return m_DetailPanel;
    }
    private Window getOwner(){
        return m_OwnerFrame;
    }
    private UIEventDetail getLastUIEventDetail(){
        return m_LastUIEventDetail;
    }
    /**
     * A null on either side counts as different. Otherwise UIEventDetail.equals decides whether
     * the update is skipped.
     */
    private boolean isLastUIEvnetDetail(UIEventDetail p_UIEvnetDetail){
        UIEventDetail lastDetail = null;
        
        lastDetail = this.getLastUIEventDetail();
        if(lastDetail == null){
            return false;
        }
        if(p_UIEvnetDetail == null){
            return false;
        }
        
        return (lastDetail.equals(p_UIEvnetDetail));
    }
    
    /**
     * Centers the dialog with integer division. For a 1920 by 1080 screen and the 550 by 600
     * dialog, x = (1920 - 550) / 2 = 685 and y = (1080 - 600) / 2 = 240. A screen smaller than the
     * dialog gives negative coordinates.
     */
    private void initConstract(){
        
        JDialog detailDialog = null;
        EventDetailPanel detailPanel = null;
        DialogButtonPanel buttonPanel = null;
        DialogContainer dialogContainer = null;
        Dimension dialogSize = null;
        Dimension frameSize = null;
        int x = 0;
        int y = 0;
        
        detailPanel = new EventDetailPanel();
        buttonPanel = new DialogButtonPanel();
        dialogContainer = new DialogContainer(detailPanel,buttonPanel);

        //ダイアログのサイズを設定
        dialogSize = this.getDialogSize();
        frameSize = this.getScreenSize();
        x = ((frameSize.width - dialogSize.width) / 2);
        y = ((frameSize.height - dialogSize.height) / 2);
        
        //ダイアログを生成し配置
        detailDialog = this.createDetailDialog();
        detailDialog.getContentPane().add(dialogContainer);
        detailDialog.setSize(dialogSize);
        detailDialog.setLocation(x,y);
        
        //ダイアログ、ダイアログを構成するコンポーネントをセットする
        this.setEvnetDialog(detailDialog);
        this.setDialogButtonPanel(buttonPanel);
        this.setEventDetailPanel(detailPanel);
        
        // hideDialog reads the stored dialog field, so it has to run after setEvnetDialog.
        hideDialog();
    }
    private Dimension getScreenSize(){
        Dimension dim = null;
        dim = Toolkit.getDefaultToolkit().getScreenSize();
        return dim;
    }
    /**
     * Fixed size; the containers' preferred sizes don't affect it.
     */
    private Dimension getDialogSize(){
        return new Dimension(550,600);
    }
    
    //各種リスナを配置
    private void installListeners(){
        JDialog eventDialog = null;
        DialogButtonPanel buttonPanel = null;
        CloseListener cl = null;
        
        eventDialog = this.getEventDialog();
        buttonPanel = this.getDialogButtonPanel();
        
        cl = new CloseListener();
        eventDialog.addWindowListener(cl);
        buttonPanel.addCloseActionListener(cl); 
        buttonPanel.addHelpActionListener(new HelpListener());
    }
    
    /**
     * Both routes only forward to the listener's close; the view itself doesn't hide the dialog
     * here. The close box still gets JDialog's default close operation.
     */
    public class CloseListener implements ActionListener,WindowListener{
        public void actionPerformed(ActionEvent e) {
            EventDialogListener listener = null;
            listener = getDialogListener();
            if(listener == null){
                return;
            }
            //Hideする
            listener.close();
        }
        public void windowOpened(WindowEvent e){}
        public void windowClosed(WindowEvent e){}
        public void windowDeiconified(WindowEvent e) {}
        public void windowIconified(WindowEvent e) {}
        public void windowActivated(WindowEvent e) {}
        public void windowDeactivated(WindowEvent e) {}
        public void windowClosing(WindowEvent e) {
            EventDialogListener listener = null;
            listener = getDialogListener();
            if(listener == null){
                return;
            }
            listener.close();
        }
    }
    
    public class HelpListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            EventDialogListener listener = null;
            listener = getDialogListener();
            if(listener == null){
                return;
            }
        }
    }
    
    
    /**
     * Dialogを生成します。
     * @return ダイアログ
     */
    private JDialog createDetailDialog(){
        //オーナ取得
        Window owner = getOwner();
        String title = null;
        JDialog dlg = null;
        
        // The owner's type picks the JDialog constructor; the false argument makes the dialog
        // modeless, and its title is null.
        if(owner instanceof JFrame){
            dlg = new JDialog((JFrame)owner,title ,false);
        }else if(owner instanceof JDialog){
            dlg = new JDialog((JDialog)owner,title,false);
        }
        
        return dlg;
    }

    
    //各種セッター
    private void setDialogButtonPanel(DialogButtonPanel p_Panel){
        m_DlgButtonPanel = p_Panel;
    }
    private void setEventDetailPanel(EventDetailPanel p_Panel){
        m_DetailPanel = p_Panel;
    }
    private void setEvnetDialog(JDialog p_Dialog){
        m_DetailDialog = p_Dialog;
    }
    private void setOwner(Window p_Owner){
        m_OwnerFrame = p_Owner;
    }
    /**
     * True for null or a zero-length string.
     */
    private boolean isNull(String p_Value){
        if(p_Value == null){
            return true;
        }
        if(p_Value.length() == 0){
            return true;
        }
        
        return false;
    }
    
    private void setLastUIEventDetail(UIEventDetail p_LastDetail){
        m_LastUIEventDetail = p_LastDetail;
    }
    
    
    /**
     * Holds one localized Close button and has no layout manager. validate and validateTree both
     * run layoutContainer, which puts the button at the top right.
     */
    public class DialogButtonPanel extends JComponent{
        
        private JButton m_CloseButton = null;
        
        public DialogButtonPanel(){
            initConstract();
        }
        
        public void addCloseActionListener(ActionListener p_Listener){
            JButton button = null;
            button = this.getCloseButton();
            button.addActionListener(p_Listener);
        }
        
        public void addHelpActionListener(ActionListener p_Listener){
        }
        
        /**
         * Applies the font to every child before the panel itself, so the button's preferred width
         * follows the new font.
         */
        public void setFont(Font p_Font){
            
            //コンポーネントのフォント設定処理
            Component[] components = null;    
            components = this.getComponents();
            for(int i=0;i<components.length;i++){
                components[i].setFont(p_Font);
            }
            
            super.setFont(p_Font);
            
            return;
        }
        
        public void validate(){
            //レイアウトマネージャー使っていないから、これで代替
            layoutContainer();
            return;
        }
        
        /**
         * Tests for room using the panel's current width. With a single 80 by 25 button and no
         * insets, a width of 520 gives (80, 25). A width of 90 or less, such as 0 before the first
         * sizing, gives (0, 35), because the 10-pixel gap is added to the height.
         */
        public Dimension getPreferredSize(){
            int maxWidth = 0;           //コンポーネントの最大幅
            int totalWidth = 0;         //すべてのコンポーネントの幅
            int totalHeight = 0;        //全てのコンポーネントの高さ

            //サイズ算出
            Component[] components = null;
            Dimension size = null;
            Insets insets = null;
            
            maxWidth = getMaxWidth();
            components = this.getComponents();
            insets = this.getInsets();
            totalWidth = 0;
            for(int i=0;i<components.length;i++){
                size = components[i].getPreferredSize();
                //幅
                if(this.getWidth() > totalWidth+maxWidth+10+insets.left+insets.right){
                    totalWidth = totalWidth + maxWidth;
                    if(totalHeight < size.height){
                        totalHeight = size.height;
                    }
                }else{
                    totalHeight = totalHeight + size.height;
                    totalHeight = totalHeight + 10;
                }
            }
            
            totalWidth = totalWidth + (insets.left + insets.right);
            totalHeight = totalHeight + (insets.top + insets.bottom);
            size = new Dimension(totalWidth,totalHeight);
            return size;
        }
        
        /**
         * Swing calls this while validating a container tree, so the hand placement also runs on
         * that path.
         */
        protected void validateTree() {
            //レイアウトマネージャー使っていないから、これで代替
            layoutContainer();
            return;
        }
        
        
        /**
         * The Close button is the panel's only child; its label comes from the indicator language
         * resource.
         */
        private void initConstract(){
            JButton button = null;
            LangResource langRes = LangResourceHolder.getResource("/feature/indicator/indicator.res");
            button = createButton(langRes.getProperty("word.Close"));
            setCloseButton(button);
            add(button);
        }
        
        
        /**
         * Sizes the button to its preferred width and puts its right edge on the panel's right
         * edge at the top inset. For a 490-wide panel and an 80-wide button, x = 410.
         */
        private void layoutContainer(){
            Point loc = null;
            Dimension size = null;
            
            //コンポーネントを適正サイズに設定する
            JComponent component = null;
            int maxWidth = 0;
            int top = 0;
            int left = 0;
            
            //座標サイズを取得
            size = this.getSize();
            top = this.getInsets().top;
            left = size.width;
            
            //Closeボタンの配置
            component = this.getCloseButton();
            maxWidth = this.getMaxWidth();
            component.setSize(maxWidth,component.getPreferredSize().height);
            loc = new Point(left-component.getWidth(),top);
            component.setLocation(loc);
            
        }
        
        /**
         * The widest child is the Close button, so its preferred width is returned.
         */
        private int getMaxWidth(){
            int width = 0;
            JButton button = null;
            button = this.getCloseButton();
            width = button.getPreferredSize().width;
            return width;
        }
        
        private JButton createButton(String p_Label){
            JButton button = null;
            button = new JButton(p_Label);
            return button;
        }
        
        private JButton getCloseButton(){
            return m_CloseButton;
        }
        private void setCloseButton(JButton p_Button){
            m_CloseButton = p_Button;
        }
    }
    
    /**
     * Stacks the detail panel over the button panel, inside an empty border of 0 on top and 15 on
     * the left, right and bottom.
     */
    public class DialogContainer extends JComponent{
        private JComponent m_DetailPanel = null;
        private JComponent m_ButtonPanel = null;
        
        public DialogContainer(JComponent p_Detail,JComponent p_Button){
            setBorder(BorderFactory.createEmptyBorder(0,15,15,15));
            
            m_DetailPanel = p_Detail;
            m_ButtonPanel = p_Button;
            
            add(m_DetailPanel);
            add(m_ButtonPanel);
        }
        
        public void validate(){
            //レイアウトマネージャー使っていないから、これで代替
            layoutContainer();
            return;
        }
        
        protected void validateTree() {
            //レイアウトマネージャー使っていないから、これで代替
            layoutContainer();
            return;
        }
        
        /**
         * Width is the wider of the two children and height is their sum, each plus the insets. A
         * 500 by 400 detail and an 80 by 25 button row give 530 by 440.
         */
        public Dimension getPreferredSize(){
            int width = 0;
            int height = 0;
            Dimension dim = null;
            
            dim = m_DetailPanel.getPreferredSize();
            height = height + dim.height;
            if(width < dim.width){
                width = dim.width;
            }
            
            dim = m_ButtonPanel.getPreferredSize();
            height = height + dim.height;
            if(width < dim.width){
                width = dim.width;
            }
            Insets insets = this.getInsets();
            height = height + (insets.top + insets.bottom);
            width = width + (insets.left + insets.right);
            dim = new Dimension(width,height);
            
            return dim;
        }
        
        /**
         * The button row spans the inner width at its preferred height, and the detail panel gets
         * the rest above it. For a 520 by 560 container, the inner area is 490 by 545, so a
         * 25-high row leaves the detail at 490 by 520 at (15, 0), with the buttons at (15, 520).
         */
        private void layoutContainer(){
            JComponent detail = null;
            JComponent buttons = null;
            Dimension containerSize = null;
            int width = 0;
            int height = 0;
            Point loc = null;
            Dimension size = null;
            int top = 0;
            int left = 0;
            
            detail = m_DetailPanel;
            buttons = m_ButtonPanel;
            
            //サイズ算出
            containerSize = this.getSize();
            Insets insets = this.getInsets();
            
            top = insets.top;
            left = insets.left;
            width = containerSize.width - (insets.left + insets.right);
            height = containerSize.height - (insets.top + insets.bottom);
            
            // The first pass can run while the button row is still 0 wide, which makes its
            // preferred height 35 because of the stacked-gap branch.
            size = buttons.getPreferredSize();
            buttons.setSize(width,size.height);
            buttons.validate();

            //高さは再設定
            size = buttons.getPreferredSize();
            buttons.setSize(width,size.height);
            buttons.validate();
            
            //コンポーネント配置
            detail.setSize(width,height-buttons.getHeight());
            loc = new Point(left,top);
            detail.setLocation(loc);
            detail.validate();
            
            loc = new Point(left,top+detail.getHeight());
            buttons.setLocation(loc);
            buttons.validate();
        }
    }
    
}
