/*
 * Builds the binding settings panel as a two-row grid, with the binding-side label and combo in
 * row 0 and the jog-side label and combo in row 1. Each component is created lazily by its getter
 * and cached in a field, so every call returns the same instance. The jog-side combo is shared:
 * the binding-side combo receives it on construction, and so does the action listener registered
 * on that combo. The constructor also registers each label and combo with the line help, using one
 * help key for each label/combo pair.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub;

import java.awt.Insets;

import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.listener.BindingSideActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.BindingSideComboBox;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.JogSideComboBox;

/**
 * 製本の設定パネルです。
 */
public class BindingPanel extends SimpleSettingPanel {

    /**
     * とじ方ラベル
     */
    private JLabel mLblBindingSide;

    /**
     * とじ代側コンボ
     */
    private BindingSideComboBox mCmbBindingSide;

    /**
     * ジョグ処理辺ラベル
     */
    private JLabel mLblJogSide;

    /**
     * ジョグ処理辺コンボ
     */
    private JogSideComboBox mCmbJogSide;

    /**
     * public constractor
     *
     * @param lineHelp ヘルプパネル
     */
    public BindingPanel(LineHelp lineHelp) {
        // Zero insets so the grid sits flush against this panel's edges.
        super(lineHelp, new Insets(0, 0, 0, 0));

        // Column 0 holds the labels and column 1 the combos, so each label lines up with the combo
        // it names.
        addComponent(0, 0, getLblBindingSide());
        addComponent(1, 0, getCmbBindingSide());
        addComponent(0, 1, getLblJogSide());
        addComponent(1, 1, getCmbJogSide());

        // Runs after both combos exist; the listener is built around the same cached jog-side
        // combo that was placed in the grid.
        installListeners();

        // The label and its combo get the same help text, so hovering either one shows the same
        // explanation.
        lineHelp.add(getLblBindingSide(), getResource().getProperty("help.BindingSide"));
        lineHelp.add(getCmbBindingSide(), getResource().getProperty("help.BindingSide"));
        lineHelp.add(getLblJogSide(), getResource().getProperty("help.JogSide"));
        lineHelp.add(getCmbJogSide(), getResource().getProperty("help.JogSide"));
    }

    /**
     * リスナ群の登録
     */
    private void installListeners() {
        // とじ代側の選択変更イベント
        getCmbBindingSide().addActionListener(
                new BindingSideActionListener(getCmbJogSide())
        );
    }

    /**
     * とじ方ラベルを返します。
     * @return とじ方ラベル
     */
    public JLabel getLblBindingSide() {
        if (mLblBindingSide == null) {
            // The resource text gets a colon appended, so the label reads as a caption for the
            // combo beside it.
            mLblBindingSide = new JLabel(getResource().getPropertyAddColon("word.BindingSide"));
        }
        return mLblBindingSide;
    }

    /**
     * とじ代側コンボを返します。
     * @return とじ代側コンボ
     */
    public BindingSideComboBox getCmbBindingSide() {
        if (mCmbBindingSide == null) {
            // Calling getCmbJogSide here creates the jog combo first if it is still null, so the
            // binding-side combo and the grid always refer to one jog combo instance.
            mCmbBindingSide = new BindingSideComboBox(this, getCmbJogSide());
        }
        return mCmbBindingSide;
    }

    /**
     * ジョグ処理辺ラベルを返します。
     * @return ジョグ処理辺ラベル
     */
    public JLabel getLblJogSide() {
        if (mLblJogSide == null) {
            mLblJogSide = new JLabel(getResource().getPropertyAddColon("word.JogEdge"));
        }
        return mLblJogSide;
    }

    /**
     * ジョグ処理辺コンボを返します。
     * @return ジョグ処理辺コンボ
     */
    public JogSideComboBox getCmbJogSide() {
        if (mCmbJogSide == null) {
            mCmbJogSide = new JogSideComboBox(this);
        }
        return mCmbJogSide;
    }

    /**
     * 言語リソースを返します。
     *
     * @return 言語リソース
     */
    private LangResource getResource() {
        // The resource is looked up on every call rather than stored in a field.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}
