/*
 * Builds a centered row of OK and Cancel buttons, labelled from the imposition language resource.
 * The dialogs attach the actions themselves: the cancel action in AbstractRegistInfoDlg and the OK
 * action in each subclass.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.dialog;

import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * ボタンパネル
 */
public class ButtonPanel extends JPanel {

    /** OKボタン */
    private OKButton mOkButton;
    /** キャンセルボタン */
    private CancelButton mCancelButton;
    /** メインパネル */
    private AbstractRegistInfoPanel mInfoPanel;

    /**
     * コンストラクタ
     */
    public ButtonPanel( AbstractRegistInfoPanel panel ) {
        this.mInfoPanel = panel;

        // 初期化
        setOpaque(false);
        setLayout(new FlowLayout(FlowLayout.CENTER));

        add(getOkButton());
        add(getCancelButton());

        // Runs after both buttons exist, so the two end up the same width.
        ComponentUtilities.setAllCompWidthMaxSize(new JComponent[]{
                getOkButton(), getCancelButton()});
    }

    /**
     * 余白設定
     * @return 余白
     */
    @Override
    public Insets getInsets() {
        // Returns a new Insets on each call, replacing any border insets: no top gap and 10 on the
        // other three sides.
        return new Insets(0,10,10,10);
    }

    /**
     * OKボタンを取得する
     * @return OKボタン
     */
    public OKButton getOkButton(){
         // Lazy creation makes the constructor and all callers share one button instance.
         if(mOkButton == null){
             mOkButton = new OKButton();
         }
         return mOkButton;
    }

    /**
     * キャンセルボタンを取得する
     * @return キャンセルボタン
     */
    public CancelButton getCancelButton(){
        if(mCancelButton == null){
            mCancelButton = new CancelButton();
        }
        return mCancelButton;
    }

    private LangResource getResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * キャンセルボタン
     */
    public class CancelButton extends JButton {
        /**
         * コンストラクタ
         */
        public  CancelButton() {
            // As an inner class, the button takes its label from the enclosing panel's resource.
            super(getResource().getProperty("word.Cancel"));
        }
    }

    /**
     * OKボタン
     */
    public class OKButton extends JButton{
        /**
         * コンストラクタ
         */
        public OKButton(){
            super( getResource().getProperty("word.Ok") );
        }
    }
}
