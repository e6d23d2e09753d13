/*
 * Dialog-style button row with up to three buttons, whose clicks or Enter presses are reported to
 * an IButtonPanel as a code. mType picks the labels and how many buttons are added: -1 gives OK, 0
 * gives Yes and No, 1 gives Yes, No and Cancel, and any other value gives OK and Cancel. The
 * getters create each button lazily along with its listeners. initialize sets the font and text
 * before layoutButton adds the buttons, with button1 and button2 swapped on Mac.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar;

import java.awt.FlowLayout;
import java.awt.Font;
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

public class ToolBarButtonPanel extends JPanel {

    /**
     * ボタン①
     */
    private JButton mButton1 = null;

    /**
     * ボタン②
     */
    private JButton mButton2 = null;

    /**
     * ボタン③
     */
    private JButton mButton3 = null;

    /**
     * インタフェース:ダイアログのボタンパネルの挙動
     */
    private IButtonPanel mParent = null;

    /**
     * ダイアログのボタンの種類
     * <p>
     *  -1     ->OKボタンが表示される
     *  0      ->はいボタンといいえボタンが表示される
     *  1      ->はいボタン、いいえボタン、キャンセルボタンが表示される
     *  その他 ->OKボタンとキャンセルボタンが表示される
     */
    private int mType = 2;

    /**
     * ボタンの配置位置
     * 初期値は右揃え
     */
    private int mAlignment = FlowLayout.RIGHT;

    /**
     * コンストラクタ。OK、キャンセルボタンを表示する
     * <p>
     *
     * @param parent ボタン押下を通知する先
     */
    public ToolBarButtonPanel(IButtonPanel parent) {
        // The listeners read mParent when a button fires, so a null parent would fail on the first
        // click or Enter.
        this.mParent = parent;
        this.initialize();
    }

    /**
     * ボタンを取得する
     *
     * @return ボタン①
     */
    public JButton getButton1() {

        // ボタンが存在しない場合は生成する
        if (mButton1 == null) {

            // ボタンを生成する
            mButton1 = new JButton();

            // イベントリスナーを設置する
            mButton1.addKeyListener(new KeyAdapter(){
            	// Enterキーが押された時
            	public void keyPressed(KeyEvent e) {
            		// Enter gets its own listener so that it reports the same code as a click.
            		if(e.getKeyCode() == KeyEvent.VK_ENTER) {
            			// Both branches report 0, so button1 reports 0 for every mType.
            			if((mType != -1) && (mType != 1))
            				mParent.buttonPerformed(0);
            			else
            				mParent.buttonPerformed(0);
            		}
            	}
            });

            // イベントリスナーを設定する
            mButton1.addActionListener(new ActionListener() {
                // ボタンを押下した時
                public void actionPerformed(ActionEvent e) {
                	if((mType != -1) && (mType != 1))
                        mParent.buttonPerformed(0);
                	else
                		mParent.buttonPerformed(0);
                }
            });
        }

        // ボタンを返す
        return mButton1;
    }

    /**
     * ボタンを取得する
     *
     * @return ボタン②
     */
    public JButton getButton2() {

        // ボタンが存在しない場合は生成する
        if (mButton2 == null) {

            // ボタンを生成する
            mButton2 = new JButton();

            // イベントリスナーを設置する
            mButton2.addKeyListener(new KeyAdapter(){
                // Enterキーが押された時
                public void keyPressed(KeyEvent e) {
                    if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                    	// button2 reports 1 when it is No (mType 0 or 1) and 2 when it is Cancel;
                    	// with the initial mType of 2 it reports 2.
                    	if((mType != 1) && (mType != 0))
                    		mParent.buttonPerformed(2);
                        else
                        	mParent.buttonPerformed(1);
                    }
                }
            });

            // イベントリスナーを設定する
            mButton2.addActionListener(new ActionListener() {
                // ボタンを押下した時
                public void actionPerformed(ActionEvent e) {
                	if((mType != 1) && (mType != 0))
                		mParent.buttonPerformed(2);
                    else
                    	mParent.buttonPerformed(1);
                }
            });
        }

        // ボタンを返す
        return mButton2;
    }

    /**
     * ボタンを取得する
     *
     * @return ボタン③
     */
    public JButton getButton3() {

        // ボタンが存在しない場合は生成する
        if (mButton3 == null) {

            // ボタンを生成する
            mButton3 = new JButton();

            // イベントリスナーを設置する
            mButton3.addKeyListener(new KeyAdapter(){
                // Enterキーが押された時
                public void keyPressed(KeyEvent e) {
                    // button3 is added only for mType 1, where it is Cancel, and always reports 2,
                    // the same code button2 reports as Cancel.
                    if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                        mParent.buttonPerformed(2);
                    }
                }
            });

            // イベントリスナーを設定する
            mButton3.addActionListener(new ActionListener() {
                // ボタンを押下した時
                public void actionPerformed(ActionEvent e) {
                    mParent.buttonPerformed(2);
                }
            });
        }

        // ボタンを返す
        return mButton3;
    }

    /**
     * 初期化処理を行う
     */
    private void initialize() {

        // A FlowLayout aligned by mAlignment is installed only when no layout manager is set.
        if (getLayout() == null) {
            FlowLayout layout = new FlowLayout();
            // ボタンの配置設定
            layout.setAlignment(mAlignment);
            setLayout(layout);
        }

        // 各ボタンを取得
        JButton button1 = getButton1();
        // Calling all three getters builds every button even when mType shows fewer, so the font
        // and text can be set uniformly.
        JButton button2 = getButton2();
        JButton button3 = getButton3();

        // ボタンのフォントを設定する
        Font font = SystemManager.font().getDefaultFont();
        button1.setFont(font);
        button2.setFont(font);
        button3.setFont(font);

        // 表示するボタンの数をチェックする
        if (mType == -1) {
            // OK1ボタンのみを表示する
            button1.setText(ImpDetailResource.getValue("word.Ok"));
            // ライアウトを設定する
            add(button1, null);
        } else if (mType == 0) {
            button1.setText(ImpDetailResource.getValue("word.Yes"));
            button2.setText(ImpDetailResource.getValue("word.No"));
            // ボタンを表示する
            layoutButton();
        } else if (mType == 1) {
            button1.setText(ImpDetailResource.getValue("word.Yes"));
            button2.setText(ImpDetailResource.getValue("word.No"));
            button3.setText(ImpDetailResource.getValue("word.Cancel"));
            // ボタンを表示する
            layoutButton();
        } else {
            // OK1ボタンとキャンセルボタンを表示する
            button1.setText(ImpDetailResource.getValue("word.Ok"));
            // Final branch, the one taken for the initial mType of 2: button1 reads OK and button2
            // reads Cancel.
            button2.setText(ImpDetailResource.getValue("word.Cancel"));
            // ボタンを表示する
            layoutButton();
        }
    }

    /**
     * ボタンを配置する
     */
    private void layoutButton() {

        // On Mac button2 is added first, so in OK/Cancel mode Cancel sits left of OK; elsewhere
        // the order is OK then Cancel.
        if (SystemUtil.isMac()) {
            // button2, button1の順に配置する
            add(getButton2(), null);
            add(getButton1(), null);
        } else {
            // button1, button2の順に配置する
            add(getButton1(), null);
            add(getButton2(), null);
        }
        // Cancel as a third button exists only for mType 1; in other modes button3 is built but
        // never added.
        if (mType == 1) {
            // ボタン3を配置する
            add(getButton3(), null);
        }
    }
}
