/*
 * Builds a panel of four icon buttons stacked vertically and centred, for moving an item to top,
 * up, down or bottom priority. Each button is created lazily by its getter, so initialize,
 * setEnabled and the listener methods all reach the same instance whichever runs first. Callers
 * attach ActionListeners through the add methods and switch all four buttons together through
 * setEnabled. The panel itself holds no priority state.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 優先順位変更パネル
 */
public class PriorityPanel extends JPanel{

    /** ボタン間のスペース */
    private static final int BUTTON_SPACE = 5;

    /** 最優先ボタン */
    private JButton m_BtnTop;

    /** 優先ボタン */
    private JButton m_BtnUp;

    /** 劣後ボタン */
    private JButton m_BtnDown;

    /** 最劣後ボタン */
    private JButton m_BtnBottom;

    /**
     * 唯一のコンストラクタ.
     */
    protected PriorityPanel() {
        // The layout is built here, so the getters below create all four buttons during
        // construction.
        initialize();
    }

    /**
     * インスタンスを返す.
     * 
     * @return インスタンス
     */
    public static PriorityPanel newInstance() {
        // Factory for callers outside the package that are not subclasses, since the constructor
        // is protected.
        return new PriorityPanel();
    }

    /**
     * 最優先ボタンを返す.
     * 
     * @return 最優先ボタン
     */
    public JButton getTopButton() {
        // Creates the button on the first call with its icon and toolbar UI; later calls return
        // the same object, so a listener added before or after initialize lands on the displayed
        // button.
        if (null == this.m_BtnTop) {
            this.m_BtnTop = new JButton();
            this.m_BtnTop.setIcon(ImageLoader.getImageIcon(IconKeyCommon.PRIORITY_TOP_24));
            this.m_BtnTop.setUI(new ToolbarButtonUI());
        }
        return this.m_BtnTop;
    }

    /**
     * 優先ボタンを返す.
     * 
     * @return 優先ボタン
     */
    public JButton getUpButton() {
        if (null == this.m_BtnUp) {
            this.m_BtnUp = new JButton();
            this.m_BtnUp.setIcon(ImageLoader.getImageIcon(IconKeyCommon.PRIORITY_UP_24));
            this.m_BtnUp.setUI(new ToolbarButtonUI());
        }
        return this.m_BtnUp;
    }

    /**
     * 劣後ボタンを返す.
     * 
     * @return 劣後ボタン
     */
    public JButton getDownButton() {
        if (null == this.m_BtnDown) {
            this.m_BtnDown = new JButton();
            this.m_BtnDown.setIcon(ImageLoader.getImageIcon(IconKeyCommon.PRIORITY_DOWN_24));
            this.m_BtnDown.setUI(new ToolbarButtonUI());
        }
        return this.m_BtnDown;
    }

    /**
     * 最劣後ボタンを返す.
     * 
     * @return 最劣後ボタン
     */
    public JButton getBottomButton() {
        if (null == this.m_BtnBottom) {
            this.m_BtnBottom = new JButton();
            this.m_BtnBottom.setIcon(ImageLoader.getImageIcon(IconKeyCommon.PRIORITY_BOTTOM_24));
            this.m_BtnBottom.setUI(new ToolbarButtonUI());
        }
        return this.m_BtnBottom;
    }

    /**
     * このパネルの有効/無効を設定する。
     * 
     * @param isEnabled 有効かどうか
     */
    public void setEnabled(boolean isEnabled) {
        // Overrides the JPanel method so the panel and all four buttons switch together; disabling
        // only the panel would leave the child buttons clickable.
        super.setEnabled(isEnabled);
        this.getTopButton().setEnabled(isEnabled);
        this.getUpButton().setEnabled(isEnabled);
        this.getDownButton().setEnabled(isEnabled);
        this.getBottomButton().setEnabled(isEnabled);
    }

    /**
     * このパネルの最優先ボタンを押したときのリスナを設定します。
     * 
     * @param listener リスナ
     */
    public void addTopBtnMouseListener(ActionListener listener) {
        // Despite the method name, this registers an ActionListener, so it fires on button
        // activation rather than on raw mouse events; the same holds for the other three add
        // methods.
        this.getTopButton().addActionListener(listener);
    }

    /**
     * このパネルの優先ボタンを押したときのリスナを設定します。
     * 
     * @param listener リスナ
     */
    public void addUpBtnMouseListener(ActionListener listener) {
        this.getUpButton().addActionListener(listener);
    }

    /**
     * このパネルの劣後ボタンを押したときのリスナを設定します。
     * 
     * @param listener リスナ
     */
    public void addDownBtnMouseListener(ActionListener listener) {
        this.getDownButton().addActionListener(listener);
    }

    /**
     * このパネルの最劣後ボタンを押したときのリスナを設定します。
     * 
     * @param listener リスナ
     */
    public void addLowBtnMouseListener(ActionListener listener) {
        this.getBottomButton().addActionListener(listener);
    }
    
    /**
     * このクラスを初期化.
     */
    private void initialize() {
        // The outer panel lays out horizontally with glue on both sides and empty side borders of
        // BUTTON_SPACE, which centres the inner column horizontally.
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.setBorder(BorderFactory.createEmptyBorder(0, BUTTON_SPACE, 0, BUTTON_SPACE));

        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEmptyBorder());
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setOpaque(false);
        // Glue above and below the buttons centres them vertically, and the struts keep
        // BUTTON_SPACE between neighbours.
        panel.add(Box.createGlue());
        panel.add(this.getTopButton());
        panel.add(Box.createVerticalStrut(BUTTON_SPACE));
        panel.add(this.getUpButton());
        panel.add(Box.createVerticalStrut(BUTTON_SPACE));
        panel.add(this.getDownButton());
        panel.add(Box.createVerticalStrut(BUTTON_SPACE));
        panel.add(this.getBottomButton());
        panel.add(Box.createGlue());

        this.add(Box.createGlue());
        this.add(panel);
        this.add(Box.createGlue());
    }

    /**
     * テスト用mainメソッド.
     * 
     * @param args 引数
     */
    public static void main(String[] args) {
        // Shows the panel alone in a 100 by 200 frame so the layout can be checked by eye.
        PriorityPanel panel = new PriorityPanel();
        JFrame frame = new JFrame();
        frame.getContentPane().setLayout(new BorderLayout());
        frame.setSize(100, 200);
        frame.getContentPane().add(panel, BorderLayout.WEST);
        frame.setVisible(true);
    }
}
