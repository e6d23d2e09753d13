/*
 * Builds a vertical column of OK, Cancel and Close buttons, separated by fixed gaps. The buttons
 * are created lazily by their getters, so the constructor's layout code and later visibility
 * changes act on the same instances. setEditable switches between showing OK and Cancel, or Close
 * alone. init itself sets no visibility, so the editable state only takes effect once setEditable
 * is called.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.input;

import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * OK、キャンセル、閉じるボタンを表すパネルクラスです。
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class ButtonPanel extends JPanel {

    /**
     * OKボタン
     */
    private JButtonExAction mBtnOK;
    /**
     * キャンセルボタン
     */
    private JButtonExAction mBtnCancel;
    /**
     * 閉じるボタン
     */
    private JButtonExAction mBtnClose;
    /**
     * 編集可能かどうか
     */
    private boolean mIsEditable;

    /**
     * デフォルトコンストラクタ。
     */
    public ButtonPanel() {
        // init builds the buttons through the getters, so they exist before any caller can reach
        // them.
        init();
    }

    /**
     * 編集可能かどうかをセットします。
     * 
     * @param isEditable
     *            編集可能である場合はtrue、編集不可である場合はfalseを指定します。
     */
    public void setEditable(boolean isEditable) {
        // 編集可能かどうかを控える
        mIsEditable = isEditable;
        // 編集可能かどうかを通知する
        notifyEditable();
    }

    /**
     * 編集可能かどうかに応じてボタンの表示を切り替えます。
     */
    private void notifyEditable() {
        // The two branches are mirror images: editable shows OK and Cancel, otherwise only Close
        // is visible.
        if (mIsEditable) {
            getBtnOK().setVisible(true);
            getBtnCancel().setVisible(true);
            getBtnClose().setVisible(false);
        } else {
            getBtnOK().setVisible(false);
            getBtnCancel().setVisible(false);
            getBtnClose().setVisible(true);
        }

    }

    /**
     * 初期化を行います。
     */
    private void init() {

        // Collects the three buttons in the order they are added, so the shared button properties
        // can be applied in one call.
        ArrayList btnList = new ArrayList();
        // 前処理
        setBorder(ComponentUtilities.getButtonPanelBorder());
        // Y_AXIS stacks the children top to bottom; each strut is added before its button, giving
        // a margin above every button.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // コンポーネントを作成
        add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
        add(getBtnOK());
        btnList.add(getBtnOK());

        add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
        add(getBtnCancel());
        btnList.add(getBtnCancel());

        add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
        add(getBtnClose());
        btnList.add(getBtnClose());

        // Runs only after all three buttons are in the list, so each one gets the same properties.
        ComponentUtilities.setButtonPanelComponentsProperties(btnList);

    }

    /**
     * 閉じるボタンを取得します。
     * 
     * @return 閉じるボタンが返ります。
     */
    public JButtonExAction getBtnClose() {
        // Created only on the first call; later calls return the same instance.
        if (mBtnClose == null) {

            mBtnClose = new JButtonExAction(null, false, false, false, false, false, true);
            // The label comes from the imposition resource under the key word.Close.
            mBtnClose.setText(LangResourceHolder.getResource("/feature/imposition/imposition.res")
                    .getProperty("word.Close"));
        }
        return mBtnClose;
    }

    /**
     * キャンセルボタンを取得します。
     * 
     * @return キャンセルボタンが返ります。
     */
    public JButtonExAction getBtnCancel() {
        if (mBtnCancel == null) {

            // Same constructor arguments as the OK and Close buttons, so only the label differs.
            mBtnCancel = new JButtonExAction(null, false, false, false, false, false, true);
            mBtnCancel.setText(LangResourceHolder.getResource("/feature/imposition/imposition.res")
                    .getProperty("word.Cancel"));
        }
        return mBtnCancel;
    }

    /**
     * OKボタンを取得します。
     * 
     * @return OKボタンが返ります。
     */
    public JButtonExAction getBtnOK() {
        if (mBtnOK == null) {

            mBtnOK = new JButtonExAction(null, false, false, false, false, false, true);
            // Uses the same resource file as the other buttons, under the key word.Ok.
            mBtnOK.setText(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Ok"));
        }
        return mBtnOK;
    }
}
