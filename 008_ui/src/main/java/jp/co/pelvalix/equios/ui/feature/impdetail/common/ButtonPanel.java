/*
 * Panel of up to three dialog buttons whose labels and order depend on a type code, fixed when the
 * panel is built. Clicking a button or pressing Enter on it reports a result code to the
 * IButtonPanel parent: button1 always reports 0; button2 reports 1 for Yes/No types and 2
 * otherwise; button3 reports 2. The buttons are created lazily and only once, so their listeners
 * are attached once. On Mac the first two buttons are placed in reverse order.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.SystemUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 * エクスプローラやダイアログに配置する共通のボタンパネル
 * 
 *
 */
public class ButtonPanel extends JPanel {
    //******************************************************//
    // instance variables
    //******************************************************//
    private JButton mButton1 = null;

    /**
     * Second button: No for types 0 and 1, Cancel for the OK/Cancel default, and not added for
     * type -1.
     */
    private JButton mButton2 = null;

    /**
     * Third button: it is created for every type but is added and labelled only for type 1, as
     * Cancel.
     */
    private JButton mButton3 = null;

    /**
     * Receives buttonPerformed codes; it must be set before any button is used, because the
     * default constructor leaves it null.
     */
    private IButtonPanel mParent = null;

    /** タイプ (-1: OK, 0: Yes/No, 1: Yes/No/Cancel, その他: OK/Cancel) */
    private int mType = 2;

    /**
     * FlowLayout alignment, applied only in initialize; changing it later has no effect.
     */
    private int mAlignment = FlowLayout.CENTER;

    /**
     * ButtonPanelを生成する。
     */
    public ButtonPanel() {
        // A parent has to be supplied through setParent before any button fires.
        mParent = null;
        initialize();
    }

    /**
     * ButtonPanelを生成する。
     * 
     * @param parent 親となるJPanel
     */
    public ButtonPanel(IButtonPanel parent) {
        mParent = parent;
        initialize();
    }

    /**
     * ボタンパネルを生成する。
     * 
     * @param parent 親となるJPanel
     * @param type タイプ
     */
    public ButtonPanel(IButtonPanel parent, int type) {
        mParent = parent;
        // mType and mAlignment must be assigned before initialize, because initialize reads them
        // to choose labels and layout.
        mType = type;
        initialize();
    }

    /**
     * ボタンパネルを生成する。
     * 
     * @param parent 親となるJPanel
     * @param type タイプ
     * @param alignment レイアウト方法
     */
    public ButtonPanel(IButtonPanel parent, int type, int alignment) {
        mParent = parent;
        mType = type;
        mAlignment = alignment;
        initialize();
    }

    /**
     * 親となるJPanelを設定する。
     * 
     * @param parent 親となるJPanel
     */
    public void setParent(IButtonPanel parent) {
        // The listeners read mParent when an event occurs, so replacing the parent later redirects
        // all results without rebuilding the buttons.
        mParent = parent;
    }

    /**
     * button1 を取得する。
     * 
     * @return button1
     */
    public JButton getButton1() {
        if (mButton1 == null) {
            mButton1 = new JButton();

            mButton1.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        // Both branches report 0, so button1 sends the same code for every type.
                        if (mType == -1 || mType == 1) {
                            ButtonPanel.this.mParent.buttonPerformed(0);
                        } else {
                            ButtonPanel.this.mParent.buttonPerformed(0);
                        }
                    }
                }
            });
            mButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (mType == -1 || mType == 1) {
                        ButtonPanel.this.mParent.buttonPerformed(0);
                    } else {
                        ButtonPanel.this.mParent.buttonPerformed(0);
                    }
                }
            });
        }
        return mButton1;
    }

    /**
     * button2 を取得する。
     * 
     * @return button2
     */
    public JButton getButton2() {
        if (mButton2 == null) {
            mButton2 = new JButton();

            mButton2.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        // Types 0 and 1 report 1 for No; any other type labels this button Cancel
                        // and reports 2, the same code as button3's Cancel.
                        if (mType == 0 || mType == 1) {
                            ButtonPanel.this.mParent.buttonPerformed(1);
                        } else {
                            ButtonPanel.this.mParent.buttonPerformed(2);
                        }
                    }
                }
            });
            mButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (mType == 0 || mType == 1) {
                        ButtonPanel.this.mParent.buttonPerformed(1);
                    } else {
                        ButtonPanel.this.mParent.buttonPerformed(2);
                    }
                }
            });
        }
        return mButton2;
    }

    /**
     * button3 を取得する。
     * 
     * @return button3
     */
    public JButton getButton3() {
        if (mButton3 == null) {
            mButton3 = new JButton();

            mButton3.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        ButtonPanel.this.mParent.buttonPerformed(2);
                    }
                }
            });
            mButton3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ButtonPanel.this.mParent.buttonPerformed(2);
                }
            });
        }
        return mButton3;
    }

    /**
     * 初期化を行う。
     */
    private void initialize() {
        // A JPanel starts with a FlowLayout, so normally it is replaced by one with the requested
        // alignment and the initial size of 136 by 34.
        if (this.getLayout() == null || this.getLayout() instanceof FlowLayout) {
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setAlignment(mAlignment);
            this.setLayout(flowLayout);
            this.setSize(136, 34);
        }
        this.setFont(SystemManager.font().getDefaultFont());
        // All three buttons are built even when fewer are shown, so each getter returns a ready
        // button.
        JButton button1 = getButton1();
        JButton button2 = getButton2();
        JButton button3 = getButton3();
        // Type -1 shows only OK. Any value other than -1, 0 and 1 falls through to OK/Cancel.
        if (mType == -1) {
            button1.setText(ImpDetailResource.getValue("word.Ok"));
            this.add(button1, null);
        } else if (mType == 0) {
            button1.setText(ImpDetailResource.getValue("word.Yes"));
            button2.setText(ImpDetailResource.getValue("word.No"));
            layoutButton();
        } else if (mType == 1) {
            button1.setText(ImpDetailResource.getValue("word.Yes"));
            button2.setText(ImpDetailResource.getValue("word.No"));
            button3.setText(ImpDetailResource.getValue("word.Cancel"));
            layoutButton();
        } else {
            button1.setText(ImpDetailResource.getValue("word.Ok"));
            button2.setText(ImpDetailResource.getValue("word.Cancel"));
            layoutButton();
        }
    }

    /**
     * ボタンをレイアウトする。
     */
    private void layoutButton() {
        // Only the first two buttons are swapped on Mac; Cancel for type 1 is always added last.
        if (SystemUtil.isMac()) {
            // No-Yes or Cancel-OK
            this.add(getButton2(), null);
            this.add(getButton1(), null);
        } else {
            // Yes-No or OK-Cancel
            this.add(getButton1(), null);
            this.add(getButton2(), null);
        }
        if (mType == 1) {
            this.add(getButton3(), null);
        }

    }
}
