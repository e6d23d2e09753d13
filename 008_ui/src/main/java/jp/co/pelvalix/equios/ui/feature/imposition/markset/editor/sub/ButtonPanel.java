/*
 * Provides the mark set editor's action buttons: a vertical panel holding OK, Cancel and Close
 * buttons, each created once by its getter and stacked by init with fixed gaps. setEditable stores
 * a mode flag and then switches visibility, so edit mode shows OK and Cancel and view mode shows
 * only Close. No listeners are attached here; callers fetch the buttons through the getters to
 * wire their actions.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.markset.editor.sub;

import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * マークセット編集画面のボタンパネルのクラスです。<br>
 */
public class ButtonPanel extends JPanel {

    /**
     * Each button field stays null until its getter first runs, and all code here reaches the
     * buttons through the getters, so every call returns the same instance.
     */
    private JButton mBtnOK;
    private JButton mBtnCancel;
    private JButton mBtnClose;

    /**
     * Defaults to false, but nothing applies it until setEditable is called, so all three buttons
     * are visible right after construction.
     */
    private boolean mIsEditable;

    /**
     * コンストラクタです。<br>
     */
    public ButtonPanel() {
        // Building the layout in the constructor means the buttons already exist and sit in the
        // panel by the time a caller can ask for them.
        init();
    }

    /**
     * [OK]ボタンを取得します。<br>
     * @return [OK]ボタン
     */
    public JButton getBtnOK() {
        // The label text is looked up from the imposition.res resource under word.Ok on first
        // access only; later calls skip the lookup.
        if (mBtnOK == null) {
            mBtnOK = new JButton();
            mBtnOK.setText(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Ok"));
        }
        return mBtnOK;
    }

    /**
     * [Cancel]ボタンを取得します。<br>
     * @return [Cancel]ボタン
     */
    public JButton getBtnCancel() {
        if (mBtnCancel == null) {
            mBtnCancel = new JButton();
            mBtnCancel.setText(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Cancel"));
        }
        return mBtnCancel;
    }

    /**
     * [Close]ボタンを取得します。<br>
     * @return [Close]ボタン
     */
    public JButton getBtnClose() {
        if (mBtnClose == null) {
            mBtnClose = new JButton();
            mBtnClose.setText(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Close"));
        }
        return mBtnClose;
    }

    /**
     * 編集状態の設定を行います。<br>
     * @param isEditable 編集状態/[true]全て入力可、[false] 全て入力不可
     */
    public void setEditable(boolean isEditable) {
        // The flag must be stored before notifyEditable runs, because that method reads the field,
        // not the parameter.
        mIsEditable = isEditable;
        notifyEditable();
    }

    /**
     * パネルの初期化を行います。<br>
     */
    private void init() {
        // コンポーネントのサイズを揃えるため
        ArrayList listButton = new ArrayList<>();

        // The outer border comes from ComponentUtilities, and the inner empty border adds 10
        // pixels of padding on every side.
        setBorder(BorderFactory.createCompoundBorder(
                ComponentUtilities.getButtonPanelBorder(), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));// 縦方向に配置

        // [OK]ボタン
        add(getBtnOK());
        // The list gathers only the three buttons, not the struts or glue, so only the buttons are
        // passed on for sizing.
        listButton.add(getBtnOK());
        add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
        // [Cancel]ボタン
        add(getBtnCancel());
        listButton.add(getBtnCancel());
        add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));

        // [Close]ボタン
        add(getBtnClose());
        // Glue after the last button takes up spare vertical space, which keeps the buttons packed
        // at the top of the panel.
        add(Box.createGlue());
        listButton.add(getBtnClose());

        // ボタンサイズを揃える
        ComponentUtilities.setButtonPanelComponentsProperties(listButton);

        this.setOpaque(true);
    }

    /**
     * 編集可否に従って、各コンポーネントの状態を変更します。<br>
     */
    private void notifyEditable() {

        // Exactly one group is visible in each mode; for example, setEditable(false) hides OK and
        // Cancel and shows only Close.
        if (mIsEditable) {
            // 編集の場合
            getBtnOK().setVisible(true);
            getBtnCancel().setVisible(true);
            getBtnClose().setVisible(false);
        } else {
            // 参照の場合
            getBtnOK().setVisible(false);
            getBtnCancel().setVisible(false);
            getBtnClose().setVisible(true);
        }
    }

}
