/*
 * Builds the dialog's vertical button column and switches it between modes. init adds, from top to
 * bottom, OK, Close, Cancel, a strut, a separator and Help, then applies shared button-panel
 * properties. setMode shows either OK and Cancel or only Close, and setHelpVisible toggles Help
 * together with its separator. mVerticalStrut and SEPARATOR are assigned only in init, so setMode
 * and setHelpVisible depend on init having run.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ButtonPanel;

/**
 * 面付マネージャダイアログ用のボタンパネルです。
 * <p>
 *         ダイアログモードに応じてOK/キャンセルボタンまたは閉じるボタンを表示します。
 *         </p>
 */
public class ImptButtonPanel extends ButtonPanel {

    /** OKボタンです。 */
    private JButtonExAction mBtnOK;

    /** キャンセルボタンです。 */
    private JButtonExAction mBtnCancel;

    /** キャンセルボタンと区切り線の間の余白です。 */
    protected Component mVerticalStrut;

    /** ヘルプボタンの上の区切り線です。 */
    protected JLabel SEPARATOR;

    /**
     * 初期化します。<BR>
     */
    @Override
    protected void init() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(ComponentUtilities.getButtonPanelBorder());

        // ボタンの順序制御
        // ボタンパネルの先頭の余白
        add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
        // OK and Close share the same slot; setMode leaves only one of them visible.
        add(getBtnOK());
        add(getBtnClose());

        add(Box.createVerticalStrut(5));

        add(getBtnCancel());
        // Kept in a field so that EDITONLY can hide it along with Cancel. BoxLayout gives hidden
        // components no size, so only the 5-pixel strut above Cancel remains between Close and the
        // separator.
        add(mVerticalStrut = Box.createVerticalStrut(5));
        add(SEPARATOR = ComponentUtilities.getLabelSeparatorHorizon());
        add(Box.createVerticalStrut(10));
        add(getBtnHelp());

        // The separator label is included with the buttons so it receives the same shared
        // properties.
        List buttons = new ArrayList<>();
        buttons.add(getBtnOK());
        buttons.add(getBtnCancel());
        buttons.add(getBtnClose());
        buttons.add(SEPARATOR);
        buttons.add(getBtnHelp());

        ComponentUtilities.setButtonPanelComponentsProperties(buttons);
    }

    /**
     * 「OK」ボタンを返します<br>
     * 「OK」ボタンは画面下部に表示されているボタンのうちの1つです。<br>
     *
     * @return 「OK」ボタン
     */
    public JButtonExAction getBtnOK() {
        // Created on first call; init calls this twice, and both calls return the same button.
        if (mBtnOK == null) {
            mBtnOK = new JButtonExAction();
            mBtnOK.setText(getResource().getProperty("word.Ok")); //$NON-NLS-1$

            mBtnOK.setAlignmentY(0.0f);
        }
        return mBtnOK;
    }

    /**
     * 「キャンセル」ボタンを返します<br>
     * 「キャンセル」ボタンは画面下部に表示されているボタンのうちの1つです。<br>
     *
     * @return 「キャンセル」ボタン
     */
    public JButtonExAction getBtnCancel() {
        if (mBtnCancel == null) {
            mBtnCancel = new JButtonExAction();
            mBtnCancel.setText(getResource().getProperty("word.Cancel")); //$NON-NLS-1$

            mBtnCancel.setAlignmentY(0.0f);
        }
        return mBtnCancel;
    }

    /**
     * The OK and Cancel labels come from the common resource file, not the imposition manager one.
     */
    private LangResource getResource() {
        LangResource res = LangResourceHolder.getResource("/common/common.res");
        return res;
    }

    /**
     * ダイアログモードに応じた設定を行います。
     * @param mode モード
     */
    public void setMode(AbstractImpManagerDlg.MODE mode) {
        // Modes other than SETTING and EDITONLY fall to default and change nothing.
        switch (mode) {
        case SETTING:
            getBtnOK().setVisible(true);
            getBtnCancel().setVisible(true);
            getBtnClose().setVisible(false);
            mVerticalStrut.setVisible(true);
            break;
        case EDITONLY:
            getBtnOK().setVisible(false);
            getBtnCancel().setVisible(false);
            getBtnClose().setVisible(true);
            mVerticalStrut.setVisible(false);
            break;
        default:
            break;
        }
    }

    /**
     * ヘルプボタンの可视状態を設定します。
     * @param visible ヘルプボタンの可视状態
     */
    public void setHelpVisible(boolean visible) {
        getBtnHelp().setVisible(visible);
        // The separator is hidden along with Help so that no divider is left above empty space.
        SEPARATOR.setVisible(visible);
    }

}
